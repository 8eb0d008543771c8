/*
 * Adapts a list of BienSoXe.DataBsx entries to ListView rows, each showing the entry's
 * getLicensePlates text in an item_ds_biensoxe layout. getView inflates a row only when no
 * recycled view is passed in, caches the three looked-up views in a ViewHolder set as the tag, and
 * on every call rewrites the plate text. The public ViewHolder here is also the holder used by
 * AdapterAddBienSoXe and AdapterBsxChupAnhTonThat.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.model.BienSoXe;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;

import java.util.ArrayList;

public class AdapterBienSoXe extends BaseAdapter{
    ArrayList<BienSoXe.DataBsx> arrayListBsx;
    CongViecGiamDinhVienRespon.CongViecGiamDinhVien     congViecGiamDinhVien;
    FragmentActivity context;

    public AdapterBienSoXe(FragmentActivity context, ArrayList<BienSoXe.DataBsx> arrayListBsx , CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        this.context=context;
        this.arrayListBsx=arrayListBsx;
        this.congViecGiamDinhVien=congViecGiamDinhVien;
    }
    @Override
    public int getCount() {
        // Reads the size of the caller's list directly, so a null list throws here.
        return arrayListBsx.size();
    }
    @Override
    public BienSoXe.DataBsx getItem(int position) {
        return arrayListBsx.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.item_ds_biensoxe, parent, false);
            holder = new ViewHolder();
            holder.tv_namecumchitiet = convertView.findViewById(R.id.tv_namebsx);
            holder.iv_thumbnailImage = convertView.findViewById(R.id.iv_thumnail);
            holder.mLayout = convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            // The tag was set when the row was inflated; a recycled view carrying a different tag
            // type would fail this cast.
            holder = (ViewHolder) convertView.getTag();
        }

        {
            BienSoXe.DataBsx  dataBsx = arrayListBsx.get(position);
            holder.tv_namecumchitiet.setText(dataBsx.getLicensePlates());
            // String.valueOf turns a null plate into the text "null" for the log line.
            Log.e("DATA", String.valueOf(dataBsx.getLicensePlates()));
        }


        return convertView;
    }
    /**
     * Holds the views looked up once per inflated row; AdapterAddBienSoXe and
     * AdapterBsxChupAnhTonThat build and cast to this same type.
     */
    public static  class ViewHolder {
        public TextView tv_namecumchitiet;
        public ImageView iv_thumbnailImage;
        public LinearLayout mLayout;
    }
}
