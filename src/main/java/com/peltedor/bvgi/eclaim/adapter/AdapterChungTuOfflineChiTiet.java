/*
 * Shows the images attached to one offline document as a list whose first cell is an add tile, and
 * relies on the owning fragment for navigation and the file count. The constructor makes the image
 * list start with a sentinel ImageOffline whose URL is "PLUS". Binding treats position 0 as that
 * tile, which opens ChupAnhOfflineFragment, and every later position as a stored image that opens
 * AnhOfflineChiTietFragment. Removing an image goes through a confirmation dialog, then the shared
 * list, ClaimOfflineService.updateByRegistrationNo, the adapter notifications and the fragment's
 * countFile, in that order.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.OfflineActivity;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.fragment.offline.AnhOfflineChiTietFragment;
import com.peltedor.bvgi.eclaim.fragment.offline.ChungTuOfflineChiTietFragment;
import com.peltedor.bvgi.eclaim.fragment.offline.ChupAnhOfflineFragment;
import com.peltedor.bvgi.eclaim.object.ChungTuOffline;
import com.peltedor.bvgi.eclaim.object.ClaimOffline;
import com.peltedor.bvgi.eclaim.object.DocumentOffline;
import com.peltedor.bvgi.eclaim.object.ImageOffline;
import com.peltedor.bvgi.eclaim.service.ClaimOfflineService;

import java.util.ArrayList;
import java.util.List;

public class AdapterChungTuOfflineChiTiet extends RecyclerView.Adapter<AdapterChungTuOfflineChiTiet.GCVOfflineViewHolder> {

    private ChungTuOfflineChiTietFragment context;
    private OfflineActivity activity;

    private ClaimOffline claimOffline;
    private ChungTuOffline chungTuOffline;
    private DocumentOffline documentOffline;
    /**
     * Held by reference, so the sentinel the constructor inserts and the images removeImage
     * deletes also change the list the caller passed in; index 0 is kept for the add tile.
     */
    private List<ImageOffline> imageOffline;

    private ClaimOfflineService claimOfflineService = new ClaimOfflineService();


    public AdapterChungTuOfflineChiTiet(ChungTuOfflineChiTietFragment context, OfflineActivity activity,
                                        ClaimOffline claimOffline, ChungTuOffline chungTuOffline, DocumentOffline documentOffline, List<ImageOffline> imageOffline) {

        // Checking the first URL stops a second adapter built on the same list from inserting
        // another sentinel. A null or empty list is replaced by a new list holding only the
        // sentinel, so the count is at least 1 after construction.
        if (imageOffline != null && imageOffline.size() != 0) {
            if (!imageOffline.get(0).getUrl().equals("PLUS")) {
                imageOffline.add(0, new ImageOffline("PLUS"));
            }
        } else {
            imageOffline = new ArrayList<>();
            imageOffline.add(new ImageOffline("PLUS"));
        }
        this.imageOffline = imageOffline;

        this.context = context;
        this.activity = activity;
        this.claimOffline = claimOffline;
        this.chungTuOffline = chungTuOffline;
        this.documentOffline = documentOffline;
    }

    @NonNull
    @Override
    public GCVOfflineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chung_tu_offline_chi_tiet, parent, false);
        return new GCVOfflineViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final GCVOfflineViewHolder holder, final int position) {
        try {
            final ImageOffline tmp = imageOffline.get(position);
            // Holders are recycled, so each branch resets the background and the remove icon's
            // visibility. Otherwise a holder that last showed the add tile would keep its colour
            // and hidden remove icon when rebound to an image.
            if (position == 0) {
                holder.fr_image.setBackground(new ColorDrawable(context.getResources().getColor(R.color.colorPlusImg)));
                holder.img.setImageResource(R.drawable.plus);
                holder.img_remove.setVisibility(View.GONE);
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.getActivity().getSupportFragmentManager().
                                beginTransaction().
                                replace(R.id.fl_contain, new ChupAnhOfflineFragment(claimOffline, chungTuOffline, documentOffline)).
                                addToBackStack(null).commit();
                    }
                });
            } else {
                holder.fr_image.setBackground(holder.defaultBackground);
                holder.img_remove.setVisibility(View.VISIBLE);
                // The stored URL is parsed as a URI and loaded straight into the ImageView, with
                // no resizing.
                holder.img.setImageURI(Uri.parse(tmp.getUrl()));
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.getActivity().getSupportFragmentManager().
                                beginTransaction().
                                replace(R.id.fl_contain, new AnhOfflineChiTietFragment(claimOffline, chungTuOffline, documentOffline, tmp)).
                                addToBackStack(null).commit();
                    }
                });
            }

            // tmp and position are captured at bind time; the range notification in removeAt
            // rebinds the later rows, so their captured positions match the shortened list.
            holder.img_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeImage(tmp, position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The image leaves the list through List.remove(Object), which matches by equals; position is
     * used only for the notifications.
     */
    private void removeImage(ImageOffline tmp, int position) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context.getContext());
            builder.setMessage(context.getActivity().getResources().getString(R.string.dialog_want_delete_image));
            builder.setPositiveButton(context.getActivity().getResources().getString(R.string.dialog_yes), (dialog, which) -> {
                imageOffline.remove(tmp);
                // The claim is saved after the list change, then the rows are updated and the
                // fragment recounts, so the count reflects the shortened list.
                claimOfflineService.updateByRegistrationNo(claimOffline, context.getContext());
                removeAt(position);
                context.countFile();
            });
            builder.setNegativeButton(context.getActivity().getResources().getString(R.string.dialog_not_acess), (dialog, which) -> dialog.dismiss());
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Example: with the sentinel plus three images (size 4), removing position 2 leaves size 3 and
     * marks the rows from 2 onward as changed, so the image that moved into 2 is rebound.
     */
    public void removeAt(int position) {
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, imageOffline.size());
    }


    @Override
    public int getItemCount() {
        return imageOffline != null ? imageOffline.size() : 0;
    }

    public static class GCVOfflineViewHolder extends RecyclerView.ViewHolder {
        private ImageView img, img_remove;
        private FrameLayout fr_image;
        /**
         * Captured once from the inflated layout, so image rows can restore it after the holder
         * showed the add tile's colour.
         */
        private Drawable defaultBackground;

        public GCVOfflineViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img_suvu);
            img_remove = itemView.findViewById(R.id.img_remove);
            fr_image = itemView.findViewById(R.id.fr_image);
            defaultBackground = fr_image.getBackground();

        }
    }
}
