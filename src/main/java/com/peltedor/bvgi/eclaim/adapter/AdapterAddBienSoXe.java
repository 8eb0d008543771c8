/*
 * Feeds a ListView with plain strings, one row per string, writing each string into the tv_namebsx
 * text view of an inflated item_ds_biensoxe row. A new row is inflated only when no recycled view
 * is given; its looked-up views are kept in a holder stored as the view's tag and reused on later
 * binds. The adapter keeps a reference to the caller's list, so changes to that list show up after
 * notifyDataSetChanged.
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
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;

import java.util.ArrayList;

public class AdapterAddBienSoXe extends BaseAdapter{
    ArrayList<String> arrayListBsx;
    CongViecGiamDinhVienRespon.CongViecGiamDinhVien     congViecGiamDinhVien;
    FragmentActivity context;

    public AdapterAddBienSoXe(FragmentActivity context, ArrayList<String> arrayListBsx , CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        this.context=context;
        this.arrayListBsx=arrayListBsx;
        this.congViecGiamDinhVien=congViecGiamDinhVien;
    }
    @Override
    public int getCount() {
        return arrayListBsx.size();
    }
    @Override
    public String getItem(int position) {
        return arrayListBsx.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the holder type nested in AdapterBienSoXe, not the one declared below; the tag cast
        // in the else branch relies on the same type.
        AdapterBienSoXe.ViewHolder holder;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.item_ds_biensoxe, parent, false);
            holder = new AdapterBienSoXe.ViewHolder();
            holder.tv_namecumchitiet = convertView.findViewById(R.id.tv_namebsx);
            holder.iv_thumbnailImage = convertView.findViewById(R.id.iv_thumnail);
            holder.mLayout = convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            holder = (AdapterBienSoXe.ViewHolder) convertView.getTag();
        }

        {
            String tv_namecumchitiet = arrayListBsx.get(position);
            holder.tv_namecumchitiet.setText(tv_namecumchitiet);
            // Logs each bound string at error level every time a row is drawn, including on
            // scroll.
            Log.e("DATA", String.valueOf(tv_namecumchitiet));
        }


        return convertView;
    }
    /**
     * Fields match views in item_ds_biensoxe; getView writes only tv_namecumchitiet.
     */
    public static  class ViewHolder {
        public TextView tv_namecumchitiet;
        public ImageView iv_thumbnailImage;
        public LinearLayout mLayout;
    }
}
