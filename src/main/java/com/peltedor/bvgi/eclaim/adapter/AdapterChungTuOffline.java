/*
 * Lists the offline document groups of one ClaimOffline, each row showing the group name and the
 * total number of saved images in it. Tapping either the photo block or the whole row calls
 * itemClick, which swaps the fl_contain container of the host activity for a detail fragment and
 * adds that swap to the back stack. The image total sums ChungTuOfflineChiTietFragment.coundImage
 * over each DocumentOffline of the group and is recomputed on every bind.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.fragment.offline.ChungTuOfflineChiTietFragment;
import com.peltedor.bvgi.eclaim.fragment.offline.ChungTuOfflineFragment;
import com.peltedor.bvgi.eclaim.fragment.offline.GiayToXeOfflineFragment;
import com.peltedor.bvgi.eclaim.object.ChungTuOffline;
import com.peltedor.bvgi.eclaim.object.ClaimOffline;
import com.peltedor.bvgi.eclaim.object.DocumentOffline;

import java.util.List;

public class AdapterChungTuOffline extends RecyclerView.Adapter<AdapterChungTuOffline.GCVOfflineViewHolder> {
    private List<ChungTuOffline> chungTuOffline;
    /**
     * Host fragment; its getActivity() supplies the fragment manager for navigation, so it must
     * still be attached when a row is tapped.
     */
    private ChungTuOfflineFragment context;
    private ClaimOffline claimOffline;

    public AdapterChungTuOffline(ChungTuOfflineFragment context, ClaimOffline claimOffline, List<ChungTuOffline> chungTuOffline) {
        this.chungTuOffline = chungTuOffline;
        this.context = context;
        this.claimOffline = claimOffline;
    }

    @Override
    public GCVOfflineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_chung_tu_offline,
                        parent,
                        false);

        return new GCVOfflineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GCVOfflineViewHolder holder, int position) {
        ChungTuOffline item = chungTuOffline.get(position);

        holder.name.setText(item.getNameVN());
        // Groups whose documents hold 2 and 3 images show "Đã lưu: 5 ảnh".
        holder.number.setText("Đã lưu: " + coundAllFile(item) +" ảnh");

        // Listeners are set again on every bind so a recycled row always opens the item it
        // currently shows.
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

    private void itemClick (ChungTuOffline item) {
        // Document group 17 (vehicle papers) has its own screen
        if(item.getId() == 17L){
            // This branch passes the whole document list, even when it is null or empty, unlike
            // the branch below.
            context.getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_contain, new GiayToXeOfflineFragment(claimOffline, item, item.getDocumentOfflines()))
                    .addToBackStack(null).commit();
        }else if (item.getDocumentOfflines() != null && item.getDocumentOfflines().size() > 0){
            // A group without documents has nothing to open.
            context.getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_contain, new ChungTuOfflineChiTietFragment(claimOffline, item, item.getDocumentOfflines().get(0)))
                    .addToBackStack(null).commit();
        }
    }

    private Integer coundAllFile (ChungTuOffline ctOffline) {
        // Boxed Integer, so each += unboxes and boxes again; the value returned is never null.
        Integer result = 0;
        // A null group, null list or empty list counts as 0 images.
        if (ctOffline == null || ctOffline.getDocumentOfflines() == null || ctOffline.getDocumentOfflines().size() <= 0) {
            return result;
        }
        for (DocumentOffline doOff : ctOffline.getDocumentOfflines()) {
            result+= ChungTuOfflineChiTietFragment.coundImage(doOff);
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return chungTuOffline != null ? chungTuOffline.size() :0;
    }


    /**
     * Static holder; itemview keeps the row root so the whole row can take a click, alongside
     * photoBlock.
     */
    public static class GCVOfflineViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView number;
        LinearLayout photoBlock;
        View itemview;

        public GCVOfflineViewHolder(View itemView) {
            super(itemView);

            this.name = itemView.findViewById(R.id.name);
            this.number = itemView.findViewById(R.id.number);
            this.photoBlock = itemView.findViewById(R.id.photoBlock);
            this.itemview = itemView;
        }
    }
}
