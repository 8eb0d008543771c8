/*
 * Shows inspection staff from a DanhSachGiamDinhVienRespon list, one row per NhanVien with the
 * text from getNameVn. Rows are inflated from item_nhanvien only when no view is recycled, and a
 * holder kept in the view's tag saves the lookups on reuse.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.model.DanhSachGiamDinhVienRespon;

import java.util.ArrayList;

public class AdapterDanhSachNhanVien extends BaseAdapter {
    ArrayList<DanhSachGiamDinhVienRespon.NhanVien> listNhanVien;
    Context context;


    public AdapterDanhSachNhanVien(Context context, ArrayList<DanhSachGiamDinhVienRespon.NhanVien> listNhanVien) {
        this.listNhanVien = listNhanVien;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listNhanVien.size();
    }

    @Override
    public DanhSachGiamDinhVienRespon.NhanVien getItem(int i) {
        return listNhanVien.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }


    public class ViewHolder {
        TextView tenNhanVien, chucVuNhanVien;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterDanhSachNhanVien.ViewHolder holder;
        // Inflation and view lookups happen only for a new row; a recycled row takes its holder
        // back from the tag, so both branches must store and read the same holder type.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_nhanvien, parent, false);

            holder = new AdapterDanhSachNhanVien.ViewHolder();
            holder.tenNhanVien = (TextView) convertView.findViewById(R.id.tv_tennhanvien);
            holder.chucVuNhanVien = (TextView) convertView.findViewById(R.id.tv_chucVu);


            convertView.setTag(holder);
        } else {
            holder = (AdapterDanhSachNhanVien.ViewHolder) convertView.getTag();
        }

        // The position indexes straight into listNhanVien, the same list getCount measures.
        final DanhSachGiamDinhVienRespon.NhanVien nhanVien = listNhanVien.get(position);
        holder.tenNhanVien.setText(nhanVien.getNameVn());
        return convertView;
    }
}
