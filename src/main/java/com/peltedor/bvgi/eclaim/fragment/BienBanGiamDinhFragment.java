/*
 * Shows the inspection report sections for one assessor job, making visible only the sections
 * whose insurance scope is selected, and opens a photo screen for the section tapped. getInstance
 * keeps one static fragment and writes the scope list and job into static fields, so initData and
 * the click handlers use whatever the latest call passed. That call has to happen before the view
 * is built. Each section button sends a page view id and an image type, together with the stored
 * job, to the photo fragment through showCameraScreen.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterPhamViBh;
import com.peltedor.bvgi.eclaim.databinding.FragmentBienBanGiamDinhBinding;
import com.peltedor.bvgi.eclaim.map.base.BaseDataBindingFragment;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.object.PhamViBaoHiemLH;

import java.util.ArrayList;
import java.util.Objects;

public class BienBanGiamDinhFragment extends BaseDataBindingFragment<FragmentBienBanGiamDinhBinding, AndroidViewModel> {
    /**
     * Created once and returned by every later getInstance call; only the static data below
     * changes between calls.
     */
    private static BienBanGiamDinhFragment instance;
    private AdapterPhamViBh mAdapterPhamViBh;
    /**
     * Static like the job below, so every getInstance call overwrites it for the single shared
     * instance.
     */
    private static ArrayList<PhamViBaoHiemLH> mPhamViBaoHiemLH;
    private int loaiImage;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    private static long iDalbum = 0;

    public static BienBanGiamDinhFragment getInstance(ArrayList<PhamViBaoHiemLH> phamViBaoHiemLH, CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien2) {
        if (instance == null) {
            instance = new BienBanGiamDinhFragment();
        }
        congViecGiamDinhVien = congViecGiamDinhVien2;
        mPhamViBaoHiemLH = phamViBaoHiemLH;
        // The claim number is parsed as a long; a non-numeric or null value is caught and resets
        // iDalbum to 0.
        try {
            iDalbum = Long.parseLong(congViecGiamDinhVien.getClaimURN());
        } catch (Exception e) {
            iDalbum = 0;
            e.printStackTrace();
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void subscribeToViewModel() {
    }


    @Override
    public Context context() {
        return getContext();
    }

    @Override
    protected void initListeners() {
        mBinding.setOnClickBack(icon_back -> Objects.requireNonNull(getActivity()).onBackPressed());
        // Item taps only log the tapped scope's name, using the row position as an index into
        // mPhamViBaoHiemLH.
        mBinding.listBienBanGiamDinh.setOnItemClickListener((parent, view, position, id) -> Log.e("KKKKKK",mPhamViBaoHiemLH.get(position).getClaimScopeName()));
        // The second argument equals the scope id that makes the same section visible in initData,
        // so the photo screen receives the scope of the section tapped.
        mBinding.setOnClickPvBhVatChatXe(v -> showCameraScreen(15,1));
        mBinding.setOnClickChuXeBatBuoc(v -> showCameraScreen(34,2));
        mBinding.setOnClickChuXeTuNguyen(v -> showCameraScreen(34,3));
        mBinding.setOnClickChuXeVoiHangHoa(v -> showCameraScreen(42,5));

    }

    @Override
    protected void initData() {
        int scopeID = 0;
        if (mPhamViBaoHiemLH != null && mPhamViBaoHiemLH.size()>0) {
            for (PhamViBaoHiemLH phamViBaoHiemLH : mPhamViBaoHiemLH) {
                // Scope ids arrive as strings; a non-numeric id makes Integer.parseInt throw, and
                // nothing here catches it.
                scopeID = Integer.parseInt(phamViBaoHiemLH.getClaimScopeId());
                Log.e("DATACANTIMLA",String.valueOf(scopeID));
                // Unselected scopes and ids other than 1, 2, 3 and 5 change nothing, and sections
                // are only ever made visible here, never hidden. With scope "1" selected and scope
                // "3" unselected, only pvBhVatChatXe is shown beyond the layout's defaults.
                if (phamViBaoHiemLH.isSelectedScope())
                    switch (scopeID)
                    {
                        case 1:
                            mBinding.pvBhVatChatXe.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            mBinding.chuxebatbuoc.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            mBinding.chuxetunguyen.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            mBinding.pvChuXeVoiHangHoa.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
            }
        }
    }

    /**
     * Replaces the container's content with the photo detail fragment and adds the step to the
     * back stack, so back returns to this report.
     */
    private void showCameraScreen(int pageViewID,int typeImage) {
        Objects.requireNonNull(getActivity()).getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance_BienBanGiamDinh(pageViewID,typeImage,congViecGiamDinhVien))
                .addToBackStack(null)
                .commit();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_bien_ban_giam_dinh;
    }
}
