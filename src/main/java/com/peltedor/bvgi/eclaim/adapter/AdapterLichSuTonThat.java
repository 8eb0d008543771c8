/*
 * Lists past losses, one row per LichSuTonThat, showing the paid amount and the date of loss. Rows
 * are recycled through a ViewHolder kept in the view tag. The amount passes through
 * MD5.formatTienChuanLH before it is displayed.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.network.model.LichSuTonThatRespon;

import java.util.ArrayList;

public class AdapterLichSuTonThat extends BaseAdapter {

    /**
     * Held by reference from the caller, and getCount and getView read it directly.
     */
    ArrayList<LichSuTonThatRespon.LichSuTonThat> listTonThat ;
    Context context;

    public AdapterLichSuTonThat(Context context, ArrayList<LichSuTonThatRespon.LichSuTonThat> listTonThat) {
        this.context = context;
        this.listTonThat = listTonThat;
    }


    public class ViewHolder {
        public TextView soTienTonThat;
        public TextView ngayTonThat;

    }

    @Override
    public int getCount() {
        return listTonThat.size();
    }

    @Override
    public LichSuTonThatRespon.LichSuTonThat getItem(int i) {
        return listTonThat.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        AdapterLichSuTonThat.ViewHolder holder;
        if (convertView == null) {
            // A new row gets its holder filled once and stored in the tag for later reuse.
            holder = new AdapterLichSuTonThat.ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_tonthat, viewGroup, false);
            holder.ngayTonThat = (TextView) convertView.findViewById(R.id.tv_ngaytonthat);
            holder.soTienTonThat = (TextView) convertView.findViewById(R.id.tv_sotientonthat);
            convertView.setTag(holder);
        } else {
            holder = (AdapterLichSuTonThat.ViewHolder) convertView.getTag();
        }
        try {
            LichSuTonThatRespon.LichSuTonThat tonThat = listTonThat.get(i);
            // The amount is shown only in the formatted form that MD5.formatTienChuanLH returns.
            holder.soTienTonThat.setText(MD5.formatTienChuanLH(tonThat.getPaymentAmount()));
            // Any failure while binding is printed, and the row is returned with whatever text it
            // already had.
            holder.ngayTonThat.setText(tonThat.getDateOfLose());        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;

    }
}
