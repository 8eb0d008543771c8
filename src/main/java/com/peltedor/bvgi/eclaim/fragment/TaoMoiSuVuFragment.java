/*
 * Builds and submits a new insurance claim on Android. The user enters plate, chassis number,
 * notifier, the loss, notification and inspection times, the loss and inspection places, the
 * inspection type, the cause and the incident, and createIncident posts them all as one JSON
 * object. When the plate field loses focus, a policy search runs, and the policy the user confirms
 * fills company, validity and coverage data held in static fields. Place text comes from three
 * sources: a cached post-code list, a place autocomplete with a place-detail lookup, and a map
 * screen; the flags checkChoice and checkEdtClick record which source createIncident must read.
 * Most form values are static, so getInstanceMap can hand them to a fresh fragment after the map,
 * and setData then either restores them or clears the form depending on checked.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peltedor.bvgi.eclaim.Common;
import com.peltedor.bvgi.eclaim.MainActivity;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.SearchPostCodeActivity;
import com.peltedor.bvgi.eclaim.adapter.AdapterHopDongChonTaoSuVu;
import com.peltedor.bvgi.eclaim.adapter.Adapter_Gara;
import com.peltedor.bvgi.eclaim.adapter.Adapter_SearchPolicy;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.map.MapsFragment;
import com.peltedor.bvgi.eclaim.map.data.Config;
import com.peltedor.bvgi.eclaim.map.data.Utils;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.LocalData;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.AddressPlaceDetail;
import com.peltedor.bvgi.eclaim.network.model.AutocompleteResponse;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.network.model.Gara;
import com.peltedor.bvgi.eclaim.network.model.InforSearchPolicy;
import com.peltedor.bvgi.eclaim.network.model.LoaiGiamDinhRespon;
import com.peltedor.bvgi.eclaim.network.model.NguyenNhanTonThatRespon;
import com.peltedor.bvgi.eclaim.network.model.PhamViBaoHiem;
import com.peltedor.bvgi.eclaim.network.model.PostCodeRespon;
import com.peltedor.bvgi.eclaim.network.model.Predictions;
import com.peltedor.bvgi.eclaim.network.model.SearchPolicyRespon;
import com.peltedor.bvgi.eclaim.network.model.SuCo;
import com.peltedor.bvgi.eclaim.utils.UpdateClaimStatus;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Fragment whose instance fields hold the inflated views and the choices made in the current
 * view, while its static fields outlive any one instance and carry form and policy values across
 * the map round trip. Every factory method below returns a new instance, so only static state
 * reaches the next view.
 */
public class TaoMoiSuVuFragment extends Fragment {
    AdapterHopDongChonTaoSuVu adapterHopDongTaoSuVu;
    ExpandableListView lvHopDong;
    private String ngayhientai;
    /**
     * Date picked in the calendar dialog, as dd-MM-yyyy with zero-padded day and month. The
     * bt_check handler in showDialogCal1 copies it into edTimeLoss with dashes turned into
     * slashes, but only when checkthaydoingay is true.
     */
    private String ngaythang = "01-11-2016";
    private EditText edRegisterNumberCar;
    EditText bienso;
    private EditText bienSoXeThucTe;
    EditText sokhung;
    EditText sokhungthucte;
    private EditText edFrameNumber;
    private EditText edBienSoXe;
    SearchPolicyRespon searchPolicyRespon;
    /**
     * edGara takes its suggestions from the garage cache in getSearchGara. Both place-detail
     * fields share the adapter that autoComplete rebuilds from each response, so a suggestion's
     * position in either field indexes listPlaceId.
     */
    private AutoCompleteTextView edGara, ed_diadiemtonthatchitiet, diadiemgiamdinhchitiet;
    private static TaoMoiSuVuFragment instance;
    private SharedPreferences sharedPreferences;
    /**
     * Address parts from the last place-detail response, or from the map through getInstanceMap.
     * An empty postCode tells createIncident and the place validators to fall back to the post
     * codes picked from the cached list. The loss and inspection lookups write these same four
     * fields, so the lookup that resolves last wins for both places.
     */
    private static String postCode = "", city = "", commune = "", district = "";
    private String iDNhanVien = "";
    private String taikhoan = "";
    private String matkhau = "";
    private String token = "";
    private TextView edPlaceLoss, edPlaceInspection;
    private TextView tv_header, tv_gara, tv_diadiemgiamdinhhientruong;
    private ImageButton placeholder, placeholderDiaDiemGd;
    private AppCompatSpinner spinerLoaiGiamDinh, spinnerNguyenNhanTonThat, spinnerSuCo;
    /**
     * Id of the selected inspection type, set by the spinner listener and in setData. Value 2 puts
     * the form in garage mode and 1 locks the inspection detail. Value 3 changes how setData
     * restores the places, and 0 is the blank first entry.
     */
    private int iDLoaiGiamDinh = 0;
    LoaiGiamDinhRespon loaiGiamDinhRespon;
    private CheckBox cb_tudonggan;
    private EditText edNameNotify, edPhoneNumberNotify, note;
    EditText nguoithongbao, dienthoaithongbao;
    private EditText edValidityApplication, edCompanyApplicaion, edTimeLoss;
    private EditText edThoiGianThongBao, edThoiGianDangKiGiamDinh;
    private ScrollView scrollView;
    private ImageView iv_search_bienso_sokhung;
    /**
     * One progress dialog per request kind. dialogTonThat is reused by both the cause-list request
     * and apiCapNhatBienKiemSoat, so the later call replaces the reference held here.
     */
    private ProgressDialog dialogTonThat, dialogTaoSuVu, dialogGara, dialogBienSo, dialogSuCo;
    /**
     * progressBar is visible while searchPolicySuVu waits for the plate search. The create button
     * refuses to submit until both bars are gone.
     */
    ProgressBar progressBar, progress_bar_frame;
    private FloatingActionButton menu_anhxethamgia, menu_lichsutonthat, menu_hopdongbaohiem;
    private String taoMoi = "Tạo mới sự vụ";
    private static String Tile = "";
    private ArrayAdapter<String> adapter;
    private Adapter_SearchPolicy adapter_searchPolicy;
    /**
     * Created with the fragment on the main thread. The debounced filter below posts its work
     * here, because TimerTask.run executes on the Timer's own thread, not the UI thread.
     */
    private final Handler filterHanlder = new Handler();
    /**
     * Debounce timer for the loss post-code dialog. Each keystroke cancels the pending timer and
     * schedules a new one.
     */
    private Timer timer;
    /**
     * Post codes parsed from the shared-preferences cache by getSearchPostCode. Both picker
     * dialogs and their item clicks read this list, and onDestroyView and onDestroy clear it.
     */
    private ArrayList<PostCodeRespon.PostCode> listPostCode = new ArrayList<>();
    /**
     * Post codes last picked for the loss and the inspection place. createIncident reads their
     * getPk* fields whenever postCode is empty or the matching choice flag is 1.
     */
    private PostCodeRespon.PostCode postCoDeLossTemp = new PostCodeRespon.PostCode();
    private PostCodeRespon.PostCode postCoDeInspectionTemp = new PostCodeRespon.PostCode();
    /**
     * Garage chosen from the edGara suggestions. Outside the restored path, createIncident takes
     * garage URN, id, name and address from it in garage mode.
     */
    private Gara garaTemp = new Gara();
    /**
     * Code of the selected cause; the blank first spinner entry sets it to "".
     * checkValidateIncident rejects the empty code, and createIncident sends it as causeLossURN.
     */
    private String maTonThat = "";
    // The chosen policy's data is static, as the form's other values are, so it survives the map picker.
    private static int policyno = -1;
    /**
     * Set only when the plate field loses focus with text. searchPolicySuVu runs only while it is
     * true and clears it at once, so each search needs a new focus loss.
     */
    private Boolean flagCheckSearchPolyCy = false;
    private String dateFrom = "";
    private String dateTo = "";
    private String congtycapdon = "";
    private static String iDCongTyCapDon = "";

    /**
     * Policy data copied from the confirmed search result in dialogChonSoDon and emptied by
     * refreshDulieuSearchPolicy. createIncident sends them as they stand, and null values for the
     * insured name and URN and the policyholder are sent as "".
     */
    private static String persion = "";
    private static String policyholder = "";
    private static int policyposid = 0;
    private static ArrayList<PhamViBaoHiem> phamvibaohiem = null;
    private ArrayList<InforSearchPolicy.Coininsudata> listCoininsudata = null;
    private static String coinsurance = "0";
    private static String vehiccode = "";
    private static String caramount = "0";
    private static String policyfileUrl = "";
    private static String businessunitname = "";
    private static String buname = "";
    /**
     * Permission flags read from Permissions each time the view is created. The two CREATESAVE
     * flags gate submitting with and without a policy, the two GETJOB flags control the
     * auto-assign checkbox in garage mode, and the circumstance flag gates the policy search.
     */
    private boolean isEnabledCreateClaimUrn = false; // MF_CREATE_CREATESAVE_URN
    private boolean isEnabledCreateClaim = false; // MF_CREATE_CREATESAVE
    private boolean isEnabledClaimUrnGetJob = false; // MF_CREATE_INSPECTGARA_GETJOB_URN
    private boolean isEnabledClaimGetJob = false; // MF_CREATE_INSPECTGARA_GETJOB
    private boolean isEnabledLossInfoCircumstance = false; // MF_LOSSINFO_CIRCUMSTANCE
    private static String accidentDriverPassengerCode;
    private static String goodsLiabilityCode;
    private static String optionalCivilLiabilityCode;
    private static String mandatoryCivilLiabilityCode;
    private static String physicalDamageCode;
    private static String accountManagerName;
    private static String accountManagerURN;
    private static String intermediaryName;
    private static String intermediaryURN;
    private static String productName;
    private static String bussiness;
    private static String typeOfAgent;
    private static String policyholderURN;
    private static String policyHolderName;
    private static String insuredURN;
    private String name_gara;
    private ArrayList<Gara> garaArrayList2 = new ArrayList<>();
    private ArrayList<SuCo> suCoArrayList = new ArrayList<>();
    /**
     * Id of the selected incident; the blank entry has id 0, and checkValidateIncident tests it
     * with Common.checkValidateInt. iddSuCo below keeps the spinner position instead, which data()
     * saves for restoring.
     */
    private int maSuCo = 0;
    private int iddSuCo;
    private int idNguyenNhan;
    /**
     * mJsonObject holds the last prediction's structured formatting. The two detail objects keep
     * the last optional-data object returned for the loss and the inspection place; a null object
     * makes addressPlaceDetail clear the ward fields instead of filling them.
     */
    private JsonObject mJsonObject, mJsonObjectDetail, mJsonObjectDetailGd;
    private ProgressDialog mProgressDialog, mProgressDialogDetail;
    /**
     * Whether the frame number may be taken from the confirmed policy. searchPolicySuVu sets it to
     * true before dialogChonSoDon opens, and to false when the search finds nothing or fails.
     */
    private boolean checkNhapBienSo = true;
    /**
     * Parallel lists rebuilt on each autocomplete response, in the same order. Index i of
     * arrayList, which backs the suggestion adapter, matches index i of listPlaceId and
     * mJSONObjectList, and the item-click handlers depend on that.
     */
    private ArrayList<Predictions> mPredictions = new ArrayList<>();
    private final List<String> arrayList = new ArrayList<>();
    private final List<String> listPlaceId = new ArrayList<>();
    private String placeId = "";
    private String mMainText = "";
    private final List<JsonObject> mJSONObjectList = new ArrayList<>();
    private boolean check = false;
    private String phuongXa = "";
    ArrayList<Gara> garaArrayList = new ArrayList<>();
    /**
     * True once the calendar dialog's date has changed. showDialogCal1 then writes the picked date
     * instead of today and resets the flag to false.
     */
    private boolean checkthaydoingay;

    /**
     * Entry point for an empty form. The title passed here is compared with taoMoi in onCreateView
     * and in the create button, so only that title changes the header and submits through
     * createIncident.
     */
    public static TaoMoiSuVuFragment getInstance(String tile) {
        // Opening the form through this entry point clears the restore flag, so setData empties
        // every field instead of refilling from the static state, and starts without a place.
        checked = false;
        postCode = city = commune = district = "";
        checkChoice = checkEdtClick = 0;
        Tile = tile;
        instance = new TaoMoiSuVuFragment();
        return instance;
    }

    /**
     * Values handed back through getInstanceMap. addressIndex is the new detail text, and the four
     * fields below keep the places saved in data() so that setData can put back the side the map
     * did not change.
     */
    private static String addressIndex = "";

    private static String diaDiemGiamDinh = "";
    private static String phuongXaDiaDiemGd = "";
    private static String diaDiemTonThat = "";
    private static String phuongXaDiaDiemTonThat = "";
    /**
     * The last argument of getInstanceMap. The two pins in onCreateView pass 0 from the loss place
     * and 1 from the inspection place into MapsFragment.newInstance; setData reads typeChon for
     * inspection type 3 to decide whether addressIndex replaces the loss detail.
     */
    private static int typeChon;

    // Cửa Map Kết Quả
    private static final String address = "";
    /**
     * Snapshot fields written by data() before the map opens and by getInstanceMap on return.
     * setData copies them back into the views when checked is true.
     */
    private static String phuongXaDetail = "";
    private static String bsx = "";
    private static String bsxThucTe;
    private static String ctyCapDon;
    private static String soKhung = "";
    private static String soKhungThucTe = "";
    private static String hieuLucDon;
    private static String nguoiThongBao;
    private static String timeThongBao;
    private static String phoneThongBao;
    private static String timeXayRaTonThat;
    private static int idLoaiGd;
    private static String timeDkGiamDinh;
    private static String gara;
    private static String dienBientaiNan;
    /**
     * Restore flag: true after getInstanceMap and false after getInstance(String). It decides
     * whether setData refills or clears the form, whether the cause and incident spinners restore
     * their positions, and whether createIncident takes the garage and policy period from Config.
     */
    private static boolean checked = false;
    /**
     * checkChoice is the loss-place source for createIncident: 1 means a cached post code
     * (postCoDeLossTemp), 2 means the address parts from a place detail or the map, and 0 means no
     * accidentPlace key is sent when postCode is non-empty. checkEdtClick plays the same role for
     * the inspection place.
     */
    private static int typeChecked = 0;
    private static int checkChoice = 0;
    private static int checkEdtClick = 0;

    /**
     * Spinner positions for cause and incident, saved by data() and restored with setSelection
     * once each list has loaded.
     */
    private static int idNguyenNhanXayRaTonThat;
    private static int idSuCo;

    /**
     * Rebuilds the form after the map screen. It stores every argument into the static snapshot
     * and sets checked, so the next onCreateView restores instead of clearing. checkChoice and
     * checkEdtClick become 2, so createIncident takes both places from the city, commune, district
     * and postCode given here.
     */
    public static TaoMoiSuVuFragment getInstanceMap(String manual,
                                              String placeDetailIndex,
                                              String postCodeDex, String cityIndex,
                                              String communeIndex, String districIndex,
                                              String bienSoXe, String bienSoXeTT,
                                              String congTyCapDon, String soKhungIndex,
                                              String hieuLucIndex, String nguoiThongBaoIndex,
                                              String timeThongBaoIndex, String phoneThongBaoIndex,
                                              String timeXayRaTonThatIndex, int idLoaiGdIndex,
                                              String timeDkGiamDinhIndex, int idNguyenNhanIndex, int idSuCoIndex,
                                              String garaIndex, String dienBienTaNanIndex, String diaDiemGiamDinhIndex,
                                              String phuongXaDiaDiemGdIndex, String diaDiemTonThatIndex,
                                              String phuongXaDiaDiemTonThatIndex, int type) {
        instance = instance == null ? new TaoMoiSuVuFragment() : instance;

        instance = new TaoMoiSuVuFragment();
        addressIndex = manual;
        phuongXaDetail = placeDetailIndex;
        postCode = postCodeDex;
        city = cityIndex;
        commune = communeIndex;
        district = districIndex;
        bsx = bienSoXe;
        bsxThucTe = bienSoXeTT;
        ctyCapDon = congTyCapDon;
        soKhung = soKhungIndex;
        hieuLucDon = hieuLucIndex;
        nguoiThongBao = nguoiThongBaoIndex;
        timeThongBao = timeThongBaoIndex;
        phoneThongBao = phoneThongBaoIndex;
        timeXayRaTonThat = timeXayRaTonThatIndex;
        idLoaiGd = idLoaiGdIndex;
        timeDkGiamDinh = timeDkGiamDinhIndex;
        idNguyenNhanXayRaTonThat = idNguyenNhanIndex;
        idSuCo = idSuCoIndex;
        gara = garaIndex;
        dienBientaiNan = dienBienTaNanIndex;

        diaDiemGiamDinh = diaDiemGiamDinhIndex;
        phuongXaDiaDiemGd = phuongXaDiaDiemGdIndex;
        diaDiemTonThat = diaDiemTonThatIndex;
        phuongXaDiaDiemTonThat = phuongXaDiaDiemTonThatIndex;
        typeChon = type;

        // With typeChecked 1 and both choice flags at 2, every place and garage read in
        // createIncident now follows the map result until the user picks a place again.
        checked = true;
        typeChecked = 1;
        checkChoice = 2;
        checkEdtClick = 2;
        return instance;
    }

    /**
     * Returns a new fragment and leaves every static field as it is, so the next setData follows
     * whatever checked already holds.
     */
    public static TaoMoiSuVuFragment getInstance(PostCodeRespon.PostCode code, int typeGd) {
        instance = instance == null ? new TaoMoiSuVuFragment() : instance;
        instance = new TaoMoiSuVuFragment();
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Permissions are read again on each view creation, so the flags match the user's current
        // rights before any button is pressed.
        isEnabledCreateClaimUrn = Permissions.isPermission(getContext(), "MF_CREATE_CREATESAVE_URN");
        isEnabledCreateClaim = Permissions.isPermission(getContext(), "MF_CREATE_CREATESAVE");
        isEnabledClaimUrnGetJob = Permissions.isPermission(getContext(), "MF_CREATE_INSPECTGARA_GETJOB_URN");
        isEnabledClaimGetJob = Permissions.isPermission(getContext(), "MF_CREATE_INSPECTGARA_GETJOB");
        isEnabledLossInfoCircumstance = Permissions.isPermission(getContext(), "MF_LOSSINFO_CIRCUMSTANCE");

        // The soft-input mode is set to pan here and to resize further down; the later call is the
        // one that stays in effect.
        View view = inflater.inflate(R.layout.fragment_taomoisuvu2, container, false);
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        RelativeLayout rl_trangthai = view.findViewById(R.id.rl_trangthai);
        Button btn_tieptuc = view.findViewById(R.id.bt_tieptuc);
        FloatingActionMenu menu = view.findViewById(R.id.menu);
        // Khởi tạo lại thông tin
        garaTemp = new Gara();
        // Together with the garage above, both post-code choices start empty in every new view.
        // Only the static snapshot survives the map, which is why createIncident takes its
        // restored garage data from Config.
        postCoDeLossTemp = new PostCodeRespon.PostCode();
        postCoDeInspectionTemp = new PostCodeRespon.PostCode();

        // initView must come before the listeners below, which all reference the views it looks
        // up.
        initView(view);

        // data() first copies the current field values into the static snapshot. MapsFragment then
        // receives them, with type 0 for the loss place, and replaces this fragment in fl_contain
        // on the back stack, so the values survive even though this view is destroyed.
        placeholder.setOnClickListener(v -> {
            data();
            FragmentActivity act = getActivity();
            MapsFragment mapsFragment = MapsFragment.newInstance(placeId, bsx, bsxThucTe,
                    ctyCapDon, soKhung, hieuLucDon, nguoiThongBao, timeThongBao,
                    phoneThongBao, timeXayRaTonThat, idLoaiGd, timeDkGiamDinh, idNguyenNhanXayRaTonThat, idSuCo,
                    gara, dienBientaiNan, diaDiemGiamDinh, phuongXaDiaDiemGd, diaDiemTonThat, phuongXaDiaDiemTonThat, 0);
            Objects.requireNonNull(act).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_contain, mapsFragment)
                    .addToBackStack(null).commit();
        });
        // Same flow as the loss pin, but type 1 marks the inspection place. For inspection type 3,
        // getInstanceMap then lets setData keep the saved loss detail and put the map address into
        // the inspection detail.
        placeholderDiaDiemGd.setOnClickListener(v -> {
            data();
            FragmentActivity act = getActivity();
            MapsFragment mapsFragment = MapsFragment.newInstance(placeId, bsx, bsxThucTe,
                    ctyCapDon, soKhung, hieuLucDon, nguoiThongBao, timeThongBao,
                    phoneThongBao, timeXayRaTonThat, idLoaiGd, timeDkGiamDinh, idNguyenNhanXayRaTonThat, idSuCo,
                    gara, dienBientaiNan, diaDiemGiamDinh, phuongXaDiaDiemGd, diaDiemTonThat, phuongXaDiaDiemTonThat, 1);

            Objects.requireNonNull(act).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_contain, mapsFragment)
                    .addToBackStack(null).commit();
        });

        // Picking a suggestion uses the same position in listPlaceId to request the place detail,
        // which fills the loss ward fields asynchronously. The geocoder is queried with the full
        // suggestion text before that text is cut back to the part before the first comma; for
        // example "12 Main St, Ward 3, City" becomes "12 Main St".
        ed_diadiemtonthatchitiet.setOnItemClickListener((parent, view1, position, id) -> {

            placeId = listPlaceId.get(position);
            Log.e("placeId", placeId);
            addressPlaceDetail(placeId, 0);

            LatLng latLng;
            latLng = getLatLngFromAddress(ed_diadiemtonthatchitiet.getText().toString());
            String[] chuoi = ed_diadiemtonthatchitiet.getText().toString().split(",");
            chuoi[0] = chuoi[0].trim();
            // Setting the shortened text fires this field's watchers again, which copy it to the
            // inspection detail unless the type is 2 and send a new autocomplete request for the
            // shortened text.
            ed_diadiemtonthatchitiet.setText(chuoi[0]);

            if (latLng != null) {
                Log.e("Lat Lng : ", " " + latLng.latitude + " " + latLng.longitude);
                getAddressFromLatLng(latLng);
            } else {
                Log.e("Lat Lng", "Lat Lng Not Found");
            }
        });

        // Mirror of the loss handler for the inspection detail: type 1 asks addressPlaceDetail to
        // fill the inspection ward, and the text is again cut at its first comma.
        diadiemgiamdinhchitiet.setOnItemClickListener((parent, v, position, id) -> {

            placeId = listPlaceId.get(position);
            Log.e("placeId", placeId);
            addressPlaceDetail(placeId, 1);

            LatLng latLng;
            latLng = getLatLngFromAddress(diadiemgiamdinhchitiet.getText().toString());
            String[] chuoi = diadiemgiamdinhchitiet.getText().toString().split(",");
            chuoi[0] = chuoi[0].trim();
            diadiemgiamdinhchitiet.setText(chuoi[0]);

            if (latLng != null) {
                Log.e("Lat Lng : ", " " + latLng.latitude + " " + latLng.longitude);
                getAddressFromLatLng(latLng);
            } else {
                Log.e("Lat Lng", "Lat Lng Not Found");
            }
        });


        // The token goes into the Bearer header of every request made by this fragment. This read
        // must come before getSearchPostCode below, which reads the same preferences object.
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        iDNhanVien = sharedPreferences.getString("idnhanvien", "");
        token = sharedPreferences.getString("accessttoken", "");
        taikhoan = sharedPreferences.getString("username", "");
        matkhau = sharedPreferences.getString("password", "");

        getSearchPostCode();
        // Only the create title renames the header, hides the status row and the floating menu,
        // and relabels the button.
        if (Tile.equals(taoMoi)) {
            // đổi tên
            tv_header.setText("Tạo Sự Vụ");
            rl_trangthai.setVisibility(View.GONE);
            menu.setVisibility(View.GONE);
            btn_tieptuc.setText("Tạo mới");
        }
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Checks run in a fixed order and stop at the first failure: the actual plate, then a
        // non-empty loss time, inspection registration time and notification time, then
        // notification not earlier than the loss, notification not later than now, and
        // registration strictly after the loss. All times parse as dd/MM/yyyy HH:mm:ss, and any
        // text that does not parse ends in the catch below with a single toast.
        btn_tieptuc.setOnClickListener(view1 -> {
            boolean checkThoiGian = true; // kiem tra nhap loi
            String thoigianxayratonthat = edTimeLoss.getText().toString();
            String thoigiandangkigiamdinh = edThoiGianDangKiGiamDinh.getText().toString();
            String thoigiantb = "";
            if (edThoiGianThongBao != null && edThoiGianThongBao.getText() != null) {
                thoigiantb = edThoiGianThongBao.getText().toString();
            }
            // An actual plate that is empty or only spaces stops the whole check here, with one
            // toast.
            boolean checkedBieuSoXe = true;
            if (bienSoXeThucTe == null || bienSoXeThucTe.getText() == null || "".equals(bienSoXeThucTe.getText().toString().trim())) {
                checkedBieuSoXe = false;
                Toast.makeText(getContext(), "Bạn phải nhập thông tin biển số xe thực tế.", Toast.LENGTH_LONG).show();
            }

            if (checkedBieuSoXe) {// nhap du lieu
                if (thoigianxayratonthat.equals("")) {
                    Toast.makeText(getContext(), "Thời gian xảy ra tổn thất không được để trống", Toast.LENGTH_LONG).show();
                    checkThoiGian = false;
                } else {
                    if (thoigiandangkigiamdinh.equals("")) {
                        Toast.makeText(getContext(), "Thời gian đăng kí giám định không được để trống", Toast.LENGTH_LONG).show();
                        checkThoiGian = false;
                    } else {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            Date dateThoiGianXayRaTonThat = sdf.parse(thoigianxayratonthat);
                            Date dateThoiGianDangKiGiamDinh = sdf.parse(thoigiandangkigiamdinh);
                            if (thoigiantb == null || thoigiantb.equals("")) {
                                checkThoiGian = false;
                                Toast.makeText(getContext(), "Thời gian thông báo không được để trống", Toast.LENGTH_LONG).show();
                            } else {
                                if (thoigiantb != null && !thoigiantb.equals("")) {
                                    Date dateThoiGianThongBao = sdf.parse(thoigiantb);
                                    // Example: loss at 01/03/2021 10:00:00 and notification at
                                    // 01/03/2021 09:00:00 compare below zero, so the toast shows
                                    // and the handler returns before any later check.
                                    if (dateThoiGianThongBao.compareTo(dateThoiGianXayRaTonThat) < 0) {
                                        Toast.makeText(getContext(), "Thời gian tổn thất phải nhỏ hơn hoặc bằng thời gian thông báo", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                }
                                if (thoigiantb != null && !thoigiantb.equals("")) {
                                    Date dateThoiGianThongBao = sdf.parse(thoigiantb);
                                    Calendar cal = Calendar.getInstance();
                                    // Compares against the device clock, so a notification time
                                    // even one second in the future is refused.
                                    if (cal.getTime().compareTo(dateThoiGianThongBao) < 0) {
                                        Toast.makeText(getContext(), "Thời gian thông báo phải nhỏ hơn hoặc bằng thời gian hiện tại", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                }
                                if (Tile.equals(taoMoi)) {
                                    // Compared with <= 0, so a registration time equal to the loss
                                    // time is refused as well as an earlier one.
                                    if (dateThoiGianDangKiGiamDinh.compareTo(dateThoiGianXayRaTonThat) <= 0) {
                                        checkThoiGian = false;
                                        Toast.makeText(getContext(), "Thời gian xảy gia tổn thất phải nhỏ hơn thời gian đăng kí giám định ", Toast.LENGTH_LONG).show();
                                    }
                                }
                                // Only the create title can reach createIncident; other titles
                                // stop after the time checks.
                                if (Tile.equals(taoMoi)) {
                                    Log.e("check", String.valueOf(checkThoiGian));
                                    // checkValidateIncident is called before checkThoiGian is
                                    // tested, so its own field messages can appear even after the
                                    // registration-time check has already failed.
                                    if (checkValidateIncident() && checkThoiGian) {
                                        // A plate search still in flight keeps the progress bar
                                        // visible and blocks submission, so the policy data cannot
                                        // change halfway through building the request.
                                        if (progressBar.getVisibility() == View.GONE && progress_bar_frame.getVisibility() == View.GONE) {
                                            boolean isEnabled = false;
                                            // policyno stays -1 until a policy is confirmed in
                                            // dialogChonSoDon. A claim with a policy needs
                                            // MF_CREATE_CREATESAVE_URN and one without needs
                                            // MF_CREATE_CREATESAVE; a missing right shows its
                                            // toast and nothing is sent.
                                            if (policyno != -1) {
                                                if (!isEnabledCreateClaimUrn) {
                                                    Toast.makeText(getContext(), "Bạn không có quyền tạo sự vụ có số đơn.", Toast.LENGTH_LONG).show();
                                                } else {
                                                    isEnabled = true;
                                                }
                                            } else {
                                                if (!isEnabledCreateClaim) {
                                                    Toast.makeText(getContext(), "Bạn không có quyền tạo sự vụ không có số đơn.", Toast.LENGTH_LONG).show();
                                                } else {
                                                    isEnabled = true;
                                                }
                                            }
                                            if (isEnabled) {
                                                createIncident();
                                            }
                                        } else {
                                            Toast.makeText(getContext(), "Tìm kiếm theo biển số xe và số khung chưa xong, bạn không được tạo mới sự vụ", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }
                        } catch (ParseException e) {
                            // Reached when any of the three time strings fails to parse, including
                            // a date-only value.
                            e.printStackTrace();
                            Toast.makeText(getContext(), "Bạn phải nhập thời gian tổn thất và thời gian đăng kí giám định", Toast.LENGTH_LONG).show();
                        }
                    }

                }
            }

        });


        ImageView iv_next = view.findViewById(R.id.iv_next);
        LinearLayout ll_next = view.findViewById(R.id.ll_next);
        // The larger row forwards its tap to the arrow icon, so both share whatever click handling
        // the icon has.
        ll_next.setOnClickListener(v -> {
            iv_next.performClick();
        });


        // The calendar handler registered here is later replaced, because getTimeLoss sets another
        // click listener on the same edTimeLoss field.
        initChonNgay();
        touchSearChPolicy();
        // Clearing the plate while a frame number remains also clears the frame number and the
        // policy data, and unlocks the frame field that a confirmed policy may have disabled.
        // Example: plate "51A" erased to "" with frame "X1" goes to the else branch.
        edRegisterNumberCar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Nothing happens while the plate has text or the frame is already empty; only
                    // an empty plate together with a non-empty frame resets.
                    if (s.length() > 0 || edFrameNumber.getText().toString().equals("")) {
                        // có ký tự
                    } else {
                        // ko có ký tự
                        edFrameNumber.setText("");
                        refreshDulieuSearchPolicy();
                        edFrameNumber.setEnabled(true);
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });
        // Clearing the frame number while a plate remains drops the policy data. When the plate
        // watcher itself clears the frame, the plate is already empty, so this watcher does
        // nothing.
        edFrameNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s.length() > 0 || edRegisterNumberCar.getText().toString().equals("")) {
                        // có ký tự
                    } else {
                        // ko có ký tự
                        refreshDulieuSearchPolicy();
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });

        // Each change sends an autocomplete request with no debounce. Unless the type is 2, the
        // text is also copied into the inspection detail, whose own watcher then sends a second
        // request.
        ed_diadiemtonthatchitiet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // charSequence here is the text before the change, so the pin is shown whenever
                // the field had text before this edit.
                if (charSequence.length() > 0) {
                    placeholder.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (iDLoaiGiamDinh != 2) {
                    try {
                        diadiemgiamdinhchitiet.setText(ed_diadiemtonthatchitiet.getText().toString());
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // arrayList is emptied before the request, but the suggestion adapter only changes
                // when a response arrives, since autoComplete rebuilds it then.
                if (editable.length() > 0) {
                    arrayList.clear();
                    autoComplete(String.valueOf(editable));
                    placeholder.setVisibility(View.VISIBLE);
                } else {
                    placeholder.setVisibility(View.GONE);
                }

            }
        });
        // Types 1 and 2 always hide the inspection pin, because those types do not take an
        // inspection place from the map.
        diadiemgiamdinhchitiet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    arrayList.clear();
                    autoComplete(String.valueOf(editable));
                    if (iDLoaiGiamDinh == 2 || iDLoaiGiamDinh == 1) {
                        placeholderDiaDiemGd.setVisibility(View.GONE);
                    } else {
                        placeholderDiaDiemGd.setVisibility(View.VISIBLE);
                    }
                } else {
                    placeholderDiaDiemGd.setVisibility(View.GONE);
                }
            }
        });

        // Opens a searchable list of cached post codes. Filtering waits until 600 ms pass without
        // a keystroke: onTextChanged cancels the pending timer, afterTextChanged schedules a new
        // one, and the filter runs on the main thread through filterHanlder. Typing "ha" and then
        // "han" within 600 ms filters only once, for "han".
        edPlaceLoss.setOnClickListener(clickedView -> {
            final Dialog dialog2 = new Dialog(Objects.requireNonNull(getContext()));
            // Bỏ ở trên đầu đi
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setCancelable(false);
            dialog2.setContentView(R.layout.activity_searchpostcode);
            ListView lv_searchForPolicy = dialog2.findViewById(R.id.lv_searchplolicy);
            ImageButton ib_back = dialog2.findViewById(R.id.ib_back);
            LinearLayout ll_back = dialog2.findViewById(R.id.ll_back);
            ib_back.setOnClickListener(v -> {
                dialog2.dismiss();
            });
            ll_back.setOnClickListener(v -> ib_back.performClick());
            // Reloads listPostCode from the cache before the adapter is built, so the adapter and
            // the item click below read the same list object.
            getSearchPostCode();
            adapter_searchPolicy = new Adapter_SearchPolicy(getContext(), listPostCode);
            lv_searchForPolicy.setAdapter(adapter_searchPolicy);
            final EditText edt_timkiem = dialog2.findViewById(R.id.ed_timkiem);
            ImageView iv_delete = dialog2.findViewById(R.id.iv_delete);
            LinearLayout ll_delete = dialog2.findViewById(R.id.ll_delete);
            iv_delete.setOnClickListener(v -> {
                edt_timkiem.setText("");
            });
            ll_delete.setOnClickListener(v -> {
                iv_delete.performClick();
            });
            // Set as soon as the dialog opens, even if it is closed without a pick, so
            // createIncident reads the inspection place from postCoDeInspectionTemp whenever
            // postCode is non-empty.
            checkEdtClick = 1;
            edt_timkiem.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (timer != null) {
                        timer.cancel();
                    }
                }

                @Override
                public void afterTextChanged(final Editable s) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            filterHanlder.post(() -> {
                                try {
                                    adapter_searchPolicy.getFilter().filter(s);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            });
                        }
                    }, 600);
                }
            });
            // Reads listPostCode at the clicked position. Outside garage mode, the choice is also
            // copied to the inspection post code and field. checkChoice 1 makes createIncident
            // send postCoDeLossTemp as accidentPlace.
            lv_searchForPolicy.setOnItemClickListener((parent, v, position, id) -> {

                try {
                    postCoDeLossTemp = listPostCode.get(position);

                    edPlaceLoss.setText(postCoDeLossTemp.toString());
                    if (iDLoaiGiamDinh != 2) {
                        try {
                            postCoDeInspectionTemp = postCoDeLossTemp;
                            edPlaceInspection.setText(edPlaceLoss.getText().toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    checkChoice = 1;
                    dialog2.cancel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
            dialog2.show();


        });

        // The full-screen post-code picker; its choice comes back in onActivityResult (request 1).
        edPlaceLoss.setOnLongClickListener(v -> {
            startActivityForResult(new Intent(getContext(), SearchPostCodeActivity.class), 1);
            return true;
        });

        // Same picker for the inspection place, but it filters on every non-empty change without a
        // delay. For types 1 and 2 the dialog is built but never shown, so the inspection place
        // cannot be changed here in those modes.
        edPlaceInspection.setOnClickListener(clickedView -> {
            final Dialog dialog2 = new Dialog(Objects.requireNonNull(getContext()));
            // Bỏ ở trên đầu đi
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setCancelable(false);

            dialog2.setContentView(R.layout.activity_searchpostcode);
            ListView lv_searchForPolicy = dialog2.findViewById(R.id.lv_searchplolicy);
            ImageButton ib_back = dialog2.findViewById(R.id.ib_back);
            LinearLayout ll_back = dialog2.findViewById(R.id.ll_back);
            ib_back.setOnClickListener(v -> {
                dialog2.dismiss();
            });
            ll_back.setOnClickListener(v -> ib_back.performClick());
            getSearchPostCode();
            Adapter_SearchPolicy adapter_searchpostcode = new Adapter_SearchPolicy(getContext(), listPostCode);
            lv_searchForPolicy.setAdapter(adapter_searchpostcode);
            final EditText edt_timkiem = dialog2.findViewById(R.id.ed_timkiem);
            LinearLayout ll_delete = dialog2.findViewById(R.id.ll_delete);
            ImageView iv_delete = dialog2.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(v -> {
                edt_timkiem.setText("");
            });
            ll_delete.setOnClickListener(v -> {
                iv_delete.performClick();
            });
            edt_timkiem.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (!s.toString().equals("")) {
                            adapter_searchpostcode.getFilter().filter(s);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                @Override
                public void afterTextChanged(final Editable s) {

                }
            });

            // checkEdtClick 1 makes createIncident send postCoDeInspectionTemp as the inspection
            // place when postCode is non-empty.
            lv_searchForPolicy.setOnItemClickListener((parent, v, position, id) -> {
                try {
                    postCoDeInspectionTemp = listPostCode.get(position);
                    edPlaceInspection.setText(postCoDeInspectionTemp.toString());
                    checkEdtClick = 1;
                    dialog2.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });

            if (iDLoaiGiamDinh == 2 || iDLoaiGiamDinh == 1) {

            } else {
                dialog2.show();
            }
        });

        //Chon gara đến đâu tương ứng tới đấy
        selectGaraPostCode();

        // Loai giam dinh
        danhSachGiamDinh();
        // Loads the cause list and then the incident list from the network. Each shows its own
        // progress dialog, and both restore their spinner positions when checked is true.
        danhSachNguyenNhanTonThat();
        danhSachSuCo();

        // Runs after initChonNgay, so the date-time dialog set here replaces the calendar dialog
        // as the click handler of edTimeLoss.
        getTimeLoss();
        // Fills the garage suggestions from the cache at once; refreshGara lets a tap on the
        // garage label fetch a new list from the network.
        getSearchGara();
        refreshGara();
        // Without a post code from the map, the saved ward text is dropped, so setData writes an
        // empty ward instead of a stale one.
        if (postCode.equals("")) {
            phuongXaDetail = "";
        }
        Log.e("BIENSOXE", bsx);
        Log.e("SOKHUNG", soKhung);
        // Runs last, after the views, listeners and spinner adapters exist. Restoring fires the
        // text watchers, and clearing fires them too.
        setData();
        return view;
    }

    /**
     * Restore path for checked true, otherwise a full clear. Loss detail is written before
     * inspection detail on purpose: iDLoaiGiamDinh is still 0 while the loss text is set, so the
     * loss watcher copies it into the inspection field, and the explicit inspection write that
     * follows replaces that copy.
     */
    private void setData() {
        if (checked) {
            if (addressIndex != null) {
                // Type 2 keeps the saved inspection detail and ward, so a new map address changes
                // only the loss side. Type 3 with typeChon 0 puts the map address in the loss
                // detail; with typeChon 1 it keeps the saved loss detail. In both type-3 cases the
                // inspection detail gets the map address.
                if (idLoaiGd == 2) {
                    ed_diadiemtonthatchitiet.setText(addressIndex);
                    diadiemgiamdinhchitiet.setText(diaDiemGiamDinh);
                } else if (idLoaiGd == 3) {
                    if (typeChon == 0) {
                        ed_diadiemtonthatchitiet.setText(addressIndex);
                    } else {
                        ed_diadiemtonthatchitiet.setText(diaDiemTonThat);
                    }
                    diadiemgiamdinhchitiet.setText(addressIndex);
                } else {
                    ed_diadiemtonthatchitiet.setText(addressIndex);
                    diadiemgiamdinhchitiet.setText(addressIndex);
                }
            } else {
                // A null address leaves "." in the loss detail, which is non-empty and so passes
                // the empty-text check in checkValidateIncident.
                ed_diadiemtonthatchitiet.setText(".");
            }

            if ((phuongXaDetail != null)) {
                if (idLoaiGd == 2) {
                    edPlaceLoss.setText(phuongXaDetail);
                    edPlaceInspection.setText(phuongXaDiaDiemGd);
                } else if (idLoaiGd == 3) {
                    if (typeChon == 0) {
                        edPlaceLoss.setText(phuongXaDetail);
                    } else {
                        edPlaceLoss.setText(phuongXaDiaDiemTonThat);
                    }
                    edPlaceInspection.setText(phuongXaDetail);
                } else {
                    edPlaceLoss.setText(phuongXaDetail);
                    edPlaceInspection.setText(phuongXaDetail);
                }
            }

            // bienso and edRegisterNumberCar are the same view, as are sokhung and edFrameNumber
            // (see initView), so each pair of writes sets one field twice.
            bienso.setText(bsx);
            edRegisterNumberCar.setText(bsx);
            bienSoXeThucTe.setText(bsxThucTe);
            edCompanyApplicaion.setText(ctyCapDon);
            sokhung.setText(soKhung);
            sokhungthucte.setText(soKhungThucTe);
            edFrameNumber.setText(soKhung);
            edValidityApplication.setText(hieuLucDon);
            nguoithongbao.setText(nguoiThongBao);
            edThoiGianThongBao.setText(timeThongBao);
            dienthoaithongbao.setText(phoneThongBao);
            edTimeLoss.setText(timeXayRaTonThat);
            // Posted, so the selection happens after the spinner is laid out and its adapter is
            // set. setSelection takes a position, so the saved id selects the right entry only
            // while ids match positions, as the blank id-0 entry at position 0 does.
            spinerLoaiGiamDinh.post(() -> spinerLoaiGiamDinh.setSelection(idLoaiGd));
            edThoiGianDangKiGiamDinh.setText(timeDkGiamDinh);
            edGara.setText(gara);
            note.setText(dienBientaiNan);
            // Set at once rather than waiting for the posted selection, so the watchers and
            // createIncident see the restored type before the spinner listener runs.
            iDLoaiGiamDinh = idLoaiGd;
        } else {
            // Clearing also drops the policy data and the policy number, so a new form starts
            // without a policy.
            setEmptyAll();
            refreshDulieuSearchPolicy();
            policyno = -1;
        }

    }

    // Get du lieu
    private void data() {
        // Copies the current view values into the static snapshot just before the map opens,
        // because the new fragment built by getInstanceMap receives them as arguments.
        bsx = bienso.getText().toString();
        bsxThucTe = bienSoXeThucTe.getText().toString();
        ctyCapDon = edCompanyApplicaion.getText().toString();
        soKhung = edFrameNumber.getText().toString();
        soKhungThucTe = sokhungthucte.getText().toString();
        hieuLucDon = edValidityApplication.getText().toString().trim();
        nguoiThongBao = nguoithongbao.getText().toString();
        timeThongBao = edThoiGianThongBao.getText().toString();
        phoneThongBao = dienthoaithongbao.getText().toString();
        timeXayRaTonThat = edTimeLoss.getText().toString();
        idLoaiGd = iDLoaiGiamDinh;
        timeDkGiamDinh = edThoiGianDangKiGiamDinh.getText().toString();
        idNguyenNhanXayRaTonThat = idNguyenNhan;
        idSuCo = iddSuCo;
        gara = edGara.getText().toString();
        dienBientaiNan = note.getText().toString();

        // Type 2 also saves the inspection detail and ward so that setData can keep them. Type 3
        // saves the loss detail and ward so that an inspection-side map pick leaves the loss side
        // alone.
        if (idLoaiGd == 2 && gara != null) {
            diaDiemGiamDinh = diadiemgiamdinhchitiet.getText().toString();
            phuongXaDiaDiemGd = edPlaceInspection.getText().toString();
        }
        if (idLoaiGd == 3) {
            diaDiemTonThat = ed_diadiemtonthatchitiet.getText().toString();
            phuongXaDiaDiemTonThat = edPlaceLoss.getText().toString();
        }
    }

    // Lấy chi tiết địa điểm theo placeId
    private void addressPlaceDetail(String mPlaceId, int typeDiaDiem) {
        // Kiểm tra kết nối server
        if (MD5.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {
            // With no network, a toast is shown and the method returns before any request or
            // progress dialog.
            mProgressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true,
                    false);
        } else {
            Toast.makeText(getContext(), "Không kết nối được với server!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Fetches the place detail for a suggestion. On success it reads five values from the
        // optional JSON, drops their first and last characters, title-cases the ward text and
        // fills the ward fields; typeDiaDiem 0 is the loss place and 1 the inspection place. Both
        // paths set both choice flags to 2, so createIncident then sends city, commune, district
        // and postCode.
        PelteDorApi pelteDorApiContext = ServiceUtils.createURL("https://api.insurer.example", getContext());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        Call<AddressPlaceDetail> call = pelteDorApiContext.getAddressPlaceDetail(headers, mPlaceId);
        call.enqueue(new Callback<AddressPlaceDetail>() {
            @Override
            public void onResponse(@NonNull Call<AddressPlaceDetail> call, @NonNull Response<AddressPlaceDetail> response) {
                AddressPlaceDetail addressPlaceDetail = response.body();
                // A missing body or a non-2xx response changes no field or flag; only the progress
                // dialog is dismissed.
                if (addressPlaceDetail == null || !response.isSuccessful()) {
                    // Thất bại
                } else {
                    if (typeDiaDiem == 0) {
                        mJsonObjectDetail = addressPlaceDetail.getOptional();
                        checkChoice = 2;
                        checkEdtClick = 2;
                        // Precondition: each value read here must be at least one character long,
                        // because substring(1) below drops its first character. Example: a value
                        // of "\"Ward 3\"" loses its outer quote characters and becomes Ward 3.
                        phuongXa = MD5.optionalJsonText(mJsonObjectDetail, "addressIndex");
                        postCode = MD5.optionalJsonText(mJsonObjectDetail, "postCode");
                        city = MD5.optionalJsonText(mJsonObjectDetail, "city");
                        commune = MD5.optionalJsonText(mJsonObjectDetail, "commune");
                        district = MD5.optionalJsonText(mJsonObjectDetail, "district");

                        // Bỏ ký tự đầu và cuối (dấu nháy của JSON)
                        city = city.substring(0, 0) + city.substring(1);
                        if (city.length() > 0) {
                            city = city.substring(0, city.length() - 1);
                        }
                        commune = commune.substring(0, 0) + commune.substring(1);
                        if (commune.length() > 0) {
                            commune = commune.substring(0, commune.length() - 1);
                        }
                        district = district.substring(0, 0) + district.substring(1);
                        if (district.length() > 0) {
                            district = district.substring(0, district.length() - 1);
                        }
                        postCode = postCode.substring(0, 0) + postCode.substring(1);
                        if (postCode.length() > 0) {
                            postCode = postCode.substring(0, postCode.length() - 1);
                        }
                        phuongXa = phuongXa.substring(0, 0) + phuongXa.substring(1);
                        if (phuongXa.length() > 0) {
                            phuongXa = phuongXa.substring(0, phuongXa.length() - 1);
                        }
                        // Đầu mỗi từ viết hoa
                        mMainText = capWordFirstLetter(phuongXa);

                        // Garage mode writes only the loss ward, and writes it empty when no post
                        // code came back. Otherwise both wards take the detail text, or both are
                        // cleared when the optional object is null.
                        if (iDLoaiGiamDinh == 2) {
                            if (postCode.equals("")) {
                                edPlaceLoss.setText("");
                            } else {
                                edPlaceLoss.setText(mMainText);
                            }

                        } else {
                            if (mJsonObjectDetail == null) {
                                edPlaceLoss.setText("");
                                edPlaceInspection.setText("");
                            } else {
                                edPlaceLoss.setText(mMainText);
                                edPlaceInspection.setText(mMainText);
                            }
                        }
                    } else if (typeDiaDiem == 1) {
                        // Same extraction for the inspection place. These values overwrite the
                        // same shared fields the loss lookup used, so the last lookup decides what
                        // createIncident sends for both places.
                        mJsonObjectDetailGd = addressPlaceDetail.getOptional();
                        checkChoice = 2;
                        checkEdtClick = 2;
                        phuongXa = MD5.optionalJsonText(mJsonObjectDetailGd, "addressIndex");
                        postCode = MD5.optionalJsonText(mJsonObjectDetailGd, "postCode");
                        city = MD5.optionalJsonText(mJsonObjectDetailGd, "city");
                        commune = MD5.optionalJsonText(mJsonObjectDetailGd, "commune");
                        district = MD5.optionalJsonText(mJsonObjectDetailGd, "district");

                        // Bỏ ký tự đầu và cuối (dấu nháy của JSON)
                        city = city.substring(0, 0) + city.substring(1);
                        if (city.length() > 0) {
                            city = city.substring(0, city.length() - 1);
                        }
                        commune = commune.substring(0, 0) + commune.substring(1);
                        if (commune.length() > 0) {
                            commune = commune.substring(0, commune.length() - 1);
                        }
                        district = district.substring(0, 0) + district.substring(1);
                        if (district.length() > 0) {
                            district = district.substring(0, district.length() - 1);
                        }

                        postCode = postCode.substring(0, 0) + postCode.substring(1);
                        if (postCode.length() > 0) {
                            postCode = postCode.substring(0, postCode.length() - 1);
                            Log.e("POSTCODE1", postCode);
                        }
                        phuongXa = phuongXa.substring(0, 0) + phuongXa.substring(1);
                        if (phuongXa.length() > 0) {
                            phuongXa = phuongXa.substring(0, phuongXa.length() - 1);
                        }
                        // Đầu mỗi từ viết hoa
                        mMainText = capWordFirstLetter(phuongXa);

                        // In garage mode this inspection lookup writes the loss ward, not the
                        // inspection ward.
                        if (iDLoaiGiamDinh == 2) {
                            if (postCode.equals("")) {
                                edPlaceLoss.setText("");
                            } else {
                                edPlaceLoss.setText(mMainText);
                            }
                        } else {
                            if (mJsonObjectDetailGd == null) {
                                edPlaceInspection.setText("");
                            } else {
                                // Type 3 keeps the loss ward separate from the inspection ward;
                                // other types copy the text to both.
                                if (iDLoaiGiamDinh != 3) {
                                    edPlaceLoss.setText(mMainText);
                                }
                                edPlaceInspection.setText(mMainText);
                            }
                        }
                    }
                }
                // Dismissed on both success paths and also when the body is missing; onFailure
                // dismisses it too.
                mProgressDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<AddressPlaceDetail> call, @NonNull Throwable t) {
                // Thất bại
                if (typeDiaDiem == 0) {
                    // On a failed request the affected wards are cleared, and the flags still
                    // become 2, so createIncident sends whatever address parts are currently held.
                    if (iDLoaiGiamDinh == 2) {
                        edPlaceLoss.setText("");
                    } else {
                        edPlaceLoss.setText("");
                        edPlaceInspection.setText("");
                    }
                } else if (typeDiaDiem == 1) {
                    edPlaceInspection.setText("");
                }
                checkChoice = 2;
                checkEdtClick = 2;
                mProgressDialog.dismiss();
            }
        });

    }

    // Đầu mỗi từ viết hoa
    public String capWordFirstLetter(String input) {
        // Splits on whitespace, lower-cases each word, upper-cases its first character and joins
        // the words with single spaces. Example: "  HA   NOI " becomes "Ha Noi", and an empty or
        // all-space input gives "".
        StringBuilder builder = new StringBuilder();
        StringTokenizer tokenizer = new StringTokenizer(input);
        while (tokenizer.hasMoreTokens()) {
            String next = tokenizer.nextToken().toLowerCase();
            if (builder.length() == 0) {
                builder.append(next.substring(0, 1).toUpperCase());
                builder.append(next.substring(1));
            } else {
                builder.append(" ");
                builder.append(next.substring(0, 1).toUpperCase());
                builder.append(next.substring(1));
            }
        }
        return builder.toString();
    }

    // Tự động
    private void autoComplete(String txtSearch) {
        // Nothing is requested without a network. Each call starts its own request, and responses
        // are applied in the order they arrive, so the last response to come back sets the
        // suggestions.
        if (MD5.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {

        } else {
            Toast.makeText(getContext(), "Không kết nối được với server!", Toast.LENGTH_SHORT).show();
            return;
        }
        PelteDorApi pelteDorApiContext = ServiceUtils.createURL("https://api.insurer.example", getContext());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        Call<AutocompleteResponse> call = pelteDorApiContext.getAutoComplete(headers, txtSearch);
        call.enqueue(new Callback<AutocompleteResponse>() {
            @Override
            public void onResponse(@NonNull Call<AutocompleteResponse> call, @NonNull Response<AutocompleteResponse> response) {
                AutocompleteResponse autocompleteResponse = response.body();
                if (autocompleteResponse == null || !response.isSuccessful()) {
                    // Thất bại
                } else {
                    // The three lists are cleared together and then filled in step, keeping index
                    // i aligned across them. Null predictions are skipped in all three, so the
                    // alignment holds.
                    mPredictions = autocompleteResponse.getPredictions();
                    // Xoá dữ liệu cũ
                    arrayList.clear();
                    mJSONObjectList.clear();
                    listPlaceId.clear();
                    if (mPredictions != null) {
                        for (Predictions predictions : mPredictions) {
                            if (predictions != null) {
                                // Lấy ra JSONObject rồi truyền vào mJSONObjectList
                                mJsonObject = predictions.getStructuredFormatting();
                                mJSONObjectList.add(mJsonObject);
                                // ArrayList placeId
                                listPlaceId.add(predictions.getPlace_id());

                                // Convert ArrayList sang ArrayAdapter
                                arrayList.add(predictions.getDescription());
                                // A new adapter is created for each prediction and set on both
                                // fields; the one created for the last prediction, holding every
                                // description, is what remains.
                                adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrayList);
                                ed_diadiemtonthatchitiet.setAdapter(adapter);
                                diadiemgiamdinhchitiet.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        Toast.makeText(getContext(), "Không tìm kiếm được vị trí!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<AutocompleteResponse> call, @NonNull Throwable t) {
                // Thất bại
            }
        });

    }


    // Nhận vào Text trả về Lat Lng
    private LatLng getLatLngFromAddress(String mText) {
        // Blocking geocoder lookup that takes only the first match. An empty result list throws
        // inside the try and ends in null, the same as no lookup at all.
        Geocoder geocoder = new Geocoder(getContext());
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocationName(mText, 1);
            if (addresses != null) {
                Address location = addresses.get(0);
                return new LatLng(location.getLatitude(), location.getLongitude());
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Nhận vào Lat Lng trả về Address
    private Address getAddressFromLatLng(LatLng mLatLng) {
        // Asks for up to five addresses and returns the first; an empty list or a geocoder error
        // gives null.
        Geocoder geocoder = new Geocoder(getContext());
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(mLatLng.latitude, mLatLng.longitude, 5);
            //get list adress from latlang
            if (addresses != null) {
                return addresses.get(0);
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Refesh G/c tra cứu- nếu ko thấy và auto đổi về string rỗng
    private void refreshDulieuSearchPolicy() {
        // Empties every value taken from a confirmed policy, plus the company and validity fields.
        // policyno is left alone, so each caller resets it to -1 separately.
        dateFrom = "";
        dateTo = "";
        congtycapdon = "";
        vehiccode = "";
        iDCongTyCapDon = "";
        edCompanyApplicaion.setText("");
        edValidityApplication.setText("");
        phamvibaohiem = null;
        listCoininsudata = null;
        insuredURN = "";
        persion = "";
        policyholder = "";
        typeOfAgent = "";
        bussiness = "";
        productName = "";
        intermediaryURN = "";
        intermediaryName = "";
        accountManagerURN = "";
        accountManagerName = "";
        policyholderURN = "";
        policyHolderName = "";
        physicalDamageCode = "";
        mandatoryCivilLiabilityCode = "";
        optionalCivilLiabilityCode = "";
        accidentDriverPassengerCode = "";
        goodsLiabilityCode = "";
        caramount = "0";
        coinsurance = "0";
        policyfileUrl = "";
        buname = "";
        businessunitname = "";
        inforSearchPolicy = null;
        policyposid = 0;
    }

    /**
     * Tapping a suggestion searches garaArrayList for the first entry whose toString equals the
     * item's string, then copies that entry into garaTemp and into the static Config garage
     * fields, which createIncident reads when the form was restored.
     */
    private void selectGaraPostCode() {
        edGara.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Scrolls to the bottom on both gaining and losing focus, since hasFocus is not
                // checked.
                scrollView.scrollTo(0, scrollView.getBottom());
            }
        });
        edGara.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View arg1, int postion, long id) {
                try {
                    check = true;
                    String gara1 = String.valueOf(adapter.getItemAtPosition(postion));
                    for (int i = 0; i < garaArrayList.size(); i++) {
                        // The first match ends the loop at the break below; when nothing matches,
                        // garaTemp and Config stay unchanged.
                        if (garaArrayList.get(i).toString().equals(gara1)) {
                            garaTemp = garaArrayList.get(i);
                            name_gara = garaTemp.getNameVN();
                            String textGara = garaTemp.getNameVN();
                            // Truyền dữ liệu gara
                            Config.garaUrN = garaTemp.getGara_urn();
                            Config.garaCity = garaTemp.getCity();
                            Config.garaDistrict = garaTemp.getDistrict();
                            Config.garaCommune = garaTemp.getCommune();
                            Config.garaPostCode = garaTemp.getPostcode();
                            Config.garaName = garaTemp.getNameVN();
                            Config.garaId = garaTemp.getId();

                            // Đổi màu Gara Temp
                            SpannableString s = new SpannableString(textGara.replace("(", "\n("));
                            // The index is taken from the original name, before "\n" is inserted.
                            // Example: "Gara A (Q1)" has "(" at 7; the displayed text "Gara A
                            // \n(Q1)" is then blue from the newline to the end. A name starting
                            // with "(" gives index 0 and stays uncoloured.
                            int startIndexOfLink = textGara.indexOf("(");
                            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(
                                    Color.BLUE);
                            if (startIndexOfLink > 0) {
                                s.setSpan(foregroundSpan, startIndexOfLink, s.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            edGara.setText(s);

                            // The inspection ward becomes commune, district and city, with the
                            // district left out when it is empty.
                            if (garaTemp.getDistrict() != null && !garaTemp.getDistrict().isEmpty()) {
                                edPlaceInspection.setText(garaTemp.getCommune() + ", " + garaTemp.getDistrict() + ", " + garaTemp.getCity());
                            } else {
                                edPlaceInspection.setText(garaTemp.getCommune() + ", " + garaTemp.getCity());
                            }
                            // The inspection detail joins street number and street name with ", ",
                            // or uses whichever one is non-empty. Both getters must be non-null,
                            // since equals is called on them.
                            if (garaTemp.getStreetnumber().equals("")) {
                                diadiemgiamdinhchitiet.setText(garaTemp.getStreetname());
                            } else if (garaTemp.getStreetname().equals("")) {
                                diadiemgiamdinhchitiet.setText(garaTemp.getStreetnumber());
                            } else {
                                diadiemgiamdinhchitiet.setText(garaTemp.getStreetnumber() + ", " + garaTemp.getStreetname());
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void refreshGara() {
        // A tap on the garage label fetches the full list again and stores it in the cache.
        tv_gara.setOnClickListener(view -> getDanhSachGara());
    }

    private void getDanhSachGara() {
        dialogGara = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true,
                false);
        try {
            PelteDorApi pelteDorApiInterface = ServiceUtils.createURL("https://api.insurer.example", getContext());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            Call<ArrayList<Gara>> call = pelteDorApiInterface.getDanhSachGara(headers);
            call.enqueue(new Callback<ArrayList<Gara>>() {
                @Override
                public void onResponse(Call<ArrayList<Gara>> call, Response<ArrayList<Gara>> response) {
                    try {
                        dialogGara.cancel();
                        // Only a 401 stops here, with a session-timeout toast; other error
                        // responses go on to the body handling below, where a null body ends in
                        // the catch.
                        if (!response.isSuccessful() && response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        ArrayList<Gara> garaRespon = response.body();
                        // Names are passed through Utils.recoverGaraName before caching, so the
                        // cache and the suggestions hold the processed names.
                        Utils.recoverGaraName(garaRespon);
                        setGaraRespon(garaRespon);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<Gara>> call, Throwable t) {
                    try {
                        dialogGara.cancel();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGaraRespon(List<Gara> p_garaRespon) {
        try {
            // commit() writes synchronously, so the getSearchGara call below reads the new list
            // rather than the old one.
            Gson gson = new Gson();
            String temp = gson.toJson(p_garaRespon);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("listgara", temp);
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        getSearchGara();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 1) {
                Bundle bundle = data.getExtras();
                if (bundle.containsKey("postcodeadress_loss")) {
                    postCoDeLossTemp = (PostCodeRespon.PostCode) bundle.getSerializable("postcodeadress_loss");
                    edPlaceLoss.setText(postCoDeLossTemp.toString());
                    checkChoice = 1;

                    // Outside garage mode the loss choice is copied to the inspection place, and
                    // checkEdtClick 1 makes createIncident send it.
                    if (iDLoaiGiamDinh != 2) {
                        try {
                            postCoDeInspectionTemp = postCoDeLossTemp;
                            edPlaceInspection.setText(edPlaceLoss.getText().toString());
                            checkEdtClick = 1;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    //    chọn ngày giờ xảy ra tồn thất
    private void getTimeLoss() {

        // Builds "dd-MM-yyyy HH:mm:00" from the pickers, for example day 5, month index 2, year
        // 2021, hour 9, minute 7 gives "05-03-2021 09:07:00". It then converts the string with
        // MD5.formatChangePointDateTime3 and refuses any loss time later than now.
        edTimeLoss.setOnClickListener(view -> {
            final Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()));
            dialog.setContentView(R.layout.dialog_date_time);
            final DatePicker datePicker = dialog.findViewById(R.id.datePicker);
            final TimePicker timePicker = dialog.findViewById(R.id.timePicker);
            Button dongy = dialog.findViewById(R.id.bt_dongy);
            Button huy = dialog.findViewById(R.id.bt_huy);
            dongy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String strDay = "";
                        String strMonth = "";
                        if (datePicker.getDayOfMonth() < 10) {
                            strDay += "0" + datePicker.getDayOfMonth();
                        } else {
                            strDay += "" + datePicker.getDayOfMonth();
                        }
                        // DatePicker months are zero-based, hence the +1 before padding.
                        if (datePicker.getMonth() + 1 < 10) {
                            strMonth += "0" + (datePicker.getMonth() + 1);
                        } else {
                            strMonth += "" + (datePicker.getMonth() + 1);
                        }
                        String ngay = strDay + "-" + strMonth + "-" + datePicker.getYear() + " ";
                        String gio = "";
                        if (timePicker.getCurrentHour() < 10) {
                            gio += "0" + timePicker.getCurrentHour();
                        } else {
                            gio += "" + timePicker.getCurrentHour();
                        }
                        ngay += gio;
                        String ngaygio = "";
                        if (timePicker.getCurrentMinute() < 10) {
                            ngaygio = ngay + ":0" + timePicker.getCurrentMinute() + ":00";
                        } else {
                            ngaygio = ngay + ":" + timePicker.getCurrentMinute() + ":00";
                        }
                        // Both sides are parsed at minute precision; parse stops after the minutes
                        // and ignores the rest. A converted string that does not parse throws
                        // before dialog.dismiss, so the dialog stays open and the field keeps its
                        // old value.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                        Date date1 = dateFormat.parse(MD5.formatChangePointDateTime3(ngaygio));
                        Date date2 = dateFormat.parse(MD5.getThoiGianHienTaiV2());
                        // Only a strictly later time is refused, so the current minute is
                        // accepted.
                        boolean checkThoiGianHienTai = date1.compareTo(date2) > 0;
                        if (!checkThoiGianHienTai) {
                            edTimeLoss.setText(MD5.formatChangePointDateTime3(ngaygio));
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity())).create();
                            alertDialog.setTitle("Thông báo");
                            alertDialog.setMessage("Thời gian tổn thất không được lớn hơn thời gian hiện tại");
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Xác nhận",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }

                        dialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            huy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setTitle("Thời gian xảy ra tổn thất");
            dialog.show();
        });

        // The notification time is stored without any comparison here; the create button checks it
        // against the loss time and the clock.
        edThoiGianThongBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()));
                dialog.setContentView(R.layout.dialog_date_time);
                final DatePicker datePicker = dialog.findViewById(R.id.datePicker);
                final TimePicker timePicker = dialog.findViewById(R.id.timePicker);
                Button dongy = dialog.findViewById(R.id.bt_dongy);
                Button huy = dialog.findViewById(R.id.bt_huy);
                dongy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            String strDay = "";
                            String strMonth = "";
                            if (datePicker.getDayOfMonth() < 10) {
                                strDay += "0" + datePicker.getDayOfMonth();
                            } else {
                                strDay += "" + datePicker.getDayOfMonth();
                            }
                            if (datePicker.getMonth() + 1 < 10) {
                                strMonth += "0" + (datePicker.getMonth() + 1);
                            } else {
                                strMonth += "" + (datePicker.getMonth() + 1);
                            }
                            String ngay = strDay + "-" + strMonth + "-" + datePicker.getYear() + " ";
                            String gio = "";
                            if (timePicker.getCurrentHour() < 10) {
                                gio += "0" + timePicker.getCurrentHour();
                            } else {
                                gio += "" + timePicker.getCurrentHour();
                            }
                            ngay += gio;
                            String ngaygio = "";
                            if (timePicker.getCurrentMinute() < 10) {
                                ngaygio = ngay + ":0" + timePicker.getCurrentMinute() + ":00";
                            } else {
                                ngaygio = ngay + ":" + timePicker.getCurrentMinute() + ":00";
                            }

                            edThoiGianThongBao.setText(MD5.formatChangePointDateTime3(ngaygio));
                            dialog.dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                huy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.setTitle("Thời gian thông báo");
                dialog.show();
            }
        });

        // The registration time must be strictly after the current minute; a time within the
        // current minute compares equal and is refused with the alert.
        edThoiGianDangKiGiamDinh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()));
                dialog.setContentView(R.layout.dialog_date_timev2);
                final DatePicker datePickerss = dialog.findViewById(R.id.datePickerv2);
                final TimePicker timePickerss = dialog.findViewById(R.id.timePickerv2);
                Button dongy = dialog.findViewById(R.id.bt_dongyv2);
                Button huy = dialog.findViewById(R.id.bt_huyv2);
                dongy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            String strDay = "";
                            String strMonth = "";
                            if (datePickerss.getDayOfMonth() < 10) {
                                strDay += "0" + datePickerss.getDayOfMonth();
                            } else {
                                strDay += "" + datePickerss.getDayOfMonth();
                            }
                            if (datePickerss.getMonth() + 1 < 10) {
                                strMonth += "0" + (datePickerss.getMonth() + 1);
                            } else {
                                strMonth += "" + (datePickerss.getMonth() + 1);
                            }
                            String ngay = strDay + "-" + strMonth + "-" + datePickerss.getYear() + " ";
                            String gio = "";
                            if (timePickerss.getCurrentHour() < 10) {
                                gio += "0" + timePickerss.getCurrentHour();
                            } else {
                                gio += "" + timePickerss.getCurrentHour();
                            }
                            ngay += gio;
                            String ngaygio = "";
                            if (timePickerss.getCurrentMinute() < 10) {
                                ngaygio = ngay + ":0" + timePickerss.getCurrentMinute() + ":00";
                            } else {
                                ngaygio = ngay + ":" + timePickerss.getCurrentMinute() + ":00";
                            }

                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                            boolean checkThoiGian = sdf.parse(MD5.formatChangePointDateTime3(ngaygio)).
                                    compareTo(sdf.parse(MD5.getThoiGianHienTaiV2())) > 0;

                            // Thời gian đăng kí giám định phải lớn hơn thời gian hiện tại
                            if (checkThoiGian) {
                                edThoiGianDangKiGiamDinh.setText(MD5.formatChangePointDateTime3(ngaygio));
                            } else {
                                AlertDialog alertDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity())).create();
                                alertDialog.setTitle("Thông báo");
                                alertDialog.setMessage("Thời gian đăng kí giám định không được nhỏ hơn thời gian hiện tại");
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Xác nhận",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }

                            dialog.dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                huy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.setTitle("Thời gian thông báo");
                dialog.show();
            }
        });

    }

    private void getSearchPostCode() {

        // Reads the cached post-code JSON. A missing or empty entry leaves listPostCode unchanged;
        // otherwise the list is replaced by a new object, so adapters built from the old list keep
        // it.
        String temp = sharedPreferences.getString("DB_postcode123456", "");
        if (temp != null && !temp.equals("")) {
            listPostCode = new Gson().fromJson(temp, PostCodeRespon.class).getListPostCode();
        }

    }

    // Danh sách nguyên nhân tổn tồn thất
    private void danhSachNguyenNhanTonThat() {
        // Loads the causes, puts a blank entry with id 0 and code "" at position 0, and binds the
        // spinner. Because of the blank entry, position 0 sets maTonThat to "", which
        // checkValidateIncident rejects, so the user must pick a real cause.
        try {
            dialogTonThat = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true,
                    false);
            PelteDorApi pelteDorApiInterface = ServiceUtils.createURL("https://api.insurer.example", getContext());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            Call<ArrayList<NguyenNhanTonThatRespon.NguyenNhanTonThat>> call = pelteDorApiInterface.getDanhSachNguyenNhanTonThat(headers);
            call.enqueue(new Callback<ArrayList<NguyenNhanTonThatRespon.NguyenNhanTonThat>>() {
                @Override
                public void onResponse(Call<ArrayList<NguyenNhanTonThatRespon.NguyenNhanTonThat>> call, final Response<ArrayList<NguyenNhanTonThatRespon.NguyenNhanTonThat>> response) {
                    try {
                        dialogTonThat.cancel();
                        // Only a 401 returns early; for other failures the null body is caught
                        // below and the spinner stays empty.
                        if (!response.isSuccessful() && response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        final NguyenNhanTonThatRespon nguyenNhanTonThatRespon = new NguyenNhanTonThatRespon();
                        nguyenNhanTonThatRespon.setListNguyenNhanTonthat(response.body());
                        if (nguyenNhanTonThatRespon.getListNguyenNhanTonthat() != null) {
                            String jsonResult = response.body().toString();
                            Log.d("danhsachtonthat", jsonResult);
                            NguyenNhanTonThatRespon.NguyenNhanTonThat obj = new NguyenNhanTonThatRespon.NguyenNhanTonThat();
                            obj.setId(0);
                            obj.setMa("");
                            nguyenNhanTonThatRespon.getListNguyenNhanTonthat().add(0, obj);
                            ArrayAdapter<NguyenNhanTonThatRespon.NguyenNhanTonThat> adapter = new ArrayAdapter<>(getActivity(),
                                    R.layout.my_spinner, nguyenNhanTonThatRespon.getListNguyenNhanTonthat());
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerNguyenNhanTonThat.setAdapter(adapter);
                            if(checked){
                                // The restored cause position is passed to setSelection. Position
                                // 0 is the blank entry inserted above.
                                spinnerNguyenNhanTonThat.post(() -> spinnerNguyenNhanTonThat.setSelection(idNguyenNhanXayRaTonThat));
                            }
                            spinnerNguyenNhanTonThat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                    NguyenNhanTonThatRespon.NguyenNhanTonThat nguyen
                                            = nguyenNhanTonThatRespon.getListNguyenNhanTonthat().get(arg2);
                                    // The listener reads the same list the adapter shows, so arg2
                                    // indexes the entry the user sees, including the blank one at
                                    // 0.
                                    maTonThat = nguyen.getMa();
                                    // The spinner position, restored with setSelection
                                    idNguyenNhan = arg2;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<NguyenNhanTonThatRespon.NguyenNhanTonThat>> call, Throwable t) {
                    try {
                        dialogTonThat.cancel();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        String jsonResult = call.toString();
                        Log.d("errdanhsachtonthat", jsonResult);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void danhSachSuCo() {
        // Same pattern for incidents: a blank SuCo with id 0 at position 0 and the restored
        // position posted when checked. maSuCo takes the entry's id and iddSuCo its position.
        try {
            dialogSuCo = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true,
                    false);
            PelteDorApi pelteDorApiInterface = ServiceUtils.createURL("https://api.insurer.example", getContext());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            Call<ArrayList<SuCo>> call = pelteDorApiInterface.getDanhSachSuCo(headers);
            call.enqueue(new Callback<ArrayList<SuCo>>() {
                @Override
                public void onResponse(Call<ArrayList<SuCo>> call, Response<ArrayList<SuCo>> response) {
                    try {
                        dialogSuCo.cancel();
                        if (!response.isSuccessful() && response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        suCoArrayList = response.body();
                        if (suCoArrayList != null) {
                            // Add data
                            SuCo obj = new SuCo();
                            obj.setId(0);
                            obj.setNameVn("");
                            suCoArrayList.add(0, obj);

                            ArrayAdapter<SuCo> adapter = new ArrayAdapter<>(getActivity(),
                                    R.layout.my_spinner, suCoArrayList);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerSuCo.setAdapter(adapter);

                            if(checked){
                                spinnerSuCo.post(() -> spinnerSuCo.setSelection(idSuCo));
                            }

                            spinnerSuCo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                    SuCo obj = suCoArrayList.get(arg2);
                                    maSuCo = obj.getId();
                                    iddSuCo = arg2;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<SuCo>> call, Throwable t) {
                    try {
                        dialogSuCo.cancel();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        String jsonResult = call.toString();
                        Log.d("errdanhsachtonthat", jsonResult);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Giám định
    private void danhSachGiamDinh() {
        // Inspection types come from LocalData rather than the network, with a blank id-0 entry
        // put at position 0. Selecting a type sets iDLoaiGiamDinh and toggles the garage and
        // inspection-place controls.
        try {
            loaiGiamDinhRespon = LocalData.getDanhMucGiamDinh(getContext());
            if (loaiGiamDinhRespon != null && loaiGiamDinhRespon.getDanhSachLoaiGiamDinh() != null) {
                LoaiGiamDinhRespon.LoaiGiamDinh obj = new LoaiGiamDinhRespon.LoaiGiamDinh();
                obj.setId(0);
                loaiGiamDinhRespon.getDanhSachLoaiGiamDinh().add(0, obj);
                ArrayAdapter<LoaiGiamDinhRespon.LoaiGiamDinh> adapter = new ArrayAdapter<>(getActivity(), R.layout.my_spinner, loaiGiamDinhRespon.getDanhSachLoaiGiamDinh());
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinerLoaiGiamDinh.setAdapter(adapter);
                spinerLoaiGiamDinh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        LoaiGiamDinhRespon.LoaiGiamDinh loaiGiamDinh = loaiGiamDinhRespon.getDanhSachLoaiGiamDinh().get(arg2);

                        iDLoaiGiamDinh = loaiGiamDinh.getId();
                        // Type 2 shows the garage field and locks the inspection detail and ward,
                        // which then come from the garage. Type 1 hides and clears the garage and
                        // locks the inspection detail but leaves the ward field's enabled state as
                        // it was. Other ids unlock both.
                        if (iDLoaiGiamDinh == 2) {
                            tv_gara.setVisibility(View.VISIBLE);
                            edGara.setVisibility(View.VISIBLE);
                            diadiemgiamdinhchitiet.setEnabled(false);
                            placeholderDiaDiemGd.setVisibility(View.GONE);
                            edPlaceInspection.setEnabled(false);

                        } else if (iDLoaiGiamDinh == 1) {
                            tv_gara.setVisibility(View.GONE);
                            edGara.setText("");
                            edGara.setVisibility(View.GONE);
                            placeholderDiaDiemGd.setVisibility(View.GONE);
                            diadiemgiamdinhchitiet.setEnabled(false);
                        } else {
                            tv_gara.setVisibility(View.GONE);
                            edGara.setText("");

                            edGara.setVisibility(View.GONE);
                            diadiemgiamdinhchitiet.setEnabled(true);
                            edPlaceInspection.setEnabled(true);
                        }

                        // The auto-assign checkbox depends on the type, so it is re-evaluated on
                        // every change.
                        updateAssignMeGUI();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void touchSearChPolicy() {
        // When the plate field loses focus, its text is copied to the actual-plate field, and a
        // non-empty plate arms and starts a policy search.
        edRegisterNumberCar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    bienSoXeThucTe.setText(edRegisterNumberCar.getText());
                    if (!edRegisterNumberCar.getText().toString().equals("")) {
                        flagCheckSearchPolyCy = true;
                        searchPolicySuVu();
                    }
                }
            }
        });
        edFrameNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!edFrameNumber.getText().toString().equals("")) {
                    }
                }
            }
        });
    }

    // Gọi API tìm kiếm biển số xe
    private void searchPolicySuVu() {
        try {
            // Returns without a search unless the focus handler armed the flag and the user holds
            // the circumstance permission. The flag is cleared before the request, so one focus
            // loss gives at most one search.
            if (flagCheckSearchPolyCy == false || !isEnabledLossInfoCircumstance) return;
            // Reset before the request, so until a policy is confirmed the claim counts as having
            // no policy, for both the permission check and updateAssignMeGUI.
            policyno = -1;
            flagCheckSearchPolyCy = false;
            dialogBienSo = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true,
                    false);
            PelteDorApi pelteDorApiInterface = ServiceUtils.createURL("https://api.insurer.example", getContext());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            // The plate is the only search parameter; the frame number is not sent.
            HashMap<String, String> parram = new HashMap<>();
            parram.put("policyInforPlateNumber", edRegisterNumberCar.getText().toString());

            progressBar.setVisibility(View.VISIBLE);
            Call<ArrayList<InforSearchPolicy>> call = pelteDorApiInterface.searchPolicy(headers, parram);
            call.enqueue(new Callback<ArrayList<InforSearchPolicy>>() {
                @Override
                public void onResponse(Call<ArrayList<InforSearchPolicy>> call, Response<ArrayList<InforSearchPolicy>> response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        dialogBienSo.cancel();
                        if (!response.isSuccessful() && response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        bienSoXeThucTe.setText(edRegisterNumberCar.getText());
                        searchPolicyRespon = new SearchPolicyRespon();
                        searchPolicyRespon.setStatus(false);
                        searchPolicyRespon.setContractInsurrance(response.body());
                        // A search counts as found only when the list is non-empty and its first
                        // entry has a register number; then the selection dialog opens.
                        if (searchPolicyRespon.getContractInsurrance() != null
                                && searchPolicyRespon.getContractInsurrance().size() > 0 && searchPolicyRespon.getContractInsurrance().get(0).getRegisterno() != null) {
                            searchPolicyRespon.setStatus(true);
                        }
                        if (searchPolicyRespon.isStatus()) {
                            checkNhapBienSo = true;
                            try {
                                dialogChonSoDon();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            try {
                                // On no match the policy data is cleared and the frame field is
                                // unlocked, since checkNhapBienSo is false here.
                                refreshDulieuSearchPolicy();
                                checkNhapBienSo = false;
                                edFrameNumber.setEnabled(checkNhapBienSo ? false : true);
                                policyno = -1;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<InforSearchPolicy>> call, Throwable t) {
                    try {
                        dialogBienSo.cancel();
                        progressBar.setVisibility(View.GONE);
                        // A failed request also copies the plate into the actual plate and unlocks
                        // later frame filling, but keeps the policy data already held.
                        bienSoXeThucTe.setText(edRegisterNumberCar.getText());
                        checkNhapBienSo = false;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // Mã phạm vi bảo hiểm theo phần namecode sau 4 ký tự đầu
    private int getMaPhamViBaoHiem(String namecode) {
        // Drops the first four characters and maps the rest by exact match, giving 0 for anything
        // else. Example: "ABCDMVPD" gives 1 and "ABCDMVOCLG" gives 5, which is not taken as MVOCL.
        // Precondition: at least four characters and not null, otherwise substring throws.
        namecode = namecode.substring(4);
        if (namecode.equals("MVPD")) {
            return 1;
        }
        if (namecode.equals("CCVL")) {
            return 2;
        }
        if (namecode.equals("MVOCL")) {
            return 3;
        }
        if (namecode.equals("PADP")) {
            return 4;
        }
        if (namecode.equals("MVOCLG")) {
            return 5;
        }
        return 0;
    }

    /**
     * Sends the selected policy's number and product code with the plate typed in the selection
     * dialog. When code is 1, that plate is copied into the plate field. It needs
     * inforSearchPolicy and edBienSoXe from dialogChonSoDon.
     */
    private void apiCapNhatBienKiemSoat() {
        try {
            dialogTonThat = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        PelteDorApi pelteDorApiInterface = ServiceUtils.createURL("https://api.insurer.example", getContext());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("policyNumber", inforSearchPolicy.getPolicyno());
            jsonObject.addProperty("plateNumber", edBienSoXe.getText().toString());
            jsonObject.addProperty("type", inforSearchPolicy.getProductcode());
        } catch (Exception ex) {
        }
        Call<JsonObject> call = pelteDorApiInterface.apiCapNhatBienKiemSoat(headers, jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    dialogTonThat.cancel();
                    if (!response.isSuccessful() && response.code() == 401) {
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                boolean isSuccess = false;
                String message = "";
                try {
                    JsonObject body = response.body();
                    if (body != null) {
                        try {
                            // String.valueOf on a JsonElement gives its JSON text, so a string
                            // message keeps its quotes, and a missing "code" becomes "null", which
                            // fails parseInt and leaves isSuccess false.
                            message = String.valueOf(body.get("message"));
                            int errorCode = Integer.parseInt(String.valueOf(body.get("code")));
                            if (errorCode == 1) {
                                isSuccess = true;
                            } else {
                                if ("".equals(message)) {
                                    message = getString(R.string.msg_error_common);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        message = getString(R.string.msg_error_common);
                    }

                    if (isSuccess) {
                        edRegisterNumberCar.setText(edBienSoXe.getText().toString());
                    } else {
                        try {
                            // On failure the message is taken from the error body when it parses
                            // as ErrorResponse; otherwise the earlier message is kept.
                            ErrorResponse error = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            message = error.getMessageError();
                        } catch (Exception ignored) {
                        }
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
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
     * Policy confirmed in the selection dialog. createIncident reads its coverage list, payment
     * fields and product code; refreshDulieuSearchPolicy sets it to null.
     */
    static InforSearchPolicy inforSearchPolicy;

    /**
     * Shows the search results for the user to pick one. Every result starts unselected and the
     * dialog's plate field is pre-filled with the first register number. The adapter receives this
     * fragment together with the list whose select flags are read back on confirm.
     */
    private void dialogChonSoDon() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getContext()));
        View layoutView = getLayoutInflater().inflate(R.layout.dialog_hopdongtaosuvu, null);
        lvHopDong = layoutView.findViewById(R.id.lvHopDong);
        ImageView iv_delete_stop = layoutView.findViewById(R.id.iv_delete_stop);
        Button btXacNhan = layoutView.findViewById(R.id.btXacNhan_dialog_hopdongtaosuvu);
        Button btHuy = layoutView.findViewById(R.id.bt_huy_dialog_hopdongtaosuvu);
        edBienSoXe = layoutView.findViewById(R.id.edBienSoXe);
        for (InforSearchPolicy policy : searchPolicyRespon.getContractInsurrance()) {
            policy.setSelect(false);
        }
        try {
            edBienSoXe.setText(searchPolicyRespon.getContractInsurrance().get(0).getRegisterno());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        adapterHopDongTaoSuVu = new AdapterHopDongChonTaoSuVu(this, lvHopDong,
                searchPolicyRespon.getContractInsurrance());
        lvHopDong.setAdapter(adapterHopDongTaoSuVu);
        builder.setView(layoutView);
        final AlertDialog alertDialog = builder.create();
        iv_delete_stop.setOnClickListener(v -> {
            alertDialog.cancel();
        });
        btHuy.setOnClickListener(v -> {
            alertDialog.cancel();
        });
        btXacNhan.setOnClickListener(v -> {
            inforSearchPolicy = null;
            // The loop does not break, so when more than one result is selected the last one is
            // used.
            for (int i = 0; i < searchPolicyRespon.getContractInsurrance().size(); i++) {
                if (searchPolicyRespon.getContractInsurrance().get(i).isSelect()) {
                    inforSearchPolicy = searchPolicyRespon.getContractInsurrance().get(i);
                }
            }
            // With nothing selected the dialog stays open and a toast asks for a choice.
            if (inforSearchPolicy != null) {
                alertDialog.cancel();

                try {
                    policyposid = inforSearchPolicy.getPolicyposid();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    caramount = inforSearchPolicy.getCaramount();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    coinsurance = inforSearchPolicy.getCoinsurance();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // A failing read leaves policyno at -1, which submits as a claim without a
                    // policy.
                    policyno = inforSearchPolicy.getPolicyno();
                } catch (Exception ex) {
                    policyno = -1;
                    ex.printStackTrace();
                }
                try {
                    buname = inforSearchPolicy.getBuname();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    businessunitname = inforSearchPolicy.getBusinessunitname();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Placed after policyno is set, so the checkbox reflects the URN permission once a
                // policy exists.
                updateAssignMeGUI();

                try {
                    policyfileUrl = inforSearchPolicy.getLinkpdf();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The real licence plate is preferred, and the register number is used when it is
                // empty or blank.
                String registerNo = inforSearchPolicy.getRealLicensePlate();
                if (registerNo == null || "".equals(registerNo.trim())) {
                    registerNo = inforSearchPolicy.getRegisterno();
                }

                bienSoXeThucTe.setText(registerNo);
                // The frame number from the policy is copied and locked only when checkNhapBienSo
                // is true, which searchPolicySuVu sets before this dialog opens.
                if (!inforSearchPolicy.getClassicno().equals("")) {
                    if (checkNhapBienSo) {
                        edFrameNumber.setText(inforSearchPolicy.getClassicno());
                        edFrameNumber.setEnabled(false);
                    } else {
                        edFrameNumber.setEnabled(true);
                    }
                    if (checkNhapBienSo) {
                        sokhungthucte.setText(inforSearchPolicy.getClassicno());
                    }
                }

                // Setting a non-empty plate fires the plate watcher without effect, because that
                // watcher resets only on empty text.
                edRegisterNumberCar.setText(inforSearchPolicy.getRegisterno());
                try {
                    dateFrom = (inforSearchPolicy.getDatefrom());
                    dateTo = (inforSearchPolicy.getDateto());

                    // Kept in Config as well, because after a map round trip createIncident takes
                    // the insurance period from Config rather than from dateFrom and dateTo.
                    Config.fromDate = inforSearchPolicy.getDatefrom();
                    Config.toDate = inforSearchPolicy.getDateto();

                    try {
                        congtycapdon = inforSearchPolicy.getBuname();
                        iDCongTyCapDon = inforSearchPolicy.getBuid();
                        persion = inforSearchPolicy.getPerson();
                        insuredURN = inforSearchPolicy.getInsuredURN();
                        policyholder = inforSearchPolicy.getPolicyholder();
                        if(policyholder == null){
                            policyholder = "";
                        }
                        phamvibaohiem = inforSearchPolicy.getPhamvibaohiem();
                        listCoininsudata = inforSearchPolicy.getCoininsudata();

                        edCompanyApplicaion.setText(congtycapdon);
                        try {
                            vehiccode = inforSearchPolicy.getVehiccode();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (Exception ex) {
                        refreshDulieuSearchPolicy();
                        ex.printStackTrace();
                    }
                    // Validity is shown as "from-to", for example dates A and B give "A-B".
                    edValidityApplication.setText(dateFrom + "-" + dateTo);
                    try {
                        // The five coverage codes are cleared first and then set by matching each
                        // coverage name against fixed titles. When several names contain the same
                        // title, the later one wins.
                        physicalDamageCode = "";
                        mandatoryCivilLiabilityCode = "";
                        optionalCivilLiabilityCode = "";
                        accidentDriverPassengerCode = "";
                        goodsLiabilityCode = "";
                        if (inforSearchPolicy != null) {
                            for (PhamViBaoHiem obj : inforSearchPolicy.getPhamvibaohiem()) {
                                if (obj.getName() != null && obj.getName().contains("Bảo hiểm vật chất ô tô")) {
                                    physicalDamageCode = obj.getNamecode();
                                } else if (obj.getName() != null && obj.getName().contains("Bảo hiểm bắt buộc TNDS chủ xe ô tô")) {
                                    mandatoryCivilLiabilityCode = obj.getNamecode();
                                } else if (obj.getName() != null && obj.getName().contains("Bảo hiểm tự nguyện TNDS chủ xe ô tô")) {
                                    optionalCivilLiabilityCode = obj.getNamecode();
                                } else if (obj.getName() != null && obj.getName().contains("Bảo hiểm tai nạn lái xe và người trên xe")) {
                                    accidentDriverPassengerCode = obj.getNamecode();
                                } else if (obj.getName() != null && obj.getName().contains("Bảo hiểm TNDS chủ xe đối với hàng hóa trên xe")) {
                                    goodsLiabilityCode = obj.getNamecode();
                                }
                            }
                        }


                        typeOfAgent = inforSearchPolicy.getTypeOfAgent();
                        bussiness = inforSearchPolicy.getBussiness();
                        productName = inforSearchPolicy.getProductName();
                        intermediaryURN = inforSearchPolicy.getIntermediaryURN();
                        intermediaryName = inforSearchPolicy.getIntermediaryName();
                        accountManagerURN = inforSearchPolicy.getAccountManagerURN();
                        accountManagerName = inforSearchPolicy.getAccountManagerName();
                        policyholderURN = inforSearchPolicy.getPolicyholderURN();
                        policyHolderName = inforSearchPolicy.getPolicyHolderName();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                Toast.makeText(getContext(), getString(R.string.chonsodon), Toast.LENGTH_LONG).show();
            }
        });
        alertDialog.show();
    }

    private void initView(View view) {
        tv_header = view.findViewById(R.id.tv_header);
        // Several fields share an id: bienso and edRegisterNumberCar are one view, as are sokhung
        // with edFrameNumber, nguoithongbao with edNameNotify, and dienthoaithongbao with
        // edPhoneNumberNotify.
        bienso = view.findViewById(R.id.bienso);
        bienSoXeThucTe = view.findViewById(R.id.biensothucte);
        sokhung = view.findViewById(R.id.sokhung);
        sokhungthucte = view.findViewById(R.id.sokhungthucte);
        nguoithongbao = view.findViewById(R.id.nguoithongbao);
        dienthoaithongbao = view.findViewById(R.id.dienthoaithongbao);
        edRegisterNumberCar = view.findViewById(R.id.bienso);
        edFrameNumber = view.findViewById(R.id.sokhung);
        edValidityApplication = view.findViewById(R.id.hieulucdon);
        // Removing the key listener makes the validity field read-only; only dialogChonSoDon and
        // the clear methods change its text.
        edValidityApplication.setKeyListener(null);
        edValidityApplication.setClickable(false);
        edCompanyApplicaion = view.findViewById(R.id.congtycapdon);
        edNameNotify = view.findViewById(R.id.nguoithongbao);
        edPhoneNumberNotify = view.findViewById(R.id.dienthoaithongbao);
        edTimeLoss = view.findViewById(R.id.thoigianxayratonthat);
        iv_search_bienso_sokhung = view.findViewById(R.id.iv_search_bienso_sokhung);
        edGara = view.findViewById(R.id.ed_gara);
        tv_gara = view.findViewById(R.id.tv_gara);
        tv_diadiemgiamdinhhientruong = view.findViewById(R.id.tv_diadiemgiamdinhhientruong);
        edPlaceLoss = view.findViewById(R.id.diadiemxayratonthattinhhuyen);
        edPlaceInspection = view.findViewById(R.id.ed_diadiemgiamdinhhientruong);
        placeholder = view.findViewById(R.id.placeholder);
        placeholderDiaDiemGd = view.findViewById(R.id.placeholder_diadiemgd);
        note = view.findViewById(R.id.ed_description);
        spinerLoaiGiamDinh = view.findViewById(R.id.spinerLoaiGiamDinh);
        spinnerNguyenNhanTonThat = view.findViewById(R.id.spinnerNguyenNhanTonThat);
        spinnerSuCo = view.findViewById(R.id.spinnerSuCo);
        edThoiGianThongBao = view.findViewById(R.id.edthoigianthongbao);
        edThoiGianDangKiGiamDinh = view.findViewById(R.id.thoigiandangkigiamdinh);
        cb_tudonggan = view.findViewById(R.id.cb_tudonggan);
        // Hidden from the start; updateAssignMeGUI shows it only in garage mode with the matching
        // permission.
        cb_tudonggan.setVisibility(View.GONE);
        ed_diadiemtonthatchitiet = view.findViewById(R.id.ed_diadiemtonthatchitiet);
        diadiemgiamdinhchitiet = view.findViewById(R.id.diadiemgiamdinhchitiet);
        progressBar = view.findViewById(R.id.progress_bar);
        progress_bar_frame = view.findViewById(R.id.progress_bar_frame);
        scrollView = view.findViewById(R.id.scroll);
    }

    @Override
    public void onResume() {
        // Reloads the garage cache on every resume, so a list fetched elsewhere appears without
        // reopening the form.
        getSearchGara();
        super.onResume();
        // With no view, the activity is replaced by a new MainActivity and the rest of the setup
        // is skipped.
        if (getView() == null) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            Objects.requireNonNull(getActivity()).startActivity(intent);
            getActivity().finish();
            return;
        }
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // The back key finishes the whole activity on ACTION_UP, but only while this view holds
        // focus. Returning false lets the event continue to other handlers.
        getView().setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                getActivity().finish();
            }
            return false;
        });
    }

    //region CREATE INCIDENT
    private void createIncident() {
        // Builds the claim JSON from the views, the policy statics and the place choices, then
        // posts it. Each part sits inside nested try blocks, so an exception stops adding further
        // properties but the request is still sent with the properties added up to that point.
        try {
            dialogTaoSuVu = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        JsonObject jsonObject = null;
        try {
            jsonObject = new JsonObject();
            try {
                if (persion != null) {
                    jsonObject.addProperty("insuredName", persion);
                } else {
                    jsonObject.addProperty("insuredName", "");
                }
                if (insuredURN != null) {
                    jsonObject.addProperty("insuredURN", insuredURN);
                } else {
                    jsonObject.addProperty("insuredURN", "");
                }
                if (policyholder != null) {
                    jsonObject.addProperty("policyholder", policyholder);
                } else {
                    jsonObject.addProperty("policyholder", "");
                }

                // The actual plate and actual chassis number come from the fields the user can
                // edit; policyInforPlateNumber and policyInforClassisNo come from the searched
                // plate and frame fields.
                jsonObject.addProperty("realLicensePlate", bienSoXeThucTe.getText().toString());
                jsonObject.addProperty("announcerURN", "");
                jsonObject.addProperty("announcerEmail", "");
                jsonObject.addProperty("announcerName", edNameNotify.getText().toString());
                jsonObject.addProperty("announcerPhone", edPhoneNumberNotify.getText().toString());
                jsonObject.addProperty("causeLossURN", maTonThat);
                jsonObject.addProperty("dateOfLoss", edTimeLoss.getText().toString());
                jsonObject.addProperty("timeOfNotification", edThoiGianThongBao.getText().toString());
                jsonObject.addProperty("description", note.getText().toString());
                jsonObject.addProperty("policyInforClassisNo", edFrameNumber.getText().toString());
                jsonObject.addProperty("chassisNumber", sokhungthucte.getText().toString());
                jsonObject.addProperty("policyInforPlateNumber", edRegisterNumberCar.getText().toString());
                // Zero means no policy position or no incident, and in that case the key is left
                // out rather than sent as 0.
                if (policyposid != 0) {
                    jsonObject.addProperty("policyposid", policyposid);
                }
                if (maSuCo != 0) {
                    jsonObject.addProperty("incidentId", maSuCo);
                }
                jsonObject.addProperty("dateRegistered", edThoiGianDangKiGiamDinh.getText().toString());
                jsonObject.addProperty("vehiccode", vehiccode);
                try {
                    jsonObject.addProperty("carAmount", caramount);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                try {
                    jsonObject.addProperty("coinsurance", coinsurance);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                try {
                    jsonObject.addProperty("buUnitLicenseName", buname);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                try {
                    jsonObject.addProperty("buLicenseName", businessunitname);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                try {
                    jsonObject.addProperty("policyfileUrl", policyfileUrl);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                // A null or empty coverage list is sent as the string "" instead of an array.
                if (phamvibaohiem != null) {
                    if (phamvibaohiem.size() == 0) {
                        jsonObject.addProperty("phamvibaohiem", "");
                    } else {
                        JsonArray jsonphamvibaohiem = new JsonArray();
                        for (int i = 0; i < phamvibaohiem.size(); i++) {
                            JsonObject jsonObject1 = new JsonObject();
                            jsonObject1.addProperty("insuredAmountVT", phamvibaohiem.get(i).getInsuredAmountVT());
                            jsonObject1.addProperty("insurancefees", phamvibaohiem.get(i).getInsurancefees());
                            jsonObject1.addProperty("name", phamvibaohiem.get(i).getName());
                            jsonphamvibaohiem.add(jsonObject1);
                        }
                        jsonObject.add("phamvibaohiem", jsonphamvibaohiem);
                    }
                } else {
                    jsonObject.addProperty("phamvibaohiem", "");
                }
                // One object per coverage of the confirmed policy. claimScopeId comes from
                // getMaPhamViBaoHiem, so a code shorter than four characters throws here and ends
                // the JSON building.
                if (inforSearchPolicy != null) {
                    JsonArray jsonadditionaldata = new JsonArray();
                    for (int i = 0; i < inforSearchPolicy.getPhamvibaohiem().size(); i++) {
                        JsonObject jsonObject1 = new JsonObject();
                        jsonObject1.addProperty("name", inforSearchPolicy.getPhamvibaohiem().get(i).getName());
                        jsonObject1.addProperty("insurancefees", inforSearchPolicy.getPhamvibaohiem().get(i).getInsurancefees());
                        jsonObject1.addProperty("insuranceamount", inforSearchPolicy.getPhamvibaohiem().get(i).getInsuredAmountVT());
                        jsonObject1.addProperty("selectedScope", inforSearchPolicy.getPhamvibaohiem().get(i).isSelectedScope());
                        jsonObject1.addProperty("namecode", inforSearchPolicy.getPhamvibaohiem().get(i).getNamecode());
                        jsonObject1.addProperty("claimScopeId", getMaPhamViBaoHiem(inforSearchPolicy.getPhamvibaohiem().get(i).getNamecode()));
                        jsonadditionaldata.add(jsonObject1);
                    }
                    jsonObject.add("additionaldata", jsonadditionaldata);
                }

                jsonObject.addProperty("linkpdf", policyfileUrl);
                if (inforSearchPolicy != null) {
                    jsonObject.addProperty("payingFee", inforSearchPolicy.getPayingfee());
                    jsonObject.addProperty("paymentDate", inforSearchPolicy.getPaymentdate());
                } else {
                    jsonObject.addProperty("payingFee", 0);
                    jsonObject.addProperty("paymentDate", "");
                }

                // Empty when no policy is confirmed or the policy has no product code.
                jsonObject.addProperty("productCode", inforSearchPolicy != null && inforSearchPolicy.getProductcode() != null ? inforSearchPolicy.getProductcode() : "");
                JsonArray jsonArray = new JsonArray();
                // Always sent as an empty array.
                jsonObject.add("coininsudata", jsonArray);

                // Truyền thời gian
                if (checked) {
                    // After a map round trip the period comes from Config, otherwise from dateFrom
                    // and dateTo. A value D is sent as "D 00:00:00", and an empty value stays "".
                    if (!Config.fromDate.equals("") && !Config.toDate.equals("")) {
                        jsonObject.addProperty("policyInsurancePeriodFromDate", Config.fromDate + " 00:00:00");
                        jsonObject.addProperty("policyInsurancePeriodTodate", Config.toDate + " 00:00:00");
                    } else {
                        jsonObject.addProperty("policyInsurancePeriodFromDate", "");
                        jsonObject.addProperty("policyInsurancePeriodTodate", "");
                    }
                } else {
                    if (!dateFrom.equals("")) {
                        jsonObject.addProperty("policyInsurancePeriodFromDate", dateFrom + " 00:00:00");
                    } else {
                        jsonObject.addProperty("policyInsurancePeriodFromDate", "");
                    }

                    if (!dateTo.equals("")) {
                        jsonObject.addProperty("policyInsurancePeriodTodate", dateTo + " 00:00:00");
                    } else {
                        jsonObject.addProperty("policyInsurancePeriodTodate", "");
                    }
                }


                // -1 is sent as an empty policy number.
                if (policyno != -1) {
                    jsonObject.addProperty("policyNumber", String.valueOf(policyno));
                } else {
                    jsonObject.addProperty("policyNumber", "");
                }

                // The inspection type is sent as its id in string form, for example type 2 as "2".
                jsonObject.addProperty("inspectionPlace", String.valueOf(iDLoaiGiamDinh));
                jsonObject.addProperty("accidentPlaceDetail", ed_diadiemtonthatchitiet.getText().toString());
                jsonObject.addProperty("inspectionRealPlaceDetail", diadiemgiamdinhchitiet.getText().toString());


                // Null and empty company ids are both sent as "".
                if (iDCongTyCapDon != null) {
                    if (iDCongTyCapDon.equals("")) {
                        jsonObject.addProperty("insuranceCompanyURN", "");
                    } else {
                        jsonObject.addProperty("insuranceCompanyURN", iDCongTyCapDon);
                    }

                } else {
                    jsonObject.addProperty("insuranceCompanyURN", "");
                }

                // Thông tin gara khi giám định tại gara
                if (iDLoaiGiamDinh == 2) {
                    // In garage mode the garage URN and id come from Config when restored,
                    // otherwise from garaTemp. When the selected garage has an empty URN, the post
                    // code of the inspection choice is sent as the garage post code.
                    if (checked) {
                        jsonObject.addProperty("garaRepairURN", Config.garaUrN);
                        jsonObject.addProperty("garaId", Config.garaId);
                    } else {
                        jsonObject.addProperty("garaRepairURN", garaTemp.getGara_urn());
                        jsonObject.addProperty("garaId", garaTemp.getId());
                    }
                    try {
                        if (checked) {
                            jsonObject.addProperty("garaRepairURN", Config.garaUrN);
                            jsonObject.addProperty("garaGrabName", Config.garaName);
                            jsonObject.addProperty("garaGrabPostcode", Config.garaPostCode);
                            jsonObject.addProperty("garaRepairName", Config.garaName);
                        } else if (garaTemp.getGara_urn() != null) {
                            if (!garaTemp.getGara_urn().equals("")) {
                                jsonObject.addProperty("garaRepairURN", garaTemp.getGara_urn());
                                jsonObject.addProperty("garaGrabName", name_gara);
                                jsonObject.addProperty("garaGrabPostcode", garaTemp.getPostcode());
                                jsonObject.addProperty("garaRepairName", name_gara);
                            } else {
                                jsonObject.addProperty("garaRepairURN", "");
                                jsonObject.addProperty("garaGrabName ", name_gara);
                                jsonObject.addProperty("garaRepairName", name_gara);
                                if (postCoDeInspectionTemp != null) {
                                    jsonObject.addProperty("garaGrabPostcode", postCoDeInspectionTemp.getPkPostCode());
                                    Log.e("garaGrabPostcode", edGara.getText().toString());
                                }
                            }
                        } else {
                            jsonObject.addProperty("garaRepairURN", "");
                            jsonObject.addProperty("garaGrabName ", name_gara);
                            jsonObject.addProperty("garaRepairName", name_gara);
                            Log.e("garaGrabName", edGara.getText().toString());
                            if (postCoDeInspectionTemp != null) {
                                jsonObject.addProperty("garaGrabPostcode", postCoDeInspectionTemp.getPkPostCode());
                                Log.e("garaGrabPostcode", edGara.getText().toString());
                            }
                        }
                        // The auto-assign flag is sent only in garage mode, the only mode where
                        // the checkbox can be visible.
                        jsonObject.addProperty("assignMe", cb_tudonggan.isChecked());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Truyền địa điểm tổn thất
                if (postCode.equals("")) {
                    // Nhận
                    JsonObject jsonObjectLossPlace = new JsonObject();
                    // Loss place: with postCode empty the picked post code is sent. Otherwise
                    // checkChoice 1 sends the picked post code, 2 sends the address parts from a
                    // place detail or the map, and 0 sends no accidentPlace key.
                    jsonObjectLossPlace.addProperty("city", postCoDeLossTemp.getPkProvince());
                    jsonObjectLossPlace.addProperty("commune", postCoDeLossTemp.getPkCommune());
                    jsonObjectLossPlace.addProperty("district", postCoDeLossTemp.getPkDistrict());
                    jsonObjectLossPlace.addProperty("postCode", postCoDeLossTemp.getPkPostCode());
                    jsonObject.add("accidentPlace", jsonObjectLossPlace);
                } else {
                    // Chọn người dùng
                    if (checkChoice == 1) {
                        JsonObject jsonObjectLossPlace = new JsonObject();
                        jsonObjectLossPlace.addProperty("city", postCoDeLossTemp.getPkProvince());
                        jsonObjectLossPlace.addProperty("commune", postCoDeLossTemp.getPkCommune());
                        jsonObjectLossPlace.addProperty("district", postCoDeLossTemp.getPkDistrict());
                        jsonObjectLossPlace.addProperty("postCode", postCoDeLossTemp.getPkPostCode());
                        jsonObject.add("accidentPlace", jsonObjectLossPlace);
                    } else if (checkChoice == 2) {
                        // Tự nhập
                        JsonObject jsonObjectLossPlace = new JsonObject();
                        jsonObjectLossPlace.addProperty("city", city);
                        jsonObjectLossPlace.addProperty("commune", commune);
                        jsonObjectLossPlace.addProperty("district", district);
                        jsonObjectLossPlace.addProperty("postCode", postCode);
                        jsonObject.add("accidentPlace", jsonObjectLossPlace);
                    }
                }

                // Truyền địa điểm giám định
                if (iDLoaiGiamDinh != 2) {
                    // Outside garage mode the inspection place follows the same rule with
                    // checkEdtClick, and the same object is sent under both inspectionRealPlace
                    // and garaRepairAddress.
                    JsonObject jsonObjectInspection = new JsonObject();
                    Log.e("EDTCLICK", String.valueOf(checkEdtClick));
                    if (postCode.equals("")) {
                        // Nhận
                        jsonObjectInspection.addProperty("city", postCoDeInspectionTemp.getPkProvince());
                        jsonObjectInspection.addProperty("commune", postCoDeInspectionTemp.getPkCommune());
                        jsonObjectInspection.addProperty("district", postCoDeInspectionTemp.getPkDistrict());
                        jsonObjectInspection.addProperty("postCode", postCoDeInspectionTemp.getPkPostCode());
                    } else {
                        // Chọn người dùng
                        if (checkEdtClick == 1) {
                            jsonObjectInspection.addProperty("city", postCoDeInspectionTemp.getPkProvince());
                            jsonObjectInspection.addProperty("commune", postCoDeInspectionTemp.getPkCommune());
                            jsonObjectInspection.addProperty("district", postCoDeInspectionTemp.getPkDistrict());
                            jsonObjectInspection.addProperty("postCode", postCoDeInspectionTemp.getPkPostCode());
                        } else if (checkEdtClick == 2) {
                            // Tự nhập
                            jsonObjectInspection.addProperty("city", city);
                            jsonObjectInspection.addProperty("commune", commune);
                            jsonObjectInspection.addProperty("district", district);
                            jsonObjectInspection.addProperty("postCode", postCode);
                        }
                    }
                    jsonObject.add("inspectionRealPlace", jsonObjectInspection);
                    jsonObject.add("garaRepairAddress", jsonObjectInspection);
                } else {
                    // Garage mode after a map round trip repeats the loss-place choice, and
                    // JsonObject.add replaces the member added earlier. The garage address then
                    // comes from the Config values set when the garage was picked.
                    if (checked) {
                        if (postCode.equals("")) {
                            // Nhận
                            JsonObject jsonObjectLossPlace = new JsonObject();
                            jsonObjectLossPlace.addProperty("city", postCoDeLossTemp.getPkProvince());
                            jsonObjectLossPlace.addProperty("commune", postCoDeLossTemp.getPkCommune());
                            jsonObjectLossPlace.addProperty("district", postCoDeLossTemp.getPkDistrict());
                            jsonObjectLossPlace.addProperty("postCode", postCoDeLossTemp.getPkPostCode());
                            jsonObject.add("accidentPlace", jsonObjectLossPlace);
                        } else {
                            // Chọn người dùng
                            if (checkChoice == 1) {
                                JsonObject jsonObjectLossPlace = new JsonObject();
                                jsonObjectLossPlace.addProperty("city", postCoDeLossTemp.getPkProvince());
                                jsonObjectLossPlace.addProperty("commune", postCoDeLossTemp.getPkCommune());
                                jsonObjectLossPlace.addProperty("district", postCoDeLossTemp.getPkDistrict());
                                jsonObjectLossPlace.addProperty("postCode", postCoDeLossTemp.getPkPostCode());
                                jsonObject.add("accidentPlace", jsonObjectLossPlace);
                            } else if (checkChoice == 2) {
                                // Tự nhập
                                JsonObject jsonObjectLossPlace = new JsonObject();
                                jsonObjectLossPlace.addProperty("city", city);
                                jsonObjectLossPlace.addProperty("commune", commune);
                                jsonObjectLossPlace.addProperty("district", district);
                                jsonObjectLossPlace.addProperty("postCode", postCode);
                                jsonObject.add("accidentPlace", jsonObjectLossPlace);
                            }
                        }
                        // map
                        JsonObject jsonObjectRepair = new JsonObject();
                        jsonObjectRepair.addProperty("city", Config.garaCity);
                        jsonObjectRepair.addProperty("commune", Config.garaCommune);
                        jsonObjectRepair.addProperty("district", Config.garaDistrict);
                        jsonObjectRepair.addProperty("postCode", Config.garaPostCode);

                        jsonObject.add("inspectionRealPlace", jsonObjectRepair);
                        jsonObject.add("garaRepairAddress", jsonObjectRepair);
                    } else {
                        // Garage mode without a restore: a garage with a URN supplies the address;
                        // otherwise the inspection post code is sent together with the typed
                        // inspection detail.
                        if (garaTemp.getGara_urn() != null) {
                            // chọn gara
                            JsonObject jsonObjectLossPlace = new JsonObject();
                            jsonObjectLossPlace.addProperty("city", garaTemp.getCity());
                            jsonObjectLossPlace.addProperty("commune", garaTemp.getCommune());
                            jsonObjectLossPlace.addProperty("district", garaTemp.getDistrict());
                            jsonObjectLossPlace.addProperty("postCode", garaTemp.getPostcode());

                            jsonObject.add("inspectionRealPlace", jsonObjectLossPlace);
                            jsonObject.add("garaRepairAddress", jsonObjectLossPlace);
                        } else {
                            JsonObject jsonObjectInspection = new JsonObject();
                            jsonObjectInspection.addProperty("city", postCoDeInspectionTemp.getPkProvince());
                            jsonObjectInspection.addProperty("commune", postCoDeInspectionTemp.getPkCommune());
                            jsonObjectInspection.addProperty("district", postCoDeInspectionTemp.getPkDistrict());
                            jsonObjectInspection.addProperty("postCode", postCoDeInspectionTemp.getPkPostCode());
                            jsonObjectInspection.addProperty("detail", diadiemgiamdinhchitiet.getText().toString());
                            Log.e("EDTCLICKCHAYVAODAY", "OK");

                            jsonObject.add("inspectionRealPlace", jsonObjectInspection);
                            jsonObject.add("garaRepairAddress", jsonObjectInspection);
                        }
                    }
                }
                try {
                    // Sent as held, including the values refreshDulieuSearchPolicy emptied when no
                    // policy was confirmed.
                    jsonObject.addProperty("typeOfAgent", typeOfAgent);
                    jsonObject.addProperty("bussiness", bussiness);
                    jsonObject.addProperty("productName", productName);
                    jsonObject.addProperty("intermediaryURN", intermediaryURN);
                    jsonObject.addProperty("intermediaryName", intermediaryName);
                    jsonObject.addProperty("accountManagerURN", accountManagerURN);
                    jsonObject.addProperty("accountManagerName", accountManagerName);
                    jsonObject.addProperty("policyholderURN", policyholderURN);
                    jsonObject.addProperty("policyHolderName", policyHolderName);
                    jsonObject.addProperty("physicalDamageCode", physicalDamageCode);
                    jsonObject.addProperty("mandatoryCivilLiabilityCode", mandatoryCivilLiabilityCode);
                    jsonObject.addProperty("optionalCivilLiabilityCode", optionalCivilLiabilityCode);
                    jsonObject.addProperty("accidentDriverPassengerCode", accidentDriverPassengerCode);
                    jsonObject.addProperty("goodsLiabilityCode", goodsLiabilityCode);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            HashMap<String, String> parramsCreateIncdent = new HashMap<>();
            parramsCreateIncdent.put("idnhanvien", String.valueOf(iDNhanVien));
            parramsCreateIncdent.put("dulieuclaim", jsonObject.toString());
            parramsCreateIncdent.put("access_token", token);
            parramsCreateIncdent.put("taikhoan", taikhoan);
            parramsCreateIncdent.put("matkhau", matkhau);

            PelteDorApi pelteDorApiInterface = ServiceUtils.createURL("https://api.insurer.example", getContext());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            // The request body is jsonObject; the header carries the token.
            Call<JsonObject> call = pelteDorApiInterface.createIncident(headers, jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        dialogTaoSuVu.cancel();
                        // Only a 401 returns early; every other case ends with a toast.
                        if (!response.isSuccessful() && response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    boolean isSuccess = false;
                    String message = "";
                    try {
                        JsonObject body = response.body();
                        if (body != null) {
                            try {
                                message = String.valueOf(body.get("message"));
                                // Success means the body's "code" parses to 1; the message keeps
                                // its JSON quotes, as in apiCapNhatBienKiemSoat.
                                int errorCode = Integer.parseInt(String.valueOf(body.get("code")));
                                if (errorCode == 1) {
                                    isSuccess = true;
                                } else {
                                    if ("".equals(message)) {
                                        message = getString(R.string.msg_error_common);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        } else {
                            message = getString(R.string.msg_error_common);
                        }

                        if (isSuccess) {
                            try {
                                // With auto-assign ticked, the new claim's URN from data is
                                // assigned to the current user, and only a failed assignment shows
                                // a toast. Without it, garage mode moves the claim to status "1"
                                // using its URN and id.
                                if (cb_tudonggan.isChecked()) {
                                    String claimUrn = body.getAsJsonObject("data").get("claimURN").getAsString();
                                    UpdateClaimStatus.assignMe(token, claimUrn, jsonObject -> {
                                        boolean isSuccess1 = false;
                                        String message1 = "";
                                        if (jsonObject != null) {
                                            try {
                                                message1 = String.valueOf(jsonObject.get("message"));
                                                int errorCode = Integer.parseInt(String.valueOf(jsonObject.get("code")));
                                                if (errorCode == 1) {
                                                    isSuccess1 = true;
                                                } else {
                                                    if ("".equals(message1)) {
                                                        message1 = getString(R.string.msg_error_common);
                                                    }
                                                }

                                            } catch (Exception ignored) {
                                            }
                                        } else {
                                            message1 = getString(R.string.msg_error_common);
                                        }
                                        if (!isSuccess1) {
                                            Toast.makeText(getContext(), message1, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                } else {
                                    if (iDLoaiGiamDinh == 2) {
                                        JsonObject jsonObjectClaim = body.getAsJsonObject("data");
                                        String claimUrn = jsonObjectClaim.get("claimURN").getAsString();
                                        String claimId = jsonObjectClaim.get("claimId").getAsString();
                                        UpdateClaimStatus.updateClaimStatus(token, claimUrn, "1", getContext(), claimId);
                                    }
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                // After a successful create the form, the policy data and the
                                // policy number are reset, so a second tap cannot submit the same
                                // claim again.
                                setEmptyAll();
                                refreshDulieuSearchPolicy();
                                policyno = -1;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            try {
                                ErrorResponse error = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                                message = error.getMessageError();
                            } catch (Exception ignored) {
                            }
                        }
                        // Shown on success as well, with the server's message text.
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        // A network failure dismisses the progress dialog and shows the common
                        // error; the form keeps its values for another try.
                        dialogTaoSuVu.cancel();
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    String jsonResult = call.toString();
                    Log.d("suvu", jsonResult);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //endregion

    //region SetEmptyAll
    private void setEmptyAll() {
        // Each setText fires the field's watchers. Clearing the plate while a frame number remains
        // clears it again and unlocks it; clearing the detail fields hides their pins.
        edRegisterNumberCar.setText("");
        edFrameNumber.setText("");
        edValidityApplication.setText("");
        edCompanyApplicaion.setText("");
        edNameNotify.setText("");
        edPhoneNumberNotify.setText("");
        edTimeLoss.setText("");
        edPlaceLoss.setText("");
        edPlaceInspection.setText("");
        note.setText("");
        ed_diadiemtonthatchitiet.setText("");
        diadiemgiamdinhchitiet.setText("");
        edGara.setText("");

        // Moving the spinners back to position 0 fires their listeners when the position changes,
        // which resets the type to 0, hides the garage and empties the cause code and incident id.
        spinerLoaiGiamDinh.setSelection(0);
        spinnerNguyenNhanTonThat.setSelection(0);
        spinnerSuCo.setSelection(0);
        edThoiGianThongBao.setText("");
        edThoiGianDangKiGiamDinh.setText("");
        bienSoXeThucTe.setText("");
    }
    //endregion

    //region getSearchGara
    private void getSearchGara() {
        try {
            // Missing or empty cache leaves the garage lists and the adapter as they are; bad JSON
            // is caught and changes nothing.
            String temp = sharedPreferences.getString("listgara", "");
            if (temp != null && !temp.equals("")) {
                Gson gson = new Gson();
                // Parsed twice on purpose: garaArrayList backs the suggestion adapter and the
                // item-click search, while garaArrayList2 is a separate list used only by
                // checkGara.
                garaArrayList = gson.fromJson(temp, new TypeToken<ArrayList<Gara>>() {
                }.getType());
                garaArrayList2 = gson.fromJson(temp, new TypeToken<ArrayList<Gara>>() {
                }.getType());

                Adapter_Gara adapter = new Adapter_Gara(getActivity(), R.layout.item_gara_taosuvu, garaArrayList);
                edGara.setAdapter(adapter);
                // Registers the focus and item listeners again; each set call replaces the
                // previous listener, so they are not stacked.
                selectGaraPostCode();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region checkValidate

    // Check kiem tra Gara
    private Boolean checkGara() {
        // True when some cached garage's toString equals name_gara, the name of the last picked
        // garage. A null or unmatched name gives false, and checkValidateIncident then resets
        // garaTemp and requires a place instead.
        String temp = name_gara;
        for (int i = 0; i < garaArrayList2.size(); i++) {
            if (garaArrayList2.get(i).toString().equals(temp)) {
                return true;
            }
        }
        return false;
    }

    private boolean checkvalidateBienSoXeVaSohung() {
        // Fails only when plate and frame number are both empty while the static soKhung from the
        // snapshot is non-empty. A fresh form has soKhung "", so it passes here and the
        // frame-number check below decides.
        if (edRegisterNumberCar.getText().toString().equals("") && edFrameNumber.getText().toString().equals("") && !soKhung.equals("")) {
            Toast.makeText(getContext(), "Biển số xe hoặc số khung xe không được để trống", Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    private Boolean checkValidateIncident() {
        // Checks run in this order and stop at the first failure, each given the message for its
        // own field: plate or frame, frame, notifier name, phone, notification time, then the loss
        // place. Only after those do the loss detail, type, inspection ward, cause and incident
        // get checked.
        if (checkvalidateBienSoXeVaSohung()
                && Common.checkValidateString(edFrameNumber.getText().toString(), "Số khung không được để trống", getContext())
                && Common.checkValidateString(edNameNotify.getText().toString(), "Tên người thông báo không được để trống", getContext())
                && Common.checkValidateString(edPhoneNumberNotify.getText().toString(), "Số điện thoại không được để trống", getContext())
                && Common.checkValidateString(edThoiGianThongBao.getText().toString(), "Thời gian thông báo không được để trống", getContext())
                && checkedValidatePlaceloss()

        ) {
            if (Common.checkValidateString(ed_diadiemtonthatchitiet.getText().toString(), "Địa điểm tổn thất không được để trống", getContext())) {
                if (!Common.checkValidateInt(iDLoaiGiamDinh, "Bạn chưa chọn loại giám định", getContext()) || !Common.checkValidateString(edPlaceInspection.getText().toString(), "Địa điểm giám định không được để trống", getContext())) {
                    return false;
                }
                if (!Common.checkValidateString(maTonThat, "Nguyên nhân tổn thất không được để trống", getContext())) {
                    return false;
                }
                if (!Common.checkValidateInt(maSuCo, "Sự cố không được để trống", getContext())) {
                    return false;
                }
                // In garage mode a known garage is enough. An unknown garage resets garaTemp and
                // falls back to the place check, so createIncident then sends the inspection post
                // code as the garage address.
                if (iDLoaiGiamDinh == 2) {
                    if (!checkGara()) {
                        garaTemp = new Gara();
                        return checkedValidatePlaceHienTruong();
                    } else {
                        return true;
                    }
                } else {
                    // Other types need both the place check and a non-empty inspection detail; a
                    // failed place check falls through to return false.
                    if (checkedValidatePlaceHienTruong()) {
                        return Common.checkValidateString(diadiemgiamdinhchitiet.getText().toString(), "Địa điểm giám định không được để trống", getContext());
                    }
                }
            }
        }
        return false;
    }

    Boolean checkedValidatePlaceloss() {
        try {
            Log.e("POSTCODECHECK", postCode);
            // Passes when postCode is empty and a loss post code with a commune was picked, or
            // when postCode is non-empty from a place detail or the map. Otherwise it shows the
            // toast and returns false.
            if (postCode.equals("") && postCoDeLossTemp.getPkCommune() != null) {
                // Địa điểm cũ của người dùng còn tồn tại trong list
                return true;
            } else {
                if (!postCode.equals("")) {
                    // Bên gara về
                    return true;
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        Toast.makeText(getContext(), "Địa điểm nhập của bạn không có trong hệ thống", Toast.LENGTH_LONG).show();
        return false;
    }

    Boolean checkedValidatePlaceHienTruong() {
        try {
            // Applies exactly the test of checkedValidatePlaceloss, so both give the same answer
            // for the same state.
            if (postCode.equals("") && postCoDeLossTemp.getPkCommune() != null) {
                // Địa điểm cũ của người dùng còn tồn tại trong list
                return true;
            } else {
                if (!postCode.equals("")) {
                    // Bên gara về
                    return true;
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        Toast.makeText(getContext(), "Địa điểm nhập của bạn không có trong hệ thống", Toast.LENGTH_LONG).show();
        return false;
    }


    //endregion

    // Chọn ngày khí xảy ra tổn thất
    @SuppressLint("ClickableViewAccessibility")
    private void initChonNgay() {
        // This calendar handler is replaced by the one set in getTimeLoss, which runs later in
        // onCreateView.
        edTimeLoss.setOnClickListener(view -> {
            showDialogCal1();
        });
    }

    private void GetNgayHienTai() {
        // Today as dd-MM-yyyy with day and month padded to two digits; for example 5 March 2021
        // gives "05-03-2021".
        Calendar calendar = Calendar.getInstance();
        int nam = calendar.get(Calendar.YEAR);
        int thang = calendar.get(Calendar.MONTH);
        int ngayy = calendar.get(Calendar.DAY_OF_MONTH);
        String ngay = "";
        if (ngayy < 10) ngay = "0" + ngayy;
        else ngay = String.valueOf(ngayy);
        if (thang + 1 < 10)
            ngayhientai = ngay + "-0" + (thang + 1) + "-" + nam;
        else ngayhientai = ngay + "-" + (thang + 1) + "-" + nam;
    }

    @SuppressLint("ResourceType")
    private void showDialogCal1() {
        // Shows a month calendar. Confirming writes the picked date, or today when the date was
        // not changed, as dd/MM/yyyy with no time part. A date-only value fails the dd/MM/yyyy
        // HH:mm:ss parse in the create button.
        GetNgayHienTai();
        final Dialog dialogCal = new Dialog(Objects.requireNonNull(getContext()));
        dialogCal.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCal.setContentView(R.layout.dialog_calender);
        final CalendarView datePicker = dialogCal.findViewById(R.id.calendarView);
        //Check button
        Button bt_check = dialogCal.findViewById(R.id.btChon);
        //cancel button
        Button bt_cancel = dialogCal.findViewById(R.id.bthuy);
        //change listener cho datepicker
        datePicker.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                String ngay = "";
                if (dayOfMonth < 10) ngay = "0" + dayOfMonth;
                else ngay = String.valueOf(dayOfMonth);
                // CalendarView months are zero-based, so month 2 with day 5 of 2021 gives
                // "05-03-2021".
                if (month + 1 < 10) ngaythang = ngay + "-0" + (month + 1) + "-" + year;
                else ngaythang = ngay + "-" + (month + 1) + "-" + year;
                checkthaydoingay = true;
            }
        });
        bt_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The flag is reset after every confirm, so the next dialog falls back to
                    // today unless the date is changed again.
                    if (checkthaydoingay) {
                        edTimeLoss.setText(ngaythang.replace("-", "/"));
                    } else edTimeLoss.setText(ngayhientai.replace("-", "/"));
                    checkthaydoingay = false;
                } catch (Exception ignored) {
                } finally {
                    dialogCal.dismiss();
                }
            }

        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCal.dismiss();
            }
        });
        dialogCal.show();
    }

    //huy tac vu khi back
    @Override
    public void onDestroy() {
        // Clears the post-code list and dismisses the cause, create and garage progress dialogs if
        // they exist; each step has its own try, so one failure does not skip the others.
        super.onDestroy();
        try {
            if (listPostCode != null) {
                listPostCode.clear();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (dialogTonThat != null) {
                dialogTonThat.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (dialogTaoSuVu != null) {
                dialogTaoSuVu.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (dialogGara != null) {
                dialogGara.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Same cleanup as onDestroy, done before super so the dialogs close while the view still
        // exists.
        try {
            if (listPostCode != null) {
                listPostCode.clear();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (dialogTonThat != null) {
                dialogTonThat.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (dialogTaoSuVu != null) {
                dialogTaoSuVu.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (dialogGara != null) {
                dialogGara.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroyView();
    }

    public void refreshChonSoDon(int p_idxGroup) {
        // Recreates the result adapter over the same list, so the current select flags are drawn
        // again, then expands group p_idxGroup. It needs lvHopDong and searchPolicyRespon from
        // dialogChonSoDon; otherwise the exception is caught and nothing changes.
        try {
            adapterHopDongTaoSuVu = new AdapterHopDongChonTaoSuVu(this, lvHopDong,
                    searchPolicyRespon.getContractInsurrance());
            lvHopDong.setAdapter(adapterHopDongTaoSuVu);
            lvHopDong.expandGroup(p_idxGroup);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateAssignMeGUI() {
        // The auto-assign checkbox shows only in garage mode. Without a policy it follows
        // MF_CREATE_INSPECTGARA_GETJOB and with a policy the URN variant; for example type 2 with
        // policyno -1 uses isEnabledClaimGetJob.
        if (iDLoaiGiamDinh == 2) {
            boolean isEnabled = (policyno == -1) ? isEnabledClaimGetJob : isEnabledClaimUrnGetJob;
            cb_tudonggan.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        } else {
            cb_tudonggan.setVisibility(View.GONE);
        }
    }
}
