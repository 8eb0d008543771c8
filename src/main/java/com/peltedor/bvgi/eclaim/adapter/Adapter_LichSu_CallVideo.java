/*
 * Fills the video call history list. Each row shows a numbered, underlined creation date, the call
 * link and the contact's mobile number. The caller's list is kept by reference, and rows reuse a
 * cached ViewHolder.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.model.callvideo.LichSuCallvideo;

import java.util.ArrayList;

public class Adapter_LichSu_CallVideo extends BaseAdapter {

    private Context context;
    private ArrayList<LichSuCallvideo.Data> dataArrayList;


    public Adapter_LichSu_CallVideo(Context context, ArrayList<LichSuCallvideo.Data> dataArrayList) {
        this.context = context;
        this.dataArrayList = dataArrayList;

    }

    @Override
    public int getCount() {
        return this.dataArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }

    /**
     * Views are looked up only when a new row is inflated; recycled rows get their holder back
     * from the tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_lichsu_callvideo, parent,
                    false);
            viewHolder = new ViewHolder();

            viewHolder.ngayGio = (TextView) convertView
                    .findViewById(R.id.ngaygio_callvideo);
            viewHolder.duongLink = (TextView) convertView
                    .findViewById(R.id.duongdan_lichsu_callvideo);

            viewHolder.nguoiNhan = (TextView) convertView
                    .findViewById(R.id.nguoinhan_lichsu_callvideo);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LichSuCallvideo.Data data = this.dataArrayList.get(position);



        // The number is the 1-based position, so the first row reads "1. " followed by the date.
        // The underline flag is added to the existing paint flags, so any other flags are kept.
        viewHolder.ngayGio.setText(String.valueOf(position+1)+". "+data.getCreatedDate());
        viewHolder.duongLink.setText(data.getUrl());

        viewHolder.nguoiNhan.setText(data.getContactMobile());
        viewHolder.ngayGio.setPaintFlags(viewHolder.ngayGio.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return convertView;
    }



    public class ViewHolder {
        public TextView ngayGio, duongLink,nguoiNhan;


    }



}
