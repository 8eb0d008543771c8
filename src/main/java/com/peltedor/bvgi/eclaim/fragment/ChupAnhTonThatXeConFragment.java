/*
 * Shows a car diagram for one album and opens a detail screen for whichever part image is tapped.
 * A static factory must run first: it stores the album id, the layout choice and the routing
 * fields in static fields shared by the one cached instance, and the click handlers read them at
 * tap time. onCreateView picks one of two layouts, reads permissions and stored login values, then
 * initView wires each part to a pair {album id, part code}. With typeCheck 1 the pair goes through
 * goCumChiTietXe with the extra fields, otherwise through CumChiTietXeFragment.getInstance. A
 * search icon swaps the diagram for TimKiemTonThatXeFragment in a child container and back.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peltedor.bvgi.eclaim.Activity_ChupAnh_New;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;

import java.util.Objects;

public class ChupAnhTonThatXeConFragment extends Fragment  {
    /**
     * One shared instance; both factories return it after overwriting the static fields below.
     */
    private static ChupAnhTonThatXeConFragment instance;
    private static long iDalbum;
    /**
     * 0 selects the fragment_chupanhtonthatxecon2 layout and the codes 1277 to 1286. Any other
     * value selects the con1 layout, but the click handlers test for exactly 1, so only 1 gets the
     * codes 761 to 772 and the two extra parts.
     */
    private static long typeAlbum;
    private String iDNhanVien = "";
    private String token = "";
    /**
     * Cancelled in onDestroyView when it has been set.
     */
    private ProgressDialog dialogCategory;
    private SharedPreferences sharedPreferences;
    /**
     * 1 routes part taps through goCumChiTietXe and the search through getInstance_bsx; any other
     * value uses the plain factories.
     */
    private static int typeCheck;
    private static int carGroupType;
    private static String bsx;
    private static int loaiAnh;
    /**
     * Forwarded unchanged to CumChiTietXeFragment and the search fragment; getInstance fixes it at
     * 14.
     */
    private static int loaiHoSoChungTu;
    /**
     * Whole number parsed from bsx in onCreateView. It starts at 0, and because the object is
     * reused it keeps an earlier value when bsx is null.
     */
    private int infoRepairId;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    private ImageButton ib_back;
    private ImageButton imageTim;
    /**
     * Diagram container; its visibility is the state the search icon toggles on.
     */
    private ConstraintLayout ll_tongAnhXe;
    private Button bt_dong;
    /**
     * Shown only while the search panel is open, hidden whenever the diagram is.
     */
    private LinearLayout ll_btotom;
    private LinearLayout ll_back;
    /**
     * Refreshed on every onCreateView and read only by transaction's capture check.
     */
    private boolean isEnabledRealCaptureDoc = false;
    private boolean isEnabledGaraCaptureDoc = false;
    private boolean isEnabledBTVCapture = false;

    /**
     * Expects at least two entries: index 0 is the album id, index 1 picks the layout and the
     * part-code range. Fewer entries throw ArrayIndexOutOfBoundsException. This path fixes
     * loaiHoSoChungTu at 14 and resets typeCheck, carGroupType, loaiAnh and bsx to their defaults.
     */
    public static ChupAnhTonThatXeConFragment getInstance(long[] iDalbum,CongViecGiamDinhVienRespon.CongViecGiamDinhVien con) {
        // Created lazily once; every later call returns this same object whether or not it is
        // attached.
        if (instance == null) {
            instance = new ChupAnhTonThatXeConFragment();
        }
        ChupAnhTonThatXeConFragment.iDalbum = iDalbum[0];
        // Index 1 only picks the layout and code range; it is never sent on as a part code.
        ChupAnhTonThatXeConFragment.typeAlbum = iDalbum[1];
        loaiHoSoChungTu = 14;
        typeCheck = 0;
        carGroupType = 0;
        loaiAnh = 0;
        bsx = null;
        congViecGiamDinhVien = con;
        return instance;
    }
    /**
     * Same array rule as getInstance: index 0 is the album id, index 1 the layout choice, and
     * fewer than two entries throw. Every routing field comes from the arguments, including bsx,
     * which onCreateView later parses as a number.
     */
    public static ChupAnhTonThatXeConFragment getInstance_Loaixe(long[] iDalbum, int typecheck, int carGroupType,int loaiAnh,String bsx,int loaiHoSoChungTu,CongViecGiamDinhVienRespon.CongViecGiamDinhVien con) {
        if (instance == null) {
            instance = new ChupAnhTonThatXeConFragment();
        }
        ChupAnhTonThatXeConFragment.iDalbum = iDalbum[0];
        ChupAnhTonThatXeConFragment.typeAlbum = iDalbum[1];
        congViecGiamDinhVien = con;
        ChupAnhTonThatXeConFragment.bsx = bsx;
        ChupAnhTonThatXeConFragment.carGroupType = carGroupType;
        ChupAnhTonThatXeConFragment.typeCheck = typecheck;
        ChupAnhTonThatXeConFragment.loaiAnh = loaiAnh;
        ChupAnhTonThatXeConFragment.loaiHoSoChungTu = loaiHoSoChungTu;
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = null;
        isEnabledRealCaptureDoc = Permissions.isPermission(getContext(),"MF_SURVEYREAL_CAPTUREDOC");
        isEnabledGaraCaptureDoc = Permissions.isPermission(getContext(),"MF_SURVEYGARA_CAPTURE");
        isEnabledBTVCapture = Permissions.isPermission(getContext(), "MF_IMAGE_BTV");
        // Only exactly 0 selects the con2 layout.
        if(typeAlbum ==0){
            view = inflater.inflate(R.layout.fragment_chupanhtonthatxecon2, container, false);
        }else{
            view = inflater.inflate(R.layout.fragment_chupanhtonthatxecon1, container, false);
        }

        // Changes the host activity's window, so the resize mode stays in effect after this
        // fragment leaves.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Private preferences file; an empty string is the fallback for a key that was never
        // stored.
        sharedPreferences = this.getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        iDNhanVien = sharedPreferences.getString("idnhanvien", "");
        token = sharedPreferences.getString("accessttoken","");
        // initView must run before the next line and before onViewCreated, since both use the
        // views it looks up.
        initView(view);
        ll_tongAnhXe.setVisibility(View.VISIBLE);
        if(bsx != null){
            // bsx is parsed as a double and reduced by format to a whole-number string before the
            // int parse. "12" and "12.0" both give 12, while "12.5" stays "12.5" and, like any
            // non-numeric text, makes Integer.parseInt throw NumberFormatException.
            final double d = Double.parseDouble(bsx);
            String s = format(d);
            infoRepairId = Integer.parseInt(s);
        }
        return view;
    }
    /**
     * Looks up the views, starts with the diagram visible and the search panel hidden, and wires
     * back navigation and every part image.
     */
    private void initView(View view){

        ib_back = view.findViewById(R.id.ib_back);
        ll_back = view.findViewById(R.id.ll_back);
        imageTim = view.findViewById(R.id.search_tonthatxecon);
        ll_tongAnhXe = view.findViewById(R.id.ll_anhxecon);
        ll_btotom = view.findViewById(R.id.linearLayout3_xecon);
        bt_dong = view.findViewById(R.id.bt_dong_xecon);
        ll_tongAnhXe.setVisibility(View.VISIBLE);
        ll_btotom.setVisibility(View.GONE);

        ib_back.setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            activity.onBackPressed();
        });

        // The wider back area reuses the button's handler by simulating a click.
        ll_back.setOnClickListener(v -> ib_back.performClick());

        ImageView iv_dauxe = view.findViewById(R.id.iv_dauxe);

        // Example: typeAlbum 1 and album 500 give {500, 761}; typeAlbum 0 gives {500, 1277}. The
        // static fields are read when tapped, so a factory call made after the view was built
        // changes where the tap goes.
        iv_dauxe.setOnClickListener(v ->{
            if(typeAlbum == 1){
                long[] newID = {iDalbum, 761};
                if(typeCheck ==1){
                    goCumChiTietXe(newID);
                }else {
                    // Replaces fl_contain in the activity and names the back-stack entry after
                    // this class, so back returns to the diagram.
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(newID, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }else {
                long[] newID = {iDalbum,1277};
                if(typeCheck ==1){
                    goCumChiTietXe(newID);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(newID, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }
        });

        ImageView iv_suoncabintrai = view.findViewById(R.id.iv_suoncabintrai);
        // The remaining parts follow the same pattern, each taking the next code: 762 to 770 for
        // typeAlbum 1 and 1278 to 1286 otherwise.
        iv_suoncabintrai.setOnClickListener( v -> {
            if(typeAlbum == 1){
                long[] idloai = {iDalbum, 762};
                if(typeCheck ==1){
                    goCumChiTietXe(idloai);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }else{
                long[] idloai = {iDalbum,1278};
                if(typeCheck ==1){
                    goCumChiTietXe(idloai);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }
        });

        ImageView iv_thanxebentrai = view.findViewById(R.id.iv_thanxebentrai);
        iv_thanxebentrai.setOnClickListener(v -> {
            if(typeAlbum == 1){
                long[] idloai = {iDalbum, 763};
                if(typeCheck ==1){
                    goCumChiTietXe(idloai);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }else{
                long[] idloai = {iDalbum,1279};
                if(typeCheck ==1){
                    goCumChiTietXe(idloai);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }
        });

        ImageView iv_cuasautrai = view.findViewById(R.id.iv_cuasautrai);
        iv_cuasautrai.setOnClickListener( v -> {
            if(typeAlbum == 1){
                long[] idloai = {iDalbum, 764};
                if(typeCheck ==1){
                    goCumChiTietXe(idloai);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }else{
                long[] idloai = {iDalbum,1280};
                if(typeCheck ==1){
                    goCumChiTietXe(idloai);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }
        });

        ImageView iv_hongtrai = view.findViewById(R.id.iv_hongtrai);
        iv_hongtrai.setOnClickListener(v -> {
            if(typeAlbum == 1){
                long[] idloai = {iDalbum, 765};
                if(typeCheck ==1){
                    goCumChiTietXe(idloai);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }else {
                long[] idloai = {iDalbum,1281};
                if(typeCheck ==1){
                    goCumChiTietXe(idloai);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }
        });

        ImageView iv_duoixe = view.findViewById(R.id.iv_duoixe);
        iv_duoixe.setOnClickListener(v -> {
            if(typeAlbum == 1){
                long[] idloai = {iDalbum, 766};
                if(typeCheck ==1){
                    goCumChiTietXe(idloai);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }else {
                long[] idloai = {iDalbum,1282};
                if(typeCheck ==1){
                    goCumChiTietXe(idloai);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }
        });

        ImageView iv_hongphai = view.findViewById(R.id.iv_hongphai);
        iv_hongphai.setOnClickListener( v -> {
            if(typeAlbum == 1){
                long[] idloai = {iDalbum, 767};
                if(typeCheck ==1){
                    goCumChiTietXe(idloai);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }else {
                long[] idloai = {iDalbum,1283};
                if(typeCheck ==1){
                    goCumChiTietXe(idloai);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }
        });

        ImageView iv_cuasauphai = view.findViewById(R.id.iv_cuasauphai);
        iv_cuasauphai.setOnClickListener(v -> {
            if(typeAlbum == 1){
                long[] idloai = {iDalbum, 768};
                if(typeCheck ==1){
                    goCumChiTietXe(idloai);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }else {
                long[] idloai = {iDalbum,1284};
                if(typeCheck ==1){
                    goCumChiTietXe(idloai);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }
        });

        ImageView  iv_thanxebenphai= view.findViewById(R.id.iv_thanxebenphai);
        iv_thanxebenphai.setOnClickListener( v -> {
            if(typeAlbum == 1){
                long[] idloai = {iDalbum, 769};
                if(typeCheck ==1){
                    goCumChiTietXe(idloai);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }else{
                long[] idloai = {iDalbum,1285};
                if(typeCheck ==1){
                    goCumChiTietXe(idloai);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }
        });

        ImageView iv_suoncabinphai = view.findViewById(R.id.iv_suoncabinphai);
        // Last part common to both layouts; 770 and 1286 end the shared ranges.
        iv_suoncabinphai.setOnClickListener(v -> {
            if(typeAlbum == 1) {
                long[] idloai = {iDalbum, 770};
                if(typeCheck ==1){
                    goCumChiTietXe(idloai);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }else{
                long[] idloai = {iDalbum,1286};
                if(typeCheck ==1){
                    goCumChiTietXe(idloai);
                }else {
                    Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                            .addToBackStack("ChupAnhTonThatXeConFragment")
                            .commit();
                }
            }
        });

        // The engine bay and interior images are looked up and wired only for typeAlbum 1 when the
        // view is built; for any other value findViewById is not called for them.
        if(typeAlbum == 1){

            ImageView iv_khoangmay = view.findViewById(R.id.iv_khoangmay);

            ImageView iv_bentrongxe = view.findViewById(R.id.iv_bentrongxe);

            iv_khoangmay.setOnClickListener(v -> {
                // Re-checked at tap time because typeAlbum is static and a later factory call can
                // change it; if it is no longer 1 the tap does nothing.
                if(typeAlbum == 1) {
                    long[] idloai = {iDalbum, 772};
                    if(typeCheck ==1){
                        goCumChiTietXe(idloai);
                    }else {
                        Objects.requireNonNull(getActivity())
                                .getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                                .addToBackStack("ChupAnhTonThatXeConFragment")
                                .commit();
                    }
                }
            });

            iv_bentrongxe.setOnClickListener(v -> {
                if(typeAlbum == 1) {
                    // The interior uses 771 and the engine bay 772, both only in the typeAlbum 1
                    // range.
                    long[] idloai = {iDalbum, 771};
                    if(typeCheck ==1){
                        goCumChiTietXe(idloai);
                    }else {
                        Objects.requireNonNull(getActivity())
                                .getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance(idloai, congViecGiamDinhVien))
                                .addToBackStack("ChupAnhTonThatXeConFragment")
                                .commit();
                    }
                }
            });

        }

    }

    /**
     * Sends the part pair plus the current typeCheck, carGroupType, loaiAnh, bsx, loaiHoSoChungTu
     * and job to getInstance_Type, with the same named back-stack entry as the plain path.
     */
    private void goCumChiTietXe(long[] idloai){
        Objects.requireNonNull(getActivity())
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_contain, CumChiTietXeFragment.getInstance_Type(idloai,typeCheck , carGroupType,loaiAnh,bsx,loaiHoSoChungTu,congViecGiamDinhVien))
                .addToBackStack("ChupAnhTonThatXeConFragment")
                .commit();
    }

    private void transaction(int IDloaiImg){
        // Capture needs the job's isChoPhepChupAnh flag plus a matching permission. Job type "2"
        // needs the gara flag and any other type the real-survey flag, while the BTV flag passes
        // for both. Example: type "2" with only the real-survey flag gets the permission toast.
        if((("2".equals(congViecGiamDinhVien.getType())  && isEnabledGaraCaptureDoc) || (!("2".equals(congViecGiamDinhVien.getType())) && isEnabledRealCaptureDoc) || isEnabledBTVCapture) && congViecGiamDinhVien.isChoPhepChupAnh()){
            // Even with permission, a job that is NO_ASSIGN or NOT_RECEIVED only gets a toast.
            if(congViecGiamDinhVien.getStatus() == Permissions.JobStatus.NO_ASSIGN|| congViecGiamDinhVien.getStatus() == Permissions.JobStatus.NOT_RECEIVED){
                Toast.makeText(getContext(), getString(R.string.toast_msg_khongduocchupanh), Toast.LENGTH_LONG).show();
            }else{
                Intent intent = new Intent(getContext(), Activity_ChupAnh_New.class);
                intent.putExtra("idalbum", iDalbum);
                intent.putExtra("claimId", congViecGiamDinhVien.getId());
                // The document kind is sent as 14 from here, independent of the loaiHoSoChungTu
                // field; request code 1 tags the result.
                intent.putExtra("idloaihosochungtu", 14);
                intent.putExtra("idloaiimage", IDloaiImg);
                startActivityForResult(intent, 1);
            }
        }else {
            Toast.makeText(getContext(), getString(R.string.toast_msg_capture_permission), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Drops the decimal part only when it is zero: 7.0 becomes "7" and 7.25 stays "7.25". The int
     * cast saturates, so 3e9 becomes "2147483647".
     */
    private static String format(double value) {
        if (value % 1 != 0)
        return String.valueOf(value);
        return String.valueOf((int) value);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageTim.setOnClickListener(v -> {
            // The diagram's visibility is the toggle state: visible means open the search, hidden
            // means close it.
            if(ll_tongAnhXe.getVisibility() == View.VISIBLE)
            {
                ll_tongAnhXe.setVisibility(View.GONE);
                ll_btotom.setVisibility(View.VISIBLE);
                // With typeCheck 1 the search also gets the routing fields and infoRepairId;
                // otherwise only the mode 1, the job and the album id.
                if(typeCheck ==1){
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.fragment_xecon,TimKiemTonThatXeFragment.getInstance_bsx(1,congViecGiamDinhVien, iDalbum,typeCheck,carGroupType,infoRepairId,loaiHoSoChungTu))
                            .addToBackStack(null)
                            .commit();
                }else{
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.fragment_xecon,TimKiemTonThatXeFragment.getInstanc(1,congViecGiamDinhVien, iDalbum))
                            .addToBackStack(null)
                            .commit();
                }
            }else
            {
                ll_tongAnhXe.setVisibility(View.VISIBLE);
                ll_btotom.setVisibility(View.GONE);
                // Closing removes whatever child fragment sits in fragment_xecon and shows the
                // diagram again.
                getChildFragmentManager().beginTransaction().remove(getChildFragmentManager()
                        .findFragmentById(R.id.fragment_xecon))
                        .commit();
            }
        });

        // Does the same as the search icon's closing branch.
        bt_dong.setOnClickListener(v -> {
            ll_tongAnhXe.setVisibility(View.VISIBLE);
            ll_btotom.setVisibility(View.GONE);
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager()
                    .findFragmentById(R.id.fragment_xecon))
                    .commit();
        });
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Errors while cancelling are printed and swallowed so super.onDestroyView still runs.
        try {
            if (dialogCategory != null)
                dialogCategory.cancel();
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        super.onDestroyView();

    }
}
