/*
 * Shows one inspector's claim in a form and lets the user edit parts of it. The user can link the
 * claim to a policy found by plate number, choose a customer support plan, change the actual plate
 * and chassis, and join a video call. onCreateView wires the views and starts the Retrofit
 * requests for the current support plan, the plan list and the insurance scope list. onViewCreated
 * sets Jitsi Meet defaults and loads the incident list. Each asynchronous callback writes its
 * result back into fields and views, and several of them write into the one static claim object,
 * which onResume re-renders. Moving on always goes through bt_next, which opens
 * HoSoChungTuFragment, directly in BTV tabs and otherwise only after a support plan is present.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.MainActivity;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterHopDongChonThongTinSuVu;
import com.peltedor.bvgi.eclaim.adapter.Adapter_LichSu_CallVideo;
import com.peltedor.bvgi.eclaim.adapter.SpinnerAdapterWithInitialText;
import com.peltedor.bvgi.eclaim.customs.CapNhatDuPhong;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.manager.RegularExpression;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.LocalData;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.network.model.InforSearchPolicy;
import com.peltedor.bvgi.eclaim.network.model.LoaiGiamDinhRespon;
import com.peltedor.bvgi.eclaim.network.model.PhamViBaoHiemResPonse;
import com.peltedor.bvgi.eclaim.network.model.SearchPolicyRespon;
import com.peltedor.bvgi.eclaim.network.model.SuCo;
import com.peltedor.bvgi.eclaim.network.model.SupportPlan;
import com.peltedor.bvgi.eclaim.network.model.callvideo.DangnhapCallvideo;
import com.peltedor.bvgi.eclaim.network.model.callvideo.LichSuCallvideo;
import com.peltedor.bvgi.eclaim.object.PhamViBaoHiemLH;
import com.peltedor.bvgi.eclaim.service.UpdateAccidentPlaceService;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.common.util.Strings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.jitsi.meet.sdk.JitsiMeet;
import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance is kept and reused by getInstance, so instance fields such as gSP, gSPL and
 * mInsuranceAreaList are not reset when another claim is opened. They change only when a load or
 * callback writes them again.
 */
public class ThongTinSuVuFragment extends Fragment {

    /**
     * Created on the first getInstance call and returned by every later call, so at most one of
     * these fragments exists through this factory.
     */
    private static ThongTinSuVuFragment instance;
    /**
     * Static, so getInstance can set it before any view exists. Every method reads it and many
     * write into it: the chosen policy, the saved plate and chassis, and changes made by child
     * screens. onResume re-renders from it, so those changes show again after returning.
     */
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    LoaiGiamDinhRespon loaiGiamDinhRespon;
    private AppCompatSpinner edPhuongAnHoTroKhachHang;
    /**
     * Form fields that are filled from the claim. Only the actual plate and chassis fields and the
     * policy plate field are ever enabled for editing here.
     */
    EditText bienso, sokhung, nguoithongbao, dienthoaithongbao, edCongTyCapDon, edHieuLucDon, edThoiGianThongBao, edDiaDiemXayRaTonThatChiTiet, edDiaDiemXayRaThatTinhHuyen, edNguyenNhanXayRaTonThat, edDiaDiemGiamDinhHienTruongChiTiet, edDiaDiemGiamDinhHientruongTinhHuyen, ed_gara, description, ed_loaigiamdinh, sokhungxethucte, ed_suCo;
    LinearLayout ln_load_policy, ln_cl_action;
    Button bt_loaddon;
    Permissions.TRANGTHAI_SUVU mTabType;
    /**
     * Support plans offered in the spinner. loadSupportPlan replaces it with an empty list before
     * each request and with the response body when the request succeeds.
     */
    ArrayList<SupportPlan> gSPL = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    /**
     * Support plan currently saved on the claim, or null when there is none. It is set by
     * loadCurrentSupportPlan, by the CapNhatDuPhong callback and by a successful save, and outside
     * BTV tabs it is required before the next step.
     */
    SupportPlan gSP;
    ImageView bt_next;
    TextView tv_gara;
    AdapterHopDongChonThongTinSuVu adapterHopDongChonThongTinSuVu;
    /**
     * Result of the last plate search; its policy list backs the selection dialog and
     * refreshChonSoDon.
     */
    SearchPolicyRespon searchPolicyRespon;
    /**
     * Policy confirmed in the selection dialog, or null. While it is null, updateClaimPolicy sends
     * nothing and only advances.
     */
    InforSearchPolicy inforSearchPolicy;
    ExpandableListView lvHopDong;
    EditText edBienSoXe, edThoiGianXayRaTonThat, ed_thoigiandangkigiamdinh;
    private FloatingActionButton menu_hopdongbaohiem, menu_lichsutonthat, menu_anhxethamgia;
    private FrameLayout fl_dialog2;
    private ImageButton ib_delete;
    private ProgressDialog loadPolicy, dialogSuCo;
    /**
     * Scope list handed back by the CapNhatDuPhong dialog. chuyenHoSoChungTu passes it to
     * HoSoChungTuFragment together with mInsuranceAreaList.
     */
    private ArrayList<PhamViBaoHiemLH> mPhamViBaoHiemLH;
    /**
     * Parsed to a Long as the chosen policy's claim id in dialogChonSoDon; null or empty gives a
     * null id.
     */
    private String claimId;
    private String CLaimURN;
    private LinearLayout biensothucteBT;
    private EditText bienSoXeThucTe;
    TextView header;

    private ProgressDialog dialogImg;
    /**
     * Permission flags read in onCreateView. The surveygara flags apply to type "2" claims and the
     * surveyreal flags to all others, and together they decide which floating menu entries are
     * shown.
     */
    private boolean surveyrealHistory = false;
    private boolean surveyrealPolicyDetail = false;
    private boolean surveyrealClaimHistory = false;
    private boolean surveygaraHistory = false;
    private boolean surveygaraPolicyDetail = false;
    private boolean surveygaraClaimHistory = false;
    /**
     * Scope list for the claim. getInsuranceArea fills it when its response succeeds and the
     * CapNhatDuPhong callback overwrites it; a null data list keeps the previous value.
     */
    private ArrayList<PhamViBaoHiemLH> mInsuranceAreaList;

    /**
     * Access token read from preferences in onCreateView and sent as a Bearer header. A missing
     * token leaves it empty, so the header is just "Bearer ".
     */
    private String token = "";
    private ProgressDialog progressDialog;

    /**
     * Video call state: the last login reply, the last history reply, the history rows and the
     * adapter that shows those rows.
     */
    private DangnhapCallvideo dangnhapCallvideo = new DangnhapCallvideo();
    private LichSuCallvideo lichSuCallvideo = new LichSuCallvideo();
    private ArrayList<LichSuCallvideo.Data> lichSuArrayList = new ArrayList<>();
    private Adapter_LichSu_CallVideo adapter_lichSu_callVideo;

    /**
     * Last error code and message parsed by the video call callbacks.
     */
    private int code = 0;
    private String message = "";
    private ArrayList<SuCo> suCoArrayList = new ArrayList<>();

    /**
     * Returns the shared fragment, creating it only on the first call, and rebinds it to the given
     * claim, tab and claim URN. Because the claim is static, this call also changes what an
     * instance already on screen reads.
     */
    public static ThongTinSuVuFragment getInstance(CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien, Permissions.TRANGTHAI_SUVU tabType, String claimURN) {
        if (instance == null) {
            instance = new ThongTinSuVuFragment();
        }
        ThongTinSuVuFragment.congViecGiamDinhVien = congViecGiamDinhVien;
        instance.setTabType(tabType);
        instance.CLaimURN = claimURN;
        return instance;
    }

    public void setTabType(Permissions.TRANGTHAI_SUVU mTabType) {
        this.mTabType = mTabType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Permissions are read again each time the view is created, so a change takes effect the
        // next time the view is built.
        surveyrealHistory = Permissions.isPermission(getContext(), "MF_SURVEYREAL_HISTORY");
        surveyrealPolicyDetail = Permissions.isPermission(getContext(), "MF_SURVEYREAL_POLICYDETAIL");
        surveyrealClaimHistory = Permissions.isPermission(getContext(), "MF_SURVEYREAL_CLAIMHISTORY");
        surveygaraHistory = Permissions.isPermission(getContext(), "MF_SURVEYGARA_HISTORY");
        surveygaraPolicyDetail = Permissions.isPermission(getContext(), "MF_SURVEYGARA_POLICYDETAIL");
        surveygaraClaimHistory = Permissions.isPermission(getContext(), "MF_SURVEYGARA_CLAIMHISTORY");
        View view = inflater.inflate(R.layout.fragment_thongtinsuvu, container, false);

        // Resize mode shrinks the window above the soft keyboard instead of panning over the form.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RelativeLayout rl_trangthai = ((RelativeLayout) view.findViewById(R.id.rl_trangthai));
        Button bt_tieptuc = ((Button) view.findViewById(R.id.bt_tieptuc));
        bt_loaddon = ((Button) view.findViewById(R.id.bt_load_policy));
        FloatingActionMenu menu = ((FloatingActionMenu) view.findViewById(R.id.menu));
        bienso = ((EditText) view.findViewById(R.id.bienso));

        // Biển số thực tế
        bienSoXeThucTe = ((EditText) view.findViewById(R.id.biensothucte));
        sokhung = ((EditText) view.findViewById(R.id.sokhung));
        sokhungxethucte = ((EditText) view.findViewById(R.id.sokhungxethucte));
        nguoithongbao = ((EditText) view.findViewById(R.id.nguoithongbao));
        dienthoaithongbao = ((EditText) view.findViewById(R.id.dienthoaithongbao));
        edCongTyCapDon = ((EditText) view.findViewById(R.id.congtycapdon));
        edHieuLucDon = ((EditText) view.findViewById(R.id.hieulucdon));
        edThoiGianThongBao = ((EditText) view.findViewById(R.id.thoigianthongbao));
        edThoiGianXayRaTonThat = ((EditText) view.findViewById(R.id.thoigianxayratonthat));
        ed_thoigiandangkigiamdinh = ((EditText) view.findViewById(R.id.thontin_thoigiandangkigiamdinh));
        ed_suCo = ((EditText) view.findViewById(R.id.thongtin_suCo));

        edDiaDiemXayRaTonThatChiTiet = ((EditText) view.findViewById(R.id.ed_diadiemtonthatchitiet));
        edDiaDiemXayRaThatTinhHuyen = ((EditText) view.findViewById(R.id.diadiemxayratonthat));
        edNguyenNhanXayRaTonThat = ((EditText) view.findViewById(R.id.nguyennhanxayratonthat));
        edDiaDiemGiamDinhHienTruongChiTiet = ((EditText) view.findViewById(R.id.ed_diadiemgiamdinhhientruongchitiet));
        edDiaDiemGiamDinhHientruongTinhHuyen = ((EditText) view.findViewById(R.id.ed_diadiemgiamdinhhientruongtinhhuyen));
        ed_loaigiamdinh = ((EditText) view.findViewById(R.id.ed_loaigiamdinh));
        tv_gara = ((TextView) view.findViewById(R.id.tv_gara));
        ed_gara = ((EditText) view.findViewById(R.id.ed_gara));

        description = ((EditText) view.findViewById(R.id.ed_description));
        header = ((TextView) view.findViewById(R.id.tv_header));

        // Same preferences file and token key that the other requests in this class read.
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("accessttoken", "");

        // Stores the opened claim's id under "idclaimselected"; onDestroy writes an empty string
        // back to that key.
        if (sharedPreferences != null && congViecGiamDinhVien != null) {
            sharedPreferences.edit().putString("idclaimselected", congViecGiamDinhVien.getId()).apply();
        }

        biensothucteBT = (LinearLayout) view.findViewById(R.id.biensothucteBT);
        // The confirm and cancel bar for the actual plate and chassis starts hidden. The two focus
        // listeners below show it only while one of those fields has focus.
        biensothucteBT.setVisibility(View.GONE);

        // Cleared on each view creation. While it is null, bt_tieptuc cannot send an earlier
        // claim's policy and only advances.
        inforSearchPolicy = null;
        bienSoXeThucTe.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    biensothucteBT.setVisibility(View.VISIBLE);
                else
                    biensothucteBT.setVisibility(View.GONE);
            }
        });

        sokhungxethucte.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    biensothucteBT.setVisibility(View.VISIBLE);
                else
                    biensothucteBT.setVisibility(View.GONE);
            }
        });
        edPhuongAnHoTroKhachHang = view.findViewById(R.id.ed_phuong_an_ho_tro_khach_hang);

        header.setText("Thông tin sự vụ - HS " + CLaimURN);

        // In BTV tabs the support plan spinner and the actual plate and chassis fields are read
        // only. Further down, the spinner also gets no listener in those tabs, so choosing a plan
        // there never saves it.
        if (Permissions.isBTVTab(mTabType)) {
            edPhuongAnHoTroKhachHang.setEnabled(false);
            bienSoXeThucTe.setEnabled(false);
            sokhungxethucte.setEnabled(false);

        } else {
            edPhuongAnHoTroKhachHang.setEnabled(true);
            bienSoXeThucTe.setEnabled(true);
            sokhungxethucte.setEnabled(true);
        }
        Button bt_huy = ((Button) view.findViewById(R.id.bt_huy));
        // Cancel hides the keyboard and the bar and clears focus. The typed values stay in the
        // fields and nothing is sent to the server.
        bt_huy.setOnClickListener(view1 -> {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(bienSoXeThucTe.getWindowToken(), 0);
            biensothucteBT.setVisibility(View.GONE);
            bienSoXeThucTe.clearFocus();
        });

        Button bt_capnhatbt = ((Button) view.findViewById(R.id.bt_capnhat));
        // Confirm sends both the actual plate and the actual chassis in one request.
        bt_capnhatbt.setOnClickListener(view1 -> apiCapNhatBienKiemSoat());

        Button bt_quaylai = ((Button) view.findViewById(R.id.bt_quaylai));
        ln_cl_action = ((LinearLayout) view.findViewById(R.id.ln_cl_action));
        ln_load_policy = ((LinearLayout) view.findViewById(R.id.ln_load_policy));

        bt_quaylai.setOnClickListener(view1 -> getActivity().onBackPressed());

        // Form filling runs inside one try. If the claim is null or any line throws, the remaining
        // fields keep their inflated state and the error is only printed.
        try {
            // A null claim throws here, which skips the whole block.
            bienso.setText(congViecGiamDinhVien.getPolicyInforPlateNumber());

            // The policy plate becomes editable only when the claim has no policy URN and its
            // status is above 2. searchPolicySuVu refuses the same two cases.
            if (congViecGiamDinhVien != null && (congViecGiamDinhVien.getPolicyURN() == null || congViecGiamDinhVien.getPolicyURN().isEmpty()) && congViecGiamDinhVien != null && congViecGiamDinhVien
                    .getStatus() > 2) {
                bienso.setEnabled(true);
            }

            bienSoXeThucTe.setText(congViecGiamDinhVien.getRegisterNo());
            sokhung.setText(congViecGiamDinhVien.getClassisNo());
            sokhungxethucte.setText(congViecGiamDinhVien.getChassisNumber());
            nguoithongbao.setText(congViecGiamDinhVien.getAnnouncername());
            dienthoaithongbao.setText(congViecGiamDinhVien.getAnnouncerphone());

            // The validity period is shown as "from - to", each date formatted by
            // MD5.formatChangePointDateTime2; otherwise the field is cleared.
            if (congViecGiamDinhVien.getInsuranceperiodfromdate() != null && !"".equals(congViecGiamDinhVien.getInsuranceperiodfromdate()) && !congViecGiamDinhVien
                    .getInsuranceperiodtodate()
                    .equals("")) {
                edHieuLucDon.setText(MD5.formatChangePointDateTime2(congViecGiamDinhVien
                        .getInsuranceperiodfromdate()) + " - " + MD5.formatChangePointDateTime2(congViecGiamDinhVien
                        .getInsuranceperiodtodate()));
            } else {
                edHieuLucDon.setText("");
            }
            edThoiGianThongBao.setText(congViecGiamDinhVien.getTimeofnotification());
            edDiaDiemXayRaTonThatChiTiet.setText(congViecGiamDinhVien.getAccidentplacedetail());
            edNguyenNhanXayRaTonThat.setText(congViecGiamDinhVien.getCauselossname());
            edDiaDiemGiamDinhHienTruongChiTiet.setText(congViecGiamDinhVien.getInspectionRealPlaceDetail());
            // When the district is present the text is "commune, district, city", otherwise
            // "commune, city". The parts are joined as they are, without blank checks.
            if (congViecGiamDinhVien.getInspectionPlaceDistrict() != null && !congViecGiamDinhVien.getInspectionPlaceDistrict().isEmpty()) {
                edDiaDiemGiamDinhHientruongTinhHuyen.setText(congViecGiamDinhVien.getInspectionPlaceCommune() + ", " + congViecGiamDinhVien
                        .getInspectionPlaceDistrict() + ", " + congViecGiamDinhVien.getInspectionPlaceCity());
            } else {
                edDiaDiemGiamDinhHientruongTinhHuyen.setText(congViecGiamDinhVien.getInspectionPlaceCommune() + ", " + congViecGiamDinhVien
                        .getInspectionPlaceCity());
            }

            // Joins only the non-blank parts. For example, commune "A", a blank district and city
            // "C" give "A, C", while a blank commune with district "D" and city "C" gives ", D,
            // C".
            String addressBuilder = "";
            if (!Strings.isEmptyOrWhitespace(congViecGiamDinhVien.getAccidentPlaceCommune()))
                addressBuilder += congViecGiamDinhVien.getAccidentPlaceCommune();
            if (!Strings.isEmptyOrWhitespace(congViecGiamDinhVien.getAccidentPlaceDistrict()))
                addressBuilder += ", " + congViecGiamDinhVien.getAccidentPlaceDistrict();
            if (!Strings.isEmptyOrWhitespace(congViecGiamDinhVien.getAccidentPlaceCity()))
                addressBuilder += ", " + congViecGiamDinhVien.getAccidentPlaceCity();

            edDiaDiemXayRaThatTinhHuyen.setText(addressBuilder);

            // Only type "2" claims show the garage label and field.
            if ("2".equals(congViecGiamDinhVien.getType())) {
                ed_gara.setVisibility(View.VISIBLE);
                tv_gara.setVisibility(View.VISIBLE);
                // Tên gara, phần tên thường gọi xuống dòng và tô màu xanh
                String textset = congViecGiamDinhVien.getGaraName() + "(" + congViecGiamDinhVien.getCommon_name() + ")";
                String content = textset.substring(textset.indexOf("("), textset.indexOf(")") + 1);
                // Inserting a newline before "(" puts the common name on its own line; for example
                // "G(N)" becomes "G\n(N)".
                content = textset.replace("(", "\n(");
                SpannableString spanableString = new SpannableString(content);
                // start is measured in textset, before the newline was added, so in content it
                // points at that newline. For "G(N)", start is 1 and the blue span covers "\n(N)"
                // up to the end.
                int start = textset.indexOf("(");
                spanableString.setSpan(new ForegroundColorSpan(Color
                        .BLUE), start, spanableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ed_gara.setText(spanableString);
            } else {
                ed_gara.setVisibility(View.GONE);
                tv_gara.setVisibility(View.GONE);
                // Non-garage claims get the inspection place text again, in the same
                // district-or-not format as above.
                if (congViecGiamDinhVien.getInspectionPlaceDistrict() != null && !congViecGiamDinhVien.getInspectionPlaceDistrict().isEmpty()) {
                    edDiaDiemGiamDinhHientruongTinhHuyen.setText(congViecGiamDinhVien.getInspectionPlaceCommune() + ", " + congViecGiamDinhVien
                            .getInspectionPlaceDistrict() + ", " + congViecGiamDinhVien.getInspectionPlaceCity());
                } else {
                    edDiaDiemGiamDinhHientruongTinhHuyen.setText(congViecGiamDinhVien.getInspectionPlaceCommune() + ", " + congViecGiamDinhVien
                            .getInspectionPlaceCity());
                }
            }

            edCongTyCapDon.setText(congViecGiamDinhVien.getCompanyProvider());

            description.setText(congViecGiamDinhVien.getDescription());

        } catch (Exception e) {
            e.printStackTrace();

        }
        fl_dialog2 = ((FrameLayout) view.findViewById(R.id.fl_dialog2sss));
        // The overlay that hosts the child screens opened from the floating menu; it starts
        // hidden.
        fl_dialog2.setVisibility(View.GONE);
        bt_next = ((ImageView) view.findViewById(R.id.iv_next));
        // bt_next is the single way forward, and updateClaimPolicy, UpdateAccidentPlaceService and
        // ll_next all trigger it. BTV tabs go straight to the documents screen; other tabs need a
        // support plan and then pass through the CapNhatDuPhong dialog.
        bt_next.setOnClickListener(view1 -> {
            if (Permissions.isBTVTab(mTabType)) {
                chuyenHoSoChungTu();
            } else {

                // With no support plan, only a toast is shown and the dialog does not open.
                if (gSP != null) {
                    // On success the dialog hands back a plan and a scope list, which replace gSP
                    // and both scope fields before the spinner selection is refreshed. onCompleted
                    // then opens the documents screen.
                    new CapNhatDuPhong(getContext(), congViecGiamDinhVien, true, new CapNhatDuPhong.CapNhatDuPhongListener() {
                        @Override
                        public void onUpdateSupportPlanSuccessed(SupportPlan ssp, ArrayList<PhamViBaoHiemLH> pvbhlh) {
                            gSP = ssp;
                            mPhamViBaoHiemLH = pvbhlh;
                            mInsuranceAreaList = pvbhlh;
                            for (PhamViBaoHiemLH ph : mPhamViBaoHiemLH) {
                                Log.e("TESTDULIEU", ph.getClaimScopeId());
                            }
                            // Type 1 only re-selects gSP in the existing adapter; the adapter is
                            // not rebuilt.
                            updateSupportPlanUI(1, "", 1);

                        }

                        @Override
                        public void onCompleted() {
                            chuyenHoSoChungTu();
                        }
                    }).show();
                } else {
                    Toast.makeText(getContext(), getString(R.string.ban_phai_nhap_phuong_an_ho_tro_khach_hang), Toast.LENGTH_LONG).show();
                }
            }
        });
        LinearLayout ll_next = ((LinearLayout) view.findViewById(R.id.ll_next));
        // The whole row forwards its click to bt_next, so both share one handler.
        ll_next.setOnClickListener(view1 -> bt_next.performClick());

        // With an accident place postcode present, the chosen policy is saved. Without one, the
        // accident place is handled first by UpdateAccidentPlaceService, which receives bt_next
        // and this fragment.
        bt_tieptuc.setOnClickListener(view1 -> {
            if (congViecGiamDinhVien != null && !Strings.isEmptyOrWhitespace(congViecGiamDinhVien.getAccidentPlacePostcode())) {
                updateClaimPolicy();
            } else {
                new UpdateAccidentPlaceService(2, getContext(), sharedPreferences, token)
                        .setBt_next(bt_next)
                        .setThongTinSuVuFragment(this)
                        .capnhatDiadiemtainan(congViecGiamDinhVien);
            }
        });

        // With a policy URN already set, the load-policy button is disabled and its column hidden,
        // so the action row splits its width into two weights instead of three.
        if (congViecGiamDinhVien.getPolicyURN() != null && !congViecGiamDinhVien.getPolicyURN().isEmpty()) {
            bt_loaddon.setEnabled(false);
            ln_cl_action.setWeightSum(2);
            ln_load_policy.setVisibility(View.GONE);
        } else {
            ln_cl_action.setWeightSum(3);
            ln_load_policy.setVisibility(View.VISIBLE);
            bt_loaddon.setEnabled(true);
            bt_loaddon.setOnClickListener(view1 -> searchPolicySuVu());
        }


        ib_delete = (ImageButton) view.findViewById(R.id.ib_delete);
        menu_hopdongbaohiem = (FloatingActionButton) view.findViewById(R.id.menu_hopdongbaohiem);
        // Each of the three menu entries shows the overlay and its close button, then replaces the
        // overlay's content with a child screen built from the static claim.
        menu_hopdongbaohiem.setOnClickListener(view1 -> {
            fl_dialog2.setVisibility(View.VISIBLE);
            ib_delete.setVisibility(View.VISIBLE);

            // replace removes any child screen already in the overlay, so at most one is shown at
            // a time.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id
                    .fl_dialog2sss, ThongTinHopDongBaoHiemFragment.getInstance(congViecGiamDinhVien)).commit();

        });

        menu_lichsutonthat = (FloatingActionButton) view.findViewById(R.id.menu_lichsutonthat);
        menu_lichsutonthat.setOnClickListener(view1 -> {
            fl_dialog2.setVisibility(View.VISIBLE);
            ib_delete.setVisibility(View.VISIBLE);

            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id
                    .fl_dialog2sss, LichSuTonThatFragment.getInstance(congViecGiamDinhVien)).commit();

        });

        menu_anhxethamgia = (FloatingActionButton) view.findViewById(R.id.menu_anhxethamgia);
        menu_anhxethamgia.setOnClickListener(view1 -> {
            fl_dialog2.setVisibility(View.VISIBLE);
            ib_delete.setVisibility(View.VISIBLE);

            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id
                    .fl_dialog2sss, AnhXeThamGiaBaoHiemFragment.getInstance(congViecGiamDinhVien)).commit();

        });

        // Opens the video call login dialog.
        view.findViewById(R.id.menu_callvideo).setOnClickListener(view1 -> dialog_DangNhap_videoCall());

        // Closing only hides the overlay and the button; the child fragment stays in its container
        // until the next replace.
        ib_delete.setOnClickListener(view1 -> {
            fl_dialog2.setVisibility(View.GONE);
            ib_delete.setVisibility(View.GONE);
        });
        // Fills the inspection type field before the menu permissions are applied.
        danhSachGiamDinh();
        // i counts the visible menu entries, starting at 3. Each entry whose permission is missing
        // for the claim's kind is hidden and decrements i, and the menu goes only when all three
        // are hidden. For example, a type "2" claim with only MF_SURVEYGARA_HISTORY keeps the
        // first entry, so i ends at 1 and the menu stays.
        int i = 3;
        if (("2".equals(congViecGiamDinhVien.getType()) && !surveygaraHistory) || (!"2".equals(congViecGiamDinhVien.getType()) && !surveyrealHistory)) {
            i--;
            menu_hopdongbaohiem.setVisibility(View.GONE);
        }
        if (("2".equals(congViecGiamDinhVien.getType()) && !surveygaraClaimHistory) || (!"2"
                .equals(congViecGiamDinhVien.getType()) && !surveyrealClaimHistory)) {
            i--;
            menu_lichsutonthat.setVisibility(View.GONE);
        }
        if (("2".equals(congViecGiamDinhVien.getType()) && !surveygaraPolicyDetail) || (!"2"
                .equals(congViecGiamDinhVien.getType()) && !surveyrealPolicyDetail)) {
            i--;
            menu_anhxethamgia.setVisibility(View.GONE);
        }
        if (i <= 0) {
            menu.setVisibility(View.GONE);
        }

        // Starts two requests whose callbacks can arrive in either order. updateSupportPlanUI
        // copes with both orders: the plan-list reply rebuilds the spinner and the current-plan
        // reply only re-selects.
        loadData();

        // In BTV tabs this clears the click listener on the cause field and registers no spinner
        // listener.
        if (Permissions.isBTVTab(mTabType)) {
            edNguyenNhanXayRaTonThat.setOnClickListener(null);
        } else {
            // Outside BTV tabs, picking a plan saves it at once, unless the pick is the fallback
            // position or the plan already held in gSP.
            edPhuongAnHoTroKhachHang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SupportPlan newSupportPlan = null;
                    SpinnerAdapterWithInitialText adapter = null;
                    if (parent != null) {
                        adapter = (SpinnerAdapterWithInitialText) parent.getAdapter();
                        // The item is read only for positions inside the adapter's count; any
                        // other position leaves newSupportPlan null.
                        if (adapter != null && adapter.getCount() > position) {
                            newSupportPlan = (SupportPlan) adapter.getItem(position);
                        }
                    }

                    Boolean isValid = true;
                    // Position equal to getCount is the fallback that updateSupportPlanUI selects
                    // when no plan matches, so it is never saved.
                    if (adapter != null && position == adapter.getCount()) {
                        isValid = false;
                    }
                    // Selecting the plan already in gSP is skipped. This keeps the setSelection
                    // calls in updateSupportPlanUI from saving the same plan again.
                    if (newSupportPlan != null && gSP != null && newSupportPlan.getId() != null && gSP.getId() != null && newSupportPlan.getId()
                            .equals(gSP.getId())) {
                        isValid = false;
                    }

                    if (isValid) {
                        saveSupportPlan(newSupportPlan);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        // Loads the insurance scope list behind its own progress dialog.
        getInsuranceArea();
        return view;
    }

    /**
     * Links the chosen policy to the claim on the server, then advances through bt_next. With no
     * chosen policy, or a policy URN already on the claim, it advances without sending anything.
     * Otherwise the plate field must be non-empty and equal the chosen policy's register number
     * exactly, including case and spaces.
     */
    private void updateClaimPolicy() {
        if (inforSearchPolicy == null) {
            bt_next.performClick();
            return;
        }
        if (congViecGiamDinhVien.getPolicyURN() != null && !congViecGiamDinhVien.getPolicyURN().isEmpty()) {
            //Nếu đã có số đơn trong id hồ sơ được chuyển sang màn khác
            bt_next.performClick();
            return;
        }

        if (bienso == null || bienso.getText() == null || bienso.getText().toString() == null
                || bienso.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), getString(R.string.biensoxe), Toast.LENGTH_LONG).show();
        } else if (bienso.getText() == null || bienso.getText().toString() == null || bienso.getText().toString()
                .isEmpty() || inforSearchPolicy.getRegisterno() == null || inforSearchPolicy.getRegisterno()
                .isEmpty() || !inforSearchPolicy.getRegisterno().equals(bienso
                .getText().toString())) {
            Toast.makeText(getContext(), getString(R.string.biensoxekhongdung), Toast.LENGTH_LONG).show();
        } else {
            // Only reached with a chosen policy, a URN-less claim and a matching plate.
            PelteDorApi bvi = ServiceUtils.createURL("https://autoclaimapi.example", getContext());

            HashMap<String, String> mapHeader = new HashMap<>();
            mapHeader.put("Authorization", "Bearer " + token);

            // The claim id must parse as a Long. A non-numeric id shows one message, and a null id
            // or null claim shows another; neither sends a request.
            Long idClaim = null;
            try {
                idClaim = (congViecGiamDinhVien != null && congViecGiamDinhVien.getId() != null ? Long.parseLong(congViecGiamDinhVien.getId()) : null);
            } catch (Exception ex) {
                Toast.makeText(getContext(), getString(R.string.sohosokhongchinhxac), Toast.LENGTH_LONG).show();
                return;
            }
            if (idClaim == null) {
                Toast.makeText(getContext(), getString(R.string.hosokhongtontai), Toast.LENGTH_LONG).show();
                return;
            }
            // Chassis and plate are taken from the claim rather than from the chosen policy before
            // sending.
            inforSearchPolicy.setChassisNumber(congViecGiamDinhVien.getChassisNumber());
            inforSearchPolicy.setPolicyInforPlateNumber(congViecGiamDinhVien.getPolicyInforPlateNumber());
            inforSearchPolicy.setClaimId(idClaim);
            // The dialog is modal and cannot be cancelled by the user. Every response branch and
            // onFailure close it.
            loadPolicy = ProgressDialog.show(getContext(), "", getString(R.string
                    .dialog_waiting), true, false);
            bvi.updateClaimPolicy(mapHeader, inforSearchPolicy).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response == null) {
                        Toast.makeText(getContext(), getString(R.string.updatefail), Toast.LENGTH_LONG).show();
                        loadPolicy.cancel();

                    } else if (response.code() == 401) {
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG)
                                .show();
                        loadPolicy.cancel();

                    } else if (response.code() != 200) {
                        String message;
                        try {
                            // The error body is parsed into an ErrorResponse; if parsing throws or
                            // yields null, the common error message is shown instead.
                            ErrorResponse errorResponse = ErrorResponse.parseToErrorResponse(response
                                    .errorBody().string());
                            message = (errorResponse != null ? errorResponse.getMessage() : getString(R
                                    .string.msg_error_common));
                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

                        } catch (Exception ex) {
                            Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast
                                    .LENGTH_LONG).show();

                        }
                        loadPolicy.cancel();

                    } else if (response.code() == 200) {
                        try {
                            // A 200 reply carries its own code in the body, and only code 1 counts
                            // as success.
                            ErrorResponse errorResponse = ErrorResponse.parseToErrorResponse(response.body()
                                    .toString());
                            if (errorResponse.getCode() == 1) {
                                Toast.makeText(getContext(), getString(R.string.capnhatthanhcong), Toast.LENGTH_LONG).show();
                                // Once the URN is set, later calls skip the server and only
                                // advance, and the load button stays disabled.
                                congViecGiamDinhVien.setPolicyURN(String.valueOf(inforSearchPolicy.getPolicyno()));
                                bt_loaddon.setEnabled(false);
                                bt_next.performClick();

                            } else {
                                String message = (errorResponse != null ? errorResponse.getMessage() : getString(R
                                        .string.msg_error_common));
                                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast
                                    .LENGTH_LONG).show();
                        }
                        // The dialog cancel runs after every 200 reply,
                        // including when the body reported failure.
                        loadPolicy.cancel();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // The toast and cancel are guarded, so a failure arriving after the fragment
                    // has detached is only printed.
                    try {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                        loadPolicy.cancel();

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });

        }
    }

    /**
     * Searches policies by the typed plate and the claim's date of loss, then opens the selection
     * dialog. Claims with status 2 or lower and claims that already have a policy URN are refused
     * with a toast before any request is sent.
     */
    private void searchPolicySuVu() {
        try {
            if (congViecGiamDinhVien != null && congViecGiamDinhVien.getStatus() <= 2) {
                Toast.makeText(getContext(), getString(R.string.khongcoquyenthaotac), Toast.LENGTH_LONG).show();
                return;
            }

            if (congViecGiamDinhVien != null && congViecGiamDinhVien.getPolicyURN() != null && !congViecGiamDinhVien.getPolicyURN().isEmpty()) {
                Toast.makeText(getContext(), getString(R.string.hsdacapnhatbienso), Toast.LENGTH_LONG).show();
                return;
            }

            if (bienso == null || bienso.getText() == null || bienso.getText().toString() == null || bienso.getText()
                    .toString().isEmpty()) {
                Toast.makeText(getContext(), getString(R.string.biensoxe), Toast.LENGTH_LONG).show();
            } else {
                // Shown before the request is built and closed first in both callbacks.
                loadPolicy = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);

                PelteDorApi bvi = ServiceUtils.createURL("https://autoclaimapi.example", getContext());
                HashMap<String, String> mapHeader = new HashMap<>();
                mapHeader.put("Authorization", "Bearer " + token);
                HashMap<String, String> mapPost = new HashMap<>();
                mapPost.put("policyInforPlateNumber", bienso.getText().toString());
                mapPost.put("dateOfLoss", congViecGiamDinhVien.getDateofloss());
                bvi.searchPolicy(mapHeader, mapPost).enqueue(new Callback<ArrayList<InforSearchPolicy>>() {
                    @Override
                    public void onResponse(Call<ArrayList<InforSearchPolicy>> call, Response<ArrayList<InforSearchPolicy>>
                            response) {
                        loadPolicy.cancel();

                        // status becomes true only when at least one policy came back and the
                        // first one has a register number. dialogChonSoDon opens either way: a
                        // null body shows a "not found" toast, and an empty list opens an empty
                        // dialog.
                        searchPolicyRespon = new SearchPolicyRespon();
                        searchPolicyRespon.setStatus(false);
                        searchPolicyRespon.setContractInsurrance(response.body());
                        if (searchPolicyRespon.getContractInsurrance() != null && searchPolicyRespon
                                .getContractInsurrance().size() > 0 && searchPolicyRespon.getContractInsurrance()
                                .get(0).getRegisterno() != null) {
                            searchPolicyRespon.setStatus(true);
                        }
                        dialogChonSoDon();
                    }

                    @Override
                    public void onFailure(Call<ArrayList<InforSearchPolicy>> call, Throwable t) {
                        loadPolicy.cancel();

                        try {
                            Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG)
                                    .show();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the dialog for choosing one of the found policies. Confirming copies the chosen
     * policy's data into the claim and the form but sends nothing; the server update runs later
     * from bt_tieptuc through updateClaimPolicy.
     */
    private void dialogChonSoDon() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View layout = getLayoutInflater().inflate(R.layout.dialog_hopdongtaosuvu, null);

        lvHopDong = (ExpandableListView) layout.findViewById(R.id.lvHopDong);
        ImageView ivDelete = (ImageView) layout.findViewById(R.id.iv_delete_stop);
        Button btXacNhan = (Button) layout.findViewById(R.id.btXacNhan_dialog_hopdongtaosuvu);
        Button bt_huy = (Button) layout.findViewById(R.id.bt_huy_dialog_hopdongtaosuvu);
        edBienSoXe = (EditText) layout.findViewById(R.id.edBienSoXe);
        // A null policy list shows a toast and no dialog.
        if (searchPolicyRespon.getContractInsurrance() == null) {
            Toast.makeText(getContext(), getString(R.string.donkhongtontai), Toast.LENGTH_LONG).show();
            return;
        }

        // Selection flags are reset, so a choice from an earlier opening of the dialog is not
        // carried over.
        for (InforSearchPolicy u : searchPolicyRespon.getContractInsurrance()) {
            u.setSelect(false);
        }

        try {
            // The plate field is prefilled with the first policy's register number; an empty list
            // throws here, which is caught.
            edBienSoXe.setText(searchPolicyRespon.getContractInsurrance().get(0).getRegisterno());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        adapterHopDongChonThongTinSuVu = new AdapterHopDongChonThongTinSuVu(this, lvHopDong,
                searchPolicyRespon.getContractInsurrance());
        lvHopDong.setAdapter(adapterHopDongChonThongTinSuVu);
        builder.setView(layout);
        AlertDialog dialog = builder.create();
        ivDelete.setOnClickListener(view -> {
            dialog.cancel();
        });
        bt_huy.setOnClickListener(view -> {
            dialog.cancel();
        });
        // When several policies are flagged, the last flagged one in list order wins. A choice is
        // accepted only if its policyposid is positive, otherwise a toast asks the user to choose.
        btXacNhan.setOnClickListener(view -> {
            inforSearchPolicy = null;
            for (int i = 0; i < searchPolicyRespon.getContractInsurrance().size(); i++) {
                if (searchPolicyRespon.getContractInsurrance().get(i).isSelect()) {
                    inforSearchPolicy = searchPolicyRespon.getContractInsurrance().get(i);
                }
            }
            if (inforSearchPolicy != null && inforSearchPolicy.getPolicyposid() > 0) {
                dialog.cancel();
                inforSearchPolicy.setChassisNumber(congViecGiamDinhVien.getChassisNumber());
                inforSearchPolicy.setPolicyInforPlateNumber(congViecGiamDinhVien.getPolicyInforPlateNumber());
                // claimId null or empty gives a null claim id.
                inforSearchPolicy.setClaimId((claimId != null && !claimId.isEmpty() ? Long.parseLong(claimId) : null));
                // Plate, chassis, provider and validity dates from the policy are written into the
                // claim and shown, so onResume keeps them.
                congViecGiamDinhVien.setPolicyInforPlateNumber(inforSearchPolicy.getRegisterno());
                bienso.setText(congViecGiamDinhVien.getPolicyInforPlateNumber());
                congViecGiamDinhVien.setClassisNo(inforSearchPolicy.getClassicno());
                sokhung.setText(congViecGiamDinhVien.getClassisNo());
                congViecGiamDinhVien.setCompanyProvider(inforSearchPolicy.getBuname());
                edCongTyCapDon.setText(congViecGiamDinhVien.getCompanyProvider());
                congViecGiamDinhVien.setInsuranceperiodfromdate(inforSearchPolicy.getDatefrom());
                congViecGiamDinhVien.setInsuranceperiodtodate(inforSearchPolicy.getDateto());
                edHieuLucDon.setText(MD5.formatChangePointDateTime2(congViecGiamDinhVien
                        .getInsuranceperiodfromdate()) + " - " + MD5.formatChangePointDateTime2(congViecGiamDinhVien
                        .getInsuranceperiodtodate()));
            } else
                Toast.makeText(getContext(), getString(R.string.chonsodon), Toast.LENGTH_LONG).show();
        });
        dialog.show();
    }

    /**
     * Rebuilds the adapter over the same search results and expands the given group. Any
     * exception, such as a list view that was never inflated, is only printed.
     */
    public void refreshChonSoDon(int groupPosition) {
        try {
            adapterHopDongChonThongTinSuVu = new AdapterHopDongChonThongTinSuVu(this, lvHopDong,
                    searchPolicyRespon.getContractInsurrance());
            lvHopDong.setAdapter(adapterHopDongChonThongTinSuVu);
            lvHopDong.expandGroup(groupPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-renders the accident place from the claim, joining only the non-blank address parts as
     * onCreateView does. For type "1" claims the inspection place fields are overwritten with the
     * accident place.
     */
    public void viewAccidentPlace() {

        edDiaDiemXayRaTonThatChiTiet.setText(congViecGiamDinhVien.getAccidentplacedetail());

        String addressBuilder = "";
        if (!Strings.isEmptyOrWhitespace(congViecGiamDinhVien.getAccidentPlaceCommune()))
            addressBuilder += congViecGiamDinhVien.getAccidentPlaceCommune();
        if (!Strings.isEmptyOrWhitespace(congViecGiamDinhVien.getAccidentPlaceDistrict()))
            addressBuilder += ", " + congViecGiamDinhVien.getAccidentPlaceDistrict();
        if (!Strings.isEmptyOrWhitespace(congViecGiamDinhVien.getAccidentPlaceCity()))
            addressBuilder += ", " + congViecGiamDinhVien.getAccidentPlaceCity();

        edDiaDiemXayRaThatTinhHuyen.setText(addressBuilder);
        if ("1".equals(congViecGiamDinhVien.getType())) {
            edDiaDiemGiamDinhHienTruongChiTiet.setText(congViecGiamDinhVien.getAccidentplacedetail());
            edDiaDiemGiamDinhHientruongTinhHuyen.setText(addressBuilder);
        }
    }

    /**
     * Clears the id written in onCreateView; sharedPreferences is assigned there, so this needs
     * the view to have been created once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sharedPreferences.edit().putString("idclaimselected", "").apply();
    }


    /**
     * Finds the claim's type among the locally stored inspection types by comparing it with each
     * id turned into a string, and shows the first match's place text. For example, type "2"
     * matches an entry with id 2; with no match the field stays empty, and any exception is only
     * printed.
     */
    private void danhSachGiamDinh() {
        try {
            loaiGiamDinhRespon = LocalData.getDanhMucGiamDinh(getContext());
            ed_loaigiamdinh.setText("");
            for (int i = 0; i < loaiGiamDinhRespon.getDanhSachLoaiGiamDinh().size(); i++) {
                if (congViecGiamDinhVien.getType().equals(String.valueOf(loaiGiamDinhRespon.getDanhSachLoaiGiamDinh()
                        .get(i).getId()))) {
                    ed_loaigiamdinh.setText(loaiGiamDinhRespon.getDanhSachLoaiGiamDinh().get(i).getDiaDienGiamDinh
                            ());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens HoSoChungTuFragment in fl_contain and adds it to the back stack. BTV tabs go without
     * checks, using THONG_TIN_SU_VU_BTV_KHONG_CHUP_ANH for BTV_CHO_PHE_DUYET and
     * THONG_TIN_SU_VU_BTV otherwise; other tabs use NORMAL after the support plan check.
     */
    private void chuyenHoSoChungTu() {
        if (Permissions.isBTVTab(mTabType)) {
            try {
                Permissions.FragmentTrans fragmentTrans = Permissions.FragmentTrans.THONG_TIN_SU_VU_BTV;
                if (mTabType == Permissions.TRANGTHAI_SUVU.BTV_CHO_PHE_DUYET) {
                    fragmentTrans = Permissions.FragmentTrans.THONG_TIN_SU_VU_BTV_KHONG_CHUP_ANH;
                }
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id
                        .fl_contain, HoSoChungTuFragment.getInstance(mPhamViBaoHiemLH, mInsuranceAreaList, congViecGiamDinhVien,
                        fragmentTrans)).addToBackStack
                        ("HoSoChungTuFragment").commit();
            } catch (Exception e) {
                // If the transaction throws, MainActivity is started again and the current
                // activity finishes.
                Intent intent = new Intent(getContext(), com.peltedor.bvgi.eclaim.MainActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
                e.printStackTrace();
            }
        } else {
            // Kiểm tra xem đã chọn phương án hỗ trợ chưa
            // nếu chưa chọn thì hiển thị thông báo yêu cầu chọn
            boolean isNeedsErrorSupportPlan = false;
            // Both branches test gSP the same way, so a plan is required for these four job
            // statuses and not checked for any other status.
            if (congViecGiamDinhVien.getStatus() == Permissions.JobStatus.WORK_SPACE || congViecGiamDinhVien.getStatus() == Permissions.JobStatus.WORK_ASSING) {
                isNeedsErrorSupportPlan = (gSP == null);
            } else if (congViecGiamDinhVien.getStatus() == Permissions.JobStatus.REAL_SPACE || congViecGiamDinhVien.getStatus() == Permissions.JobStatus.REAL_ASSIGN) {
                isNeedsErrorSupportPlan = (gSP == null);
            }
            if (!isNeedsErrorSupportPlan) {
                // Chuyển sang trang Hồ sơ/chứng từ
                try {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id
                            .fl_contain, HoSoChungTuFragment.getInstance(mPhamViBaoHiemLH, mInsuranceAreaList, congViecGiamDinhVien,
                            Permissions.FragmentTrans.NORMAL)).addToBackStack("HoSoChungTuFragment").commit();
                } catch (Exception e) {
                    Intent intent = new Intent(getContext(), com.peltedor.bvgi.eclaim.MainActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getContext(), getString(R.string
                        .ban_phai_nhap_phuong_an_ho_tro_khach_hang), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Re-renders every field from the static claim, so changes written into it by dialogs,
     * callbacks or child screens appear after returning. Unlike onCreateView it also fills the
     * date of loss and registration date, and it sets the inspection place for every claim type.
     * super.onResume runs after the try block.
     */
    @Override
    public void onResume() {
        try {
            bienso.setText(congViecGiamDinhVien.getPolicyInforPlateNumber());

            bienSoXeThucTe.setText(congViecGiamDinhVien.getRegisterNo());

            sokhung.setText(congViecGiamDinhVien.getClassisNo());
            sokhungxethucte.setText(congViecGiamDinhVien.getChassisNumber());
            nguoithongbao.setText(congViecGiamDinhVien.getAnnouncername());
            dienthoaithongbao.setText(congViecGiamDinhVien.getAnnouncerphone());

            // Here both dates are null-checked before formatting; otherwise the field is cleared.
            if (congViecGiamDinhVien.getInsuranceperiodfromdate() != null && !congViecGiamDinhVien.getInsuranceperiodfromdate().equals("") && congViecGiamDinhVien
                    .getInsuranceperiodtodate() != null && !congViecGiamDinhVien.getInsuranceperiodtodate().equals("")) {
                edHieuLucDon.setText(MD5.formatChangePointDateTime2(congViecGiamDinhVien.getInsuranceperiodfromdate()) + " - " + MD5
                        .formatChangePointDateTime2(congViecGiamDinhVien.getInsuranceperiodtodate()));

            } else {
                edHieuLucDon.setText("");
            }
            //DateRegistered
            if (congViecGiamDinhVien.getDateRegistered() != null) {
                Log.e("aaaaaa", congViecGiamDinhVien.getDateRegistered());
                ed_thoigiandangkigiamdinh.setText(congViecGiamDinhVien.getDateRegistered());
            }

            edThoiGianXayRaTonThat.setText(congViecGiamDinhVien.getDateofloss());
            edThoiGianThongBao.setText(congViecGiamDinhVien.getTimeofnotification());
            edDiaDiemXayRaTonThatChiTiet.setText(congViecGiamDinhVien.getAccidentplacedetail());
            edNguyenNhanXayRaTonThat.setText(congViecGiamDinhVien.getCauselossname());
            edDiaDiemGiamDinhHienTruongChiTiet.setText(congViecGiamDinhVien.getInspectionRealPlaceDetail());

            String addressBuilder = "";
            if (!Strings.isEmptyOrWhitespace(congViecGiamDinhVien.getAccidentPlaceCommune()))
                addressBuilder += congViecGiamDinhVien.getAccidentPlaceCommune();
            if (!Strings.isEmptyOrWhitespace(congViecGiamDinhVien.getAccidentPlaceDistrict()))
                addressBuilder += ", " + congViecGiamDinhVien.getAccidentPlaceDistrict();
            if (!Strings.isEmptyOrWhitespace(congViecGiamDinhVien.getAccidentPlaceCity()))
                addressBuilder += ", " + congViecGiamDinhVien.getAccidentPlaceCity();
            edDiaDiemXayRaThatTinhHuyen.setText(addressBuilder);

            if ("2".equals(congViecGiamDinhVien.getType())) {
                ed_gara.setVisibility(View.VISIBLE);
                tv_gara.setVisibility(View.VISIBLE);
                // Tên gara, phần tên thường gọi xuống dòng và tô màu xanh
                String textset = congViecGiamDinhVien.getGaraName() + "(" + congViecGiamDinhVien.getCommon_name() + ")";
                String content = textset.substring(textset.indexOf("("), textset.indexOf(")") + 1);
                content = textset.replace("(", "\n(");
                SpannableString spanableString = new SpannableString(content);
                int start = textset.indexOf("(");
                spanableString.setSpan(new ForegroundColorSpan(Color
                        .BLUE), start, spanableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ed_gara.setText(spanableString);
            } else {
                ed_gara.setVisibility(View.GONE);
                tv_gara.setVisibility(View.GONE);
            }
            if (congViecGiamDinhVien.getInspectionPlaceDistrict() != null && !congViecGiamDinhVien.getInspectionPlaceDistrict().isEmpty()) {
                edDiaDiemGiamDinhHientruongTinhHuyen.setText(congViecGiamDinhVien.getInspectionPlaceCommune() + ", " + congViecGiamDinhVien
                        .getInspectionPlaceDistrict() + ", " + congViecGiamDinhVien.getInspectionPlaceCity());
            } else {
                edDiaDiemGiamDinhHientruongTinhHuyen.setText(congViecGiamDinhVien.getInspectionPlaceCommune() + ", " + congViecGiamDinhVien
                        .getInspectionPlaceCity());
            }


            edCongTyCapDon.setText(congViecGiamDinhVien.getCompanyProvider());

            description.setText(congViecGiamDinhVien.getDescription());
            //Ánh xạ loại giám định
            danhSachGiamDinh();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onResume();
    }

    /**
     * The current plan is requested before the list, but the replies may come back in either
     * order.
     */
    private void loadData() {
        loadCurrentSupportPlan();
        loadSupportPlan();
    }

    /**
     * Fetches the plan already saved for the claim's number. gSP is cleared before sending, so it
     * stays null if the request fails. For type "2" claims a plan whose type is "0" is ignored,
     * leaving gSP null. The outcome goes to updateSupportPlanUI with type 1, which only
     * re-selects.
     */
    private void loadCurrentSupportPlan() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences
                ("shaperent_eclaim", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("accessttoken", "");
        PelteDorApi bvi = ServiceUtils.createURL("https://autoclaimapi.example", getContext());
        HashMap<String, String> mapHeader = new HashMap<>();
        mapHeader.put("Authorization", "Bearer " + token);

        HashMap<String, String> mapGet = new HashMap<>();
        try {
            // If the claim is null, the exception is swallowed and the request goes out without a
            // claim number.
            mapGet.put("claimNumber", congViecGiamDinhVien.getClaimURN());

        } catch (Exception ex) {

        }
        gSP = null;
        bvi.getClaimCurrentSupportPlan(mapHeader, mapGet).enqueue(new Callback<SupportPlan>() {
            // Per-request state of this callback, separate from the fragment's own code and
            // message fields.
            private Integer code = 0;
            private String message = "";
            private SupportPlan sp = null;

            @Override
            public void onResponse(Call<SupportPlan> call, Response<SupportPlan> response) {
                sp = response.body();
                if (sp != null) {
                    code = 1;
                    if ("2".equals(congViecGiamDinhVien.getType()) && "0".equals(sp.getType())) {
                        ThongTinSuVuFragment.this.gSP = null;
                    } else {
                        ThongTinSuVuFragment.this.gSP = sp;
                    }
                } else {
                    try {
                        Gson gson = new Gson();
                        // A missing body is parsed from the error body. If that fails, the code
                        // stays 0 and a format-error message is used.
                        ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse
                                .class);
                        code = errorResponse.getCode();
                        message = errorResponse.getMessageError();
                    } catch (Exception ex) {
                        message = getString(R.string.error_response_is_not_correct_format);
                    }
                }
                updateSupportPlanUI(code, message, 1);
            }

            @Override
            public void onFailure(Call<SupportPlan> call, Throwable t) {
                code = 0;
                message = getString(R.string.server_error, t.getMessage());
                updateSupportPlanUI(code, message, 1);
            }
        });
    }

    /**
     * Fetches the plans offered for the claim. supportType is "1" for the work statuses and "0"
     * for the real statuses. For any other status it is "1" for type "2", "0" for type "1", and
     * empty for any other type.
     */
    private void loadSupportPlan() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences
                ("shaperent_eclaim", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("accessttoken", "");
        PelteDorApi bvi = ServiceUtils.createURL("https://autoclaimapi.example", getContext());
        HashMap<String, String> mapHeader = new HashMap<>();
        mapHeader.put("Authorization", "Bearer " + token);
        HashMap<String, String> mapGet = new HashMap<>();
        try {
            String supportType = "";
            if (congViecGiamDinhVien.getStatus() == Permissions.JobStatus.WORK_SPACE || congViecGiamDinhVien.getStatus() == Permissions.JobStatus.WORK_ASSING) {
                supportType = "1";
            } else if (congViecGiamDinhVien.getStatus() == Permissions.JobStatus.REAL_SPACE || congViecGiamDinhVien.getStatus() == Permissions.JobStatus.REAL_ASSIGN) {
                supportType = "0";
            } else {
                if ("2".equals(congViecGiamDinhVien.getType())) {
                    supportType = "1";
                } else if ("1".equals(congViecGiamDinhVien.getType())) {
                    supportType = "0";
                }
            }
            mapGet.put("supportType", supportType);
        } catch (Exception ex) {

        }
        // Reset before sending; on any error it stays empty, so the rebuilt spinner holds only the
        // default entry.
        gSPL = new ArrayList<>();
        bvi.getSupportPlan(mapHeader, mapGet).enqueue(new Callback<ArrayList<SupportPlan>>() {
            private Integer code = 0;
            private String message = "";

            @Override
            public void onResponse(Call<ArrayList<SupportPlan>> call, Response<ArrayList<SupportPlan>> response) {
                ArrayList<SupportPlan> spl = response.body();
                if (spl != null) {
                    code = 1;
                    gSPL = spl;
                } else {
                    spl = new ArrayList<>();
                    try {
                        Gson gson = new Gson();
                        ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse
                                .class);
                        code = errorResponse.getCode();
                        message = errorResponse.getMessageError();
                    } catch (Exception ex) {
                        message = getString(R.string.error_response_is_not_correct_format);
                    }
                }
                // Type 0 rebuilds the adapter whether the request succeeded or not.
                updateSupportPlanUI(code, message, 0);
            }

            @Override
            public void onFailure(Call<ArrayList<SupportPlan>> call, Throwable t) {
                code = 0;
                message = getString(R.string.server_error, t.getMessage());
                updateSupportPlanUI(code, message, 0);
            }
        });
    }

    /**
     * Type 0 rebuilds the spinner from gSPL plus a trailing default entry and selects position
     * getCount. Both types then look for gSP's id among the adapter items and select it, falling
     * back to getCount.
     */
    private void updateSupportPlanUI(Integer code, String message, int type) {
        if (type == 0) {
            ArrayList<SupportPlan> spl = new ArrayList<>();
            if (gSPL != null) {
                spl.addAll(gSPL);
            }
            // Mục mặc định ở cuối danh sách
            spl.add(SupportPlan.defaultValue());
            SpinnerAdapterWithInitialText spa = new SpinnerAdapterWithInitialText(getContext(), android.R.layout
                    .simple_spinner_item, spl);
            spa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            edPhuongAnHoTroKhachHang.setAdapter(spa);
            // Selects the same fallback position that the spinner listener ignores, so the rebuild
            // does not trigger a save.
            edPhuongAnHoTroKhachHang.setSelection(spa.getCount());
        }
        // If the type 1 reply arrives before any adapter exists, this returns; the later type 0
        // rebuild then selects gSP.
        if (gSPL == null || edPhuongAnHoTroKhachHang == null || edPhuongAnHoTroKhachHang.getAdapter() == null) {
            return;
        }
        SpinnerAdapterWithInitialText spa = (SpinnerAdapterWithInitialText) edPhuongAnHoTroKhachHang.getAdapter();
        String currentSupportPlanId = (gSP != null && gSP.getId() != null ? gSP.getId() : "");
        int selectedPosition = -1;
        // Only items whose class is exactly SupportPlan are compared. For example, with gSP id "7"
        // and items with ids "3" and "7", the loop stops at index 1.
        for (int i = 0; i < spa.getCount(); i++) {
            if (SupportPlan.class.equals(spa.getItem(i).getClass()) && currentSupportPlanId.equals(((SupportPlan) spa
                    .getItem(i)
                    ).getId())) {
                selectedPosition = i;
                break;
            }
        }
        // No match, including a null gSP that becomes "", selects getCount.
        selectedPosition = (selectedPosition < 0 ? spa.getCount() : selectedPosition);
        edPhuongAnHoTroKhachHang.setSelection(selectedPosition);
    }

    /**
     * Loads the scope list for the claim URN into mInsuranceAreaList, which chuyenHoSoChungTu
     * passes on. If the progress dialog cannot be shown, fDialog is null, and the cancel call in
     * each callback throws inside its try and is caught.
     */
    private void getInsuranceArea() {
        ProgressDialog dialog = null;
        try {
            dialog = ProgressDialog.show(getContext(), "", getContext().getString(R
                    .string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PelteDorApi bvi = ServiceUtils.createURL("https://autoclaimapi.example", getContext());
        HashMap<String, String> mapHeader = new HashMap<>();
        mapHeader.put("Authorization", "Bearer " + token);

        HashMap<String, String> mapGet = new HashMap<>();
        mapGet.put("claimURN", congViecGiamDinhVien.getClaimURN());

        // Copied into an effectively final local so the anonymous callback can use it.
        ProgressDialog fDialog = dialog;
        bvi.getDanhMucPhamViBaoHiem(mapHeader, mapGet).enqueue(new Callback<PhamViBaoHiemResPonse>() {
            @Override
            public void onResponse(Call<PhamViBaoHiemResPonse> call, Response<PhamViBaoHiemResPonse> response) {
                try {
                    fDialog.cancel();
                    // A 401 shows the session timeout message and stops, leaving the list
                    // unchanged.
                    if (!response.isSuccessful() && response.code() == 401) {
                        Toast.makeText(getContext(), getContext().getString(R.string.session_is_timeout), Toast
                                .LENGTH_LONG).show();
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    PhamViBaoHiemResPonse mDataRespon = response.body();
                    // A null body or a body with status false is an error. The message comes from
                    // the body, else from the parsed error body, else the common text.
                    if (mDataRespon == null || !mDataRespon.isStatus()) {
                        String message = getContext().getString(R.string.msg_error_common);
                        if (mDataRespon != null) {
                            message = mDataRespon.getMsg();
                        } else {
                            try {
                                message = new Gson().fromJson(response.errorBody().charStream(),
                                        ErrorResponse.class).getMessage();
                            } catch (Exception ex) {
                                message = getContext().getString(R.string.msg_error_common);
                            }
                        }
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Null data keeps the previous list.
                    if (mDataRespon.getData() != null) {
                        mInsuranceAreaList = mDataRespon.getData();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PhamViBaoHiemResPonse> call, Throwable t) {
                try {
                    fDialog.cancel();

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });
    }

    /**
     * Saves the chosen plan for the claim with the claim number, plan id and employee id. A null
     * plan returns at once. Any non-null reply body counts as success; the outcome goes to
     * updateSaveSupportPlanUI.
     */
    private void saveSupportPlan(SupportPlan To) {
        if (To == null) {
            return;
        }

        SharedPreferences sharedPreferences = getContext().getSharedPreferences
                ("shaperent_eclaim", Context.MODE_PRIVATE);
        // The employee id is sent as an empty string when it is absent from preferences.
        String idNhanVien = sharedPreferences.getString("idnhanvien", "");
        String token = sharedPreferences.getString("accessttoken", "");

        PelteDorApi bvi = ServiceUtils.createURL("https://autoclaimapi.example", getContext(),
                89L);
        HashMap<String, String> mapHeader = new HashMap<>();
        mapHeader.put("Authorization", "Bearer " + token);

        JsonObject mapPost = new JsonObject();
        try {
            mapPost.addProperty("claimNumber", congViecGiamDinhVien.getClaimURN());
            // The property is named "suportPlanId" with one p, and is sent under exactly that key.
            mapPost.addProperty("suportPlanId", To.getId());
            mapPost.addProperty("employeeId", idNhanVien);
        } catch (Exception ex) {

        }
        bvi.saveSupportPlan(mapHeader, mapPost).enqueue(new Callback<JsonObject>() {
            private Integer code = 0;
            private String message = "";

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject mo = response.body();
                if (mo != null) {
                    code = 1;
                } else {
                    try {
                        Gson gson = new Gson();
                        ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse
                                .class);
                        code = errorResponse.getCode();
                        message = errorResponse.getMessageError();
                    } catch (Exception ex) {
                        message = getString(R.string.error_response_is_not_correct_format);
                    }
                }
                updateSaveSupportPlanUI(code, message, To);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                code = 0;
                message = getString(R.string.server_error, t.getMessage());
                updateSaveSupportPlanUI(code, message, To);
            }
        });
    }

    /**
     * On success the chosen plan becomes gSP, so selecting it again later is skipped. On failure
     * the spinner is rebuilt with type 0, which re-selects the last saved gSP without saving, and
     * the error is shown.
     */
    private void updateSaveSupportPlanUI(Integer code, String message, SupportPlan To) {
        if (code == 1) {
            gSP = To;
        } else {
            updateSupportPlanUI(0, "", 0);
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Sends both the actual plate and the actual chassis number together. Only a body code of 1 is
     * taken as success, and then the new plate and chassis are stored on the claim.
     */
    private void apiCapNhatBienKiemSoat() {
        // Modal and not cancellable by the user; both callbacks close it first.
        ProgressDialog dialogTonThat = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        PelteDorApi bvi = ServiceUtils.createURL("https://autoclaimapi.example", getContext());
        HashMap<String, String> mapHeader = new HashMap<>();
        mapHeader.put("Authorization", "Bearer " + token);
        JsonObject jsonObjectPost = new JsonObject();

        try {
            jsonObjectPost.addProperty("claimNumber", congViecGiamDinhVien.getClaimURN());
            // Both values are sent exactly as typed, empty strings included.
            jsonObjectPost.addProperty("realLicensePlate", bienSoXeThucTe.getText().toString());
            jsonObjectPost.addProperty("updateChassisNumber", true);
            jsonObjectPost.addProperty("chassisNumber", sokhungxethucte.getText().toString());
        } catch (Exception ex) {

        }

        bvi.realLicensePlate(mapHeader, jsonObjectPost).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try {
                    dialogTonThat.cancel();
                    // A 401 shows the session timeout message and stops before the body is read.
                    if (!response.isSuccessful() && response.code() == 401) {
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                try {
                    JsonObject rd = response.body();
                    boolean b = false;
                    String message = "";
                    if (rd != null) {
                        try {
                            // String.valueOf on the JSON element keeps the quotes of a JSON
                            // string, and a missing key gives "null".
                            message = String.valueOf(rd.get("message"));
                        } catch (Exception e) {

                        }

                        int code = 0;
                        try {
                            // The element's text must parse as an int. A number 1 gives "1" and
                            // parses, while a quoted "1" fails to parse and leaves code at 0.
                            code = Integer.parseInt(String.valueOf(rd.get("code")));
                        } catch (Exception e) {

                        }

                        if (code == 1) {
                            b = true;

                        } else {
                            // When the body's code is not 1 and the message is empty, the common
                            // error text is used.
                            message = (("".equals(message)) ? getString(R.string.msg_error_common) : message);
                        }
                    } else {
                        message = getString(R.string.msg_error_common);
                    }

                    // On success the keyboard and bar are dismissed and the typed values are
                    // copied into the claim, so onResume shows them.
                    if (b) {
                        // update
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(bienSoXeThucTe.getWindowToken(), 0);
                        biensothucteBT.setVisibility(View.GONE);
                        //Thực hiện lưu lại biển số mới ở đối tượng congViecGiamDinhVien
                        congViecGiamDinhVien.setRegisterNo(bienSoXeThucTe.getText().toString());
                        congViecGiamDinhVien.setChassisNumber(sokhungxethucte.getText().toString());
                        bienSoXeThucTe.clearFocus();
                    } else {
                        // On a 200 reply there is no error body, so parsing throws here and the
                        // message taken from the body is kept.
                        try {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse
                                    .class);
                            message = errorResponse.getMessageError();
                        } catch (Exception ex) {
                        }

                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                try {
                    dialogTonThat.cancel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets Jitsi Meet defaults with the meeting server and no welcome page, so later launches need
     * only a room name. A malformed server URL constant throws a RuntimeException. The incident
     * list is then loaded.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        URL serverURL;
        try {
            serverURL = new URL("https://meetuat.example");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new RuntimeException("Invalid server URL!");
        }
        JitsiMeetConferenceOptions defaultOptions
                = new JitsiMeetConferenceOptions.Builder()
                .setServerURL(serverURL)
                .setWelcomePageEnabled(false)
                .build();

        JitsiMeet.setDefaultConferenceOptions(defaultOptions);

        // Lấy danh sách tổn thất sự cố
        danhSachSuCo();
    }

    /**
     * Both phone and email are required, and the email must match the pattern before
     * ApiDangNhapCallVideo is called. The login button does not close this dialog; the history
     * link closes it and opens the history dialog.
     */
    private void dialog_DangNhap_videoCall() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View layout = getLayoutInflater().inflate(R.layout.dialog_login_video_call, null);

        ImageView imgClose = (ImageView) layout.findViewById(R.id.dong_dangnhap_videocall);
        Button btnLogin = (Button) layout.findViewById(R.id.bt_xacnhan_dangnhap_videocall);
        TextView txtLichSu = (TextView) layout.findViewById(R.id.lichsu_dangnhap_videocall);
        EditText edSdt = (EditText) layout.findViewById(R.id.sdt_dangnhap_videocall_login);
        EditText edEmail = (EditText) layout.findViewById(R.id.email_dangnhap_callvideo);

        builder.setView(layout);
        AlertDialog dialog = builder.create();

        // đăng nhập
        btnLogin.setOnClickListener(view -> {

            String sdt = edSdt.getText().toString();
            String email = edEmail.getText().toString();

            RegularExpression rex = new RegularExpression();

            if (sdt.length() == 0 && email.length() == 0) {
                Toast.makeText(getActivity(), "Vui lòng nhập thông tin đăng nhập", Toast.LENGTH_LONG).show();
            } else if (sdt.length() == 0) {
                Toast.makeText(getActivity(), "Vui lòng nhập số điện thoại đăng nhập", Toast.LENGTH_LONG).show();
            } else if (email.length() == 0) {
                Toast.makeText(getActivity(), "Vui lòng nhập email đăng nhập", Toast.LENGTH_LONG).show();
            } else {
                if (email.length() > 0) {
                    String re = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
                    if (!rex.validate(re, email)) {
                        Toast.makeText(getActivity(), "Email không đúng định dạng", Toast.LENGTH_LONG).show();
                    } else {
                        //Login
                        ApiDangNhapCallVideo(sdt, email);
                    }
                } else {
                    //Login
                    ApiDangNhapCallVideo(sdt, email);
                }
            }
        });

        imgClose.setOnClickListener(view -> {
            dialog.dismiss();
        });

        txtLichSu.setOnClickListener(view -> {
            dialog.dismiss();
            dialog_Lichsu_videoCall();
        });
        dialog.show();
    }

    /**
     * The history request starts before the dialog is shown; its callback fills the list view
     * later.
     */
    private void dialog_Lichsu_videoCall() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View layout = getLayoutInflater().inflate(R.layout.dialog_lichsu_video_call, null);

        Button btnClose = (Button) layout.findViewById(R.id.bt_dong_lichsu_videocall);
        ListView danhSachLichSu = (ListView) layout.findViewById(R.id.danhsachlichsu);

        builder.setView(layout);
        AlertDialog dialog = builder.create();
        //Api danh sách lịch sử cuộc gọi
        getDanhSachLichSuCallVideo(danhSachLichSu);
        btnClose.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Posts the claim id, email and phone. When a body comes back, the link dialog opens with the
     * returned URL; otherwise the error body's message is shown. The shared progress dialog is
     * closed on every path.
     */
    public void ApiDangNhapCallVideo(String sdt, String email) {
        progressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);

        PelteDorApi bvi = ServiceUtils.createURL("https://autoclaimapi.example", getContext());

        HashMap<String, String> mapHeader = new HashMap<>();
        mapHeader.put("Authorization", "Bearer " + token);
        JsonObject jsonObjectPost = new JsonObject();
        jsonObjectPost.addProperty("claimId", congViecGiamDinhVien.getId());
        jsonObjectPost.addProperty("contactEmail", email);
        jsonObjectPost.addProperty("contactMobile", sdt);
        bvi.apiDangNhapVideoCall(mapHeader, jsonObjectPost).enqueue(new Callback<DangnhapCallvideo>() {
            @Override
            public void onResponse(Call<DangnhapCallvideo> call, Response<DangnhapCallvideo> response) {
                Log.e("DDDDDTAATAT", String.valueOf(response.body()));
                if (!response.isSuccessful() && response.code() == 401) {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG)
                            .show();
                    return;
                }

                // The reply replaces the stored login result even when it is null.
                dangnhapCallvideo = response.body();
                if (dangnhapCallvideo != null) {
                    String urlCall = dangnhapCallvideo.getData().getUrl();
                    dialog_LinkPhong_videoCall(urlCall);
                } else {
                    try {
                        Gson gson = new Gson();
                        ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(),
                                ErrorResponse.class);
                        code = errorResponse.getCode();
                        message = errorResponse.getMessageError();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        message = getString(R.string.error_response_is_not_correct_format);
                    }
                }
                // Closed after the link dialog has been opened.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<DangnhapCallvideo> call, Throwable t) {
                Log.e("DDDDDTAATAT", "Loxi FFF");
                progressDialog.dismiss();
                try {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the room link and, on confirm, joins the room through Jitsi Meet, using the server set
     * as default in onViewCreated.
     */
    private void dialog_LinkPhong_videoCall(String urlVideo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View layout = getLayoutInflater().inflate(R.layout.dialog_link_video_call, null);
        Button btSubmit = (Button) layout.findViewById(R.id.bt_xacnhan_vaophongCall);

        TextView txtLink = (TextView) layout.findViewById(R.id.linkvaophong_videocall);

        builder.setView(layout);
        AlertDialog dialog = builder.create();

        txtLink.setText(urlVideo);

        //xác nhận vào phòng call video
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tên phòng là đoạn đường dẫn đầu tiên sau tên máy chủ
                String parts[] = urlVideo.split("/");
                String room = parts[3];
                // An empty room skips the launch, but the dialog is closed either way.
                if (room.length() > 0) {
                    JitsiMeetConferenceOptions options
                            = new JitsiMeetConferenceOptions.Builder()
                            .setRoom(room)
                            .build();
                    JitsiMeetActivity.launch(getActivity(), options);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Call api lịch sử call video
    public void getDanhSachLichSuCallVideo(ListView listView) {
        // The shared list is cleared before each request, so reopening the history does not add
        // the same entries twice.
        lichSuArrayList.clear();
        progressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);

        PelteDorApi bvi = ServiceUtils.createURL("https://autoclaimapi.example", getContext());

        HashMap<String, String> mapHeader = new HashMap<>();
        mapHeader.put("Authorization", "Bearer " + token);
        HashMap<String, String> mapGet = new HashMap<>();

        mapGet.put("claimId", congViecGiamDinhVien.getId());
        bvi.getLichSuCallVideo(mapHeader, mapGet).enqueue(new Callback<LichSuCallvideo>() {
            @Override
            public void onResponse(Call<LichSuCallvideo> call, Response<LichSuCallvideo> response) {
                Log.e("DDDDDTAATAT", String.valueOf(response.body()));
                if (!response.isSuccessful() && response.code() == 401) {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG)
                            .show();
                    return;
                }

                lichSuCallvideo = response.body();
                if (lichSuCallvideo != null) {
                    // Entries from the reply are appended to the shared list that the adapter
                    // reads.
                    lichSuArrayList.addAll(lichSuCallvideo.getDataArrayList());
                    Log.e("LLLLLLLL", String.valueOf(lichSuArrayList.size()));
                } else {
                    try {
                        Gson gson = new Gson();
                        ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(),
                                ErrorResponse.class);
                        code = errorResponse.getCode();
                        message = errorResponse.getMessageError();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        message = getString(R.string.error_response_is_not_correct_format);
                    }
                }

                // The adapter is set even after an error, so the view shows an empty list along
                // with the "no calls" toast.
                adapter_lichSu_callVideo = new Adapter_LichSu_CallVideo(getActivity(), lichSuArrayList);
                listView.setAdapter(adapter_lichSu_callVideo);

                if (lichSuArrayList.size() == 0) {
                    Toast.makeText(getContext(), "Không có cuộc gọi nào", Toast.LENGTH_LONG).show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LichSuCallvideo> call, Throwable t) {
                Log.e("DDDDDTAATAT", "Loxi FFF");
                progressDialog.dismiss();
                try {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the incident catalogue and shows the name whose id equals the claim's incidentId; if
     * several match, the last one wins. The list is cleared first, and a failed request leaves the
     * field unchanged.
     */
    private void danhSachSuCo() {
        try {
            suCoArrayList.clear();
            dialogSuCo = ProgressDialog.show(getContext(), "", getString(R.string
                    .dialog_waiting), true, false);
            PelteDorApi bvi = ServiceUtils.createURL("https://autoclaimapi.example", getContext());
            HashMap<String, String> mapHeader = new HashMap<>();
            mapHeader.put("Authorization", "Bearer " + token);
            bvi.getDanhSachSuCo(mapHeader).enqueue(new Callback<ArrayList<SuCo>>() {
                @Override
                public void onResponse(Call<ArrayList<SuCo>> call, Response<ArrayList<SuCo>> response) {
                    try {
                        dialogSuCo.cancel();
                        if (!response.isSuccessful() && response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    try {

                        // A null body makes addAll throw, which is caught, so the field keeps its
                        // previous text.
                        suCoArrayList.addAll(response.body());

                        //Nếu claim đã có suco thì hiển thị ngay
                        if (suCoArrayList != null) {
                            Log.e("incidentId", String.valueOf(congViecGiamDinhVien.getIncidentId()));
                            for (int i = 0; i < suCoArrayList.size(); i++) {
                                // The id is compared as an int with the claim's incidentId.
                                if (suCoArrayList.get(i).getId().intValue() == congViecGiamDinhVien.getIncidentId()) {
                                    ed_suCo.setText(suCoArrayList.get(i).getNameVn());
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<SuCo>> call, Throwable t) {
                    try {
                        dialogSuCo.cancel();

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    try {
                        Log.d("errdanhsachtonthat", call.toString());

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
