package com.peltedor.bvgi.eclaim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.fragment.offline.ChungTuOfflineChiTietFragment;
import com.peltedor.bvgi.eclaim.fragment.offline.ChungTuOfflineFragment;
import com.peltedor.bvgi.eclaim.fragment.offline.GioCongViecOfflineFragment;
import com.peltedor.bvgi.eclaim.object.ChungTuOffline;
import com.peltedor.bvgi.eclaim.object.ClaimOffline;
import com.peltedor.bvgi.eclaim.object.DocumentOffline;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the offline work basket: plate, claim number, inspection type, creation time and the
 * number of photos saved. Tapping a row opens the claim's document groups; the edit button asks
 * the fragment for the claim number of that row.
 */
public class AdapterGioCVOffline extends RecyclerView.Adapter<AdapterGioCVOffline.GCVOfflineViewHolder> {
    private GioCongViecOfflineFragment context;
    private List<ClaimOffline> claimOffline;

    public AdapterGioCVOffline(GioCongViecOfflineFragment context, List<ClaimOffline> claimOffline) {
        this.context = context;
        this.claimOffline = claimOffline != null ? claimOffline : new ArrayList<>();
    }

    /**
     * Shows a new list, in the order given. Positions passed to dialogCapNhatHS index this list,
     * so the fragment must give the same list it keeps.
     */
    public void setClaimOffline(List<ClaimOffline> claimOffline) {
        this.claimOffline = claimOffline != null ? claimOffline : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public GCVOfflineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gio_cv_offline, parent, false);
        return new GCVOfflineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GCVOfflineViewHolder holder, int position) {
        final ClaimOffline item = claimOffline.get(position);

        holder.tv_bienso.setText(item.getRegistrationNo());
        // The claim number is empty until the user enters the one given by the back office.
        if (item.getClaimNumber() != null && !item.getClaimNumber().trim().isEmpty()) {
            holder.tv_sohoso.setText(context.getString(R.string.offline_so_ho_so, item.getClaimNumber()));
        } else {
            holder.tv_sohoso.setText(context.getString(R.string.offline_chua_co_so_ho_so));
        }
        holder.tv_loaigd.setText(item.getType() != null && item.getType().getTxtLoai() != null ? item.getType().getTxtLoai() : "");
        holder.tv_ngaytao.setText(item.getCreatedDate() != null ? item.getCreatedDate() : "");
        holder.tv_soluonganh.setText(context.getString(R.string.offline_da_luu_anh, countAllImage(item)));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_contain, new ChungTuOfflineFragment(item))
                        .addToBackStack(null)
                        .commit();
            }
        });
        holder.bt_capnhat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a row moved since binding still edits its
                // own claim.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    context.dialogCapNhatHS(pos);
                }
            }
        });
    }

    /**
     * Photos of every document of the claim, the "PLUS" tiles left out.
     */
    private int countAllImage(ClaimOffline claim) {
        int count = 0;
        if (claim == null || claim.getChungTuOfflines() == null) {
            return count;
        }
        for (ChungTuOffline chungTu : claim.getChungTuOfflines()) {
            if (chungTu == null || chungTu.getDocumentOfflines() == null) {
                continue;
            }
            for (DocumentOffline document : chungTu.getDocumentOfflines()) {
                count += ChungTuOfflineChiTietFragment.coundImage(document);
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return claimOffline.size();
    }

    public static class GCVOfflineViewHolder extends RecyclerView.ViewHolder {
        TextView tv_bienso, tv_sohoso, tv_loaigd, tv_ngaytao, tv_soluonganh;
        ImageButton bt_capnhat;

        public GCVOfflineViewHolder(View itemView) {
            super(itemView);
            tv_bienso = itemView.findViewById(R.id.tv_bienso_offline);
            tv_sohoso = itemView.findViewById(R.id.tv_sohoso_offline);
            tv_loaigd = itemView.findViewById(R.id.tv_loaigd_offline);
            tv_ngaytao = itemView.findViewById(R.id.tv_ngaytao_offline);
            tv_soluonganh = itemView.findViewById(R.id.tv_soluonganh_offline);
            bt_capnhat = itemView.findViewById(R.id.bt_capnhat_offline);
        }
    }
}
