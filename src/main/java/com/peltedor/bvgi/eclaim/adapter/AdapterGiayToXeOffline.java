package com.peltedor.bvgi.eclaim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.fragment.offline.ChungTuOfflineChiTietFragment;
import com.peltedor.bvgi.eclaim.fragment.offline.GiayToXeOfflineFragment;
import com.peltedor.bvgi.eclaim.object.ChungTuOffline;
import com.peltedor.bvgi.eclaim.object.ClaimOffline;
import com.peltedor.bvgi.eclaim.object.DocumentOffline;

import java.util.List;

/**
 * Lists the documents of one offline document group (group 17, the vehicle papers: driving
 * licence, registration, inspection) with their photo counts; tapping one opens its photo grid in
 * fl_contain.
 */
public class AdapterGiayToXeOffline extends RecyclerView.Adapter<AdapterGiayToXeOffline.GiayToXeViewHolder> {
    private GiayToXeOfflineFragment context;
    private ClaimOffline claimOffline;
    private ChungTuOffline chungTuOffline;
    private List<DocumentOffline> documentOfflines;

    public AdapterGiayToXeOffline(GiayToXeOfflineFragment context, ClaimOffline claimOffline, ChungTuOffline chungTuOffline, List<DocumentOffline> documentOfflines) {
        this.context = context;
        this.claimOffline = claimOffline;
        this.chungTuOffline = chungTuOffline;
        this.documentOfflines = documentOfflines;
    }

    @Override
    public GiayToXeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chung_tu_offline, parent, false);
        return new GiayToXeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GiayToXeViewHolder holder, int position) {
        DocumentOffline item = documentOfflines.get(position);

        holder.name.setText(item.getName());
        // coundImage leaves out the "PLUS" tile, so only real photos are counted.
        holder.number.setText(context.getString(R.string.offline_da_luu_anh, ChungTuOfflineChiTietFragment.coundImage(item)));

        // Both the photo block and the whole row open the document's photo grid.
        holder.photoBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(item);
            }
        });
        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(item);
            }
        });
    }

    /**
     * Back returns to this list. The grid gets the same document object, so photos added there
     * show in this count when the list is shown again.
     */
    private void itemClick(DocumentOffline item) {
        context.getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_contain, new ChungTuOfflineChiTietFragment(claimOffline, chungTuOffline, item))
                .addToBackStack(null).commit();
    }

    @Override
    public int getItemCount() {
        return documentOfflines != null ? documentOfflines.size() : 0;
    }

    public static class GiayToXeViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView number;
        View photoBlock;
        View itemview;

        public GiayToXeViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.name);
            this.number = itemView.findViewById(R.id.number);
            this.photoBlock = itemView.findViewById(R.id.photoBlock);
            this.itemview = itemView;
        }
    }
}
