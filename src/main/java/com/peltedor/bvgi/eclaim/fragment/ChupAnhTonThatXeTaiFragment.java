/*
 * Shows a truck diagram where the user picks a damage position to photograph, and a search panel
 * that can be toggled on and off in a child fragment. The factory methods store the album id,
 * album type, inspection job and optional extra fields in static variables shared by one cached
 * instance. onCreateView then reads the permissions and the stored plate value, and sets up
 * listeners that work from that state. Tapping a diagram part opens a parts-detail screen when the
 * album type is 1; otherwise it calls transaction, which checks permissions, the capture flag and
 * the job status before a dialog opens the capture screen.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.Activity_ChupAnh_New_Fragment;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;

public class ChupAnhTonThatXeTaiFragment extends Fragment {

    /**
     * Toggle button that swaps the diagram for the search panel; its listener is attached in
     * onViewCreated, after initView has looked it up.
     */
    private ImageButton imageTim;

    private LinearLayout ll_tongAnhXe,ll_btotom;
    private ImageButton ib_back;
    private Button bt_dong;
    /**
     * Copied from index 1 and index 0 of the array given to a factory method; typeAlbum == 1 sends
     * part taps to the parts-detail screen instead of the capture dialog.
     */
    private static long typeAlbum, iDalbum;
    private ProgressDialog dialogCategory;
    /**
     * One cached instance that every factory method returns; the static fields below belong to the
     * class, so each factory call overwrites the state of this shared instance.
     */
    private static ChupAnhTonThatXeTaiFragment instance;
    /**
     * typeChecked == 1 switches every navigation to the variants that also carry carGroupType,
     * loaiAnh, loaiHoSoChungTu, bsx and infoRepairId; only getInstance_Loaixe sets the last four.
     */
    private static int typeChecked, carGroupType, loaiAnh, loaiHoSoChungTu;
    /**
     * Derived from bsx in onCreateView; it stays 0 when bsx is null.
     */
    private int infoRepairId;
    /**
     * Capture permission flags, read again on each onCreateView; transaction combines them with
     * the job type.
     */
    private boolean isEnabledRealCaptureDoc = false;
    private boolean isEnabledGaraCaptureDoc = false;
    private boolean isEnabledBTVCapture = false;
    private String iDNhanVien = "", token = "";
    private SharedPreferences sharedPreferences;
    /**
     * Must be non-null before a part is tapped, because transaction and the navigation calls read
     * it without a null check.
     */
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    /**
     * Kept across factory calls: getInstance does not clear it, so a value from an earlier
     * getInstance_Loaixe is still parsed in onCreateView.
     */
    private static String bsx;
    private LinearLayout ll_back;


    /**
     * The public no-argument constructor lets the framework recreate the fragment; it sets no
     * state.
     */
    public ChupAnhTonThatXeTaiFragment() {

    }

    /**
     * iDalbum must have at least two entries. Index 0 is the album id and index 1 is the album
     * type. typeChecked is reset, so the plate, type and document fields a previous
     * getInstance_Loaixe call set are not used.
     */
    public static ChupAnhTonThatXeTaiFragment getInstance(long[] iDalbum, CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        if (instance == null) {
            instance = new ChupAnhTonThatXeTaiFragment();
        }
        ChupAnhTonThatXeTaiFragment.iDalbum = iDalbum[0];
        typeAlbum = iDalbum[1];
        ChupAnhTonThatXeTaiFragment.congViecGiamDinhVien = congViecGiamDinhVien;
        typeChecked = 0;
        return instance;
    }

    /**
     * Overwrites every static field, using the same array layout as getInstance: index 0 is the
     * album id and index 1 is the album type.
     */
    public static ChupAnhTonThatXeTaiFragment getInstance_Loaixe(long[] iDalbum, String bsx, int typeChecked, int carGroupType, int loaiAnh, int loaiHoSoChungTu, CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        if (instance == null) {
            instance = new ChupAnhTonThatXeTaiFragment();
        }
        ChupAnhTonThatXeTaiFragment.iDalbum = iDalbum[0];
        typeAlbum = iDalbum[1];
        ChupAnhTonThatXeTaiFragment.congViecGiamDinhVien = congViecGiamDinhVien;
        ChupAnhTonThatXeTaiFragment.bsx = bsx;
        ChupAnhTonThatXeTaiFragment.loaiAnh = loaiAnh;
        ChupAnhTonThatXeTaiFragment.carGroupType = carGroupType;
        ChupAnhTonThatXeTaiFragment.typeChecked = typeChecked;
        ChupAnhTonThatXeTaiFragment.loaiHoSoChungTu = loaiHoSoChungTu;
        return instance;
    }

    /**
     * Returns the cached instance without touching the static state, so it reflects whatever the
     * last factory call stored.
     */
    public static ChupAnhTonThatXeTaiFragment getIns() {
        if (instance == null) {
            instance = new ChupAnhTonThatXeTaiFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        isEnabledRealCaptureDoc = Permissions.isPermission(getContext(), "MF_SURVEYREAL_CAPTUREDOC");
        // Gara capture permission applies to jobs of type "2", real capture permission applies to
        // the other types, and the BTV permission allows capture for both.
        isEnabledGaraCaptureDoc = Permissions.isPermission(getContext(), "MF_SURVEYGARA_CAPTURE");
        isEnabledBTVCapture = Permissions.isPermission(getContext(), "MF_IMAGE_BTV");

        View view = inflater.inflate(R.layout.fragment_chupanhtonthatxetai2, container, false);
        // Resize mode makes the window shrink above the soft keyboard instead of the keyboard
        // covering the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The employee id and access token are read from private preferences, with "" when a key
        // is missing.
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", getContext().MODE_PRIVATE);
        iDNhanVien = sharedPreferences.getString("idnhanvien", "");
        token = sharedPreferences.getString("accessttoken", "");
        initView(view);
        if(bsx != null)
            infoRepairId = Integer.parseInt(format(Double.parseDouble(bsx)));
        return view;
    }

    private void initView(View view) {
        ib_back = view.findViewById(R.id.ib_back);
        ll_back = view.findViewById(R.id.ll_back);
        imageTim = view.findViewById(R.id.search_tonthatxetai);
        ll_tongAnhXe = view.findViewById(R.id.linearLayout2);
        ll_btotom = view.findViewById(R.id.linearLayout3_xetai);
        bt_dong = view.findViewById(R.id.bt_dong_xetai);


        ib_back.setOnClickListener(v -> {
            getActivity().onBackPressed();
        });
        // The row-level back area just clicks the image button, so both areas share one back path.
        ll_back.setOnClickListener(v->{
            ib_back.performClick();
        });

        //                Thông tin ảnh hiện trạng xe
        ll_tongAnhXe.setVisibility(View.VISIBLE);
        // The diagram starts visible and the search panel hidden; the toggle in onViewCreated
        // checks this visibility to decide which way to switch.
        ll_btotom.setVisibility(View.GONE);
        ImageView iv_dauXe = view.findViewById(R.id.iv_dauxe);
        iv_dauXe.setOnClickListener(v -> {
            // Each part listener below follows this pattern with its own position code: album type
            // 1 passes {album id, code} to the parts-detail screen, with the typed variant when
            // typeChecked is 1; any other album type calls transaction with the code and its
            // label.
            if (typeAlbum == 1){
                long[] data = new long[]{iDalbum, 549};
                    if(typeChecked==1){
                        goCumChiTietXe(data);
                    }else {
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(data, congViecGiamDinhVien))
                                .addToBackStack("ChupAnhTonThatXeTaiFragment")
                                .commit();
                    }
            }
            else transaction(549, "Mặt trước cabin");
        });

        ImageView iv_suoncabintrai = view.findViewById(R.id.iv_suoncabintrai);
        iv_suoncabintrai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (typeAlbum == 1){
                    long[] data = new long[]{iDalbum, 505};
                    if(typeChecked==1){
                        goCumChiTietXe(data);
                    }else {
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(data, congViecGiamDinhVien))
                                .addToBackStack("ChupAnhTonThatXeTaiFragment")
                                .commit();
                    }
            }
            else transaction(505,"Sườn cacbin trái");
            }
        });

        ImageView iv_thanxebentrai = view.findViewById(R.id.iv_thanxebentrai);
        iv_thanxebentrai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (typeAlbum == 1){
                    long[] data = new long[]{iDalbum, 442};
                    if(typeChecked==1){
                        goCumChiTietXe(data);
                    }else {
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(data, congViecGiamDinhVien))
                                .addToBackStack("ChupAnhTonThatXeTaiFragment")
                                .commit();
                    }
                }
                else transaction(442,"Thân xe bên trái");
            }
        });

        ImageView iv_lungcabiin = view.findViewById(R.id.iv_lungcabin);
        iv_lungcabiin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (typeAlbum == 1){
                    long[] data = new long[]{iDalbum, 456};
                    if(typeChecked==1){
                        goCumChiTietXe(data);
                    }else {
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(data, congViecGiamDinhVien))
                                .addToBackStack("ChupAnhTonThatXeTaiFragment")
                                .commit();
                    }
                }
                else transaction(456,"Lưng cacbin");
            }
        });

        ImageView iv_duoixe = view.findViewById(R.id.iv_duoixe);
        iv_duoixe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (typeAlbum == 1){
                    long[] data = new long[]{iDalbum, 414};
                    if(typeChecked==1){
                        goCumChiTietXe(data);
                    }else {
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(data, congViecGiamDinhVien))
                                .addToBackStack("ChupAnhTonThatXeTaiFragment")
                                .commit();
                    }
                }
                else transaction(414,"Đuôi xe");
            }
        });
        ImageView iv_thanxebenphai = view.findViewById(R.id.iv_thanxebenphai);
        iv_thanxebenphai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (typeAlbum == 1){
                    long[] data = new long[]{iDalbum, 427};
                    if(typeChecked==1){
                        goCumChiTietXe(data);
                    }else {
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(data, congViecGiamDinhVien))
                                .addToBackStack("ChupAnhTonThatXeTaiFragment")
                                .commit();
                    }
            }
            else transaction(427,"Thân xe bên phải");
            }
        });
        ImageView iv_suoncabinphai = view.findViewById(R.id.iv_suoncabinphai);
        iv_suoncabinphai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (typeAlbum == 1){
                    long[] data = new long[]{iDalbum, 461};
                    if(typeChecked==1){
                        goCumChiTietXe(data);
                    }else {
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(data, congViecGiamDinhVien))
                                .addToBackStack("ChupAnhTonThatXeTaiFragment")
                                .commit();
                    }
            }
            else transaction(461,"Sườn ca bin phải");
            }
        });
    }

    /**
     * Reads the static fields when the user clicks, not when the listener was created, so a later
     * factory call changes what is passed here.
     */
    private void goCumChiTietXe(long[] data) {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance_Type(data, typeChecked, carGroupType, loaiAnh, bsx,loaiHoSoChungTu, congViecGiamDinhVien))
                .addToBackStack("ChupAnhTonThatXeTaiFragment")
                .commit();
    }


    /**
     * Order of checks: first the permission for the job type, or the BTV override; then the job's
     * capture flag; then the status. The first failing check shows a toast and opens no screen.
     */
    private void transaction(int vitri, String vitriName){
        if (("2".equals(congViecGiamDinhVien.getType()) && isEnabledGaraCaptureDoc)||(!"2".equals(congViecGiamDinhVien.getType()) && isEnabledRealCaptureDoc) || isEnabledBTVCapture){
            if(((congViecGiamDinhVien.isChoPhepChupAnh()))) {
                // Statuses 1 and 2 do not allow capturing
                if ((congViecGiamDinhVien.getStatus() != Permissions.JobStatus.NO_ASSIGN && congViecGiamDinhVien.getStatus() !=Permissions.JobStatus.NOT_RECEIVED)) {
                    // The dialog cannot be dismissed by tapping outside it, so the user must pick
                    // one of the two buttons.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Chụp ảnh: " + vitriName);
                    builder.setMessage("");
                    builder.setCancelable(false);
                    // The two buttons differ only in the ninth argument passed to the capture
                    // screen: 0 for the negative button and 1 for the positive one.
                    builder.setNegativeButton("Sửa chữa", (dialog, id) -> {
                        // The typed path passes loaiHoSoChungTu, infoRepairId and loaiAnh; the
                        // other path passes a fixed 14 in the same argument slot as
                        // loaiHoSoChungTu.
                        if(typeChecked == 1){
                                    getActivity().getSupportFragmentManager()
                                            .beginTransaction()
                                            .replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance_bsx(iDalbum,
                                                    congViecGiamDinhVien.getId(), "", vitri, loaiHoSoChungTu,"0","",vitriName,0, infoRepairId, loaiAnh))
                                            .addToBackStack("ChupAnhTonThatXeTaiFragment")
                                            .commit();
                        }else {
                            getActivity().getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance(iDalbum,
                                            congViecGiamDinhVien.getId(), "", vitri, 14,"0","",vitriName,0))
                                    .addToBackStack("ChupAnhTonThatXeTaiFragment")
                                    .commit();
                        }
                        dialog.dismiss();
                    });
                    builder.setPositiveButton("Thay thế", (dialog, id) -> {

                        if(typeChecked == 1){
                                    getActivity().getSupportFragmentManager()
                                            .beginTransaction()
                                            .replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance_bsx(iDalbum,
                                                    congViecGiamDinhVien.getId(), "", vitri, loaiHoSoChungTu,"0","",vitriName,1, infoRepairId, loaiAnh))
                                            .addToBackStack("ChupAnhTonThatXeTaiFragment")
                                            .commit();
                        }else{
                            getActivity().getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance(iDalbum,
                                            congViecGiamDinhVien.getId(), "", vitri, 14,"0","",vitriName,1))
                                    .addToBackStack("ChupAnhTonThatXeTaiFragment")
                                    .commit();
                        }

                        dialog.dismiss();
                    });
                    builder.create().show();
                }else {
                    Toast.makeText(getContext(), getString(R.string.toast_msg_khongduocchupanh), Toast.LENGTH_LONG).show();
                }
            }
            else {
                Toast.makeText(getContext(), getString(R.string.toast_msg_capture_permission), Toast.LENGTH_LONG).show();

            }
        }else {
            Toast.makeText(getContext(), getString(R.string.toast_msg_capture_permission), Toast.LENGTH_LONG).show();
        }
    }

    private static String format(double x) {
        // A whole value loses its fraction: 7.0 gives "7" and 7.25 gives "7.25". The int cast
        // saturates, so 3.0E9 gives "2147483647".
        if (x % 1 == 0) {
            return String.valueOf((int) x);
        } else {
            return String.valueOf(x);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Switches between the diagram and the search panel, deciding the direction from the
        // diagram's current visibility.
        imageTim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ll_tongAnhXe.getVisibility() == View.VISIBLE)
                {
                    ll_tongAnhXe.setVisibility(View.GONE);
                    ll_btotom.setVisibility(View.VISIBLE);
                    // The search fragment goes into the child container fragment_xetai, and the
                    // typed variant also gets carGroupType, infoRepairId and loaiHoSoChungTu.
                    if(typeChecked == 1) {
                        getChildFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fragment_xetai, TimKiemTonThatXeFragment.getInstance_bsx(1, congViecGiamDinhVien, iDalbum, typeChecked, carGroupType, infoRepairId, loaiHoSoChungTu))
                                .addToBackStack(null)
                                .commit();
                    }else {
                        getChildFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fragment_xetai, TimKiemTonThatXeFragment.getInstanc(1, congViecGiamDinhVien, iDalbum))
                                .addToBackStack(null)
                                .commit();
                    }
                }
                else {
                    ll_tongAnhXe.setVisibility(View.VISIBLE);
                    ll_btotom.setVisibility(View.GONE);
                    // The child fragment is found again by its container id, because the search
                    // fragment instance is not kept in a field.
                    Fragment searchTonThatXeFragment = getChildFragmentManager().findFragmentById(R.id.fragment_xetai);
                    getChildFragmentManager()
                            .beginTransaction()
                            .remove(searchTonThatXeFragment)
                            .commit();
                }
            }
        });

        // Closing always restores the diagram and removes the search fragment, whatever the
        // current visibility.
        bt_dong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_tongAnhXe.setVisibility(View.VISIBLE);
                ll_btotom.setVisibility(View.GONE);
                Fragment searchTonThatXeFragment = getChildFragmentManager().findFragmentById(R.id.fragment_xetai);
                getChildFragmentManager()
                        .beginTransaction()
                        .remove(searchTonThatXeFragment)
                        .commit();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Cancels the progress dialog if one is set; any exception is printed so that
        // super.onDestroyView still runs.
        try {
            if (dialogCategory != null) {
                dialogCategory.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }
}
