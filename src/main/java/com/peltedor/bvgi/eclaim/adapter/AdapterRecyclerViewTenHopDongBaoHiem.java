/*
 * Fills each row with an entry's name and fee from the caller's list, formatting the fee through
 * MD5.formatTienChuanLH. The list is only read here.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.network.model.PhamViBaoHiem;

import java.util.ArrayList;

public class AdapterRecyclerViewTenHopDongBaoHiem extends RecyclerView.Adapter<AdapterRecyclerViewTenHopDongBaoHiem.ItemRowHolder> {

    private Context context;
    /**
     * Held by reference, so the row count and contents follow the caller's list whenever it
     * rebinds.
     */
    private ArrayList<PhamViBaoHiem> additionaldataArrayList;

    public AdapterRecyclerViewTenHopDongBaoHiem(Context context, ArrayList<PhamViBaoHiem> additionaldataArrayList) {
        this.context = context;
        this.additionaldataArrayList = additionaldataArrayList;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tenhopdong, null);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder itemRowHolder, @SuppressLint("RecyclerView") final int i) {
        try {
            PhamViBaoHiem suDungHopDongObject = additionaldataArrayList.get(i);
            // The Vietnamese labels are fixed strings, not resources, so they read the same in
            // every locale. Any exception, such as one from formatting the fee, is caught and
            // leaves the row as it was last bound.
            itemRowHolder.tv_tenhopdong.setText("Tên: " + suDungHopDongObject.getName());
            itemRowHolder.tv_phibaohiem.setText("Phí bảo hiểm: " + MD5.formatTienChuanLH(suDungHopDongObject.getInsurancefees()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return (additionaldataArrayList.size());
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        private TextView tv_tenhopdong;
        private TextView tv_phibaohiem;

        private ItemRowHolder(View view) {
            super(view);
            tv_tenhopdong = (TextView) itemView.findViewById(R.id.tv_tenhopdong);
            tv_phibaohiem = (TextView) itemView.findViewById(R.id.tv_phibaohiem);

        }
    }

}
