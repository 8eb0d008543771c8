/*
 * Shows buttons for documents about injury to people, one per selected scope, and opens the
 * photo-detail screen for the chosen document. getInstance reuses one instance and writes the work
 * item, both scope lists, a flag and a claim-number value into static fields. initData reads the
 * lists to reveal rows for scope ids 2, 3 and 4. Each listener sends a document id and an index to
 * showCameraScreen, which opens AnhChupChiTietFragment through getInstance_thiethaivenguoi and
 * adds it to the back stack.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.AndroidViewModel;

import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterPhamViBh;
import com.peltedor.bvgi.eclaim.databinding.FragmentChungTuThietHaiVeNguoiBinding;
import com.peltedor.bvgi.eclaim.map.base.BaseDataBindingFragment;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.object.PhamViBaoHiemLH;

import java.util.ArrayList;
import java.util.Objects;

public class ChungTuThietHaiVeNguoiFragment extends BaseDataBindingFragment<FragmentChungTuThietHaiVeNguoiBinding, AndroidViewModel> {
    private static ChungTuThietHaiVeNguoiFragment instance;
    /**
     * Static like the work item, so the most recent getInstance call decides what initData shows,
     * whichever view it runs in.
     */
    private static ArrayList<PhamViBaoHiemLH> mInsuranceAreaList;
    private static ArrayList<PhamViBaoHiemLH> mBaoHiemLH;
    private AdapterPhamViBh mAdapterPhamViBh;
    private static boolean chupMotLan;
    private static long iDalbum;
    private boolean isBasketBtvCth = false;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;

    /**
     * Builds the instance only once. On every call it overwrites the static state and sets
     * chupMotLan back to true.
     */
    public static ChungTuThietHaiVeNguoiFragment getInstance(ArrayList<PhamViBaoHiemLH> mPhamViBaoHiemLH_, ArrayList<PhamViBaoHiemLH> mInsuranceArea, CongViecGiamDinhVienRespon.CongViecGiamDinhVien itemcongViec) {
        if (instance == null) {
            instance = new ChungTuThietHaiVeNguoiFragment();
        }
        congViecGiamDinhVien = itemcongViec;
        mBaoHiemLH = mPhamViBaoHiemLH_;
        mInsuranceAreaList = mInsuranceArea;
        chupMotLan = true;
        // A non-numeric claim number resets iDalbum to 0, printing a stack trace. A null
        // itemcongViec throws before the try can catch it.
        try {
            iDalbum = Long.parseLong(itemcongViec.getClaimURN());
        } catch (Exception e) {
            iDalbum = 0;
            e.printStackTrace();
        }
        return instance;
    }

    @Override public Context context() {
        return getContext();
    }

    @Override protected int getContentViewLayoutId() {
        return R.layout.fragment_chung_tu_thiet_hai_ve_nguoi;
    }

    @Override protected void subscribeToViewModel() {

    }

    @Override protected void initListeners() {
        // Back goes to the hosting activity; requireNonNull throws if the fragment is detached at
        // that moment.
        mBinding.setOnClickBack(v -> Objects.requireNonNull(getActivity()).onBackPressed());

        //Phạm vi Chủ xe bắt buộc với người
        mBinding.setOnClickChuXeBatBuoc(v -> {
            // Both owner buttons send document id 12, and only their index, 0 or 1, tells them
            // apart. The accident button sends 50 at index 2.
            showCameraScreen(12,0);
        });

        //Phạm vi Chủ xe tự nguyện với người
        mBinding.setOnClickChuXeTuNguyen(v -> {
            showCameraScreen(12,1);
        });

        //Phạm vi lái xe/tai nạn
        mBinding.setOnClickPhamViTaiNanLaiXe(v -> {
            showCameraScreen(50,2);
        });

    }

    @Override protected void initData() {
        // The permission picks the list: mInsuranceAreaList with it, mBaoHiemLH without it.
        isBasketBtvCth = Permissions.isPermission(getContext(), "MF_BASKET_BTV_CTH");
        if(isBasketBtvCth){
            if(mInsuranceAreaList!=null && !mInsuranceAreaList.isEmpty()) {
                for (PhamViBaoHiemLH item : mInsuranceAreaList) {
                    // Parsed before the selection check, so any item with a non-numeric scope id
                    // throws NumberFormatException and stops the loop.
                    int id = Integer.parseInt(item.getClaimScopeId());
                    if (item.isSelectedScope()){
                        // Only ids 2, 3 and 4 have rows here, so ids 1, 5 and any others are
                        // skipped even when selected. Example: {2 selected, 5 selected} reveals
                        // only the compulsory-owner row.
                        switch (id) {
                            case 2: // chủ xe bắt buộc
                                mBinding.chuxebatbuoc.setVisibility(View.VISIBLE);
                                break;
                            case 3: // chủ xe tự nguyện
                                mBinding.chuxetunguyen.setVisibility(View.VISIBLE);
                                break;
                            case 4: // tai nạn
                                mBinding.pvTaiNan.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }else {
                // Rows are hidden only when the list is null or empty; unselected items never hide
                // a row.
                mBinding.chuxebatbuoc.setVisibility(View.GONE);
                mBinding.chuxetunguyen.setVisibility(View.GONE);
                mBinding.pvTaiNan.setVisibility(View.GONE);
            }
        }else {
            if(mBaoHiemLH!=null && !mBaoHiemLH.isEmpty()) {
                for (PhamViBaoHiemLH item : mBaoHiemLH) {
                    int id = Integer.parseInt(item.getClaimScopeId());
                    if (item.isSelectedScope()){
                        switch (id) {
                            case 2: // chủ xe bắt buộc
                                mBinding.chuxebatbuoc.setVisibility(View.VISIBLE);
                                break;
                            case 3: // chủ xe tự nguyện
                                mBinding.chuxetunguyen.setVisibility(View.VISIBLE);
                                break;
                            case 4: // tai nạn
                                mBinding.pvTaiNan.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }else {
                mBinding.chuxebatbuoc.setVisibility(View.GONE);
                mBinding.chuxetunguyen.setVisibility(View.GONE);
                mBinding.pvTaiNan.setVisibility(View.GONE);
            }
        }
    }

    private void showCameraScreen(int DocId, int DocIndex) {
            // Replaces the content of fl_contain with the photo screen and records it on the back
            // stack so Back returns to this list.
            FragmentManager fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction()
                    .replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance_thiethaivenguoi(DocId, DocIndex, congViecGiamDinhVien));
            transaction.addToBackStack(null);
            transaction.commit();
    }
}
