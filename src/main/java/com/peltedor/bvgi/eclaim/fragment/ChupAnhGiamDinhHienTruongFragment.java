/*
 * Shows a set of photo buttons for one job and, when data is initialised after a getInstance call,
 * a yes/no prompt. The job, the prompt flag and the parsed claim number sit in static fields, so
 * the one cached instance and every caller share them. Each button, and the prompt's positive
 * answer, calls showCameraScreen with its own image type, which swaps AnhChupChiTietFragment into
 * fl_contain for the shared job.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.databinding.FragmentChupAnhGiamDinhHienTruongBinding;
import com.peltedor.bvgi.eclaim.map.base.BaseDataBindingFragment;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;

import java.util.Objects;

public class ChupAnhGiamDinhHienTruongFragment extends BaseDataBindingFragment<FragmentChupAnhGiamDinhHienTruongBinding, AndroidViewModel> {

    private AlertDialog.Builder builder;
    /**
     * Cached across calls; getInstance returns this same object until onDestroy clears it.
     */
    private static ChupAnhGiamDinhHienTruongFragment instance;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    private static int type ;
    /**
     * Set true by every getInstance call and cleared by either dialog button; if the dialog is
     * dismissed another way it stays true and the next showDialog call prompts again.
     */
    private static boolean chupMotLan;
    private static long iDalbum = 0;

    /**
     * Reuses the cached fragment but overwrites every static field, so the most recent call
     * decides what an existing instance works on.
     */
    public static ChupAnhGiamDinhHienTruongFragment getInstance(int type,CongViecGiamDinhVienRespon.CongViecGiamDinhVien con) {
        if (instance == null) {
            instance = new ChupAnhGiamDinhHienTruongFragment();
        }
        congViecGiamDinhVien = con;
        ChupAnhGiamDinhHienTruongFragment.type = type;
        chupMotLan = true;
        try {
            // A claim URN that is not a plain number resets iDalbum to 0 rather than failing.
            iDalbum = Long.parseLong(con.getClaimURN());
        }catch (Exception e){iDalbum = 0; e.printStackTrace();}
        return instance;
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only while it still points at this object, so destroying an older
        // instance cannot drop a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void subscribeToViewModel() {

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_chup_anh_giam_dinh_hien_truong;
    }

    @Override
    protected void initListeners() {
        mBinding.setOnClickBack((view1)->{
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            activity.onBackPressed();
        });

        mBinding.setOnClickKhongGian((view1)->{
            // The eight buttons map in order to image types 0 through 7; type 8 is used only by
            // the prompt's positive answer.
            showCameraScreen(0);
        });

        mBinding.setOnClickDiaDiem((view1)->{
            showCameraScreen(1);
        });

        mBinding.setOnClickBienBao((view1)->{
            showCameraScreen(2);
        });

        mBinding.setOnClickLanDuong((view1)->{
            showCameraScreen(3);
        });

        mBinding.setOnClickDauVet((view1)->{
            showCameraScreen(4);
        });

        mBinding.setOnClickVitri((view1)->{
            showCameraScreen(5);
        });

        mBinding.setOnClickSoBo((view1)->{
            showCameraScreen(6);
        });

        mBinding.setOnClickAnhKhac((view1)->{
            showCameraScreen(7);
        });
    }

    @Override
    protected void initData() {
        builder = new AlertDialog.Builder(getContext());
        showDialog();
    }

    private void showDialog(){
        // The prompt is skipped once either button has cleared the flag.
        if(chupMotLan){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Chụp ảnh tổng thể, số khung, tem đăng kiểm")
                    .setPositiveButton("Đồng ý", (dialog, which) -> {
                        // Cleared before the camera screen opens, so a later showDialog call does
                        // not prompt again.
                        chupMotLan =false;
                        showCameraScreen(8);
                    })
                    .setNegativeButton("Không", (dialog, id) -> {
                        chupMotLan =false;
                        dialog.dismiss();
                    });
            builder.create();
            builder.show();
        }
    }

    private void showCameraScreen(int imageType){
        // requireNonNull throws if the fragment is detached. The back-stack entry lets back return
        // here, and the constant 13 and the image type go to getInstance_gdhientruong with the
        // shared job.
        Objects.requireNonNull(getActivity()).
                getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_contain,AnhChupChiTietFragment.getInstance_gdhientruong(13,imageType ,congViecGiamDinhVien))
                .addToBackStack(null)
                .commit();
    }
}
