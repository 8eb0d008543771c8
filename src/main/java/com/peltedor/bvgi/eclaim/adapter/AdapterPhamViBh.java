/*
 * Builds a row list of scope entries from the caller's list, filtered by the typeCheck code given
 * at construction. Both getCount and getView call visibleEntries, which rebuilds the filtered list
 * on every call. As a result, row positions refer to the filtered list, while getItem indexes the
 * unfiltered one. A private helper can show a photo-detail fragment for the adapter's work item in
 * the activity's fl_contain container.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.fragment.AnhChupChiTietFragment;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.object.PhamViBaoHiemLH;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AdapterPhamViBh extends BaseAdapter {
    FragmentActivity context;
    ArrayList<PhamViBaoHiemLH> mBaoHiemLH = new ArrayList<>();
    /**
     * The caller's list is kept by reference, so edits the caller makes to it appear the next time
     * visibleEntries rebuilds the rows.
     */
    ArrayList<PhamViBaoHiemLH> mHiemLH;
    /**
     * Selects the filter in visibleEntries: 12 and 34 apply name-based rules, and any other value
     * shows every entry.
     */
    private final int typeCheck;
    CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;

    public AdapterPhamViBh(FragmentActivity context, ArrayList<PhamViBaoHiemLH> mHiemLH, int typeCheck, CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        this.context = context;
        this.mHiemLH = mHiemLH;
        this.typeCheck = typeCheck;
        this.congViecGiamDinhVien = congViecGiamDinhVien;
    }

    @Override
    public int getCount() {
        return visibleEntries().size();
    }

    @Override
    public PhamViBaoHiemLH getItem(int position) {
        // Indexes the raw list, not the filtered one; visibleEntries relies on this to walk the
        // source list and stops at the first out-of-range index.
        return mHiemLH.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Rows use the holder type from AdapterBienSoXe with the item_ds_biensoxe layout, not the
        // ViewHolder declared in this class.
        AdapterBienSoXe.ViewHolder viewHolder;

        if (view == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mLayoutInflater.inflate(R.layout.item_ds_biensoxe, viewGroup, false);

            viewHolder = new AdapterBienSoXe.ViewHolder();
            viewHolder.tv_namecumchitiet = (TextView) view.findViewById(R.id.tv_namebsx);
            viewHolder.mLayout = (LinearLayout) view.findViewById(R.id.layout);

            view.setTag(viewHolder);

        } else {
            viewHolder = (AdapterBienSoXe.ViewHolder) view.getTag();
        }

        PhamViBaoHiemLH mPhamViBaoHiemLH = visibleEntries().get(position);

        // Every row starts with the raw scope name; selected scopes whose name matches one of the
        // five cases below get a localized label instead.
        viewHolder.tv_namecumchitiet.setText(mPhamViBaoHiemLH.getClaimScopeName());
        if (mPhamViBaoHiemLH.isSelectedScope() && mPhamViBaoHiemLH.getClaimScopeName() != null) {
            // These are exact full-name matches that map to localized labels. A name that differs
            // by even one character falls through to default and keeps the raw name.
            switch (mPhamViBaoHiemLH.getClaimScopeName()) {
                case "CMV - Bảo hiểm tự nguyện TNDS chủ xe ô tô":
                    viewHolder.tv_namecumchitiet.setText(context.getResources().getString(R.string.pvbh_tnds_chu_xe_tu_nguyen));
                    break;
                case "CMV - Bảo hiểm bắt buộc TNDS chủ xe ô tô":
                    viewHolder.tv_namecumchitiet.setText(context.getResources().getString(R.string.pvbh_tnds_chu_xe_bat_buoc));
                    break;
                case "CMV - Bảo hiểm TNDS chủ xe đối với hàng hóa trên xe":
                    viewHolder.tv_namecumchitiet.setText(context.getResources().getString(R.string.pvbh_tnds_chu_xe_doi_voi_hang_hoa));
                    break;
                case "CMV - Bảo hiểm tai nạn lái xe và người trên xe":
                    viewHolder.tv_namecumchitiet.setText(context.getResources().getString(R.string.pvbh_tai_nan_lai_xe_va_nguoi_tren_xe));
                    break;
                case "CMV - Bảo hiểm vật chất ô tô":
                    viewHolder.tv_namecumchitiet.setText(context.getResources().getString(R.string.pvbh_vat_chat_xe));
                    break;
                default:
                    break;
            }
        }

        return view;
    }

    public static class ViewHolder {
        public TextView tv_namecumchitiet;
        public LinearLayout mLayout;
    }

    private List<PhamViBaoHiemLH> visibleEntries() {
        List<PhamViBaoHiemLH> tmpList = new ArrayList<>();

        // Walks the list until getItem runs past its end; the exception ends the loop.
        try {
            for (int i = 0; ; i++) {
                // Type 12 drops the accident scope and the vehicle-material scope whether or not
                // they are selected; from [TNDS voluntary, accident, vehicle-material] only TNDS
                // voluntary is kept.
                if (typeCheck == 12) {
                    if (!getItem(i).getClaimScopeName().equals("CMV - Bảo hiểm tai nạn lái xe và người trên xe") && !getItem(i).getClaimScopeName().equals("CMV - Bảo hiểm vật chất ô tô"))
                        tmpList.add(getItem(i));
                } else if (typeCheck == 34) {
                    // Type 34 keeps only selected scopes and still drops the accident scope; from
                    // [vehicle-material selected, accident selected, TNDS unselected] only
                    // vehicle-material remains.
                    if (getItem(i).isSelectedScope() && !getItem(i).getClaimScopeName().equals("CMV - Bảo hiểm tai nạn lái xe và người trên xe"))
                        tmpList.add(getItem(i));
                } else {
                    tmpList.add(getItem(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception returns what was gathered so far. Under types 12 and 34, a null scope
            // name ends the walk at that entry. A null source list gives an empty result.
            return tmpList;
        }
    }

    /**
     * Replaces the content of fl_contain with the fragment built from type, subtype and the
     * adapter's work item. It is added to the back stack so Back returns to the previous screen.
     * requireNonNull throws before the fragment manager is touched if context is null.
     */
    private void showCameraScreen(int type, int subtype) {
        AnhChupChiTietFragment anhChupChiTietFragment = null;
        Objects.requireNonNull(context);
        FragmentActivity activity = context;
        FragmentManager fm = context.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        anhChupChiTietFragment = AnhChupChiTietFragment.getInstance_BienBanGiamDinh(type, subtype, congViecGiamDinhVien);

        ft.replace(R.id.fl_contain, anhChupChiTietFragment).addToBackStack(null).commit();
    }
}
