/*
 * Shows a list of Documents in ListView rows, one row per document, with the document's license
 * plate text in an item_ds_biensoxe layout. Rows are inflated only when no recycled view is
 * supplied, and the looked-up views are cached in AdapterBienSoXe's ViewHolder stored as the row
 * tag. The list is held by reference, so the caller's changes appear after notifyDataSetChanged.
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
import com.peltedor.bvgi.eclaim.network.model.Documents;

import java.util.ArrayList;

public class AdapterBsxChupAnhTonThat extends BaseAdapter{
    ArrayList<Documents> arrayListBsx;
    CongViecGiamDinhVienRespon.CongViecGiamDinhVien     congViecGiamDinhVien;
    FragmentActivity context;

    public AdapterBsxChupAnhTonThat(FragmentActivity context, ArrayList<Documents> arrayListBsx , CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        this.context=context;
        this.arrayListBsx=arrayListBsx;
        this.congViecGiamDinhVien=congViecGiamDinhVien;
    }
    @Override
    public int getCount() {
        // A null list throws here; an empty list gives no rows.
        return arrayListBsx.size();
    }
    @Override
    public Documents getItem(int position) {
        return arrayListBsx.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder type comes from AdapterBienSoXe; the cast in the else branch depends on that type
        // being the one set as tag.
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
            Documents dataBsx = arrayListBsx.get(position);
            holder.tv_namecumchitiet.setText(dataBsx.getLicensePlates());
            // The plate is passed to Log.e as is, without the String.valueOf wrapping used in
            // AdapterBienSoXe, and is logged on every bind.
            Log.e("DATA", dataBsx.getLicensePlates());
        }


        return convertView;
    }
    /**
     * Same three fields as AdapterBienSoXe.ViewHolder.
     */
    public static  class ViewHolder {
        public TextView tv_namecumchitiet;
        public ImageView iv_thumbnailImage;
        public LinearLayout mLayout;
    }



}
