package com.peltedor.bvgi.eclaim.fragment;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.manager.interfaceData.OnClickItem;
import com.peltedor.bvgi.eclaim.object.PhamViBaoHiemLH;
import com.peltedor.bvgi.eclaim.object.PhotoBlockType;
import java.util.ArrayList;

public class HoSoChungTuFragment extends Fragment {
    private TextView textNumber;
    private boolean isBasketBtvCth;
    private Integer oldNumberGTX;
    private OnClickItem mOnClickItem;
    /**
     * Static, so these lists are shared by every instance of this fragment and outlive any one of
     * them.
     */
    private static ArrayList<PhamViBaoHiemLH> mPhamViBaoHiemLH;
    private static ArrayList<PhamViBaoHiemLH> mInsuranceAreaList;


    public class AdapterKhoiChungTu1 extends RecyclerView.Adapter<AdapterKhoiChungTu1.Holder>{
        private final FragmentActivity context;
        private final ArrayList<PhotoBlockType> mPhotoBlockType;
        private final OnClickItem mOnClickItem;

        public AdapterKhoiChungTu1(FragmentActivity context, ArrayList<PhotoBlockType> photoBlockType, OnClickItem onClickItem) {
            this.context = context;
            mPhotoBlockType = photoBlockType;
            mOnClickItem = onClickItem;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_row_photo_block_detail, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            PhotoBlockType type = mPhotoBlockType.get(position);
            // Each nested RecyclerView needs its own LayoutManager, because one instance cannot be
            // attached to two lists.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
            LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(context);
            holder.listBsx.setLayoutManager(linearLayoutManager);
            holder.listBsxTuNguyen.setLayoutManager(linearLayoutManager2);
            holder.listBsxHangHoa.setLayoutManager(linearLayoutManager3);

            holder.name.setText(type.getName());
            // The lambda captures the bind-time position, so a click reports the index this holder
            // was bound at.
            holder.mLayout.setOnClickListener(v -> mOnClickItem.click(position));
            holder.photoLayout.setOnClickListener(v -> mOnClickItem.click(position));
            // Keeps the parent from intercepting drags so the nested lists can scroll
            RecyclerView.OnItemTouchListener itemTouchListener = new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    // getAction() is compared without masking. ACTION_MOVE carries no pointer
                    // index bits, so the match still holds with several fingers down.
                    int action = e.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_MOVE:
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                    }
                    // Returning false never takes the gesture from the nested list. It only stops
                    // the parent from intercepting it.
                    return false;
                }

                @Override
                public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            };
            // The same listener instance is shared by all three nested lists in this holder.
            holder.listBsx.addOnItemTouchListener(itemTouchListener);
            holder.listBsxTuNguyen.addOnItemTouchListener(itemTouchListener);
            holder.listBsxHangHoa.addOnItemTouchListener(itemTouchListener);

//Hien thi/ an block theo pham vi bao hiem (pvbhlh) & truong hop
            if (isBasketBtvCth) {
                // The loop body never reads area, so the result is the same as one check: a
                // non-empty list plus a matching id hides the view. An empty or null list leaves
                // it as inflated.
                if (mInsuranceAreaList != null && !mInsuranceAreaList.isEmpty()) {
                    for (PhamViBaoHiemLH area: mInsuranceAreaList) {
                        // Ids are compared as strings, so "25" must match getId() exactly, with no
                        // padding or numeric form.
                        switch (type.getId()){
                            case "25":
                                holder.listBsx.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            } else {
                // Used only when isBasketBtvCth is false. Block "15" then hides both the
                // driver-accident label and its count together.
                if (mPhamViBaoHiemLH != null && !mPhamViBaoHiemLH.isEmpty()) {
                    for (PhamViBaoHiemLH area: mPhamViBaoHiemLH) {
                        switch (type.getId()){
                            case "15":
                                holder.tainanlaixe.setVisibility(View.GONE);
                                holder.slTaiNanLaiXe.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            }

//*******************BLOCK XE************************
            holder.number.setText("");
            // Reset on every bind so one block's count does not carry into the next block bound by
            // the same fragment.
            oldNumberGTX = 0;
            boolean isGTX = false;
            // Decided before the per-category loop so every getDanhSanhAnhSuVuTheoCategory call
            // gets the same flag, whichever position the vehicle-document category holds in the
            // list.
            for(Integer j:type.getList()){
                if(isGiayToXe(j)){
                    isGTX = true;
                    break;
                }
            }
            for (Integer i : type.getList()) {
                getDanhSanhAnhSuVuTheoCategory(i, holder.number, holder.pvVatChat,
                        holder.tndsBatBuoc, holder.tndsTuNguyen, holder.tainanlaixe,
                        holder.tndsHangHoa, holder.slPvVatChat, holder.slTndsBatBuoc,
                        holder.slTndsTuNguyen, holder.slTaiNanLaiXe,
                        holder.slTndsHangHoa, isGTX, holder.listBsx, holder.listBsxTuNguyen, holder.listBsxHangHoa);
            }
            // Holds the count view of the most recently bound block only, not of any particular
            // position.
            textNumber = holder.number;
        }

        @Override
        public int getItemCount() {
            // The block list passed to the constructor must not be null.
            return mPhotoBlockType.size();
        }

        public class Holder extends RecyclerView.ViewHolder {

            LinearLayout mLayout, photoLayout;
            TextView name, number, nameChupAnh, tndsBatBuoc, tndsTuNguyen,
                    pvVatChat, tainanlaixe, tndsHangHoa , slPvVatChat, slTndsBatBuoc, slTndsTuNguyen, slTaiNanLaiXe, slTndsHangHoa;
            RecyclerView listBsx, listBsxTuNguyen, listBsxHangHoa;

            public Holder(@NonNull View itemView) {
                super(itemView);
                mLayout = itemView.findViewById(R.id.layout);
                name = itemView.findViewById(R.id.name);
                photoLayout = itemView.findViewById(R.id.photoBlock);
//*****************Block Xe********************

                number = itemView.findViewById(R.id.number);
                nameChupAnh = itemView.findViewById(R.id.nameChupAnh);
                tndsBatBuoc = itemView.findViewById(R.id.tndsBatBuoc);
                // The numbered ids pair up: nameChupAnh1–4 are the coverage labels and number1–4
                // their counts, in the same order.
                pvVatChat = itemView.findViewById(R.id.nameChupAnh1);
                tndsTuNguyen = itemView.findViewById(R.id.nameChupAnh2);
                tainanlaixe = itemView.findViewById(R.id.nameChupAnh3);
                tndsHangHoa = itemView.findViewById(R.id.nameChupAnh4);
                slPvVatChat = itemView.findViewById(R.id.number1);
                slTndsBatBuoc = itemView.findViewById(R.id.slTndsBatBuoc);
                slTndsTuNguyen = itemView.findViewById(R.id.number2);
                slTaiNanLaiXe = itemView.findViewById(R.id.number3);
                slTndsHangHoa = itemView.findViewById(R.id.number4);
                // Each nested list appears to belong to one coverage: compulsory liability,
                // voluntary liability and owner with goods.
                listBsx = itemView.findViewById(R.id.listBatBuoc);
                listBsxTuNguyen = itemView.findViewById(R.id.listTuNguyen);
                listBsxHangHoa = itemView.findViewById(R.id.listChuXeVoiHangHoa);
            }
        }
    }
}
