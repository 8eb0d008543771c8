/*
 * RecyclerView adapter listing InfoRepairs entries, one row each, showing the plate number with a
 * trailing colon and the quantity of photos. onCreateViewHolder inflates item_list_anh_bsx and
 * Holder looks up both text views once, so onBindViewHolder only has to set text. The list is kept
 * by reference from the constructor.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.InfoRepairs;

import java.util.ArrayList;

public class AdapterBsxKhoiChungTu extends RecyclerView.Adapter<AdapterBsxKhoiChungTu.Holder> {
    CongViecGiamDinhVienRespon.CongViecGiamDinhVien     congViecGiamDinhVien;
    FragmentActivity context;
    ArrayList<InfoRepairs> arrayListBsx;


    public AdapterBsxKhoiChungTu(FragmentActivity context, ArrayList<InfoRepairs> listdata, CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        this.context=context;
        this.arrayListBsx=listdata;
        this.congViecGiamDinhVien=congViecGiamDinhVien;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem= layoutInflater.inflate(R.layout.item_list_anh_bsx, parent, false);
        return new Holder(listItem);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        InfoRepairs myListData = arrayListBsx.get(position);
        // String concatenation gives, for plate 29A-12345, "29A-12345:"; a null plate shows as
        // "null:".
        holder.name.setText(myListData.getInforPlateNumber()+":");
        // A quantity of 3 shows as "3 Ảnh".
        holder.soAnh.setText(myListData.getQuantity() + " Ảnh");


    }


    @Override
    public int getItemCount() {
        // A null list throws here; an empty list shows nothing.
        return arrayListBsx.size();
    }


    /**
     * Declared as an inner class, so each holder keeps a reference to the adapter instance.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView soAnh;


        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_namebsx);
            soAnh = itemView.findViewById(R.id.soluonganh);

        }
    }
}
