/*
 * Shows a RecyclerView list of blocks, one row per PhotoBlockType with its name, and reports taps
 * back to the caller. Each row inflates item_row_photo_block_detail, and its Holder resolves the
 * views of that layout once. Only the name text and the outer layout are bound here. A tap on a
 * row's layout calls the OnClickItem callback with the row's position, which indexes the list the
 * caller passed in.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.manager.interfaceData.OnClickItem;
import com.peltedor.bvgi.eclaim.object.PhotoBlockType;

import java.util.ArrayList;

public class AdapterKhoiChungTu extends RecyclerView.Adapter<AdapterKhoiChungTu.Holder> {
    private final FragmentActivity context;
    /**
     * Kept by reference, and getItemCount and binding read it directly.
     */
    private final ArrayList<PhotoBlockType> mPhotoBlockType;
    private final OnClickItem mOnClickItem;

    public AdapterKhoiChungTu(FragmentActivity activity,
                              ArrayList<PhotoBlockType> mPhotoBlockType,
                              OnClickItem mOnClickItem) {
        this.context = activity;
        this.mPhotoBlockType = mPhotoBlockType;
        this.mOnClickItem = mOnClickItem;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row_photo_block_detail, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PhotoBlockType photoBlockType = mPhotoBlockType.get(position);

        holder.name.setText(photoBlockType.getName());

        // The position is captured when the row is bound and handed to the callback as it is.
        holder.mLayout.setOnClickListener(v -> mOnClickItem.click(position));
    }

    @Override
    public int getItemCount() {
        return mPhotoBlockType.size();
    }

    /**
     * Looks up its views once when the row is created, so binding does not search the layout
     * again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        LinearLayout mLayout;
        TextView name;

        LinearLayout photoLayout;
        //count photo
        TextView number;

        //Tên Tndstn, phạm vi vật chất...
        TextView nameChupAnh;
        TextView tndsBatBuoc;
        TextView pvVatChat;
        TextView tndsTuNguyen;
        TextView tainanlaixe;
        TextView tndsHangHoa;

        TextView slPvVatChat;
        TextView slTndsBatBuoc;
        TextView slTndsTuNguyen;
        TextView slTaiNanLaiXe;
        TextView slTndsHangHoa;

        ExpandableListView listBsx;
        ExpandableListView listBsxTuNguyen;
        ExpandableListView listBsxHangHoa;

        public Holder(@NonNull View itemView) {
            super(itemView);

            mLayout = itemView.findViewById(R.id.layout);
            name = itemView.findViewById(R.id.name);

            photoLayout = itemView.findViewById(R.id.photoBlock);
            number = itemView.findViewById(R.id.number);
            nameChupAnh  = itemView.findViewById(R.id.nameChupAnh);
            tndsBatBuoc  = itemView.findViewById(R.id.tndsBatBuoc);
            // Field names do not follow the ids: pvVatChat reads nameChupAnh1, tndsTuNguyen reads
            // nameChupAnh2, tainanlaixe reads nameChupAnh3 and tndsHangHoa reads nameChupAnh4.
            pvVatChat  = itemView.findViewById(R.id.nameChupAnh1);
            tndsTuNguyen  = itemView.findViewById(R.id.nameChupAnh2);
            tainanlaixe  = itemView.findViewById(R.id.nameChupAnh3);
            tndsHangHoa  = itemView.findViewById(R.id.nameChupAnh4);

            // The count views use the same numbering: number1 goes with pvVatChat, number2 with
            // tndsTuNguyen, number3 with tainanlaixe and number4 with tndsHangHoa.
            slPvVatChat  = itemView.findViewById(R.id.number1);
            slTndsBatBuoc  = itemView.findViewById(R.id.slTndsBatBuoc);
            slTndsTuNguyen  = itemView.findViewById(R.id.number2);
            slTaiNanLaiXe  = itemView.findViewById(R.id.number3);
            slTndsHangHoa  = itemView.findViewById(R.id.number4);

            // Three expandable lists from the layout. As with the other lookups, a field stays
            // null when its id is not in the inflated layout.
            listBsx = itemView.findViewById(R.id.listBatBuoc);
            listBsxTuNguyen = itemView.findViewById(R.id.listTuNguyen);
            listBsxHangHoa = itemView.findViewById(R.id.listChuXeVoiHangHoa);
        }

    }
}
