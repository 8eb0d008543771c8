/*
 * Shows one document, named by documentName, against each insurance scope and opens the
 * photo-detail screen for the scope chosen. Callers set up the shared instance through two static
 * methods: setInstance supplies the name, the scope list and the work item, and setDocId supplies
 * one document id per scope slot. Both must run before initListeners and initData, which read
 * those statics. A slot whose id is zero or negative gets no click listener and its row is not
 * revealed.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.AndroidViewModel;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.databinding.FragmentChungTuPhamViBinding;
import com.peltedor.bvgi.eclaim.map.base.BaseDataBindingFragment;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.object.PhamViBaoHiemLH;

import java.util.ArrayList;
import java.util.Objects;

public class ChungTu_PhamViFragment extends BaseDataBindingFragment<FragmentChungTuPhamViBinding, AndroidViewModel> {
    private static ChungTu_PhamViFragment instance;
    private static ArrayList<PhamViBaoHiemLH> mInsuranceAreaList;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    private boolean isBasketBtvCth = false;
    /**
     * Document ids per slot: 0 vehicle body, 1 compulsory owner, 2 voluntary owner, 3 owner with
     * cargo, 4 accident. In initData, slot 3 pairs with scope id 5 and slot 4 with scope id 4.
     */
    private static int DocId_Scope0, DocId_Scope1, DocId_Scope2, DocId_Scope3;
    private static int DocId_Scope4;
    private static String documentName;

    /**
     * Stores the name, list reference and work item for the single shared instance. A null item or
     * an unparsable claim number only prints a stack trace, and the instance is still returned.
     */
    public static ChungTu_PhamViFragment setInstance(String documentName, ArrayList<PhamViBaoHiemLH> list, CongViecGiamDinhVienRespon.CongViecGiamDinhVien item) {
        ChungTu_PhamViFragment.documentName = documentName;
        if (instance == null) {
            instance = new ChungTu_PhamViFragment();
        }
        congViecGiamDinhVien = item;
        mInsuranceAreaList = list;

        try {
            Long.parseLong(item.getClaimURN());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return instance;
    }

    /**
     * Either setInstance or setDocId may be called first, since each creates the instance when
     * missing and returns the same object. Example: setDocId(31, 0, 0, 48, 49) enables slots 0, 3
     * and 4 and leaves slots 1 and 2 without listeners.
     */
    public static ChungTu_PhamViFragment setDocId(int DocId0, int DocId1, int DocId2, int DocId3, int DocId4) {
        if (instance == null) {
            instance = new ChungTu_PhamViFragment();
        }
        DocId_Scope0 = DocId0;
        DocId_Scope1 = DocId1;
        DocId_Scope2 = DocId2;
        DocId_Scope3 = DocId3;
        DocId_Scope4 = DocId4;
        return instance;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public Context context() {
        return getContext();
    }

    @Override
    protected void subscribeToViewModel() {
    }

    @Override
    protected void initListeners() {
        // The title comes from the static name, so it reflects whichever setInstance call came
        // last before the listeners are set up.
        mBinding.documentName.setText(documentName);
        mBinding.setOnClickBack(v -> Objects.requireNonNull(getActivity()).onBackPressed());

        //Phạm vi bảo hiểm vật chất xe.
        if (DocId_Scope0 > 0) {
            mBinding.setOnClickPvBhVatChatXe(v -> {
                showCameraScreen(DocId_Scope0, 0);
            });
        }

        //Chủ xe bắt buộc.
        if (DocId_Scope1 > 0) {
            mBinding.setOnClickChuXeBatBuoc(v -> {
                showCameraScreen(DocId_Scope1, 1);
            });
        }

        //Chủ xe tự nguyện.
        if (DocId_Scope2 > 0) {
            mBinding.setOnClickChuXeTuNguyen(v -> {
                showCameraScreen(DocId_Scope2, 2);
            });
        }

        //Phạm vi bảo hiểm Hoặc Chủ xe Với hàng hoá.
        if (DocId_Scope3 > 0) {
            mBinding.setOnClickChuXeVoiHangHoa(v -> {
                showCameraScreen(DocId_Scope3, 3);
            });
        }

        //Phạm vi Lái xe/tai nạn.
        if (DocId_Scope4 > 0) {
            mBinding.setOnClickPhamViTaiNanLaiXe(v -> {
                showCameraScreen(DocId_Scope4, 4);
            });
        }

    }

    @Override
    protected void initData() {
        // Unlike the other scope screens, there is no permission branch and no hiding: a null or
        // empty list leaves every row as the layout set it.
        if(mInsuranceAreaList != null && !mInsuranceAreaList.isEmpty()) {
            for (PhamViBaoHiemLH item : mInsuranceAreaList) {
                // Parsed for every item, so a non-numeric scope id throws NumberFormatException
                // before the selection check.
                int id = Integer.parseInt(item.getClaimScopeId());
                if (item.isSelectedScope()){
                    // A row is revealed only when its scope is selected and its slot id is
                    // positive. Example: with DocId_Scope3 = 48, a selected scope 5 shows
                    // pvChuXeVoiHangHoa11; with DocId_Scope4 = 0, a selected scope 4 stays as the
                    // layout set it.
                    switch (id) {
                        case 1: // vật chất xe
                            if(DocId_Scope0 > 0)
                                mBinding.pvBhVatChatXe.setVisibility(View.VISIBLE);
                            break;
                        case 2: // chủ xe bắt buộc
                            if(DocId_Scope1 > 0)
                                mBinding.chuxebatbuoc.setVisibility(View.VISIBLE);
                        break;
                        case 3: // chủ xe tự nguyện
                            if(DocId_Scope2 > 0)
                                mBinding.chuxetunguyen.setVisibility(View.VISIBLE);
                        break;
                        case 4: // tai nạn
                            if(DocId_Scope4 > 0)
                                mBinding.pvTaiNan.setVisibility(View.VISIBLE);
                        break;
                        case 5: // chủ xe với hàng hoá
                            if(DocId_Scope3 > 0)
                                mBinding.pvChuXeVoiHangHoa11.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
    }

    private void showCameraScreen(int DocId, int DocIndex) {
        // Uses the same getInstance_ChungTuKhac entry as the other-documents screen. The result
        // goes into fl_contain and on the back stack, so Back returns here.
        FragmentManager fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance_ChungTuKhac(DocId, DocIndex, congViecGiamDinhVien));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_chung_tu_pham_vi;
    }
}
