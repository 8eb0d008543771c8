/*
 * Shows vehicle parts as rows of a name and an icon, each taken from a ChiTietXe in the given
 * list. Views are recycled through a holder stored in the view's tag, and the list is read on
 * every call rather than copied.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.object.ChiTietXe;

import java.util.ArrayList;

public class AdapterDanhSachChiTietXe extends BaseAdapter {

    Context context;
    ArrayList<ChiTietXe> listDrawable;

    public AdapterDanhSachChiTietXe(Context context, ArrayList<ChiTietXe> listDrawable) {
        this.context = context;
        this.listDrawable = listDrawable;
    }

    @Override
    public int getCount() {
        return listDrawable.size();
    }

    @Override
    public ChiTietXe getItem(int i) {
        return listDrawable.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    public class ViewHolder {
        public TextView tv_chitietxe;
        public ImageView iv_chitietxe;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_chitietxe, parent, false);

            holder = new ViewHolder();
            holder.tv_chitietxe = (TextView) convertView.findViewById(R.id.tv_tenchitiet);
            holder.iv_chitietxe = (ImageView) convertView.findViewById(R.id.iv_chitietxe);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ChiTietXe parkingPlaceEntry = listDrawable.get(position);
        holder.tv_chitietxe.setText(parkingPlaceEntry.getTenChiTiet());
        // The icon is applied as the view's background, so getIcon must return a drawable resource
        // id, and the drawable stretches to the view's bounds.
        holder.iv_chitietxe.setBackgroundResource(parkingPlaceEntry.getIcon());
        return convertView;
    }
}
