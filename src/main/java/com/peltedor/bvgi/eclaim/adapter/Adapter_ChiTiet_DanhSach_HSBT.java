package com.peltedor.bvgi.eclaim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.fragment.ChiTiet_DanhSach_HSBT_Fragment;
import com.peltedor.bvgi.eclaim.fragment.File_PDF_Fragment;
import com.peltedor.bvgi.eclaim.network.model.trangchu_chitiet.NoiDungChiTietGara.NoiDungChiTiet;

import java.util.ArrayList;

/**
 * The document checklist of one claim (ChiTiet_DanhSach_HSBT_Fragment): each document's name,
 * marked when required, how many files it has and whether it is there. Tapping a row opens the
 * claim's document file (File_PDF_Fragment) for the row's garage, on the back stack.
 */
public class Adapter_ChiTiet_DanhSach_HSBT extends RecyclerView.Adapter<Adapter_ChiTiet_DanhSach_HSBT.ChungTuViewHolder> {
    private ChiTiet_DanhSach_HSBT_Fragment fragment;
    /**
     * The fragment's own list; it appends garage documents to it and notifies.
     */
    private ArrayList<NoiDungChiTiet> noiDungChiTietArrayList;
    private Integer claimId;
    /**
     * The garage chosen when the adapter was built ("" for none), used for rows that carry no
     * garage of their own.
     */
    private String garaId;

    public Adapter_ChiTiet_DanhSach_HSBT(ChiTiet_DanhSach_HSBT_Fragment fragment, ArrayList<NoiDungChiTiet> noiDungChiTietArrayList, Integer claimId, String garaId) {
        this.fragment = fragment;
        this.noiDungChiTietArrayList = noiDungChiTietArrayList != null ? noiDungChiTietArrayList : new ArrayList<>();
        this.claimId = claimId;
        this.garaId = garaId != null ? garaId : "";
    }

    @Override
    public ChungTuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chitiet_danhsach_hsbt, parent, false);
        return new ChungTuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChungTuViewHolder holder, int position) {
        final NoiDungChiTiet item = noiDungChiTietArrayList.get(position);
        String name = item.getNameVN() != null ? item.getNameVN() : "";
        // require is a numeric flag: 1 marks a document the claim must have.
        if (item.getRequire() != null && item.getRequire() == 1) {
            name = fragment.getString(R.string.hsbt_chung_tu_bat_buoc, name);
        }
        holder.tv_ten.setText(name);
        int quantity = item.getQuantity() != null ? item.getQuantity() : 0;
        holder.tv_soluong.setText(fragment.getString(R.string.hsbt_so_luong, quantity));
        // The server sends status "1" once a file of this document is uploaded.
        boolean daCo = "1".equals(item.getStatus()) || quantity > 0;
        holder.tv_trangthai.setText(fragment.getString(daCo ? R.string.hsbt_da_co : R.string.hsbt_chua_co));
        holder.tv_trangthai.setTextColor(daCo ? 0xFF2E7D32 : 0xFFC62828);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (claimId == null) {
                    return;
                }
                fragment.getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_contain, File_PDF_Fragment.getInstance(claimId, garaIdOf(item)))
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    /**
     * A garage document carries its garage id, a number that Gson reads as a Double (12.0 gives
     * "12"); a base document carries none and uses the adapter's garage.
     */
    private String garaIdOf(NoiDungChiTiet item) {
        Object rowGaraId = item.getGaraId();
        if (rowGaraId instanceof Number) {
            long id = ((Number) rowGaraId).longValue();
            if (id > 0) {
                return String.valueOf(id);
            }
        } else if (rowGaraId instanceof String && !((String) rowGaraId).trim().isEmpty()) {
            return ((String) rowGaraId).trim();
        }
        return garaId;
    }

    @Override
    public int getItemCount() {
        return noiDungChiTietArrayList.size();
    }

    public static class ChungTuViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ten, tv_soluong, tv_trangthai;

        public ChungTuViewHolder(View itemView) {
            super(itemView);
            tv_ten = itemView.findViewById(R.id.tv_ten_chungtu);
            tv_soluong = itemView.findViewById(R.id.tv_soluong_chungtu);
            tv_trangthai = itemView.findViewById(R.id.tv_trangthai_chungtu);
        }
    }
}
