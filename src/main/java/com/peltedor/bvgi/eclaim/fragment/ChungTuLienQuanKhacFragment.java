/*
 * Shows a screen of buttons for other claim-related documents, one per insurance scope, and opens
 * a photo-detail screen for the document chosen. getInstance stores the scope lists and the work
 * item in static fields shared by one reused instance, and initData later reads them to reveal the
 * rows of selected scopes. Each button's listener passes a fixed document id and an index to
 * showCameraScreen, which swaps AnhChupChiTietFragment into fl_contain and adds the swap to the
 * back stack so Back returns here.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.AndroidViewModel;

import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.databinding.FragmentChungTuLienQuanKhacBinding;
import com.peltedor.bvgi.eclaim.map.base.BaseDataBindingFragment;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.object.PhamViBaoHiemLH;

import java.util.ArrayList;
import java.util.Objects;

public class ChungTuLienQuanKhacFragment extends BaseDataBindingFragment<FragmentChungTuLienQuanKhacBinding, AndroidViewModel> {
    /**
     * Static, so every getInstance call overwrites what the single shared instance reads; the
     * values take effect when initData runs, not when getInstance is called.
     */
    private static ChungTuLienQuanKhacFragment instance;
    private static ArrayList<PhamViBaoHiemLH> mPhamViBaoHiemLH;
    private static ArrayList<PhamViBaoHiemLH> mInsuranceAreaList;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    /**
     * Set in initData from the permission check and decides whether mInsuranceAreaList or
     * mPhamViBaoHiemLH drives which rows appear.
     */
    private boolean isBasketBtvCth = false;

    /**
     * Creates the fragment only on the first call and returns that same object afterwards. Each
     * call rebinds the static fields to the caller's list references, so later changes to those
     * lists are seen by initData.
     */
    public static ChungTuLienQuanKhacFragment getInstance(ArrayList<PhamViBaoHiemLH> listPhamViBaoHiemLH, ArrayList<PhamViBaoHiemLH> list, CongViecGiamDinhVienRespon.CongViecGiamDinhVien item) {
        if (instance == null) {
            instance = new ChungTuLienQuanKhacFragment();
        }
        congViecGiamDinhVien = item;
        mPhamViBaoHiemLH = listPhamViBaoHiemLH;
        mInsuranceAreaList = list;

        // A null item or a claim number that does not parse as a long ends in the catch, which
        // prints the stack trace and still returns the instance.
        try {
            Long.parseLong(item.getClaimURN());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return instance;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public Context context() {
        return getContext();
    }

    @Override protected void subscribeToViewModel() {

    }

    @Override protected void initListeners() {
        // Back is handed to the hosting activity; requireNonNull throws if the fragment is no
        // longer attached when tapped.
        mBinding.setOnClickBack(v -> Objects.requireNonNull(getActivity()).onBackPressed());

        //Phạm vi bảo hiểm vật chất xe.
        mBinding.setOnClickPvBhVatChatXe(v -> {
            // Each button sends a document id and a position index. The two owner buttons both
            // send id 41 and differ only by index 1 and 2.
            showCameraScreen(31,0);
        });

        //Chủ xe bắt buộc.
        mBinding.setOnClickChuXeBatBuoc(v -> {
            showCameraScreen(41,1);
        });

        //Chủ xe tự nguyện.
        mBinding.setOnClickChuXeTuNguyen(v -> {
            showCameraScreen(41,2);
        });

        //Phạm vi bảo hiểm Hoặc Chủ xe Với hàng hoá.
        mBinding.setOnClickChuXeVoiHangHoa(v -> {
            showCameraScreen(48, 3);
        });

        //Phạm vi Lái xe/tai nạn.
        mBinding.setOnClickPhamViTaiNanLaiXe(v -> {
            showCameraScreen(49, 4);
        });
    }

    @Override protected void initData() {
        // With the permission, mInsuranceAreaList is read; without it, mPhamViBaoHiemLH. Apart
        // from the list, the two branches behave the same.
        isBasketBtvCth = Permissions.isPermission(getContext(), "MF_BASKET_BTV_CTH");
        if(isBasketBtvCth){
            if(mInsuranceAreaList!=null && !mInsuranceAreaList.isEmpty()) {
                for (PhamViBaoHiemLH item : mInsuranceAreaList) {
                    // The scope id is parsed for every item, selected or not, so a non-numeric id
                    // throws NumberFormatException and ends initData early.
                    int id = Integer.parseInt(item.getClaimScopeId());
                    if (item.isSelectedScope()){
                        // Scope ids map to rows: 1 vehicle body, 2 compulsory owner, 3 voluntary
                        // owner, 4 accident, 5 owner with cargo, and other ids are ignored.
                        // Example: items {1 selected, 4 unselected, 5 selected} reveal rows 1 and
                        // 5, and row 4 is left untouched because this loop never hides.
                        switch (id) {
                            case 1: // vật chất xe
                                mBinding.pvBhVatChatXe.setVisibility(View.VISIBLE);
                                break;
                            case 2: // chủ xe bắt buộc
                                mBinding.chuxebatbuoc.setVisibility(View.VISIBLE);
                                break;
                            case 3: // chủ xe tự nguyện
                                mBinding.chuxetunguyen.setVisibility(View.VISIBLE);
                                break;
                            case 4: // tai nạn
                                mBinding.pvTaiNan.setVisibility(View.VISIBLE);
                                break;
                            case 5: // chủ xe với hàng hoá
                                mBinding.pvChuXeVoiHangHoa.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }else {
                // Only a null or empty list hides all five rows; a non-empty list with nothing
                // selected leaves every row as the layout set it.
                mBinding.pvBhVatChatXe.setVisibility(View.GONE);
                mBinding.chuxebatbuoc.setVisibility(View.GONE);
                mBinding.chuxetunguyen.setVisibility(View.GONE);
                mBinding.pvTaiNan.setVisibility(View.GONE);
                mBinding.pvChuXeVoiHangHoa.setVisibility(View.GONE);
            }
        }else {
            if(mPhamViBaoHiemLH!=null && !mPhamViBaoHiemLH.isEmpty()) {
                for (PhamViBaoHiemLH item : mPhamViBaoHiemLH) {
                    int id = Integer.parseInt(item.getClaimScopeId());
                    if (item.isSelectedScope()){
                        switch (id) {
                            case 1: // vật chất xe
                                mBinding.pvBhVatChatXe.setVisibility(View.VISIBLE);
                                break;
                            case 2: // chủ xe bắt buộc
                                mBinding.chuxebatbuoc.setVisibility(View.VISIBLE);
                                break;
                            case 3: // chủ xe tự nguyện
                                mBinding.chuxetunguyen.setVisibility(View.VISIBLE);
                                break;
                            case 4: // tai nạn
                                mBinding.pvTaiNan.setVisibility(View.VISIBLE);
                                break;
                            case 5: // chủ xe với hàng hoá
                                mBinding.pvChuXeVoiHangHoa.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }else {
                mBinding.pvBhVatChatXe.setVisibility(View.GONE);
                mBinding.chuxebatbuoc.setVisibility(View.GONE);
                mBinding.chuxetunguyen.setVisibility(View.GONE);
                mBinding.pvTaiNan.setVisibility(View.GONE);
                mBinding.pvChuXeVoiHangHoa.setVisibility(View.GONE);
            }
        }
    }

    private void showCameraScreen(int DocId, int DocIndex) {
        // requireNonNull throws if no activity is attached. The replace puts the photo screen in
        // fl_contain, and addToBackStack(null) lets Back return to this list.
        FragmentManager fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance_ChungTuKhac(DocId, DocIndex, congViecGiamDinhVien));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override protected int getContentViewLayoutId() {
        return R.layout.fragment_chung_tu_lien_quan_khac;
    }
}
