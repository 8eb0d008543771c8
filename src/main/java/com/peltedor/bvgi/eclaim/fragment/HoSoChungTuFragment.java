/*
 * Shows the document blocks of one inspection job as a two-column grid of cards, gated by the
 * user's permissions and the job's ticked insurance scopes, and drives the job's status changes
 * and its offline photo sync against the claims services. getInstance keeps one shared fragment
 * and puts the job and two scope lists in static fields, which onCreateView, onStart, the grid and
 * every request then read. onCreateView reads permissions and the stored token, then
 * getAllFileImage fetches per-group photo data, and its callback builds the grid. A status choice
 * starts a chain of calls: scope list, scope and support-plan dialog, saveSupportPlan,
 * capNhatPhamViBaoHiem, and then dangThucHien or the completion dialog. Offline sync queues
 * documents and their images, and each upload after the first starts from the success callback of
 * the one before it.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.LockableScrollView;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterBsxKhoiChungTu;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.manager.interfaceData.OnClickItem;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.DataFileAnh;
import com.peltedor.bvgi.eclaim.network.model.DataScopes;
import com.peltedor.bvgi.eclaim.network.model.Gara;
import com.peltedor.bvgi.eclaim.network.model.HangXe;
import com.peltedor.bvgi.eclaim.network.model.HangXeResPonse;
import com.peltedor.bvgi.eclaim.network.model.InfoRepairs;
import com.peltedor.bvgi.eclaim.network.model.ModelXe;
import com.peltedor.bvgi.eclaim.network.model.ModelXeResPonse;
import com.peltedor.bvgi.eclaim.network.model.MucDichXe;
import com.peltedor.bvgi.eclaim.network.model.PostCodeRespon;
import com.peltedor.bvgi.eclaim.network.model.SupportPlan;
import com.peltedor.bvgi.eclaim.object.ClaimOffline;
import com.peltedor.bvgi.eclaim.object.DocumentOffline;
import com.peltedor.bvgi.eclaim.object.ImageOffline;
import com.peltedor.bvgi.eclaim.object.PhamViBaoHiemLH;
import com.peltedor.bvgi.eclaim.object.PhotoBlockType;
import java.util.ArrayList;
import java.util.List;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.peltedor.bvgi.eclaim.MainActivity;
import com.peltedor.bvgi.eclaim.Permissions.FragmentTrans;
import com.peltedor.bvgi.eclaim.adapter.AdapterClaimOffline;
import com.peltedor.bvgi.eclaim.adapter.AdapterDuPhongBoiThuong;
import com.peltedor.bvgi.eclaim.adapter.Adapter_Gara;
import com.peltedor.bvgi.eclaim.adapter.Adapter_SearchPolicy;
import com.peltedor.bvgi.eclaim.adapter.SpinnerAdapterWithInitialText;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.map.data.Utils;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.DanhSachAnhSuVuRespon;
import com.peltedor.bvgi.eclaim.network.model.Employee;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.network.model.GaraListClaimRespon;
import com.peltedor.bvgi.eclaim.network.model.GaraNew;
import com.peltedor.bvgi.eclaim.network.model.GaraWeb;
import com.peltedor.bvgi.eclaim.network.model.MucDichXeResPonse;
import com.peltedor.bvgi.eclaim.network.model.PhamViBaoHiemResPonse;
import com.peltedor.bvgi.eclaim.network.model.SoLuongFileAnhKhoiChungTu;
import com.peltedor.bvgi.eclaim.object.ChungTuOffline;
import com.peltedor.bvgi.eclaim.service.ClaimOfflineService;
import com.peltedor.bvgi.eclaim.utils.UpdateClaimStatus;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for claim documents. It builds the dialogs for the customer support plan, the inspection
 * time and the inspection address, and it sends each choice to the claims API.
 *
 * Screen listing the document blocks of one survey job, built from the user's permissions. The job
 * and scope lists are static, so they are shared by every instance of this fragment.
 */
public class HoSoChungTuFragment extends Fragment {
    /**
     * The one fragment that getInstance hands out. It is created on the first call and reused
     * after that, so instance fields such as gFrom, the progress dialogs, the sync counters and
     * the selected offline claim keep their values from one use to the next unless code resets
     * them.
     */
    private static HoSoChungTuFragment instance;
    /**
     * These are static, so they are shared by every instance of this fragment. They also outlive
     * it.
     *
     * Static, so every instance of this fragment shares one job. getAllFileImage reads its id, so
     * it must be set before that runs.
     *
     * This is static, so the current job is shared by every instance of this fragment and outlives
     * any one of them.
     *
     * This field is static, so every instance of this fragment shares the same current task.
     *
     * This field is static, so every instance of this fragment shares one current job. Each
     * request below reads the claim number from this field.
     */
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    /**
     * Garages decoded from the cached JSON under "listgara" by getSearchGara. The garage picker
     * matches the clicked text against each entry's toString(), so two garages with the same
     * string form resolve to the first one in this list.
     */
    ArrayList<Gara> garaArrayList = new ArrayList<>();
    /**
     * Scope list from the latest getDanhMucPhamViBaoHiem reply. dialogChonSoDon binds it to the
     * reserve list, and the user edits selection and amounts in place through that adapter.
     * capNhatPhamViBaoHiem then sends every entry of it back, ticked or not.
     */
    ArrayList<PhamViBaoHiemLH> listPhamViBaoHiemLH = new ArrayList<>();
    /**
     * Scope list handed to getInstance and later replaced by getInsuranceArea. checkChoice reads
     * it to set the block gates. The back button calls clear() on it, which empties the very list
     * object the caller passed in, not a copy.
     */
    private static ArrayList<PhamViBaoHiemLH> mPhamViBaoHiemLH;
    /**
     * Second scope list. It is read in place of mPhamViBaoHiemLH when the user holds
     * MF_BASKET_BTV_CTH, and by mInsuranceAreaList_selected for blocks 52 and 53. After
     * getInsuranceArea succeeds, both static lists refer to the same response list.
     */
    private static ArrayList<PhamViBaoHiemLH> mInsuranceAreaList;
    /**
     * Post codes decoded from the cached JSON by getSearchPostCode. showGaraPopup lists them and
     * stores the entry at the tapped position in postCodeTemp. onDestroy clears the list.
     */
    private ArrayList<PostCodeRespon.PostCode> listPostCode = new ArrayList<>();
    /**
     * Support-plan spinner of the scope dialog. It is set to null when that dialog is dismissed,
     * and updateSupportPlanUI checks for null before touching it. That way a late support-plan
     * reply does nothing once the dialog is gone.
     */
    private AppCompatSpinner edPhuongAnHoTroKhachHang;
    // list chung tu offline
    private List<DocumentOffline> docsUpload;
    /**
     * Real images of the document being synced, in upload order. An image is removed only once the
     * next step runs after its successful upload, and the shorter list is then written back into
     * the stored offline claim by removeFileAfterSync.
     */
    private List<ImageOffline> imageOfflineUploading;
    /**
     * Progress dialog for getAllFileImage. Both of its callbacks dismiss it, success or failure.
     */
    private ProgressDialog mProgressDialog;
    /////// dialog cong viec //
    private ProgressDialog dialogCongViec;
    private ProgressDialog dialogGetAnh;
    /**
     * Sync progress dialog created in dialogCapNhatHS. Its message reads "<msgLoading>n/total" and
     * is refreshed as files finish. It is cancelled when the queue runs out, or on the first
     * failed upload.
     */
    private ProgressDialog dialogUpload;
    private TableLayout photoBlockTable;
    /**
     * Screen the fragment was opened from. It decides whether the status button works at all,
     * whether the scope dialog opens as soon as the view is built (HO_SO_CAP_NHAT), and where a
     * saved scope update leads. capNhatTuGioCongViec turns HO_SO_CAP_NHAT back into NORMAL.
     */
    private Permissions.FragmentTrans gFrom = Permissions.FragmentTrans.NORMAL;
    /**
     * Image whose upload is in flight. It stays at the head of imageOfflineUploading until the
     * next step, which is either upLoadFile for the next image or uploadDocNext after the last
     * one. That step removes it, because it runs only after the success callback.
     */
    private ImageOffline loadingFile;
    private ImageView syncClaimOffline;
    /**
     * Menu labels. The status menu switch compares the chosen item against these constants, so
     * each must match, character for character, the literal that getMenuList adds for the same
     * item. Otherwise the item shows but does nothing.
     */
    private final String DANG_THUC_HIEN = "Đang thực hiện";
    private final String TAM_DUNG = "Tạm dừng";
    private final String HOAN_THANH_GIAM_DINH_HIEN_TRUONG = "Hoàn thành giám định hiện trường";
    private final String HOAN_THANH_GIAM_DINH_TAI_XUONG = "Hoàn thành giám định tại xưởng";
    private final String HUONG_DAN_KHACH_HANG = "Hướng dẫn khách hàng";

    private final String CAP_NHAT_THOI_GIAN_DIA_DIEM_GIAM_DINH = "Cập nhật thời gian/địa điểm giám định";
    private final String CAP_NHAT_DIEM_GIAM_DINH_HIEN_TRUONG = "Cập nhật địa điểm giám định hiện trường";

    /**
     * Scratch value: the selection flag of the scope being looked at in checkChoice or
     * checkChoiceBtvCth.
     */
    boolean isChoice;
    /**
     * Car type chosen in the car dialog. The initial text doubles as the "nothing chosen" value:
     * dialogchonloaixe refuses to send it, and updateCarInfoToVTI maps any unknown text to group
     * "0".
     */
    String chonLoaiXe = "Chọn loại xe";

    // check permitted enabled button
    private boolean surveyrealFinishRealInspect = false,
            surveyrealInprogressRealInspect = false,
            surveyrealStopRealInspect = false,
            surveygaraFinish = false,
            surveygaraInprogress = false,
            surveygaraStop = false,
            surveyrealEstimate = false,
            surveygaraEstimate = false,
            isBasketBtvCth = false;

    /**
     * When neither this nor isEnabledGaraCaptureDoc is set, onCreateView hides the offline sync
     * button.
     */
    private boolean isEnabledRealCaptureDoc = false;//MF_SURVEYREAL_CAPTUREDOC
    private boolean isEnabledGaraCaptureDoc = false;// MF_SURVEYGARA_CAPTURE
    /**
     * Block gates filled by checkChoice or checkChoiceBtvCth. A value of 1 lets the block open; 0
     * or 2 shows the "no scope ticked" dialog instead. onStart sets all five to 0 before
     * recomputing, so gates never carry over between starts.
     */
    private int typeCheck = 0, typeCheckThietHaiNguoi = 0, typeCheckLienQuanKhac = 0, typeCheckBaoGiaSuaChua = 0, typeCheckBienBanGiamDinh = 0;
    /**
     * Scratch lists, overwritten on each pass while updateTextView walks mDataFileAnhKhoChungTu
     * group by group and scope by scope.
     */
    private ArrayList<DataScopes> mDataScope = new ArrayList<>();
    private ArrayList<InfoRepairs> mInfoRepair = new ArrayList<>();
    /**
     * Per-group photo data from getAllFileImage. Each entry has a group code and scopes carrying a
     * quantity and repair info, and the card binder reads it to show per-scope counts and plate
     * lists.
     */
    private ArrayList<DataFileAnh> mDataFileAnhKhoChungTu = new ArrayList<>();

    /**
     * Support plans offered for the job, loaded by loadSupportPlan into the spinner together with
     * a default entry appended last.
     */
    ArrayList<SupportPlan> gSPL = new ArrayList<>();
    /**
     * Chosen support plan. loadCurrentSupportPlan presets it from the plan already saved for the
     * claim, spinner selections replace it, and saveSupportPlan sends its id. When it is null,
     * saving is refused with a toast.
     */
    SupportPlan gSP;
    RecyclerView lvHopDong;
    private AdapterKhoiChungTu1 mAdapterKhoiChungTu;
    private AdapterBsxKhoiChungTu mAdapterBsxKhoiChungTu;
    /**
     * Grid of block cards; its adapter and click handler are replaced each time updatePhotoBlockUI
     * runs.
     */
    private RecyclerView mRcvKhoiChungTu;
    /**
     * Card click handler built in updatePhotoBlockUI. It maps a grid position back to the
     * tableData entry and routes by block id.
     */
    private OnClickItem mOnClickItem;
    /**
     * The "shaperent_eclaim" preferences, also used as the garage and post-code cache.
     */
    private SharedPreferences sharedPreferences;
    // 1: phạm vi đã chọn, 2: chưa chọn
    // 1 when the current scope is selected, 2 otherwise
    int a;
    /**
     * Employee id, business unit id and access token read from preferences in onCreateView. Most
     * requests here send the token from this field as a Bearer header. The support-plan and
     * garage-of-claim requests read it from preferences again instead.
     */
    private String iDNhanVien = "";
    private String buID = "";
    private String token = "";
    private ProgressDialog dialogGara;
    /**
     * Blocks shown in the grid, in display order. permissedPhotoBlock rebuilds it from
     * permissions, and updatePhotoBlockUI then appends the video block, the offline block and,
     * when allowed, the other on-scene documents block.
     */
    private ArrayList<PhotoBlockType> tableData;
    int claimScopeId;
    int count = 0;
    private boolean checkSave = false;
    /**
     * Offline claim chosen in the sync dialog. It is cleared when the box text changes. The upload
     * chain reads it to find the document whose image list it writes back, and removes it from
     * local storage when the sync finishes.
     */
    private ClaimOffline claimOfflineSelected = null;
    // Tổng số lượng offline
    private Integer totalFile = 0;
    // Số lượng đồng bộ thành công
    private Integer successFile = 0;
    private String msgLoading = "";

    /**
     * Detail-address field of whichever garage dialog is open. getSearchGara fills it from the
     * chosen garage, and hoanThanhSuVu and updateTimeAddressWork read it when no garage was picked
     * from the list.
     */
    TextView ed_diachichitiet;
    FragmentTransaction ft;
    HangXe hangXe;
    HangXeResPonse hangXeResPonse;
    ModelXe modelXe;
    ModelXeResPonse modelXeResPonse;
    MucDichXe mucDichXe;
    /**
     * Garage box of whichever dialog is open. dialogHoanthanhGiamDinh and updateTimeAddressWork
     * each rebind it to their own layout before getSearchGara attaches the adapter, so the latest
     * dialog always owns it.
     */
    AutoCompleteTextView spGara;
    /**
     * Spinners of the car dialog. Each level is reloaded when the level above changes: purpose
     * loads makes, and make loads models.
     */
    AppCompatSpinner spHangXe;
    AppCompatSpinner spLoaiXe;
    AppCompatSpinner spModelXe;
    AppCompatSpinner spMucDichXe;
    TextView tvSoHopDong;
    /**
     * Area line of the open dialog. updateAddressWork binds it to a view with a different id, and
     * showGaraPopup writes the chosen post code into whichever view it currently points to.
     */
    TextView tv_diachigara;
    TextView tv_refresh;
    /**
     * Photo count parsed from the reply in soLuongAnh. A body that is not a number sets it to 0,
     * which blocks completion.
     */
    private int soLuongAnh = 0;

    /**
     * Garage picked from the list, reset to a fresh Gara in onCreateView. The requests test
     * getGara_urn() against null to choose between sending this garage's fields and sending the
     * typed address with the picked post code.
     */
    private Gara garaTemp = new Gara();
    /**
     * Post code chosen in showGaraPopup. getPostCode falls back to it when the garage has no post
     * code.
     */
    private PostCodeRespon.PostCode postCodeTemp = new PostCodeRespon.PostCode();
    private TextView biensothucte;
    private String ngayhientai;

    /**
     * Document whose images are being sent. It is null before the first document, so the first
     * call to uploadDocNext removes nothing from the queue.
     */
    private DocumentOffline uploading;

    /**
     * State of the checkbox in the on-scene completion dialog. When true, Đồng ý calls
     * GuiSuVuToiBoiThuongVien instead of hoanThanhSuVu, and the garage block is hidden.
     */
    private boolean statusBoiThuongVien = false;


    /**
     * Returns the shared fragment after storing the job and both scope lists in static fields and
     * setting the source screen. The job is changed in place: its photo flag is set, and for the
     * two THONG_TIN_SU_VU_BTV sources its status becomes 15. instance1 must not be null, because
     * its setters run straight away.
     */
    public static HoSoChungTuFragment getInstance(ArrayList<PhamViBaoHiemLH> mPhamViBaoHiemLH,
                                                  ArrayList<PhamViBaoHiemLH> mInsuranceAreaList,
                                                  CongViecGiamDinhVienRespon.CongViecGiamDinhVien instance1,
                                                  Permissions.FragmentTrans _from) {
        // Created on the first call only; later calls reuse the same object and refresh just the
        // source and the static data.
        if (instance == null)
            instance = new HoSoChungTuFragment();
        HoSoChungTuFragment.congViecGiamDinhVien = instance1;
        HoSoChungTuFragment.mPhamViBaoHiemLH = mPhamViBaoHiemLH;
        HoSoChungTuFragment.mInsuranceAreaList = mInsuranceAreaList;
        instance.setFrom(_from);
        // Photos are allowed for every source except THONG_TIN_SU_VU_BTV_KHONG_CHUP_ANH.
        congViecGiamDinhVien.setChoPhepChupAnh(!(_from == Permissions.FragmentTrans.THONG_TIN_SU_VU_BTV_KHONG_CHUP_ANH));

        if (_from == Permissions.FragmentTrans.THONG_TIN_SU_VU_BTV_KHONG_CHUP_ANH || _from == Permissions.FragmentTrans.THONG_TIN_SU_VU_BTV) {
            congViecGiamDinhVien.setStatus(15);
        }
        return instance;
    }


    public void setFrom(Permissions.FragmentTrans _from) {
        this.gFrom = _from;
    }

    /**
     * False only when the customer-guidance item started the completion flow. hoanThanhSuVu sends
     * it as huongDanKhachHang "1" when false and "0" when true.
     */
    private Boolean FlagHoanThanhHienTruong = true;
    private String msg;
    private Context ctx;

    private TextView textNumber;
    /**
     * Running total of photos across the vehicle-paper document types of one card. The binder
     * resets it to 0 and then issues one request per type, and each reply adds its count. Example:
     * types 7 and 8 replying 2 and 3 show "Đã gửi: 5 Ảnh" once both have answered.
     */
    private Integer oldNumberGTX = 0;
    private LockableScrollView lockAbleScroll;
    private String ngaythang = "01-11-2016";
    private EditText ed_ngay;
    private boolean checkthaydoingay;
    private String idTruongZone = "";
    private DataBaseHanlder db;

    /**
     * Reads every permission flag first, since the menu, the sync button and the grid all depend
     * on them. It then loads stored session values, wires the back, status and sync buttons, and
     * starts the block data load, whose callback builds the grid.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isEnabledRealCaptureDoc = Permissions.isPermission(getContext(), "MF_SURVEYREAL_CAPTUREDOC");
        isEnabledGaraCaptureDoc = Permissions.isPermission(getContext(), "MF_SURVEYGARA_CAPTURE");
        surveyrealFinishRealInspect = Permissions.isPermission(getContext(), "MF_SURVEYREAL_FINISH_REALINSPECT");
        surveyrealInprogressRealInspect = Permissions.isPermission(getContext(), "MF_SURVEYREAL_INPROGRESS_REALINSPECT");
        surveyrealStopRealInspect = Permissions.isPermission(getContext(), "MF_SURVEYREAL_STOP_REALINSPECT");
        surveygaraFinish = Permissions.isPermission(getContext(), "MF_SURVEYGARA_FINISH");
        surveygaraInprogress = Permissions.isPermission(getContext(), "MF_SURVEYGARA_INPROGRESS");
        surveygaraStop = Permissions.isPermission(getContext(), "MF_SURVEYGARA_STOP");
        surveyrealEstimate = Permissions.isPermission(getContext(), "MF_SURVEYREAL_ESTIMATE");
        surveygaraEstimate = Permissions.isPermission(getContext(), "MF_SURVEYGARA_UPDATEESTIMATE");
        View view = inflater.inflate(R.layout.fragment_hosochungtu, container, false);

        // Pans the window instead of resizing it when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Reset here because the shared instance may still hold the garage, post code or flag from
        // an earlier use.
        FlagHoanThanhHienTruong = true;
        garaTemp = new Gara();
        postCodeTemp = new PostCodeRespon.PostCode();
        try {
            db = DataBaseHanlder.getInstance(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The employee id, business unit id and token all come from this preference file, and all
        // three fall back to empty strings.
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        iDNhanVien = sharedPreferences.getString("idnhanvien", "");

        buID = sharedPreferences.getString("SP_CURRENT_BU_ID", "");
        token = sharedPreferences.getString("accessttoken", "");


        if (sharedPreferences != null && congViecGiamDinhVien != null)
            sharedPreferences.edit().putString("idclaimselected", congViecGiamDinhVien.getId()).apply();

        // Loads cached post codes now, so the post-code picker has a list even before it reloads
        // its own.
        getSearchPostCode();

        mRcvKhoiChungTu = (RecyclerView) view.findViewById(R.id.rcv_hosochungtu);
        // Two cards per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);

        mRcvKhoiChungTu.setLayoutManager(layoutManager);

        Button btn = (Button) view.findViewById(R.id.bt_quaylai);
        // clear() empties the list object shared with the caller before going back, not just this
        // fragment's reference to it.
        btn.setOnClickListener(view1 -> {
            if (mPhamViBaoHiemLH != null) {
                mPhamViBaoHiemLH.clear();
            }
            getActivity().onBackPressed();
        });
        ImageView mImageView = (ImageView) view.findViewById(R.id.iv_back);
        mImageView.setOnClickListener(v -> {
            getActivity().onBackPressed();
        });
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_back);
        linearLayout.setOnClickListener(v -> {
            mImageView.performClick();
        });
        Button button = (Button) view.findViewById(R.id.bt_capnhat);


        // The claim-handler sources only view the job, so the status button stays disabled and
        // gets no listener.
        if (gFrom == Permissions.FragmentTrans.THONG_TIN_SU_VU_BTV || gFrom == Permissions.FragmentTrans.THONG_TIN_SU_VU_BTV_KHONG_CHUP_ANH) {
            button.setEnabled(false);
        } else {
            // Disabled while the job is NOT_RECEIVED or NO_ASSIGN. The click handler tests the
            // same pair again against the status at click time.
            button.setEnabled(!(congViecGiamDinhVien.getStatus() == Permissions.JobStatus.NOT_RECEIVED || congViecGiamDinhVien.getStatus() == Permissions.JobStatus.NO_ASSIGN));
            button.setOnClickListener(v -> {

                if (congViecGiamDinhVien.getStatus() != Permissions.JobStatus.NOT_RECEIVED && congViecGiamDinhVien.getStatus() != Permissions.JobStatus.NO_ASSIGN) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(Html.fromHtml("<font color='#0076ff'>Cập nhật trạng thái</font>"));

                    // A hồ sơ type 1 job that is WORKING needs the in-progress permission before
                    // the menu can open at all.
                    if (congViecGiamDinhVien.getLoaiHosoSuVu() == 1 && congViecGiamDinhVien.getStatus() == Permissions.JobStatus.WORKING && !surveyrealInprogressRealInspect) {
                        Toast.makeText(getContext(), "Công việc đang thực hiện không được cập nhật", Toast.LENGTH_LONG).show();
                    } else {
                        // Menu items depend on status, hồ sơ type, job type and the permission
                        // flags; see getMenuList.
                        String[] listItem = getMenuList(congViecGiamDinhVien.getStatus(),
                                congViecGiamDinhVien.getLoaiHosoSuVu());

                        builder.setItems(listItem, (dialog, which) -> {
                            dialog.dismiss();
                            // Guards the index before it is used to read the label.
                            if (which < 0 || which >= listItem.length)
                                return;
                            // Switching on label text works only because getMenuList adds the same
                            // literals as the constants in the cases.
                            switch (listItem[which]) {

                                case HOAN_THANH_GIAM_DINH_HIEN_TRUONG:
                                case HOAN_THANH_GIAM_DINH_TAI_XUONG: {
                                    // Both completion items first check that the claim has photos;
                                    // soLuongAnh then loads the scopes with type 2, which leads to
                                    // the completion dialog.
                                    FlagHoanThanhHienTruong = true;
                                    soLuongAnh(listItem[which]);
                                    break;
                                }

                                case DANG_THUC_HIEN: {
                                    // Type "2" jobs need the garage estimate permission and other
                                    // jobs the on-scene one. With it, scopes load with type 1, and
                                    // the chain ends in dangThucHien unless gFrom is
                                    // HO_SO_CAP_NHAT.
                                    if (("2".equals(congViecGiamDinhVien.getType()) && surveygaraEstimate) || (!"2".equals(congViecGiamDinhVien.getType()) && surveyrealEstimate))
                                        getDanhMucPhamViBaoHiem(1);
                                    else
                                        Toast.makeText(getContext(), getString(R.string.permission_error), Toast.LENGTH_LONG).show();
                                    break;
                                }

                                case TAM_DUNG: {
                                    Toast.makeText(getContext(), "Chức năng này chưa hoàn thiện ", Toast.LENGTH_LONG).show();
                                    break;
                                }

                                case HUONG_DAN_KHACH_HANG: {
                                    // Same path as completion, except that the cleared flag makes
                                    // hoanThanhSuVu send huongDanKhachHang "1".
                                    FlagHoanThanhHienTruong = false;
                                    soLuongAnh(listItem[which]);
                                    break;
                                }

                                case CAP_NHAT_THOI_GIAN_DIA_DIEM_GIAM_DINH: {
                                    updateTimeAddressWork();
                                    break;
                                }

                                case CAP_NHAT_DIEM_GIAM_DINH_HIEN_TRUONG: {
                                    updateAddressWork();
                                    break;
                                }
                            }
                        });
                        builder.show();
                    }

                } else {
                    Toast.makeText(getContext(), "Công việc chưa nhận bạn không được cập nhật", Toast.LENGTH_LONG).show();
                }
            });
        }
        // Set before getAllFileImage and before onStart, both of which read it, through the grid
        // binder and the gate selection.
        isBasketBtvCth = Permissions.isPermission(getContext(), "MF_BASKET_BTV_CTH");
        // Asynchronous: the grid appears only when the reply arrives, and not at all without
        // network.
        getAllFileImage(view);

        // In update mode the scope dialog opens straight away with type 2; saving there ends in
        // capNhatTuGioCongViec.
        if (gFrom == Permissions.FragmentTrans.HO_SO_CAP_NHAT) {
            getDanhMucPhamViBaoHiem(2);
        }

        syncClaimOffline = view.findViewById(R.id.syncClaimOffline);

        // Without either capture permission the sync button is hidden. Its listener is still
        // attached, but a hidden view receives no taps.
        if (!isEnabledRealCaptureDoc && !isEnabledGaraCaptureDoc) {
            syncClaimOffline.setVisibility(View.GONE);
        }
        syncClaimOffline.setOnClickListener(v -> {

            // Syncing needs a received job. ctx keeps the context for the progress dialog that the
            // update button creates later.
            if (congViecGiamDinhVien.getStatus() != Permissions.JobStatus.NO_ASSIGN && congViecGiamDinhVien.getStatus() != Permissions.JobStatus.NOT_RECEIVED) {
                ctx = getContext();
                dialogCapNhatHS();
            } else {
                Toast.makeText(getContext(), getString(R.string.toast_msg_khongduocchupanh), Toast.LENGTH_LONG).show();
            }
        });

        return view;
    }

    /**
     * Sync dialog for photos taken offline. Update collects, from the chosen claim, every document
     * holding at least one real image, records the sync start with the server, and runs
     * uploadDocNext. With nothing to send it shows a toast instead. Cancel closes the dialog and
     * leaves storage untouched.
     */
    public void dialogCapNhatHS() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());

        View layoutView = getLayoutInflater().inflate(R.layout.dialog_sync_claim_offline, null);
        Button btnUpdate = layoutView.findViewById(R.id.bt_update);
        Button btnHuy = layoutView.findViewById(R.id.btn_huy);
        EditText created_date = layoutView.findViewById(R.id.createdDate);
        AutoCompleteTextView autoCompleteTextView = layoutView.findViewById(R.id.ed_claimOffline);
        autoCompleteTextView.setThreshold(0);
        autoCompleteTextView.layout(50, 50, 50, 50);
        // Fills the picker from local storage and ties each pick to claimOfflineSelected and the
        // date field.
        dataClaimOffline(autoCompleteTextView, created_date);
        dialogBuilder.setView(layoutView);
        AlertDialog alertDialog = dialogBuilder.create();

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A claim whose plate equals the placeholder text counts as nothing chosen, the
                // same as no pick.
                if (claimOfflineSelected != null && claimOfflineSelected.getRegistrationNo() != null &&
                        !claimOfflineSelected.getRegistrationNo().equals("Chọn biển số xe")) {

                    // Rebuilt on every press, so a second press after a failure queues the
                    // documents again from what is still stored.
                    docsUpload = new ArrayList<>();

                    // Xử lý lấy danh sách file cần up lên server
                    if (claimOfflineSelected != null && claimOfflineSelected.getChungTuOfflines() != null &&
                            claimOfflineSelected.getChungTuOfflines().size() > 0) {

                        for (ChungTuOffline ctOffline : claimOfflineSelected.getChungTuOfflines()) {
                            if (ctOffline != null && ctOffline.getDocumentOfflines() != null &&
                                    ctOffline.getDocumentOfflines().size() > 0) {

                                for (DocumentOffline documentOfflineItem : ctOffline.getDocumentOfflines()) {
                                    if (documentOfflineItem != null && documentOfflineItem.getImageOfflines() != null &&
                                            documentOfflineItem.getImageOfflines().size() > 0) {

                                        // Check nếu chỉ có plus thì bỏ qua
                                        Integer isSync = 0;
                                        // Entries whose URL is "PLUS" are never uploaded. Example:
                                        // a document with images [PLUS, file1] gives isSync 1 and
                                        // is queued; one with only [PLUS] gives 0 and is skipped.
                                        for (ImageOffline imageOfflineItem : documentOfflineItem.getImageOfflines()) {
                                            if (imageOfflineItem != null && imageOfflineItem.getUrl() != null
                                                    && !imageOfflineItem.getUrl().equals("PLUS")) {
                                                isSync += 1;
                                            }
                                        }
                                        if (isSync > 0) {
                                            docsUpload.add(documentOfflineItem);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The picker closes before any upload starts, whether or not anything was
                    // queued.
                    alertDialog.cancel();

                    if (docsUpload != null && docsUpload.size() > 0) {
                        // Lưu lịch sử bắt đầu đồng bộ
                        updateHistorySync(congViecGiamDinhVien.getId(), claimOfflineSelected.getRegistrationNo(), claimOfflineSelected.getCreatedDate());

                        // Shows the counters as they stand; uploadDocNext resets them and replaces
                        // the message as soon as the first document starts.
                        dialogUpload = ProgressDialog.show(ctx, "", msgLoading + successFile + "/" + totalFile, true, false);
                        // A null uploading tells uploadDocNext that this is the first call, so
                        // nothing is removed from the queue.
                        uploading = null;
                        uploadDocNext();
                    }
                    else {
                        Toast.makeText(getContext(), "Hồ sơ bạn chọn chưa có ảnh để đồng bộ.", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(getContext(), "Chưa chọn hồ sơ offline", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnHuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Moves the document queue forward. After a finished document it removes the last sent image
     * and the document itself, then loads the next document's real images and starts upLoadFile.
     * When no document is left it closes progress, reloads the grid and removes the offline claim
     * from storage. It does nothing if the queue is already empty on entry.
     */
    private void uploadDocNext() {
        if (docsUpload != null && docsUpload.size() > 0) {
            if (uploading != null) {
                // Xóa file đã upload trên local
                if (loadingFile != null) {
                    // Reached from checkUpload after the last image of a document succeeded; that
                    // image is still at the head of the list, so it is removed and written back
                    // here.
                    imageOfflineUploading.remove(loadingFile);
                    removeFileAfterSync();
                    loadingFile = null;
                }

                // Removed by equality, so the next get(0) is the following document.
                docsUpload.remove(uploading);
            }

            if (docsUpload != null && docsUpload.size() > 0) {
                // Each document restarts the counters and the message, so progress reads per
                // document, for example "Đang đồng bộ - <name>: 1/3".
                uploading = docsUpload.get(0);

                // Đặt lại bộ đếm tiến trình upload
                totalFile = 0;
                successFile = 0;
                msgLoading = "Đang đồng bộ - " + uploading.getName() + ": ";

                // Lấy ảnh của document
                imageOfflineUploading = new ArrayList<>();
                // Same PLUS filter as when the queue was built, so totalFile counts exactly the
                // files that will be sent.
                for (ImageOffline imageOfflineItem : uploading.getImageOfflines()) {
                    if (imageOfflineItem != null && imageOfflineItem.getUrl() != null &&
                            !imageOfflineItem.getUrl().equals("PLUS")) {
                        imageOfflineUploading.add(imageOfflineItem);
                        totalFile += 1;
                    }
                }

                // Bắt đầu upload file
                loadingFile = null;
                // loadingFile was just cleared, so upLoadFile removes nothing and sends the head
                // of the new list.
                upLoadFile();

                // Shows the number of the file now in flight, counting from 1.
                dialogUpload.setMessage(msgLoading + (successFile + 1) + "/" + totalFile);
            }
            else {
                // The queue ran out: every queued document went through, so the counters are reset
                // for the next sync.
                totalFile = 0;
                successFile = 0;
                msgLoading = "";

                dialogUpload.cancel();

                // Reloads the block counts from the server after the sync.
                getAllFileImage(getView());

                // Removes the whole offline claim from local storage only after every queued
                // document has been sent.
                new ClaimOfflineService().remove(claimOfflineSelected, getContext());
                Toast.makeText(getContext(), "Cập nhật chứng từ offline thành công.", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void dataClaim(Spinner spinner, EditText created_date) {
        List<ClaimOffline> claimOffline = new ClaimOfflineService().getClaims(getContext());
        claimOffline.add(0, new ClaimOffline("Chọn biển số xe"));

        ArrayAdapter<ClaimOffline> claimOfflineArrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, claimOffline);
        claimOfflineArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(claimOfflineArrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    created_date.setText(claimOffline.get(position).getCreatedDate());
                    claimOfflineSelected = claimOffline.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Binds the stored offline claims to the auto-complete box. A pick looks the claim up by
     * comparing the clicked item's string form with each registration number, fills its creation
     * date and records it. Typing clears the pick, and emptying the box reopens the list after 100
     * ms.
     */
    private void dataClaimOffline(AutoCompleteTextView autoCompleteTextView, EditText created_date) {
        List<ClaimOffline> claimOffline = new ClaimOfflineService().getClaims(getContext());

        AdapterClaimOffline adapterLPB = new AdapterClaimOffline(getContext(), android.R.layout.simple_spinner_item, claimOffline);

        // With four or more claims the drop-down gets a fixed height, so the list scrolls instead
        // of covering the dialog.
        if (claimOffline != null && claimOffline.size() >= 4) {
            autoCompleteTextView.setDropDownHeight(getResources().getDimensionPixelSize(R.dimen.auto_dimen_110dp));
        }

        adapterLPB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        autoCompleteTextView.setAdapter(adapterLPB);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    String regisNo = (String.valueOf(adapterView.getItemAtPosition(position)));
                    // The first claim with an equal registration number wins, so duplicate plates
                    // resolve to the earlier entry.
                    if (claimOffline != null && regisNo != null) {
                        for (ClaimOffline claimOfflineItem : claimOffline) {
                            if (claimOfflineItem != null && claimOfflineItem.getRegistrationNo() != null &&
                                    regisNo.equals(claimOfflineItem.getRegistrationNo())) {
                                created_date.setText(claimOfflineItem.getCreatedDate());
                                claimOfflineSelected = claimOfflineItem;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens the full list on any touch, so a claim can be picked without typing. Returning
        // false lets the box handle the touch as usual.
        autoCompleteTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                autoCompleteTextView.showDropDown();
                return false;
            }
        });
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While a claim is picked, any change to the text drops it and clears the date, so
                // Update then asks for a pick again.
                if (claimOfflineSelected != null && claimOfflineSelected.getRegistrationNo() != null &&
                        (s == null || s.length() == 0 || !s.equals(claimOfflineSelected))) {
                    claimOfflineSelected = null;
                    created_date.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Once the box is emptied, the list reopens 100 ms later, so all claims are
                // offered again.
                if (editable == null || editable.length() == 0) {
                    Handler handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            autoCompleteTextView.showDropDown();
                        }
                    };
                    handler.postDelayed(r, 100);
                }
            }
        });

    }

    /**
     * Sends the next image of the current document. A previous image, if any, is removed and the
     * stored claim rewritten first. checkUpload calls here only while successFile is below
     * totalFile, so one image always remains after the removal. Example: with 3 images, after the
     * first success 2 remain and the new head is sent.
     */
    private void upLoadFile() {
        if (imageOfflineUploading != null && imageOfflineUploading.size() > 0) {
            if (loadingFile != null) {
                // Xóa file đã upload trên local
                imageOfflineUploading.remove(loadingFile);
                removeFileAfterSync();
            }

            // With an empty list from the start this would send nothing, but queued documents
            // always hold at least one real image.
            if (imageOfflineUploading.size() > 0) {
                loadingFile = imageOfflineUploading.get(0);
                startUpload(loadingFile.getUrl(), uploading.getId(), congViecGiamDinhVien.getId());
            }
        }
        else {
            uploadDocNext();
        }
    }

    /**
     * Writes the shortened image list into the document of the selected offline claim whose id
     * matches the one being synced, then saves the claim by registration number. If a sync stops
     * midway, storage then keeps only the images not yet sent.
     */
    private void removeFileAfterSync() {
        if (claimOfflineSelected != null && claimOfflineSelected.getChungTuOfflines() != null &&
                claimOfflineSelected.getChungTuOfflines().size() > 0) {
            for (ChungTuOffline ctOffline : claimOfflineSelected.getChungTuOfflines()) {
                if (ctOffline != null && ctOffline.getDocumentOfflines() != null &&
                        ctOffline.getDocumentOfflines().size() > 0) {
                    for (DocumentOffline documentOfflineItem : ctOffline.getDocumentOfflines()) {
                        if (documentOfflineItem != null && documentOfflineItem.getId() != null) {
                            if (uploading != null && uploading.getId() != null && documentOfflineItem.getId().equals(uploading.getId())) {
                                documentOfflineItem.setImageOfflines(imageOfflineUploading);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Saved even when no matching document was found, in which case the claim is stored as it
        // was.
        new ClaimOfflineService().updateByRegistrationNo(claimOfflineSelected, getContext());
    }

    // Upload file lên server
    private void startUpload(String url, Long id, String claimId) {
        // Turns the image URI into a file path and posts it as the multipart part "files", with
        // claimId, documentListId and displayColor GREEN. Success goes to checkUpload. An HTTP
        // error, a network failure or a local exception ends the whole sync: a toast, the dialog
        // closed, the counters zeroed. The failed image and the ones after it stay stored.
        try {
            PelteDorApi apiService =
                    ServiceUtils.createURL("https://api.example", getContext());
            String strToken = "Bearer ".concat(token);

            // A null path becomes an exception, which the catch below handles like a failed
            // upload.
            String path = getImagePath(Uri.parse(url));
            File file = null;
            if (path != null) {
                file = new File(path);
            }
            else {
                throw new Exception("File không tồn tại.");
            }

            // Always sent as image/jpeg, whatever the file holds.
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/jpeg"), file);

            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("files", file.getName(), requestFile);

            HashMap<String, String> data =new HashMap<>();
            data.put("claimId", claimId);
            data.put("documentListId", id.toString());
            data.put("displayColor", "GREEN");

            apiService.fileUploadMobileV1(strToken, body, data).enqueue(new Callback<Object>() {

                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response.isSuccessful()) {
                        checkUpload();
                    } else {
                        // The handlers act only while totalFile is above 0 and zero it themselves,
                        // so a sync reports failure once and the chain stops there.
                        if (totalFile > 0) {
                            Toast.makeText(getContext(), "Đồng bộ thất bại.", Toast.LENGTH_LONG).show();

                            if (dialogUpload != null) {
                                dialogUpload.cancel();
                            }

                            totalFile = 0;
                            successFile = 0;
                        }
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (totalFile > 0) {
                        Toast.makeText(getContext(), "Đồng bộ thất bại.", Toast.LENGTH_LONG).show();

                        if (dialogUpload != null) {
                            dialogUpload.cancel();
                        }

                        totalFile = 0;
                        successFile = 0;
                    }
                }

            });
        }
        catch (Exception e) {
            if (totalFile > 0) {
                e.printStackTrace();
                Toast.makeText(getContext(), "Đồng bộ thất bại. (" + e.getMessage() + ")", Toast.LENGTH_LONG).show();

                if (dialogUpload != null) {
                    dialogUpload.cancel();
                }

                totalFile = 0;
                successFile = 0;
            }
        }
    }

    // Check upload thành công
    private void checkUpload() {
        // Counts one success, then either moves to the next document, once every image of this one
        // is in, or sends the next image. Example: with totalFile 3, the third success makes
        // successFile 3, and uploadDocNext runs.
        successFile += 1;
        // Shows the number of the next file, for example "2/3" after the first of three.
        dialogUpload.setMessage(msgLoading + (successFile + 1) + "/" + totalFile);

        if (successFile >= totalFile) {
            // Chuyển sang loại tiếp
            uploadDocNext();
        }
        else {
            // Up lên server
            upLoadFile();
        }
    }

    // Lưu lịch sử đồng bộ
    private void updateHistorySync(String giamDinhId, String regisNo, String createDateOffline) {
        // Records the start of a sync (claim id, plate and offline creation date) before any
        // upload. The reply is not read, so a failure here does not stop the sync. A null id sends
        // null, and a non-numeric id makes Long.valueOf throw before any request is made.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("claimId", (giamDinhId != null ? Long.valueOf(giamDinhId) : null));
        jsonObject.addProperty("plateNumber", regisNo);
        jsonObject.addProperty("createdDateOffline", createDateOffline);

        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer ".concat(token));

        PelteDorApi apiService = ServiceUtils.createURL("https://api.example", getContext());

        apiService.offlineSync(header, jsonObject).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }

    // get image path
    public String getImagePath(Uri uri) {
        // Asks the content resolver for the DATA column and reads it from the first row. When the
        // resolver returns no cursor, the URI string itself is used as the path.
        String path = null;
        String[] projection = {MediaStore.Files.FileColumns.DATA};
        Cursor cursor = getContext().getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(column_index);
            cursor.close();
        } else {
            path = uri.toString();
        }
        return path;
    }

    /**
     * Recomputes the block gates each time the screen starts, using the basket variant when
     * MF_BASKET_BTV_CTH is held. The grid reads the gates only when a card is tapped, so a fresh
     * start is enough to take in new scope selections.
     */
    @Override
    public void onStart() {
        // Check gói
        typeCheck = 0;
        // Zeroed first, so a gate opened by an earlier scope list does not survive into this one.
        typeCheckThietHaiNguoi = 0;
        typeCheckLienQuanKhac = 0;
        typeCheckBaoGiaSuaChua = 0;
        typeCheckBienBanGiamDinh = 0;


        if (isBasketBtvCth) {
            checkChoiceBtvCth();
        } else {
            checkChoice();
        }

        super.onStart();
    }

    /**
     * Sets the gates from mInsuranceAreaList. Every ticked scope opens the blocks its id maps to,
     * and no later scope lowers a gate already at 1. Unlike checkChoice, this variant never sets
     * typeCheck to 1, so block 29 stays closed here. With no list, every gate except typeCheck
     * becomes 2.
     */
    private void checkChoiceBtvCth() {
        if (mInsuranceAreaList != null) {
            for (PhamViBaoHiemLH item : mInsuranceAreaList) {
                isChoice = item.isSelectedScope();
                // Scope ids must be numeric strings, since parseInt runs for every scope, ticked
                // or not.
                claimScopeId = Integer.parseInt(item.getClaimScopeId());

                if (isChoice) {
                    a = 1;
                } else {
                    a = 2;
                }
                if (a == 1) {   //check xem đã cập nhật phạm vi bồi thường chưa
                    // Ids 2 and 3 open all four gates. Ids 5 and 1 open all but
                    // typeCheckThietHaiNguoi. Id 4 opens typeCheckLienQuanKhac and
                    // typeCheckThietHaiNguoi. Any other id opens nothing.
                    if (claimScopeId == 2) {
                        typeCheckLienQuanKhac = 1;
                        typeCheckThietHaiNguoi = 1;
                        typeCheckBaoGiaSuaChua = 1;
                        typeCheckBienBanGiamDinh = 1;
                        Log.e("CHAYVAODAY", "1");
                    } else if (claimScopeId == 3) {
                        typeCheckLienQuanKhac = 1;
                        typeCheckThietHaiNguoi = 1;
                        typeCheckBaoGiaSuaChua = 1;
                        typeCheckBienBanGiamDinh = 1;
                        Log.e("CHAYVAODAY", "2");
                    } else if (claimScopeId == 5) {
                        typeCheckLienQuanKhac = 1;
                        typeCheckBaoGiaSuaChua = 1;
                        typeCheckBienBanGiamDinh = 1;
                        Log.e("CHAYVAODAY", "3");
                    } else if (claimScopeId == 1) {
                        typeCheckLienQuanKhac = 1;
                        typeCheckBaoGiaSuaChua = 1;
                        typeCheckBienBanGiamDinh = 1;
                        Log.e("CHAYVAODAY", "5");
                    } else if (claimScopeId == 4) {
                        typeCheckLienQuanKhac = 1;
                        typeCheckThietHaiNguoi = 1;
                        Log.e("CHAYVAODAY", "6");
                    }
                    Log.e("CHAYVAODAY", "7");
                } else {
                    // Counts the unticked scopes of this list afresh; flags drop to 2 only when no
                    // scope is ticked.
                    count = 0;
                    for (int j = 0; j < mInsuranceAreaList.size(); j++) {
                        boolean isChoiceCount = mInsuranceAreaList.get(j).isSelectedScope();
                        if (!isChoiceCount) {
                            count++;
                        }
                    }
                    // Example: three scopes, none ticked, gives count 3, equal to the size, so
                    // every gate becomes 2. With one ticked, count is 2 and the gates keep
                    // whatever the ticked scope set.
                    if (count == mInsuranceAreaList.size()) {
                        typeCheck = 2;
                        typeCheckThietHaiNguoi = 2;
                        typeCheckLienQuanKhac = 2;
                        typeCheckBaoGiaSuaChua = 2;
                        typeCheckBienBanGiamDinh = 2;

                        Log.e("COUNTSIZE1", String.valueOf(count));
                        Log.e("typeCheckLienQuanKhac", String.valueOf(typeCheck));
                    }
                }
            }
        } else {
            // No scope list: every block that needs a scope shows the "no scope ticked" dialog.
            typeCheckThietHaiNguoi = 2;
            typeCheckLienQuanKhac = 2;
            typeCheckBaoGiaSuaChua = 2;
            typeCheckBienBanGiamDinh = 2;
        }
    }

    /**
     * Builds the grid only while the fragment still has a view; the reply can arrive after the
     * view is gone.
     */
    private void initView(View view) {
        //Trạng thái tải ảnh,video;
        if (view != null) {
            updatePhotoBlockUI(view);
        }
    }

    /**
     * Same mapping as checkChoiceBtvCth, but over mPhamViBaoHiemLH, and ids 2, 3 and 5 also set
     * typeCheck, the gate of block 29. With no list every gate, typeCheck included, becomes 2.
     */
    private void checkChoice() {
        if (mPhamViBaoHiemLH != null) {
            for (PhamViBaoHiemLH pham : mPhamViBaoHiemLH) {
                 isChoice = pham.isSelectedScope();
                 // Scope ids must parse as integers, or onStart throws here.
                 claimScopeId = Integer.parseInt(pham.getClaimScopeId());
                if (isChoice){
                    a=1;
                }else {
                    a=2;
                }
                 Log.e("isChoice",String.valueOf(isChoice));
                 Log.e("claimScopeId",String.valueOf(claimScopeId));
                if (a==1){
                    if (claimScopeId==2){
                        typeCheck=1;
                        typeCheckLienQuanKhac=1;
                        typeCheckThietHaiNguoi=1;
                        typeCheckBaoGiaSuaChua=1;
                        typeCheckBienBanGiamDinh=1;
                        Log.e("CHAYVAODAY","1");
                    }else if (claimScopeId==3){
                        typeCheck=1;
                        typeCheckLienQuanKhac=1;
                        typeCheckThietHaiNguoi=1;
                        typeCheckBaoGiaSuaChua=1;
                        typeCheckBienBanGiamDinh=1;
                        Log.e("CHAYVAODAY","2");
                    }else if (claimScopeId==5){
                        typeCheck=1;
                        typeCheckLienQuanKhac=1;
                        typeCheckBaoGiaSuaChua=1;
                        typeCheckBienBanGiamDinh=1;
                        Log.e("CHAYVAODAY","3");
                    }
                    else if (claimScopeId==1){
                        typeCheckLienQuanKhac=1;
                        typeCheckBaoGiaSuaChua=1;
                        typeCheckBienBanGiamDinh=1;
                        Log.e("CHAYVAODAY","5");
                    }
                    else if (claimScopeId==4){
                        typeCheckLienQuanKhac=1;
                        typeCheckThietHaiNguoi=1;
                        Log.e("CHAYVAODAY","6");
                    }
                    Log.e("TYPECHECK",String.valueOf(typeCheck));
                    Log.e("CHAYVAODAY","7");

                }else if (a==2){
                    // Counts the unticked scopes of this list afresh.
                    count = 0;
                    for (int i = 0; i < mPhamViBaoHiemLH.size(); i++) {
                        if (!mPhamViBaoHiemLH.get(i).isSelectedScope()) {
                            count++;
                        }
                    }
                    // Flags drop to 2 only when the count equals the list size, that is when no
                    // scope is ticked.
                    if (count==mPhamViBaoHiemLH.size()){
                        typeCheck = 2;
                        typeCheckThietHaiNguoi=2;
                        typeCheckLienQuanKhac=2;
                        typeCheckBaoGiaSuaChua=2;
                        typeCheckBienBanGiamDinh=2;
                        Log.e("COUNTSIZE",String.valueOf(count));
                        Log.e("typeCheckLienQuanKhac",String.valueOf(typeCheck));
                    }
                }
            }
        }else {
            // No scope list at all: every gate is closed.
            Log.e("CHAYVAODAY","9");
            typeCheckThietHaiNguoi=2;
            typeCheckLienQuanKhac=2;
            typeCheck=2;
            typeCheckBaoGiaSuaChua=2;
            typeCheckBienBanGiamDinh=2;
        }
    }

    /**
     * Reloads the scopes after capNhatPhamViBaoHiem succeeds, points both static lists at the
     * result and recomputes the gates, so newly ticked scopes open their blocks without leaving
     * the screen. A 401 shows the timeout message; other failures toast the server's message.
     */
    private void getInsuranceArea() {
        ProgressDialog mProgressDialog = null;
        try {
            mProgressDialog = ProgressDialog.show(getContext(), "", getContext().getString(R.string.dialog_waiting), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // If show failed, fDialog is null and each callback's cancel call ends in its own catch
        // block.
        final ProgressDialog fDialog = mProgressDialog;
        PelteDorApi servicePolicy = ServiceUtils.createURL("https://claims-service.example", getContext());
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer ".concat(token));
        HashMap<String, String> dataSubmit = new HashMap<String, String>();
        dataSubmit.put("claimURN", congViecGiamDinhVien.getClaimURN());
        retrofit2.Call<PhamViBaoHiemResPonse> call = servicePolicy.getDanhMucPhamViBaoHiem(headers, dataSubmit);
        call.enqueue(new Callback<PhamViBaoHiemResPonse>() {
            @Override
            public void onResponse(retrofit2.Call<PhamViBaoHiemResPonse> call, Response<PhamViBaoHiemResPonse> response) {
                try {
                    fDialog.cancel();

                    //Kiem tra tinh trang dang nhap
                    if (!response.isSuccessful()) {
                        // Only a 401 stops here. Other failed responses go on to the body checks,
                        // where a null body leads to the error toast.
                        if (response.code() == 401) {
                            Toast.makeText(getContext(), getContext().getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                String errorMsg = null;
                try {
                    PhamViBaoHiemResPonse resPonse = response.body();

                    if (resPonse != null) {
                        if (resPonse.isStatus()) {
                            if (resPonse.getData() != null) {

                                // From here on both static lists refer to the same list object.
                                mPhamViBaoHiemLH = resPonse.getData();
                                mInsuranceAreaList = resPonse.getData();
                                if (isBasketBtvCth){
                                    checkChoiceBtvCth();
                                }
                                else {
                                    checkChoice();
                                }
                            }
                            // A successful status returns here without a toast, even when the data
                            // is null.
                            return;
                        } else {
                            errorMsg = resPonse.getMsg();
                        }
                    } else {
                        // Starts from the common message, which stays if the error body cannot be
                        // parsed.
                        errorMsg = getContext().getString(R.string.msg_error_common);
                        try {
                            //Parse loi
                            ErrorResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            errorMsg = errorResponse.getMessage();
                        } catch (Exception ignore) {
                        }
                    }

                    //Hien thi thong bao loi
                    try {
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<PhamViBaoHiemResPonse> call, Throwable t) {


                try {
                    fDialog.cancel();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the attached document photos of the claim for one document type and updates
     * the photo count labels and lists.
     */
    private void getDanhSanhAnhSuVuTheoCategory(int loaichungtu, TextView number, TextView bhvcOto,
                                                TextView nameChupAnh,
                                                TextView tndsTuNguyen,
                                                TextView tainanlaixe,
                                                TextView tndsHangHoa,
                                                TextView slBhvcOto,
                                                TextView tv_soluong,
                                                TextView slTndsTuNguyen,
                                                TextView slTaiNanLaiXe,
                                                TextView slTndsHangHoa, boolean isGiayPhapLaiXe
                                                ,RecyclerView listBatBuoc, RecyclerView listTuNguyen, RecyclerView listHangHoa) {
        // Runs asynchronously, once per document type of a card. The labels are updated from the
        // callback, so several replies for the same card can arrive in any order.
        try {

            PelteDorApi pelteDorApi = ServiceUtils.createURL("https://claims-api.example", getContext());

            HashMap<String, String> mHeader = new HashMap<>();
            mHeader.put("Authorization", "Bearer ".concat(token));

            HashMap<String, String> mParams = new HashMap<>();
            // Filtered by claim URN and a single document type id.
            mParams.put("claimUrn", congViecGiamDinhVien.getClaimURN());
            mParams.put("idLoaiChungTu", String.valueOf(loaichungtu));

            pelteDorApi.getDanhSachAnhSuVu(mHeader ,mParams).enqueue(new Callback<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>>() {
                @Override
                public void onResponse(Call<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> call, Response<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> response) {
                    // Stays 0 unless the list is read, so any trouble below shows as nothing sent.
                    Integer soAnh = 0;
                    try {
                        if (!response.isSuccessful()) { //code = 401
                            if (response.code() == 401){
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception mE) {
                        mE.printStackTrace();
                    }

                    try {
                        DanhSachAnhSuVuRespon mDanhSachAnhSuVuRespon = new DanhSachAnhSuVuRespon();
                        mDanhSachAnhSuVuRespon.setStatus(true);
                        // A missing body counts as an empty list, giving a count of 0 rather than
                        // an error.
                        mDanhSachAnhSuVuRespon.setSuVuArrayList(response.body() != null ? response.body() : new ArrayList<>());
                        if (mDanhSachAnhSuVuRespon.isStatus()) {

                            try {
                                ArrayList<DanhSachAnhSuVuRespon.AnhSuVu> anhSuVuArrayList = mDanhSachAnhSuVuRespon.getSuVuArrayList();
                                soAnh = anhSuVuArrayList.size();

                                // Logging only; the count is already set from the list size.
                                for (DanhSachAnhSuVuRespon.AnhSuVu anhsuvu : anhSuVuArrayList) {
                                    if (anhsuvu.getDocumentId().equals("41")) {
                                        Log.e("DEMANH", String.valueOf(soAnh));
                                    }
                                }
                            } catch (Exception mE) {
                                mE.printStackTrace();
                            }
                        }else {
                            tv_soluong.setText("");
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Runs for every response that is not a 401, failed ones included, which then
                    // show a count of 0.
                    updateTextView(nameChupAnh,number,tv_soluong,slBhvcOto,slTndsTuNguyen,slTaiNanLaiXe,slTndsHangHoa,soAnh,listBatBuoc,listTuNguyen,listHangHoa);
                }

                @Override
                public void onFailure(Call<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> call, Throwable t) {
                    // A network failure updates the labels as if no photos were sent.
                    updateTextView(nameChupAnh,number,tv_soluong,slBhvcOto,slTndsTuNguyen,slTaiNanLaiXe,slTndsHangHoa,0,listBatBuoc,listTuNguyen,listHangHoa);
                }

                // Sets the "Đã gửi: n Ảnh" total for one document type, then lays per-scope
                // details from mDataFileAnhKhoChungTu over it. Each document type pairs with one
                // group code: 29 with "2", 12 with "3", 15 with "4", 25 with "5", 18 with "6", 52
                // with "7" and 53 with "8". Data for other pairs is passed over.
                private void updateTextView(TextView nameChupAnh,TextView number, TextView tv_soluong, TextView slBhvcOto, TextView slTndsTuNguyen,
                                            TextView slTaiNanLaiXe, TextView slTndsHangHoa, Integer soluong,RecyclerView listBatBuoc, RecyclerView listTuNguyen, RecyclerView listHangHoa) {
                    if (isGiayPhapLaiXe){
                        oldNumberGTX+=soluong;
                    }
                    // Paper cards show the running sum across their types; all other cards show
                    // just this type's count.
                    Integer tongsoluongchup = isGiayPhapLaiXe ? oldNumberGTX : soluong;
                    if (isGiayPhapLaiXe){
                        if (oldNumberGTX > 0){
                            number.setVisibility(View.VISIBLE);
                            number.setText("Đã gửi: "+tongsoluongchup+" Ảnh");
                        }
                        Log.e("NUMBER",String.valueOf(tongsoluongchup));
                    }
                    // With scopes known, the per-scope types 29, 12, 25, 18 and 15 hide the total,
                    // because their counts appear per scope below.
                    if (mPhamViBaoHiemLH != null  && !mPhamViBaoHiemLH.isEmpty()){
                        if (loaichungtu == 29 || loaichungtu == 12 || loaichungtu == 25 || loaichungtu == 18 || loaichungtu ==15){
                            number.setVisibility(View.GONE);
                        }
                        else {
                            number.setText("Đã gửi: "+tongsoluongchup+" Ảnh");
                        }
                    }
                    else {
                        number.setText("Đã gửi: "+tongsoluongchup+" Ảnh");
                    }
                    // Types 52 and 53 hide the total whether or not scopes are known.
                    if (loaichungtu == 52 || loaichungtu == 53){
                        number.setVisibility(View.GONE);
                    }
                    for (DataFileAnh dataFileAnh : mDataFileAnhKhoChungTu) {
                        String category = dataFileAnh.getGroupCode();
                        // Both scratch fields are overwritten on every pass.
                        mDataScope = dataFileAnh.getScopes();

                        for (DataScopes dataScopes : mDataScope) {
                            int scopeid = dataScopes.getScopeId();
                            int quantity = dataScopes.getQuantity();
                            mInfoRepair = dataScopes.getInfoRepairs();

                                // Every case checks the document type first, so a group adds
                                // detail only to the card of its own type.
                                switch (category) {
                                    case "2":
                                        // Type 29 shows plate lists instead of counts: scope 2
                                        // fills listBatBuoc, scope 3 listTuNguyen and scope 5
                                        // listHangHoa. Each list and its label are hidden when
                                        // that scope has no repair info.
                                        if (loaichungtu ==29){
                                            if (scopeid == 2){
                                                if (mInfoRepair != null && !mInfoRepair.isEmpty()){
                                                    nameChupAnh.setVisibility(View.VISIBLE);
                                                    listBatBuoc.setVisibility(View.VISIBLE);
                                                    // A new adapter per scope; the shared field ends up
                                                    // holding whichever was built last.
                                                    mAdapterBsxKhoiChungTu = new AdapterBsxKhoiChungTu(getActivity(), mInfoRepair, congViecGiamDinhVien);
                                                    listBatBuoc.setAdapter(mAdapterBsxKhoiChungTu);
                                                    tv_soluong.setVisibility(View.GONE);
                                                }else {
                                                    listBatBuoc.setVisibility(View.GONE);
                                                    nameChupAnh.setVisibility(View.GONE);
                                                }
                                            }
                                           else if (scopeid == 3) {
                                                if (mInfoRepair != null && !mInfoRepair.isEmpty()){
                                                    tndsTuNguyen.setVisibility(View.VISIBLE);
                                                    listTuNguyen.setVisibility(View.VISIBLE);
                                                    mAdapterBsxKhoiChungTu = new AdapterBsxKhoiChungTu(getActivity(), mInfoRepair, congViecGiamDinhVien);
                                                    listTuNguyen.setAdapter(mAdapterBsxKhoiChungTu);
                                                    slTndsTuNguyen.setVisibility(View.GONE);
                                                }else {
                                                    listTuNguyen.setVisibility(View.GONE);
                                                    tndsTuNguyen.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 5){
                                                if (mInfoRepair != null && !mInfoRepair.isEmpty()){
                                                    listHangHoa.setVisibility(View.VISIBLE);
                                                    tndsHangHoa.setVisibility(View.VISIBLE);
                                                    mAdapterBsxKhoiChungTu = new AdapterBsxKhoiChungTu(getActivity(), mInfoRepair, congViecGiamDinhVien);
                                                    listHangHoa.setAdapter(mAdapterBsxKhoiChungTu);
                                                    slTndsHangHoa.setVisibility(View.GONE);
                                                }else {
                                                    listHangHoa.setVisibility(View.GONE);
                                                    tndsHangHoa.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        break;

                                    case "3":
                                        // Type 12 hides the total and shows counts for scopes 2, 3
                                        // and 4 in their own labels. A count of 0 hides the
                                        // scope's label pair.
                                        if (loaichungtu == 12){
                                            number.setVisibility(View.GONE);
                                            if (scopeid == 2){
                                                if (quantity > 0){
                                                    nameChupAnh.setVisibility(View.VISIBLE);
                                                    tv_soluong.setVisibility(View.VISIBLE);
                                                    tv_soluong.setText("Đã gửi: "+quantity+" Ảnh");
                                                }else {
                                                    tv_soluong.setVisibility(View.GONE);
                                                    nameChupAnh.setVisibility(View.GONE);
                                                }
                                            }
                                            //Tu nguyen
                                            else if (scopeid == 3){
                                                if (quantity > 0) {
                                                    slTndsTuNguyen.setVisibility(View.VISIBLE);
                                                    tndsTuNguyen.setVisibility(View.VISIBLE);
                                                    slTndsTuNguyen.setText("Đã gửi: "+quantity+" Ảnh");
                                                }else {
                                                    slTndsTuNguyen.setVisibility(View.GONE);
                                                    tndsTuNguyen.setVisibility(View.GONE);
                                                }
                                            }
                                            // Tai nan lai xe
                                            else if (scopeid == 4){
                                                if (quantity > 0) {
                                                    tainanlaixe.setVisibility(View.VISIBLE);
                                                    slTaiNanLaiXe.setVisibility(View.VISIBLE);
                                                    slTaiNanLaiXe.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    tainanlaixe.setVisibility(View.GONE);
                                                    slTaiNanLaiXe.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        break;

                                    case "4":
                                        // Type 15 shows counts for scopes 1, 2, 3 and 5. Scope 4
                                        // has no branch here, so the tainanlaixe pair keeps its
                                        // earlier state.
                                        if (loaichungtu == 15){
                                            //OTO
                                            if (scopeid == 1){
                                                if (quantity > 0){
                                                    bhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    bhvcOto.setVisibility(View.GONE);
                                                    slBhvcOto.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 2){
                                                if (quantity > 0){
                                                    nameChupAnh.setVisibility(View.VISIBLE);
                                                    tv_soluong.setVisibility(View.VISIBLE);
                                                    tv_soluong.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    nameChupAnh.setVisibility(View.GONE);
                                                    tv_soluong.setVisibility(View.GONE);
                                                }
                                            }
                                            // tu nguyen
                                            else if (scopeid == 3){
                                                if (quantity > 0){
                                                    tndsTuNguyen.setVisibility(View.VISIBLE);
                                                    slTndsTuNguyen.setVisibility(View.VISIBLE);
                                                    slTndsTuNguyen.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    tndsTuNguyen.setVisibility(View.GONE);
                                                    slTndsTuNguyen.setVisibility(View.GONE);
                                                }
                                            }
                                            // TNDS hang hoa
                                            else if (scopeid == 5){
                                                if (quantity > 0){
                                                    tndsHangHoa.setVisibility(View.VISIBLE);
                                                    slTndsHangHoa.setVisibility(View.VISIBLE);
                                                    slTndsHangHoa.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    tndsHangHoa.setVisibility(View.GONE);
                                                    slTndsHangHoa.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        break;
                                    case "5":
                                        // Type 25 shows counts for scopes 1 to 5, and a positive
                                        // scope 1 count also hides the total.
                                        if (loaichungtu == 25){
                                            if (scopeid == 1){
                                                if (quantity > 0){
                                                    number.setVisibility(View.GONE);
                                                    bhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setText("Đã gửi: "+quantity+" Ảnh");
                                                }else {
                                                    bhvcOto.setVisibility(View.GONE);
                                                    slBhvcOto.setVisibility(View.GONE);
                                                }
                                            }
                                           else if (scopeid == 2){
                                                if (quantity > 0){
                                                    nameChupAnh.setVisibility(View.VISIBLE);
                                                    tv_soluong.setVisibility(View.VISIBLE);
                                                    tv_soluong.setText("Đã gửi: "+quantity+" Ảnh");
                                                }else {
                                                    nameChupAnh.setVisibility(View.GONE);
                                                    tv_soluong.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 3){
                                                if (quantity > 0){
                                                    tndsTuNguyen.setVisibility(View.VISIBLE);
                                                    slTndsTuNguyen.setVisibility(View.VISIBLE);
                                                    slTndsTuNguyen.setText("Đã gửi: "+quantity+" Ảnh");
                                                }else {
                                                    tndsTuNguyen.setVisibility(View.GONE);
                                                    slTndsTuNguyen.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 4){
                                                if (quantity > 0){
                                                    tainanlaixe.setVisibility(View.VISIBLE);
                                                    slTaiNanLaiXe.setVisibility(View.VISIBLE);
                                                    slTaiNanLaiXe.setText("Đã gửi: "+quantity+" Ảnh");
                                                }else {
                                                    tainanlaixe.setVisibility(View.GONE);
                                                    slTaiNanLaiXe.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 5){
                                                if (quantity > 0){
                                                    tndsHangHoa.setVisibility(View.VISIBLE);
                                                    slTndsHangHoa.setVisibility(View.VISIBLE);
                                                    slTndsHangHoa.setText("Đã gửi: "+quantity+" Ảnh");
                                                }else {
                                                    tndsHangHoa.setVisibility(View.GONE);
                                                    slTndsHangHoa.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        break;
                                    case "6":
                                        // Type 18 mixes both styles: scope 1 as a count, scopes 2,
                                        // 3 and 5 as plate lists.
                                        if (loaichungtu ==18){
                                            if (scopeid == 1){
                                                if (quantity > 0){
                                                    bhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    bhvcOto.setVisibility(View.GONE);
                                                    slBhvcOto.setVisibility(View.GONE);
                                                }
                                            }
                                                else  if (scopeid == 2){
                                                    if (mInfoRepair != null && !mInfoRepair.isEmpty()){
                                                        listBatBuoc.setVisibility(View.VISIBLE);
                                                        nameChupAnh.setVisibility(View.VISIBLE);
                                                        mAdapterBsxKhoiChungTu = new AdapterBsxKhoiChungTu(getActivity(), mInfoRepair, congViecGiamDinhVien);
                                                        listBatBuoc.setAdapter(mAdapterBsxKhoiChungTu);
                                                        tv_soluong.setVisibility(View.GONE);
                                                    }else {
                                                        listBatBuoc.setVisibility(View.GONE);
                                                        nameChupAnh.setVisibility(View.GONE);
                                                    }
                                            }
                                            else if (scopeid == 3) {
                                                    if (mInfoRepair != null && !mInfoRepair.isEmpty()){
                                                        listTuNguyen.setVisibility(View.VISIBLE);
                                                        tndsTuNguyen.setVisibility(View.VISIBLE);
                                                        mAdapterBsxKhoiChungTu = new AdapterBsxKhoiChungTu(getActivity(), mInfoRepair, congViecGiamDinhVien);
                                                        listTuNguyen.setAdapter(mAdapterBsxKhoiChungTu);
                                                        slTndsTuNguyen.setVisibility(View.GONE);
                                                    }else {
                                                        listTuNguyen.setVisibility(View.GONE);
                                                        tndsTuNguyen.setVisibility(View.GONE);
                                                    }
                                            }
                                            else if (scopeid == 5){
                                                if (mInfoRepair != null && !mInfoRepair.isEmpty()){
                                                        listHangHoa.setVisibility(View.VISIBLE);
                                                        tndsHangHoa.setVisibility(View.VISIBLE);
                                                        mAdapterBsxKhoiChungTu = new AdapterBsxKhoiChungTu(getActivity(), mInfoRepair, congViecGiamDinhVien);
                                                        listHangHoa.setAdapter(mAdapterBsxKhoiChungTu);
                                                        slTndsHangHoa.setVisibility(View.GONE);
                                                    }else {
                                                        listHangHoa.setVisibility(View.GONE);
                                                        tndsHangHoa.setVisibility(View.GONE);
                                                    }
                                            }
                                        }
                                        break;
                                    case "7":
                                        // Type 52 shows counts for scopes 1 to 5, and a positive
                                        // scope 1 count also hides the total.
                                        if (loaichungtu == 52){
                                            if (scopeid == 1){
                                                if (quantity > 0){
                                                    number.setVisibility(View.GONE);
                                                    bhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    bhvcOto.setVisibility(View.GONE);
                                                    slBhvcOto.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 2){
                                                if (quantity > 0){
                                                    nameChupAnh.setVisibility(View.VISIBLE);
                                                    tv_soluong.setVisibility(View.VISIBLE);
                                                    tv_soluong.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    nameChupAnh.setVisibility(View.GONE);
                                                    tv_soluong.setVisibility(View.GONE);
                                                }

                                            }
                                            else if (scopeid == 3){
                                                if (quantity > 0){
                                                    tndsTuNguyen.setVisibility(View.VISIBLE);
                                                    slTndsTuNguyen.setVisibility(View.VISIBLE);
                                                    slTndsTuNguyen.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    tndsTuNguyen.setVisibility(View.GONE);
                                                    slTndsTuNguyen.setVisibility(View.GONE);
                                                }
                                            }

                                            else if (scopeid == 4){
                                                if (quantity > 0){
                                                    tainanlaixe.setVisibility(View.VISIBLE);
                                                    slTaiNanLaiXe.setVisibility(View.VISIBLE);
                                                    slTaiNanLaiXe.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    tainanlaixe.setVisibility(View.GONE);
                                                    slTaiNanLaiXe.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 5){
                                                if (quantity > 0){
                                                    tndsHangHoa.setVisibility(View.VISIBLE);
                                                    slTndsHangHoa.setVisibility(View.VISIBLE);
                                                    slTndsHangHoa.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    tndsHangHoa.setVisibility(View.GONE);
                                                    slTndsHangHoa.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        break;
                                    case "8":
                                        // Type 53 follows the same layout as 52.
                                        if (loaichungtu == 53){
                                            if (scopeid == 1){
                                                if (quantity > 0){
                                                    number.setVisibility(View.GONE);
                                                    bhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setText("Đã gửi: "+quantity+" Ảnh");
                                                }else {
                                                    bhvcOto.setVisibility(View.GONE);
                                                    slBhvcOto.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 2){
                                                if (quantity > 0){
                                                    nameChupAnh.setVisibility(View.VISIBLE);
                                                    tv_soluong.setVisibility(View.VISIBLE);
                                                    tv_soluong.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else{
                                                    nameChupAnh.setVisibility(View.GONE);
                                                    tv_soluong.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 3){
                                                if (quantity > 0){
                                                    tndsTuNguyen.setVisibility(View.VISIBLE);
                                                    slTndsTuNguyen.setVisibility(View.VISIBLE);
                                                    slTndsTuNguyen.setText("Đã gửi: "+quantity+" Ảnh");
                                                }else {
                                                    tndsTuNguyen.setVisibility(View.GONE);
                                                    slTndsTuNguyen.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 4){
                                                if (quantity > 0){
                                                    tainanlaixe.setVisibility(View.VISIBLE);
                                                    slTaiNanLaiXe.setVisibility(View.VISIBLE);
                                                    slTaiNanLaiXe.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    tainanlaixe.setVisibility(View.GONE);
                                                    slTaiNanLaiXe.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 5){
                                                if (quantity > 0){
                                                    tndsHangHoa.setVisibility(View.VISIBLE);
                                                    slTndsHangHoa.setVisibility(View.VISIBLE);
                                                    slTndsHangHoa.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    tndsHangHoa.setVisibility(View.GONE);
                                                    slTndsHangHoa.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        break;
                                }
                           }
                    }
                    // No photos at all hides the total, even where a branch above made it visible.
                    if (tongsoluongchup == 0){
                        number.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception mE) {
            mE.printStackTrace();
        }

    }

    /**
     * Fetches per-group photo data for the job, whose id must be numeric, and builds the grid from
     * the reply. Without network it shows a toast and builds nothing. A failed or empty reply only
     * closes the progress dialog, so the grid stays as it was.
     */
    private void getAllFileImage(View rootView) {
        FragmentActivity activity = getActivity();
        // Throws straight away when the fragment is detached.
        Objects.requireNonNull(activity);
        if (MD5.isNetworkAvailable(activity)) {
            mProgressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
            PelteDorApi api = ServiceUtils.createURL("https://claims-api.example", getContext());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer ".concat(token));
            Call<SoLuongFileAnhKhoiChungTu> call = api.getFileImage(headers, Integer.parseInt(congViecGiamDinhVien.getId()));
            call.enqueue(new Callback<SoLuongFileAnhKhoiChungTu>() {
                @Override
                public void onResponse(Call<SoLuongFileAnhKhoiChungTu> call, Response<SoLuongFileAnhKhoiChungTu> response) {
                    SoLuongFileAnhKhoiChungTu body = response.body();
                    if (response.isSuccessful() && body != null) {
                        mDataFileAnhKhoChungTu = body.getData();
                        // The grid waits for this data because each card reads it when it is
                        // bound.
                        initView(rootView);
                    }
                    mProgressDialog.dismiss();
                    Log.e("GETDATA", "OK");
                }

                @Override
                public void onFailure(Call<SoLuongFileAnhKhoiChungTu> call, Throwable t) {
                    Log.e("GETDATA", "FAIL");
                    mProgressDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(getContext(), "Không kết nối được với server!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Car dialog, opened from block 14 while the job has no car group. It fills purpose, then
     * make, then model in a cascade, next to a fixed type list, and sends the choice through
     * updateCarInfoToVTI. A spinner left on its placeholder counts as nothing chosen.
     */
    private void dialogchonloaixe() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_chonloaixe, null);
        ImageView iv_delete = view.findViewById(R.id.iv_delete_stop);
        spMucDichXe = view.findViewById(R.id.spMucDichXe);
        spHangXe = view.findViewById(R.id.spHangXe);
        spModelXe = view.findViewById(R.id.spModelXe);
        spLoaiXe = view.findViewById(R.id.spLoaiXe);
        Button bt_capnhat = view.findViewById(R.id.bt_capnhat);
        // Also fills the type spinner and starts the purpose request; the spinners stay empty
        // until it answers.
        getPurposeCarFromVTI();
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        iv_delete.setOnClickListener(v -> dialog.cancel());
        bt_capnhat.setOnClickListener(v -> {
            // Checked in order purpose, make, model, type. The first missing one is reported, and
            // the dialog stays open.
            if (mucDichXe == null || mucDichXe.getCarPurpose().equals("Chọn mục đích xe")) {
                Toast.makeText(getContext(), "Bạn chưa chọn mục đích xe", Toast.LENGTH_LONG).show();
                return;
            }
            if (hangXe == null || hangXe.getIcCodeDesc().equals("Chọn hãng xe")) {
                Toast.makeText(getContext(), "Bạn chưa chọn hãng xe", Toast.LENGTH_LONG).show();
                return;
            }
            if (modelXe == null || modelXe.getIcCodeDesc().equals("Chọn model xe")) {
                Toast.makeText(getContext(), "Bạn chưa chọn model xe", Toast.LENGTH_LONG).show();
                return;
            }
            if (chonLoaiXe.equals("Chọn loại xe")) {
                Toast.makeText(getContext(), "Bạn chưa chọn loại xe", Toast.LENGTH_LONG).show();
                return;
            }
            // Closes before the request; a failed update means opening the block again.
            dialog.cancel();
            updateCarInfoToVTI();
        });
        dialog.show();
    }

    /**
     * Fills the fixed type list, then requests car purposes and shows them behind a placeholder.
     * Choosing a real purpose loads makes; choosing the placeholder resets make and model to
     * placeholder-only lists.
     */
    public void getPurposeCarFromVTI() {
        // These texts are the ones updateCarInfoToVTI maps to group codes, so both places must
        // change together.
        List<String> dsLoaixe = Arrays.asList("Chọn loại xe", "xe con", "xe tải", "xe khách");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, dsLoaixe);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spLoaiXe.setAdapter(arrayAdapter);
        spLoaiXe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    chonLoaiXe = dsLoaixe.get(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PelteDorApi api = ServiceUtils.createURL("https://claims-api.example", getContext());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer ".concat(token));
            Call<ArrayList<MucDichXe>> call = api.getPurposeCarFromVTI(headers);
            call.enqueue(new Callback<ArrayList<MucDichXe>>() {
                @Override
                public void onResponse(Call<ArrayList<MucDichXe>> call, Response<ArrayList<MucDichXe>> response) {
                    try {
                        dialogCongViec.cancel();
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MucDichXeResPonse mucDichXeResPonse = new MucDichXeResPonse();
                    mucDichXeResPonse.setStatus(true);
                    try {
                        mucDichXeResPonse.setData(response.body());
                        if (mucDichXeResPonse.isStatus()) {
                            //Nếu nhận được kết quả
                            try {
                                ArrayList<MucDichXe> listMucDichXe = new ArrayList<>();

                                // The placeholder sits at position 0, so a real purpose has index
                                // 1 or more.
                                MucDichXe setFirst = new MucDichXe();
                                setFirst.setCarPurpose("Chọn mục đích xe");
                                listMucDichXe.add(setFirst);
                                // A null body throws here; the catch then leaves the purpose
                                // spinner without an adapter.
                                listMucDichXe.addAll(mucDichXeResPonse.getData());

                                ArrayAdapter<MucDichXe> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listMucDichXe);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spMucDichXe.setAdapter(dataAdapter);
                                spMucDichXe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        try {
                                            mucDichXe = listMucDichXe.get(i);
                                            // Position 0 is the placeholder: make and model drop
                                            // back to lists holding only their placeholders.
                                            if (i == 0) {
                                                //Load hãng xe
                                                ArrayList<HangXe> listHangXe = new ArrayList<>();
                                                HangXe setFirstHangXe = new HangXe();
                                                setFirstHangXe.setIcCodeDesc("Chọn hãng xe");
                                                listHangXe.add(setFirstHangXe);

                                                ArrayAdapter<HangXe> dataAdapterHangXe = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listHangXe);
                                                dataAdapterHangXe.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                spHangXe.setAdapter(dataAdapterHangXe);

                                                //Load modelXe
                                                ArrayList<ModelXe> listModelXe = new ArrayList<>();

                                                ModelXe setFirstModel = new ModelXe();
                                                setFirstModel.setIcCodeDesc("Chọn model xe");
                                                listModelXe.add(setFirstModel);

                                                ArrayAdapter<ModelXe> dataAdapterModel = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listModelXe);
                                                dataAdapterModel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                spModelXe.setAdapter(dataAdapterModel);
                                            } else {
                                                getCompanyCarFromVTI();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getContext(), mucDichXeResPonse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<MucDichXe>> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the makes for the chosen purpose's carType and carCodeFromIcCode behind a placeholder.
     * Picking a real make loads models; the placeholder resets models.
     */
    public void getCompanyCarFromVTI() {
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PelteDorApi api = ServiceUtils.createURL("https://claims-api.example", getContext());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer ".concat(token));
            HashMap<String, String> info = new HashMap<>();
            // Reads the purpose chosen in getPurposeCarFromVTI, which called this only for a
            // position above 0.
            info.put("carType", mucDichXe.getCarType());
            info.put("carCodeFromIcCode", mucDichXe.getCarCodeFromIcCode());
            Call<ArrayList<HangXe>> call = api.getCompanyCarFromVTI(headers, info);
            call.enqueue(new Callback<ArrayList<HangXe>>() {
                @Override
                public void onResponse(Call<ArrayList<HangXe>> call, Response<ArrayList<HangXe>> response) {
                    try {
                        dialogCongViec.cancel();
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        hangXeResPonse = new HangXeResPonse();
                        hangXeResPonse.setStatus(true);
                        hangXeResPonse.setData(response.body());
                        if (hangXeResPonse.isStatus()) {
                            //Nếu nhận được kết quả
                            ArrayList<HangXe> listHangXe = new ArrayList<>();
                            HangXe setFirtHangXe = new HangXe();
                            setFirtHangXe.setIcCodeDesc("Chọn hãng xe");
                            listHangXe.add(setFirtHangXe);
                            try {
                                // A null body only leaves the placeholder, so the make list then
                                // offers nothing to pick.
                                listHangXe.addAll(hangXeResPonse.getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ArrayAdapter<HangXe> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listHangXe);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spHangXe.setAdapter(dataAdapter);
                            spHangXe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    hangXe = listHangXe.get(i);
                                    // Position 0 is the placeholder: the model list drops back to
                                    // its placeholder only.
                                    if (i == 0) {
                                        //Load modelXe
                                        ArrayList<ModelXe> listModelXe = new ArrayList<>();
                                        ModelXe setFirstModelXe = new ModelXe();
                                        setFirstModelXe.setIcCodeDesc("Chọn model xe");
                                        listModelXe.add(setFirstModelXe);
                                        ArrayAdapter<ModelXe> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listModelXe);
                                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spModelXe.setAdapter(dataAdapter);
                                    } else {
                                        getModelCarFromVTI();
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                        } else {
                            Toast.makeText(getContext(), hangXeResPonse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<HangXe>> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the models for the chosen purpose and make (pkCode, pkLevel) behind a placeholder and
     * records the picked one in modelXe.
     */
    public void getModelCarFromVTI() {
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PelteDorApi api = ServiceUtils.createURL("https://claims-api.example", getContext());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer ".concat(token));
            HashMap<String, String> info = new HashMap<>();
            info.put("carType", mucDichXe.getCarType());
            info.put("pkCode", hangXe.getPkCode());
            info.put("pkLevel", hangXe.getPkLevel());
            Call<ArrayList<ModelXe>> call = api.getModelCarFromVTI(headers, info);
            call.enqueue(new Callback<ArrayList<ModelXe>>() {
                @Override
                public void onResponse(Call<ArrayList<ModelXe>> call, Response<ArrayList<ModelXe>> response) {
                    try {
                        dialogCongViec.cancel();
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        modelXeResPonse = new ModelXeResPonse();
                        modelXeResPonse.setStatus(true);
                        modelXeResPonse.setData(response.body());
                        if (modelXeResPonse.isStatus()) {
                            //Nếu nhận được kết quả
                            ArrayList<ModelXe> listModelXe = new ArrayList<>();
                            ModelXe setFirtModelXe = new ModelXe();
                            setFirtModelXe.setIcCodeDesc("Chọn model xe");
                            listModelXe.add(setFirtModelXe);
                            try {
                                listModelXe.addAll(modelXeResPonse.getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ArrayAdapter<ModelXe> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listModelXe);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spModelXe.setAdapter(dataAdapter);
                            spModelXe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // The placeholder is recorded too; dialogchonloaixe rejects it
                                    // by its text.
                                    modelXe = listModelXe.get(i);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                        } else {
                            Toast.makeText(getContext(), hangXeResPonse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<ModelXe>> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen group code, purpose, make, model and claim URN. Success needs a code field
     * that reads as 1. The job then keeps the new group id, so the next tap on block 14 opens its
     * photo screen instead of this dialog.
     */
    public void updateCarInfoToVTI() {
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String url = "https://claims-api.example";
            PelteDorApi service = ServiceUtils.createURL(url, getContext());

            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer ".concat(token));

            final int[] isSuccess = {0};
            final String[] error = {""};
            String loaixeid = "0";
            JsonObject json = new JsonObject();
            try {
                // map the selected car type to its group code
                if (chonLoaiXe.equals("xe con")) {
                    // Example: "xe khách" gives "2"; the placeholder or any other text keeps "0".
                    loaixeid = "1";
                } else if (chonLoaiXe.equals("xe khách")) {
                    loaixeid = "2";
                } else if (chonLoaiXe.equals("xe tải")) {
                    loaixeid = "3";
                }

                json.addProperty("carGroup", loaixeid);
                json.addProperty("carPurpose", mucDichXe.getCarPurpose());
                json.addProperty("carManufacture", hangXe.getIcCodeDesc());
                json.addProperty("carModel", modelXe.getIcCodeDesc());
                json.addProperty("claimURN", congViecGiamDinhVien.getClaimURN());
            } catch (Exception e) {

            }

            final String finalLoaixeid = loaixeid;
            Call<JsonObject> call = service.updateCarInfoToVTI(header, json);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        dialogCongViec.cancel();
                        if (!response.isSuccessful() && response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JsonObject resultJson = response.body();
                        if (resultJson == null) {
                            error[0] = getString(R.string.msg_error_common);
                        } else {
                            int code;
                            try {
                                // String.valueOf on a JsonElement gives its JSON text, so a string
                                // message keeps its quotes and a missing field gives "null". A
                                // numeric code 1 parses; a code sent as the string "1" keeps its
                                // quotes, fails to parse and counts as 0.
                                error[0] = String.valueOf(resultJson.get("message"));

                                code = Integer.parseInt(String.valueOf(resultJson.get("code")));
                            } catch (Exception ignored) {
                                code = 0;
                            }
                            if (code == 1) {
                                isSuccess[0] = 1;
                            } else {
                                if ("".equals(error[0])) {
                                    error[0] = getString(R.string.msg_error_common);
                                }
                            }

                        }

                    } catch (Exception e) {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                        return;
                    }
                    try {
                        if (isSuccess[0] != 0) {
                            Toast.makeText(getContext(), "Cập nhật thành công", Toast.LENGTH_LONG).show();
                            // Only the in-memory job changes; the next tap on block 14 reads this
                            // value.
                            congViecGiamDinhVien.setLoaixeId(finalLoaixeid);
                        } else {
                            try {
                                // For a failed result, the error body's message, if it parses,
                                // replaces the one from the body.
                                error[0] = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class).getMessageError();
                            } catch (Exception ignored) {

                            }
                            Toast.makeText(getContext(), error[0], Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void dialogTamDungCongViec() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_tamdungcongviec, null);
        EditText ed_lydo = dialogView.findViewById(R.id.ed_lydotamdung);
        ed_ngay = dialogView.findViewById(R.id.ed_ngay);
        ed_ngay.setText(MD5.getThoiGianHienTai());

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        ed_ngay.setOnClickListener(v -> {
            getTimeTamDung(ed_ngay);
        });

        ImageView iv_delete_stop = dialogView.findViewById(R.id.iv_delete_stop);
        iv_delete_stop.setOnClickListener(v -> {
            dialog.cancel();
        });

        Button bt_dongy = dialogView.findViewById(R.id.bt_dongy);
        bt_dongy.setOnClickListener(v -> {
            dialog.cancel();
            chapNhanTuChoiCongViec(congViecGiamDinhVien, 5, ed_lydo.getText().toString(), ed_ngay.getText().toString(), iDNhanVien);
        });
        dialog.show();
    }

    private void getTimeTamDung(EditText ed_ngay) {
        ed_ngay.setOnClickListener(v -> {
            final Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.dialog_date_time);

            final DatePicker datePicker;
            final TimePicker timePicker;
            Button btDongy;
            Button btHuy;

            datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
            timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
            btDongy = (Button) dialog.findViewById(R.id.bt_dongy);
            btHuy = (Button) dialog.findViewById(R.id.bt_huy);


            btDongy.setOnClickListener(v1 -> {
                try {
                    String date_helpful = "";
                    if (datePicker.getDayOfMonth() < 10)
                        date_helpful += "0" + datePicker.getDayOfMonth();
                    else date_helpful += datePicker.getDayOfMonth();

                    if (datePicker.getMonth() + 1 < 10)
                        date_helpful += "-" + "0" + (datePicker.getMonth() + 1);
                    else date_helpful += "-" + (datePicker.getMonth() + 1);

                    date_helpful += "-" + datePicker.getYear() + " ";

                    if (timePicker.getCurrentHour() < 10)
                        date_helpful += "0" + timePicker.getCurrentHour();
                    else date_helpful += timePicker.getCurrentHour();

                    if (timePicker.getCurrentMinute() < 10)
                        date_helpful += ":0" + timePicker.getCurrentMinute() + ":00";
                    else date_helpful += ":" + timePicker.getCurrentMinute() + ":00";

                    ed_ngay.setText(MD5.formatChangePointDateTime3(date_helpful));
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            btHuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setTitle("Thời gian xảy ra tổn thất");
            dialog.show();
        });
    }

    private void GetNgayHienTai() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        String date2 = "";
        if (day < 10)
            date2 += "0" + day;
        else
            date2 += String.valueOf(day);

        if ((month + 1) < 10)
            ngayhientai = date2 + "/" + "0" + (month + 1) + "/" + year;
        else
            ngayhientai = date2 + "/" + (month + 1) + "/" + year;
    }

    private void showDialogCal1() {
        GetNgayHienTai();
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_calender);
        CalendarView calendarView = dialog.findViewById(R.id.calendarView);
        Button btChon = dialog.findViewById(R.id.btChon);
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            String date2 = "";
            if (dayOfMonth < 10)
                date2 += "0" + dayOfMonth;
            else
                date2 += String.valueOf(dayOfMonth);

            if ((month + 1) < 10)
                ngaythang = date2 + "-0" + (month + 1) + "-" + year;
            else
                ngaythang = date2 + "-" + (month + 1) + "-" + year;

            checkthaydoingay = true;
        });

        btChon.setOnClickListener(v -> {
            try {
                if (checkthaydoingay) {
                    ed_ngay.setText(ngaythang.replace("-", "/"));
                } else {
                    ed_ngay.setText(ngayhientai.replace("-", "/"));
                }
                checkthaydoingay = false;
            } catch (Exception e) {
            } finally {
                dialog.dismiss();
            }

        });

        Button btDong = dialog.findViewById(R.id.bthuy);
        btDong.setOnClickListener(v -> {
            dialog.dismiss();
        });


        dialog.show();
    }

    private void showDialogCal2() {

        GetNgayHienTai();
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_calender);
        CalendarView calendarView = dialog.findViewById(R.id.calendarView);
        Button btChon = dialog.findViewById(R.id.btChon);
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            String date2 = "";
            if (dayOfMonth < 10)
                date2 += "0" + dayOfMonth;
            else
                date2 += String.valueOf(dayOfMonth);

            if ((month + 1) < 10)
                ngaythang = date2 + "/0" + (month + 1) + "/" + year;
            else
                ngaythang = date2 + "/" + (month + 1) + "/" + year;
            checkthaydoingay = true;
        });

        btChon.setOnClickListener(v -> {
            try {
                if (checkthaydoingay) {
                    ed_ngay.setText(ngaythang.replace("-", "/"));
                } else {
                    ed_ngay.setText(ngayhientai.replace("-", "/"));
                }
                checkthaydoingay = false;
            } catch (Exception e) {
            } finally {
                dialog.dismiss();
            }
        });

        Button btDong = dialog.findViewById(R.id.bthuy);
        btDong.setOnClickListener(v -> {
            dialog.dismiss();
        });


        dialog.show();
    }

    /**
     * Loads garages from the cached "listgara" JSON into spGara. A pick sets garaTemp and shows
     * its name, with the part from "(" on moved to a new line and coloured blue. It then writes
     * the area and street lines. With nothing cached, the box gets no adapter.
     */
    private void getSearchGara() {

        String listGara = sharedPreferences.getString("listgara", "");
        if (listGara != null && !listGara.equals("")) {
            Gson gson = new Gson();
            garaArrayList = gson.fromJson(listGara, new TypeToken<ArrayList<Gara>>() {
            }.getType());
            // Null when the cached JSON is the literal null.
            if (garaArrayList == null)
                garaArrayList = new ArrayList<>();

            Adapter_Gara garaAdapter = new Adapter_Gara(getActivity(), R.layout.item_gara_taosuvu, garaArrayList);
            spGara.setAdapter(garaAdapter);
            spGara.setOnItemClickListener((parent, view, position, id) -> {
                String districtName = null;
                try {
                    String name = String.valueOf(parent.getItemAtPosition(position));
                    boolean found = false;
                    for (int i = 0; i < garaArrayList.size(); i++) {
                        // Matched by string form against the clicked text; the first equal garage
                        // wins, and no match leaves the fields untouched.
                        if (garaArrayList.get(i).toString().equals(name)) {
                            garaTemp = garaArrayList.get(i);
                            // Example: "Gara A (Q1)" becomes "Gara A \n(Q1)". The index 7 from the
                            // original name points at the inserted newline, so the blue span
                            // covers "\n(Q1)".
                            Spannable s = new SpannableString(garaTemp.getNameVN().replace("(", "\n("));
                            int index = garaTemp.getNameVN().indexOf("(");
                            if (index >= 0) {
                                s.setSpan(new ForegroundColorSpan(Color.BLUE), index, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Blue color
                            }
                            spGara.setText(s);

                            districtName = garaTemp.getDistrict();
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    // Area line: "commune, city" when there is no district, otherwise "commune,
                    // district, city".
                    if (districtName == null || garaTemp.getDistrict().isEmpty()) {
                        tv_diachigara.setText(garaTemp.getCommune() + ", " + garaTemp.getCity());
                    } else {
                        tv_diachigara.setText(garaTemp.getCommune() + ", " +
                                garaTemp.getDistrict() + ", " + garaTemp.getCity());
                    }

                    // Detail line: just the street name when the number is empty, otherwise
                    // "number, name".
                    if (garaTemp.getStreetnumber().equals("")) {
                        ed_diachichitiet.setText(garaTemp.getStreetname());
                    } else {
                        ed_diachichitiet.setText(garaTemp.getStreetnumber() + ", " + garaTemp.getStreetname());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Decodes the cached post codes. An empty cache leaves the list as it was, and malformed JSON
     * is logged with the list kept.
     */
    private void getSearchPostCode() {
        try {
            String db_postcode = sharedPreferences.getString("DB_postcode123456", "");
            if (db_postcode != null && !db_postcode.equals("")) {
                Gson gson = new Gson();
                PostCodeRespon postCodeRespon = gson.fromJson(db_postcode, PostCodeRespon.class);
                listPostCode = postCodeRespon.getListPostCode();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    Boolean checkedValidatePlaceGara() {
        for (int i = 0; i < garaArrayList.size(); i++) {
            if (garaArrayList.get(i).toString().equals(spGara.getText().toString())) {
                garaTemp = garaArrayList.get(i);
                return true;
            }
        }

        Toast.makeText(getContext(), "Địa điểm nhập của bạn không có trong hệ thống", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Completion confirmation. Type "2" jobs get a yes/no box that calls hoanThanhSuVu. Other jobs
     * get the garage dialog: with cb_chuyenboithuongvien ticked, Đồng ý calls
     * GuiSuVuToiBoiThuongVien; otherwise it calls hoanThanhSuVu with the garage or the typed
     * address.
     */
    private void dialogHoanthanhGiamDinh() {
        if ("2".equals(congViecGiamDinhVien.getType())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            AlertDialog dialog = builder.create();

            builder
                    .setMessage("Bạn muốn hoàn thành giám định tại xưởng?")
                    .setPositiveButton("Đồng ý", (dialogInterface, i) -> {
                        try {
                            hoanThanhSuVu(dialog);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton("Không", (dialogInterface, i) -> dialogInterface.dismiss());
            builder.create();
            builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_garaxuongsuachua, null);
            builder.setView(dialogView);

            spGara = dialogView.findViewById(R.id.spGara);
            ed_diachichitiet = dialogView.findViewById(R.id.ed_diachichitiet);
            LinearLayout ll_infordialog = dialogView.findViewById(R.id.ll_infordialog);

            Button bt_dialog_huy = dialogView.findViewById(R.id.bt_huy);
            Button bt_dialog_dongy = dialogView.findViewById(R.id.bt_dongy);
            tv_diachigara = dialogView.findViewById(R.id.tv_diachigara);
            tv_refresh = dialogView.findViewById(R.id.tv_refresh);

            CheckBox cb_chuyenboithuongvien = dialogView.findViewById(R.id.cb_chuyenboithuongvien);
            // Starts from the checkbox's initial state; ticking it hides the garage and address
            // block.
            statusBoiThuongVien = cb_chuyenboithuongvien.isChecked();
            cb_chuyenboithuongvien.setOnCheckedChangeListener((compoundButton, checked) -> {
                statusBoiThuongVien = checked;
                if (statusBoiThuongVien) {
                    ll_infordialog.setVisibility(View.GONE);
                } else {
                    ll_infordialog.setVisibility(View.VISIBLE);
                }
            });
            AlertDialog alertDialog = builder.create();

            bt_dialog_huy.setOnClickListener(v -> {
                alertDialog.cancel();
            });
            bt_dialog_dongy.setOnClickListener(v -> {
                try {
                    if (statusBoiThuongVien) {
                        GuiSuVuToiBoiThuongVien(alertDialog);
                    } else {
                        hoanThanhSuVu(alertDialog);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Garages come from the cache first; tv_refresh fetches them from the server and
            // rebinds the box.
            getSearchGara();
            tv_refresh.setOnClickListener(view -> {
                getDanhSachGara();
            });
            tv_diachigara.setOnClickListener(view -> {

            });
            alertDialog.show();
        }
    }

    /**
     * Fetches all garages, passes them through Utils.recoverGaraName and caches them through
     * setGaraRespon, which also rebinds the open dialog's garage box. A 401 shows the timeout
     * message; a network failure only closes progress.
     */
    private void getDanhSachGara() {
        dialogGara = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        try {
            String url = "https://claims-api.example";
            PelteDorApi service = ServiceUtils.createURL(url, getContext());

            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer ".concat(token));

            Call<ArrayList<Gara>> call = service.getDanhSachGara(header);
            call.enqueue(new Callback<ArrayList<Gara>>() {
                @Override
                public void onResponse(Call<ArrayList<Gara>> call, Response<ArrayList<Gara>> response) {

                    try {
                        dialogGara.cancel();
                        if (!response.isSuccessful() && response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        ArrayList<Gara> garaList = response.body();

                        Utils.recoverGaraName(garaList);
                        setGaraRespon(garaList);
                    } catch (Exception e) {
                        e.printStackTrace();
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Saves the list as JSON under "listgara" with commit, which writes synchronously.
     * getSearchGara then reads that same value back, so the cache and the box hold the same list.
     */
    public void setGaraRespon(List<Gara> garas) {
        try {
            String mGaraList = new Gson().toJson(garas);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("listgara", mGaraList);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSearchGara();
    }

    /**
     * Garage post code first, then the post code picked in the popup, otherwise an empty string.
     */
    private String getPostCode() {
        if (garaTemp != null && garaTemp.getPostcode() != null) {
            return garaTemp.getPostcode();
        } else if (postCodeTemp != null && postCodeTemp.getPkPostCode() != null) {
            return postCodeTemp.getPkPostCode();
        }

        return "";


    }

    /**
     * Completes the on-scene step with assignClaimOffice true and only the claim URN. On code 1 it
     * sets claim status "15" and restarts MainActivity with hosofragment 1. Otherwise it shows the
     * server's message, with Đồng ý going back and Không staying.
     */
    private void GuiSuVuToiBoiThuongVien(AlertDialog dialogChinh) {
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        PelteDorApi client = ServiceUtils.createURL("https://claims-api.example", getContext());
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer ".concat(token));

        JsonObject jsonBody = new JsonObject();
        try {
            jsonBody.addProperty("assignClaimOffice", true);
            jsonBody.addProperty("claimURN", congViecGiamDinhVien.getClaimURN());
        } catch (Exception ex) {
        }
        Call<JsonObject> calllist = client.hoanThanhHienTruong(headers, jsonBody);
        calllist.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    dialogCongViec.cancel();
                    if (!response.isSuccessful() && response.code() == 401) {
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                boolean ok = false;
                String msg = "";
                JsonObject dataRespon;
                try {
                    dataRespon = response.body();
                    if (dataRespon != null) {
                        int code = 0;
                        try {
                            msg = String.valueOf(dataRespon.get("message"));
                            code = Integer.parseInt(String.valueOf(dataRespon.get("code")));
                        } catch (Exception ce) {
                        }
                        // Same code parsing as in updateCarInfoToVTI: only a code that reads as 1
                        // counts as success.
                        if (code == 1) {
                            ok = true;
                        } else if("".equals(msg)) {
                            msg = getContext().getString(R.string.msg_error_common);
                        }
                    } else {
                        msg = getContext().getString(R.string.msg_error_common);
                    }
                } catch (Exception ex) {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    return;
                }

                try {
                    if (ok) {
                        UpdateClaimStatus.updateClaimStatus(token,congViecGiamDinhVien.getClaimURN(),"15",getContext(),null);
                        Toast.makeText(getContext(), "Bạn đã hoàn thành giám định hiện trường thành công", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("hosofragment", 1);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    } else {
                        try {
                            // For a failed result, the error body's message, when it parses,
                            // replaces the one from the body.
                            ErrorResponse errorDetails = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            msg = errorDetails.getMessageError();
                        } catch (Exception ex) {
                        }
                        AlertDialog.Builder dialogbInter = new AlertDialog.Builder(getActivity());
                        dialogbInter.setMessage(msg).setTitle("Đã có lỗi xảy ra!").setPositiveButton("Đồng ý",
                                (dialog, id) -> {
                                    getActivity().onBackPressed();
                                })
                                .setNegativeButton("Không",
                                        (dialog, id) -> {
                                            dialog.dismiss();
                                        });
                        dialogbInter.create();
                        dialogbInter.show();

                    }
                } catch (Exception ex) {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                try {
                    dialogCongViec.cancel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Scope and support-plan dialog. It shows the policy number and plate, lists
     * listPhamViBaoHiemLH for ticking and reserve amounts, and fills the support-plan spinner. Lưu
     * saves the chosen plan and then the scopes; type travels along the chain, so it ends in the
     * right status step.
     */
    private void dialogChonSoDon(int type) {
        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
        LayoutInflater adbInflater = getLayoutInflater();
        View dialogForm = adbInflater.inflate(R.layout.dialog_nhapduphongboithuong, null);
        lvHopDong = dialogForm.findViewById(R.id.lvBaoHiem);
        tvSoHopDong = dialogForm.findViewById(R.id.tvSoHopDong);
        ImageView ivDelete = dialogForm.findViewById(R.id.iv_delete_stop);
        Button btLuu = dialogForm.findViewById(R.id.btLuu);
        edPhuongAnHoTroKhachHang = dialogForm.findViewById(R.id.ed_phuong_an_ho_tro_khach_hang);

        biensothucte = dialogForm.findViewById(R.id.biensothucte);
        // Starts both support-plan requests. Their replies fill the spinner only while this dialog
        // is open.
        loadData();
        edPhuongAnHoTroKhachHang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Cleared first, so a position outside the adapter leaves no plan, which
                // saveSupportPlan refuses with a toast.
                gSP = null;
                if (parent != null && parent.getAdapter() != null && parent.getAdapter().getCount() > position) {
                    gSP = (SupportPlan) parent.getAdapter().getItem(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        try {
            tvSoHopDong.setText(congViecGiamDinhVien.getPolicyURN());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            biensothucte.setText(congViecGiamDinhVien.getRegisterNo());
        } catch (Exception ex) {
        }
        // The adapter gets the list itself, so edits in the dialog land in listPhamViBaoHiemLH,
        // which capNhatPhamViBaoHiem sends.
        AdapterDuPhongBoiThuong adapterimages = new AdapterDuPhongBoiThuong(getContext(), listPhamViBaoHiemLH);
        lvHopDong.setAdapter(adapterimages);
        lvHopDong.setLayoutManager(new LinearLayoutManager(getContext()));
        adb.setView(dialogForm);

        AlertDialog dialog = adb.create();
        // Allow the soft keyboard to show for inputs inside the dialog
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(512);
        // The dialog fills the screen in both directions.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ivDelete.setOnClickListener(v -> {
            dialog.cancel();
        });
        btLuu.setOnClickListener(v -> {
            try {
                ArrayList<PhamViBaoHiemLH> listPVBHLHHT = new ArrayList<>();
                for (int i = 0; i < listPhamViBaoHiemLH.size(); i++) {
                    if(listPhamViBaoHiemLH.get(i).isSelectedScope() && listPhamViBaoHiemLH.get(i).getReserveAmount() != null && !listPhamViBaoHiemLH.get(i).getReserveAmount().equals("")) {
                        // Commas are stripped before parsing, so "450,000" becomes 450000. A
                        // non-numeric amount throws into the empty catch below, and nothing is
                        // saved.
                        Long numberamount = Long.valueOf(Long.parseLong(listPhamViBaoHiemLH.get(i).getReserveAmount().replaceAll(",","")));
                        if (numberamount<500000)
                            listPVBHLHHT.add(listPhamViBaoHiemLH.get(i));
                    }
                }
                if(listPVBHLHHT.size() >=0) {
                    // Saving starts with the support plan; the scopes are sent only after it
                    // succeeds.
                    saveSupportPlan(gSP, type, dialog);
                }
            } catch (Exception ex) {
            }
        });
        // Nulling the field marks the dialog as gone for late support-plan replies.
        dialog.setOnDismissListener(dialog1 -> {
            edPhuongAnHoTroKhachHang = null;
        });

        dialog.show();
    }

    /**
     * Loads the job's scopes into listPhamViBaoHiemLH and chooses the next step. In update mode,
     * or when any scope exists, the scope dialog opens. With no scopes it goes straight to
     * dangThucHien for type 1 or to the completion dialog for type 2. A successful reply with null
     * data does nothing.
     */
    private void getDanhMucPhamViBaoHiem(int type) {
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        PelteDorApi client = ServiceUtils.createURL("https://claims-api.example", getContext());
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer ".concat(token));
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("claimURN", congViecGiamDinhVien.getClaimURN());
        Call<PhamViBaoHiemResPonse> calllist = client.getDanhMucPhamViBaoHiem(headers, data);
        calllist.enqueue(new Callback<PhamViBaoHiemResPonse>() {
            @Override
            public void onResponse(Call<PhamViBaoHiemResPonse> call, Response<PhamViBaoHiemResPonse> response) {
                try {
                    dialogCongViec.cancel();
                    if (!response.isSuccessful() && response.code() == 401) {
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    PhamViBaoHiemResPonse result = response.body();
                    // A null body or a false status goes to the error branch and shows a message.
                    if (result != null && result.isStatus()) {
                        if (result.getData() != null) {
                            listPhamViBaoHiemLH = result.getData();
                            for(PhamViBaoHiemLH item:listPhamViBaoHiemLH){
                                Log.e("LISTPVBH",item.getClaimScopeId());
                            }
                            if (gFrom == FragmentTrans.HO_SO_CAP_NHAT) {
                                dialogChonSoDon(type);
                            } else {
                                if (listPhamViBaoHiemLH.size() > 0) {
                                    dialogChonSoDon(type);
                                } else if (type == 1) {
                                    dangThucHien(congViecGiamDinhVien);
                                } else if (type == 2) {
                                    dialogHoanthanhGiamDinh();
                                }
                            }
                        }
                    } else {
                        // Message order: the body's own message, else the error body's, else the
                        // common text.
                        String msg = getString(R.string.msg_error_common);
                        if (result != null) {
                            msg = result.getMsg();

                        } else {
                            try {
                                ErrorResponse errorDetails = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                                msg = errorDetails.getMessage();
                            } catch (Exception ex) {
                            }
                        }
                        try {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PhamViBaoHiemResPonse> call, Throwable t) {
                try {
                    dialogCongViec.cancel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends every scope of listPhamViBaoHiemLH with its reserve id, scope id, name, selection and
     * amount. On code 1 it reloads the scopes and then either closes the dialog in update mode or
     * goes on to dangThucHien for type 1 or dialogHoanthanhGiamDinh for type 2.
     */
    private void capNhatPhamViBaoHiem(int type, AlertDialog dialogChinh) {
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        PelteDorApi client = ServiceUtils.createURL("https://claims-api.example", getContext(), 88L);
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer ".concat(token));

        JsonObject jsonBody = new JsonObject();
        try {
            jsonBody.addProperty("claimURN", congViecGiamDinhVien.getClaimURN());
            JsonArray jsonArrPlan = new JsonArray();
            for(int i=0; i<listPhamViBaoHiemLH.size(); i++) {
                JsonObject objPlan = new JsonObject();
                objPlan.addProperty("reserveId", listPhamViBaoHiemLH.get(i).getReserveId());
                objPlan.addProperty("claimScopeId", listPhamViBaoHiemLH.get(i).getClaimScopeId());
                objPlan.addProperty("selectedScope", listPhamViBaoHiemLH.get(i).isSelectedScope());
                objPlan.addProperty("claimScopeName", listPhamViBaoHiemLH.get(i).getClaimScopeName());
                // Amounts lose their commas, and a missing amount is sent as the number 0.
                if(listPhamViBaoHiemLH.get(i).getReserveAmount() != null) {
                    objPlan.addProperty("reserveAmount", listPhamViBaoHiemLH.get(i).getReserveAmount().replaceAll(",",""));
                }else {
                    objPlan.addProperty("reserveAmount", 0);
                }
                jsonArrPlan.add(objPlan);
            }
            jsonBody.add("listReserve",jsonArrPlan);

        } catch (Exception ex) {
        }
        Call<JsonObject> calllist = client.capNhatPhamViBaoHiem(headers, jsonBody);
        calllist.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    dialogCongViec.cancel();
                    if (!response.isSuccessful() && response.code() == 401) {
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                boolean ok = false;
                String msg = "";
                JsonObject dataRespon;
                try {
                    dataRespon = response.body();
                    if (dataRespon != null) {
                        int code = 0;
                        try {
                            msg = String.valueOf(dataRespon.get("message"));
                            code = Integer.parseInt(String.valueOf(dataRespon.get("code")));
                        } catch (Exception ce) {
                        }
                        if (code == 1) {
                            ok = true;
                            // Started before the next step, so the block gates follow the new
                            // selection once the reload answers.
                            getInsuranceArea();
                        } else if("".equals(msg)) {
                            msg = getString(R.string.msg_error_common);
                        }
                    } else {
                        msg = getString(R.string.msg_error_common);
                    }
                } catch (Exception ex) {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    return;
                }

                try {
                    if (ok) {
                        // Update mode only closes the dialog and leaves the job status as it is.
                        if (gFrom == FragmentTrans.HO_SO_CAP_NHAT) {
                            capNhatTuGioCongViec(dialogChinh);
                        } else {
                            if (type == 1) {
                                dangThucHien(congViecGiamDinhVien);
                            } else if (type == 2) {
                                dialogHoanthanhGiamDinh();
                            }
                        }
                    } else {
                        try {
                            ErrorResponse errorDetails = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            msg = errorDetails.getMessageError();
                        } catch (Exception ex) {
                        }
                        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // In the HO_SO_CAP_NHAT flow a network failure says so and leaves the scope dialog
                // open to save again. Other flows only close the progress dialog.
                if (gFrom == FragmentTrans.HO_SO_CAP_NHAT) {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                }
                try {
                    dialogCongViec.cancel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the completion request for the job. On code 1 it closes the given dialog and restarts
     * MainActivity with hosofragment 1; a type "2" job also gets claim status "7". Any other
     * result shows the server's message, with Đồng ý going back and Không staying.
     */
    private void hoanThanhSuVu(AlertDialog alertDialog) {
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Type "2" is the at-workshop task, so it takes the workshop-completion call, which sends
        // only the claim URN. Every other type takes the on-scene completion call with the full
        // garage and address payload.
        if (!congViecGiamDinhVien.getType().equals("2")) {

            PelteDorApi pelteDorApi = ServiceUtils.createURL("https://autoclaimapi.insurer.example", getContext());
            HashMap<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("Authorization", "Bearer ".concat(token));
            JsonObject content = new JsonObject();
            try {
                // assignClaimOffice false separates this completion from GuiSuVuToiBoiThuongVien,
                // which uses the same endpoint with true.
                content.addProperty("assignClaimOffice", false);
                content.addProperty("claimURN", congViecGiamDinhVien.getClaimURN());

                try {
                    // Falls back to an empty name if reading the garage box throws.
                    content.addProperty("garaName", spGara.getText().toString());
                } catch (Exception e) {
                    content.addProperty("garaName", "");
                    e.printStackTrace();
                }

                JsonObject garaAddress = new JsonObject();
                // A garage picked from the list sends its id and address parts. Otherwise the
                // popup's post code and the typed detail are sent.
                if (garaTemp != null && garaTemp.getGara_urn() != null) {
                    content.addProperty("garaId", garaTemp.getId());
                    // Only garages of type "0" also send garaURN and contactURN.
                    if ("0".equals(garaTemp.getType())) {
                        content.addProperty("garaURN", garaTemp.getGara_urn());
                        content.addProperty("contactURN", garaTemp.getGara_urn());
                    }

                    garaAddress.addProperty("city", garaTemp.getCity());
                    garaAddress.addProperty("commune", garaTemp.getCommune());
                    // Example: number "12" and street "A Street" give detail "12, A Street".
                    garaAddress.addProperty("detail", garaTemp.getStreetnumber() + ", " + garaTemp.getStreetname());
                    garaAddress.addProperty("district", garaTemp.getDistrict());
                    garaAddress.addProperty("postCode", garaTemp.getPostcode());
                } else {
                    garaAddress.addProperty("city", postCodeTemp.getPkProvince());
                    garaAddress.addProperty("commune", postCodeTemp.getPkCommune());
                    garaAddress.addProperty("detail", ed_diachichitiet.getText().toString());
                    garaAddress.addProperty("district", postCodeTemp.getPkDistrict());
                    garaAddress.addProperty("postCode", getPostCode());

                    garaAddress.addProperty("detail", ed_diachichitiet.getText().toString());
                }


                content.add("garaAddress", garaAddress);

                // "1" when the customer-guidance item started the flow, "0" for a plain
                // completion.
                if (!FlagHoanThanhHienTruong) {
                    content.addProperty("huongDanKhachHang", "1");
                } else {
                    content.addProperty("huongDanKhachHang", "0");
                }

            } catch (Exception e) {

            }

            pelteDorApi.hoanThanhHienTruong(headerMap, content).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        dialogCongViec.cancel();

                        if (!response.isSuccessful() && response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    JsonObject body = null;
                    String errorMessage = "";
                    boolean isSuccess = false;
                    try {
                        body = response.body();

                        if (body == null) {
                            errorMessage = getContext().getString(R.string.msg_error_common);
                        } else {
                            int code;
                            try {
                                errorMessage = String.valueOf(body.get("message"));

                                // Same code parsing as the other calls: only a code that reads as
                                // 1 counts as success.
                                code = Integer.parseInt(String.valueOf(body.get("code")));
                            } catch (Exception e) {
                                code = 0;
                            }
                            if (code == 1) {
                                isSuccess = true;
                            } else if ("".equals(errorMessage)) {
                                errorMessage = getContext().getString(R.string.msg_error_common);
                            }
                        }


                        if (isSuccess) {
                            try {
                                alertDialog.cancel();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            Toast.makeText(getContext(), "Bạn đã hoàn thành giám định hiện trường thành công", Toast.LENGTH_LONG).show();

                            // Restarting MainActivity with hosofragment 1 replaces this screen;
                            // the activity is finished right after.
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("hosofragment", 1);
                            getActivity().startActivity(intent);
                            getActivity().finish();

                        } else {
                            try {
                                ErrorResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                                errorMessage = errorResponse.getMessageError();
                            } catch (Exception ex) {

                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(errorMessage)
                                    .setTitle("Đã có lỗi xảy ra!")
                                    .setPositiveButton("Đồng ý", (dialogInterface, i) -> {
                                        FragmentActivity activity = getActivity();
                                        activity.onBackPressed();
                                    })
                                    .setNegativeButton("Không",(dialogInterface, i) -> {
                                                dialogInterface.dismiss();
                                    });
                            builder.create();
                            builder.show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "Không kết nối được mạng hoặc Không kết nối được với hệ thống. Bạn vui lòng thử lại!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {

            // Type "2" sends only the claim URN to the workshop-completion endpoint.
            PelteDorApi pelteDorApi = ServiceUtils.createURL("https://autoclaimapi.insurer.example", getContext());
            HashMap<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("Authorization", "Bearer ".concat(token));
            JsonObject content = new JsonObject();
            try {
                content.addProperty("claimURN", congViecGiamDinhVien.getClaimURN());
            } catch (Exception e) {
            }

            pelteDorApi.hoanThanhTaiXuong(headerMap, content).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        dialogCongViec.cancel();

                        if (!response.isSuccessful() && response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JsonObject body = response.body();
                        String errorMessage = "";
                        boolean isSuccess = false;
                        if (body == null) {
                            errorMessage = getContext().getString(R.string.msg_error_common);
                        } else {
                            int code;
                            try {
                                errorMessage = String.valueOf(body.get("message"));
                                code = Integer.parseInt(String.valueOf(body.get("code")));
                            } catch (Exception e) {
                                code = 0;
                            }
                            if (code == 1) {
                                isSuccess = true;
                            } else if ("".equals(errorMessage)) {
                                errorMessage = getContext().getString(R.string.msg_error_common);
                            }
                        }

                        if (isSuccess) {
                            try {
                                alertDialog.cancel();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Claim status "7" is set only after a successful workshop completion.
                            UpdateClaimStatus.updateClaimStatus(token, congViecGiamDinhVien.getClaimURN(), "7", getContext(), null);

                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("hosofragment", 1);
                            getActivity().startActivity(intent);
                            getActivity().finish();

                            Toast.makeText(getContext(), "Bạn đã hoàn thành giám định tại xưởng thành công", Toast.LENGTH_LONG).show();

                        } else {
                            try {
                                ErrorResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                                errorMessage = errorResponse.getMessageError();
                            } catch (Exception ex) {

                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(errorMessage)
                                    .setTitle("Đã có lỗi xảy ra!")
                                    .setPositiveButton("Đồng ý", (dialogInterface, i) -> {getActivity().onBackPressed(); })
                                    .setNegativeButton("Không", (dialogInterface, i) -> { dialogInterface.dismiss(); });
                            builder.create();
                            builder.show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Asks how many photos the claim has before any completion. The workshop-completion label uses
     * the workshop counter; every other label uses the on-scene one. A count above 0 loads the
     * scopes with type 2; 0, or a body that is not a number, shows "no photos in the claim".
     */
    private void soLuongAnh(final String typeBtn) {

        try {
            PelteDorApi pelteDorApi = ServiceUtils.createURL("https://autoclaimapi.insurer.example", getContext());
            HashMap<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("Authorization", "Bearer ".concat(token));
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("claimUrn", congViecGiamDinhVien.getClaimURN());
            // isOnlyGara is always "0" here.
            map.put("isOnlyGara", "0");

            Call<String> call = null;
            // Compared against a literal equal to HOAN_THANH_GIAM_DINH_TAI_XUONG; the
            // customer-guidance label therefore takes the on-scene counter.
            if ("Hoàn thành giám định tại xưởng".equals(typeBtn)) {
                call = pelteDorApi.apiGetSoLuongAnhTX(headerMap, map);
            } else {
                call = pelteDorApi.apiGetSoLuongAnhHT(headerMap, map);
            }

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (!response.isSuccessful() && response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }

                        String body = response.body();
                        if (body != null) {
                            try {
                                // Example: body "4" gives 4 and the scopes load; body "" or "abc"
                                // gives 0 and the toast shows.
                                soLuongAnh = Integer.parseInt(body);
                            } catch (NumberFormatException ex) {
                                soLuongAnh = 0;
                                ex.printStackTrace();
                            }
                            if (soLuongAnh > 0) {
                                getDanhMucPhamViBaoHiem(2);
                            } else {
                                Toast.makeText(getContext(), "Chưa có ảnh trong sự vụ", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            try {
                                Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void replaceFragment(Fragment someFragment) {
        ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_contain, someFragment).commit();
    }

    private void layThongTinTruongZone(String postCode) {
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        PelteDorApi pelteDorApi = ServiceUtils.createURL("https://autoclaimapi.insurer.example", getContext());
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Bearer ".concat(token));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("postcode", postCode);
        pelteDorApi.layThongTinTruongZoneTheoPostCode(headerMap, map).enqueue(new Callback<ArrayList<Employee>>() {
            @Override
            public void onResponse(Call<ArrayList<Employee>> call, Response<ArrayList<Employee>> response) {
                try {
                    dialogCongViec.cancel();

                    if (!response.isSuccessful() && response.code() == 401) {
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    idTruongZone = "";
                    ArrayList<Employee> employees = response.body();
                    if(employees != null && employees.size() > 0) {
                        idTruongZone = employees.get(0).getId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Employee>> call, Throwable t) {
                try {
                    dialogCongViec.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Puts the job in progress with status 41 for type "2" jobs and 81 for the rest, sent with
     * buEmployee and the claim number. On code 1 it also sets claim status "6" and restarts
     * MainActivity. Otherwise it shows the server's message.
     */
    private void dangThucHien(CongViecGiamDinhVienRespon.CongViecGiamDinhVien data) {

        final CongViecGiamDinhVienRespon.CongViecGiamDinhVien data2 = data;
        PelteDorApi pelteDorApi = ServiceUtils.createURL("https://autoclaimapi.insurer.example",getContext());
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Bearer ".concat(token));
        int status = 0;
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // status stays 0 if the task type cannot be read
        try {
            if("2".equals(data.getType())) {//2-Tại xưởng
                status = 41;
            } else {
                status = 81;
            }
        } catch (Exception e) {
        }
        final int fStatus = status;


        // A status of 0 is sent as is when the type could not be read.
        JsonObject content = new JsonObject();
        content.addProperty("buEmployee", buID);
        content.addProperty("claimNumber",data.getClaimURN());
        content.addProperty("status", fStatus);

        pelteDorApi.updateByClaimStatus(headerMap,content).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    dialogCongViec.cancel();

                    if (!response.isSuccessful() && response.code() == 401) {
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A 41 request reads the body whatever the HTTP result. An 81 request needs a
                // successful response, or the callback ends with no message.
                if (fStatus == 41 || (fStatus == 81 && response != null && response.isSuccessful())) {
                    JsonObject body = response.body();
                    String errorMessage = "";
                    boolean isSuccess = false;
                    if (body == null) {
                        errorMessage = getContext().getString(R.string.msg_error_common);

                    } else {
                        int code;
                        try {
                            errorMessage = String.valueOf(body.get("message"));
                            code = Integer.parseInt(String.valueOf(body.get("code")));
                        } catch (Exception e) {
                            code = 0;
                        }
                        if (code == 1) {
                            isSuccess = true;
                        } else if ("".equals(errorMessage)) {
                            errorMessage = getContext().getString(R.string.msg_error_common);
                        }
                    }

                    if (isSuccess) {
                        // The claim status is updated only after the server confirmed the change.
                        UpdateClaimStatus.updateClaimStatus(token, data2.getClaimURN(), "6", getContext(), null);
                        Toast.makeText(getContext(), "Bạn đang thực hiện công việc", Toast.LENGTH_LONG).show();

                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("hosofragment",1);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(errorMessage)
                                .setTitle("Đã có lỗi xảy ra!")
                                .setPositiveButton("Đồng ý", (dialogInterface, i) -> {
                                    FragmentActivity activity = getActivity();
                                    activity.onBackPressed();
                                })
                                .setNegativeButton("Không", (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                });
                        builder.create();
                        builder.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                try {
                    dialogCongViec.cancel();
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void chapNhanTuChoiCongViec(CongViecGiamDinhVienRespon.CongViecGiamDinhVien item, int status, String lydohuy, String buemloy, String employeeUrn) {
        try {// create progress dialog
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PelteDorApi service = ServiceUtils.createURL("https://autoclaimapi.example", getContext(), 61L, item.getId());
            HashMap<String, String> hashMapHeader = new HashMap<>();
            hashMapHeader.put("Authorization", "Bearer " + token);
            JsonObject body = new JsonObject();
            try {
                body.addProperty("buEmployee", buID);
                body.addProperty("claimURN", item.getClaimURN());
                body.addProperty("employeeURN", employeeUrn);
                String approved = "0";
                if (status != 0) approved = "1";
                body.addProperty("status", approved);
            } catch (Exception ex) {
            }
            Call<JsonObject> call = service.chapNhanTuChoiCongViec(hashMapHeader, body);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        dialogCongViec.cancel();
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {// Session timed out
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        JsonObject jsonObject = response.body();
                        String msg = "";
                        int code = 0;
                        boolean isSuccess = false;
                        if (jsonObject == null) {
                            msg = getContext().getString(R.string.msg_error_common);
                        } else {
                            try {
                                msg = String.valueOf(jsonObject.get("message"));
                                code = Integer.parseInt(String.valueOf(jsonObject.get("code")));
                            } catch (Exception e) {
                                code = 0;
                            }
                            if (code == 1) {// Success
                                isSuccess = true;
                            } else {// Fail
                                if ("".equals(msg))
                                    msg = getContext().getString(R.string.msg_error_common);
                            }
                        }
                        try {
                            if (isSuccess == false) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage(msg)
                                        .setTitle("Đã có lỗi xảy ra!")
                                        .setPositiveButton("Đồng ý", (dialog, id) -> {
                                            getActivity().onBackPressed();
                                        })
                                        .setNegativeButton("Không", (dialog, id) -> {
                                            dialog.dismiss();
                                        });
                                builder.create();
                                builder.show();
                            } else {
                                if (status == 5) {// tam dung cong viec
                                    UpdateClaimStatus.updateClaimStatus(token, item.getClaimURN(), String.valueOf(status), getContext(), null);
                                    Toast.makeText(getContext(), "Bạn đã tạm dừng công việc", Toast.LENGTH_LONG).show();
                                    Intent i = new Intent(getActivity(), MainActivity.class);
                                    i.putExtra("hosofragment", 1);
                                    getActivity().startActivity(i);
                                    getActivity().finish();
                                } else if (status == 6) {// dang thuc hien cong viec
                                    UpdateClaimStatus.updateByClaimStatus(token, buID, item, getContext());
                                    Toast.makeText(getContext(), "Bạn đang thực hiện công việc", Toast.LENGTH_LONG).show();
                                    Intent i = new Intent(getActivity(), MainActivity.class);
                                    i.putExtra("hosofragment", 1);
                                    getActivity().startActivity(i);
                                    getActivity().finish();
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the garages attached to the claim. Exactly one garage opens AnhChupChiTietFragment
     * for it directly, and any other count opens DanhSachGaraBaoGiaFragment to choose from. status
     * carries the block id. Both numbAction paths open the same screens.
     */
    private void getListGara(int numbAction, Integer status) {
        try {// create progress dialog
            dialogGara = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SharedPreferences preferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
            String accessToken = preferences.getString("accessttoken", "");
            PelteDorApi service = ServiceUtils.createURL("https://autoclaimapi.example", getContext());
            HashMap<String, String> hashMapHeader = new HashMap<>();
            hashMapHeader.put("Authorization", "Bearer " + accessToken);
            HashMap<String, String> hashMapParam = new HashMap<>();
            hashMapParam.put("claimURN", congViecGiamDinhVien.getClaimURN());
            Call<GaraListClaimRespon> call = service.getGaraListOfClaim(hashMapHeader, hashMapParam);
            call.enqueue(new Callback<GaraListClaimRespon>() {
                @Override
                public void onResponse(Call<GaraListClaimRespon> call, Response<GaraListClaimRespon> response) {
                    try {
                        dialogGara.cancel();
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null body throws inside the try below, and nothing opens.
                    GaraListClaimRespon garaListClaimRespon = response.body();
                    try {
                        if (garaListClaimRespon.isStatus()) {
                            if (numbAction == 1) {
                                if (garaListClaimRespon.getListGara().size() == 1) {
                                    GaraNew gara = garaListClaimRespon.getListGara().get(0);
                                    getActivity().getSupportFragmentManager().beginTransaction().
                                            replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance(status, congViecGiamDinhVien, gara)).addToBackStack(null).commit();
                                } else {
                                    getActivity().getSupportFragmentManager().beginTransaction().
                                            replace(R.id.fl_contain, DanhSachGaraBaoGiaFragment.getInstance(congViecGiamDinhVien, status)).addToBackStack(null).commit();
                                }
                            } else {
                                if (garaListClaimRespon.getListGara().size() == 1) {
                                    try {
                                        GaraNew gara = garaListClaimRespon.getListGara().get(0);
                                        getActivity().getSupportFragmentManager().beginTransaction().
                                                replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance(status, congViecGiamDinhVien, gara)).addToBackStack(null).commit();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    getActivity().getSupportFragmentManager().beginTransaction().
                                            replace(R.id.fl_contain, DanhSachGaraBaoGiaFragment.getInstance(congViecGiamDinhVien, status)).addToBackStack(null).commit();
                                }
                            }
                        } else {
                            Toast.makeText(getContext(), garaListClaimRespon.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<GaraListClaimRespon> call, Throwable t) {
                    try {
                        dialogGara.cancel();
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    **  Menu action
    */
    private String[] getMenuList(int status, int numb_action) {
        // Builds the status menu. For hồ sơ type 1 nothing is offered while the status is 2. Other
        // types get "Đang thực hiện" from surveygaraInprogress for both kinds of job. Example: an
        // on-scene job, type 1, status 3, all flags set: in progress, pause, update place, finish
        // on-scene, customer guidance.
        ArrayList<String> li = new ArrayList<String>();
        if (numb_action == 1) {
            if (status != 2) {
                if ("2".equals(congViecGiamDinhVien.getType())) {// giam dinh tai gara
                    if (surveygaraInprogress) li.add("Đang thực hiện");
                    if (surveygaraStop) li.add("Tạm dừng");
                    li.add("Cập nhật thời gian/địa điểm giám định");
                    if (surveygaraFinish) li.add("Hoàn thành giám định tại xưởng");
                } else {// giam dinh hien truong
                    if (surveyrealInprogressRealInspect) li.add("Đang thực hiện");
                    if (surveyrealStopRealInspect) li.add("Tạm dừng");
                    li.add("Cập nhật địa điểm giám định hiện trường");
                    if (surveyrealFinishRealInspect) li.add("Hoàn thành giám định hiện trường");
                    li.add("Hướng dẫn khách hàng");
                }
            }
        } else {
            // For other types, the pause item depends on the in-progress permission of the job's
            // kind, not on the stop permission.
            if (surveygaraInprogress) li.add("Đang thực hiện");
            if ("2".equals(congViecGiamDinhVien.getType())) {// giam dinh tai gara
                if (surveygaraInprogress) li.add("Tạm dừng");
                li.add("Cập nhật thời gian/địa điểm giám định");
                if (surveygaraFinish) li.add("Hoàn thành giám định tại xưởng");
            } else {// giam dinh hien truong
                if (surveyrealInprogressRealInspect) li.add("Tạm dừng");
                li.add("Cập nhật địa điểm giám định hiện trường");
                if (surveyrealFinishRealInspect) li.add("Hoàn thành giám định hiện trường");
                li.add("Hướng dẫn khách hàng");
            }
        }
        String[] listsItems = new String[li.size()];
        listsItems = li.toArray(listsItems);
        return listsItems;
    }

    /**
     * Both requests run at once, and each reply calls updateSupportPlanUI. The list reply builds
     * the spinner adapter; the current-plan reply only reselects within an adapter that already
     * exists.
     */
    private void loadData(){// load support plan
        /**Load current support plan*/
        loadCurrentSupportPlan();
        /**Load support plan*/
        loadSupportPlan();
    }

    /**
     * Fetches the plan already saved for the claim into gSP. A type "0" plan is ignored on a type
     * "2" job. With no body, the error body's code and message are passed on, or a format message
     * when it does not parse.
     */
    private void loadCurrentSupportPlan(){
        /**call api get current support plan*/
        SharedPreferences preferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        String accessToken = preferences.getString("accessttoken", "");
        PelteDorApi service = ServiceUtils.createURL("https://autoclaimapi.example", getContext());
        HashMap<String, String> hashMapHeader = new HashMap<>();
        hashMapHeader.put("Authorization", "Bearer " + accessToken);
        HashMap<String, String> hashMapParam = new HashMap<>();
        try {
            hashMapParam.put("claimNumber", congViecGiamDinhVien.getClaimURN());
        } catch (Exception e) {
        }
        // Cleared before the request, so an old plan is not reselected while the reply is pending.
        gSP = null;
        Call<SupportPlan> call = service.getClaimCurrentSupportPlan(hashMapHeader,hashMapParam);
        call.enqueue(new Callback<SupportPlan>() {
            private Integer code = 0;
            private String message = "";
            private final SupportPlan sp = null;
            @Override
            public void onResponse(Call<SupportPlan> call, Response<SupportPlan> response) {
                SupportPlan supportPlan = response.body();
                if(supportPlan!=null){
                    code = 1;
                    // Example: a type "2" job whose saved plan has type "0" leaves gSP null, and
                    // the spinner stays on its default entry.
                    if( "2".equals(congViecGiamDinhVien.getType()) && "0".equals(supportPlan.getType())){
                        gSP = null;
                    }else{
                        gSP = supportPlan;
                    }
                }else{
                    try {
                        Gson gson = new Gson();
                        ErrorResponse errorRespon = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                        code = errorRespon.getCode();
                        message = errorRespon.getMessageError();
                    } catch (Exception E) {
                        message = getString(R.string.error_response_is_not_correct_format);
                    }
                }
                updateSupportPlanUI(code,message,1);
            }

            @Override
            public void onFailure(Call<SupportPlan> call, Throwable t) {
                code = 0;
                message = getString(R.string.server_error, t.getMessage());
                updateSupportPlanUI(code,message,1);
            }
        });
    }

    /**
     * Chooses supportType from status first: WORK_SPACE or WORK_ASSING gives "1", REAL_SPACE or
     * REAL_ASSIGN gives "0". Otherwise it goes by job type, "2" giving "1" and "1" giving "0", and
     * sends empty when none apply. The matching plans load into gSPL. Example: a type "2" job in
     * REAL_ASSIGN asks for "0".
     */
    private void loadSupportPlan(){
        /**call api get support plan*/
        SharedPreferences preferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        String accessToken = preferences.getString("accessttoken", "");
        PelteDorApi service = ServiceUtils.createURL("https://autoclaimapi.example", getContext());
        HashMap<String, String> hashMapHeader = new HashMap<>();
        hashMapHeader.put("Authorization", "Bearer " + accessToken);
        HashMap<String, String> hashMapParam = new HashMap<>();
        try {
            String supportType = "";
            if(congViecGiamDinhVien.getStatus() == Permissions.JobStatus.WORK_SPACE || congViecGiamDinhVien.getStatus() == Permissions.JobStatus.WORK_ASSING){
                supportType = "1";
            }else if(congViecGiamDinhVien.getStatus() == Permissions.JobStatus.REAL_SPACE || congViecGiamDinhVien.getStatus() == Permissions.JobStatus.REAL_ASSIGN){
                supportType = "0";
            }else if("2".equals(congViecGiamDinhVien.getType())) {
                supportType = "1";
            } else if ("1".equals(congViecGiamDinhVien.getType())){
                supportType = "0";
            }
            hashMapParam.put("supportType", supportType);
        } catch (Exception e) {
        }
        // Emptied before the request, so a failed reply leaves an empty list rather than old
        // plans.
        gSPL = new ArrayList<SupportPlan>();
        Call<ArrayList<SupportPlan>> call = service.getSupportPlan(hashMapHeader,hashMapParam);
        call.enqueue(new Callback<ArrayList<SupportPlan>>() {
            private Integer code = 0;
            private String message = "";
            @Override
            public void onResponse(Call<ArrayList<SupportPlan>> call, Response<ArrayList<SupportPlan>> response) {
                ArrayList<SupportPlan> listSupportPlan = response.body();
                boolean success = false;
                if(listSupportPlan !=null){
                    success = true;
                }else{
                    listSupportPlan = new ArrayList<>();
                }
                if(success){
                    code = 1;
                    gSPL = listSupportPlan;
                }else{
                    try {
                        Gson gson = new Gson();
                        ErrorResponse errorRespon = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                        code = errorRespon.getCode();
                        message = errorRespon.getMessageError();
                    } catch (Exception E) {
                        message = getString(R.string.error_response_is_not_correct_format);
                    }
                }
                updateSupportPlanUI(code,message,0);
            }

            @Override
            public void onFailure(Call<ArrayList<SupportPlan>> call, Throwable t) {
                code = 0;
                message = getString(R.string.server_error, t.getMessage());
                updateSupportPlanUI(code,message,0);
            }
        });
    }

    /**
     * Cancels the shared progress dialogs, so none stays on screen after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            if (dialogCongViec != null)
                dialogCongViec.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dialogGara != null)
                dialogGara.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Also clears the cached post codes; getSearchPostCode reloads them on the next view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (listPostCode != null)
                listPostCode.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dialogCongViec != null)
                dialogCongViec.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dialogGara != null)
                dialogGara.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For the list reply (loai 0), rebuilds the spinner from gSPL plus SupportPlan.defaultValue()
     * appended last and selects position getCount(). Each reply then selects the entry whose id
     * equals gSP's id, or position getCount() when none matches. Example: three plans with gSP
     * matching the second selects position 1.
     */
    private void updateSupportPlanUI(Integer code, String message, int loai) {
        if (loai == 0 && edPhuongAnHoTroKhachHang != null) {
            List<SupportPlan> gSPL2 = new ArrayList<>();
            if (gSPL != null) {
                gSPL2.addAll(gSPL);
            }
            // add default option
            gSPL2.add(SupportPlan.defaultValue());

            SpinnerAdapterWithInitialText<SupportPlan> adapter1 = new SpinnerAdapterWithInitialText<>(getContext(), android.R.layout.simple_spinner_item, gSPL2);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            edPhuongAnHoTroKhachHang.setAdapter(adapter1);
            // The spinner adapter's getCount() decides which entry this position shows.
            edPhuongAnHoTroKhachHang.setSelection(adapter1.getCount());

        }

        // Runs for both replies, but only once an adapter exists.
        if (gSPL != null && edPhuongAnHoTroKhachHang != null && edPhuongAnHoTroKhachHang.getAdapter() != null) {
            SpinnerAdapterWithInitialText<SupportPlan> adapter1 = (SpinnerAdapterWithInitialText<SupportPlan>) edPhuongAnHoTroKhachHang.getAdapter();
            String defaultValue = "";
            if (gSP != null) {
                defaultValue = gSP.getId() != null ? gSP.getId() : "";
            }

            int selectedPos1 = -1;
            for (int i = 0; i < adapter1.getCount(); i++) {
                SupportPlan z = adapter1.getItem(i);
                // Only entries whose runtime class is exactly SupportPlan can match.
                if (SupportPlan.class.equals(z.getClass()) && defaultValue.equals(z.getId())) {
                    selectedPos1 = i;
                    break;
                }
            }
            // No saved plan, or an unknown id, falls back to the same position as the rebuild
            // above.
            if (selectedPos1 < 0) {
                selectedPos1 = adapter1.getCount();
            }

            edPhuongAnHoTroKhachHang.setSelection(selectedPos1);
        }
    }

    /**
     * Posts the chosen plan id with the claim number and employee id. Any non-null body counts as
     * success and goes on to the scope update through updateSaveSupportPlanUI. A null plan shows a
     * toast and sends nothing.
     */
    private void saveSupportPlan(SupportPlan sel, int loai, AlertDialog alertDialog) {
        if (sel != null) {
            // Employee id and token are read from preferences again here, shadowing the fields.
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
            final String idNhanVien = sharedPreferences.getString("idnhanvien","");
            final String token = sharedPreferences.getString("accessttoken","");

            PelteDorApi post = ServiceUtils.createURL("https://claims-api.example", getContext(), 73L);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer ".concat(token));
            Call<JsonObject> call;
            JsonObject jsonObject = new JsonObject();
            try {
                jsonObject.addProperty("claimNumber", congViecGiamDinhVien.getClaimURN());
                jsonObject.addProperty("suportPlanId", sel.getId());
                jsonObject.addProperty("employeeId", idNhanVien);
            } catch (Exception e) {
            }
            call = post.saveSupportPlan(headers, jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response1) {
                    Integer code = 0;
                    String message = "";
                    // Success is judged only by the presence of a body; its content is not
                    // checked.
                    boolean hasBody = response1.body() != null;
                    if (hasBody) {
                        code = 1;
                    } else {
                        try {
                            Gson gson = new Gson();
                            ErrorResponse response = gson.fromJson(response1.errorBody().charStream(), ErrorResponse.class);
                            code = response.getCode();
                            message = response.getMessageError();
                        } catch (Exception e) {
                            message = getString(R.string.error_response_is_not_correct_format);
                        }
                    }
                    updateSaveSupportPlanUI(code, message, loai, alertDialog);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Integer code = 0;
                    String message = getString(R.string.server_error, t.getMessage());
                    updateSaveSupportPlanUI(code, message, loai, alertDialog);
                }
            });

        } else {
            Toast.makeText(getContext(), getString(R.string.ban_phai_nhap_phuong_an_ho_tro_khach_hang), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ends update mode, so the next save follows the normal status path, and closes the scope
     * dialog.
     */
    private void capNhatTuGioCongViec(AlertDialog alertDialog) {
        if (gFrom == Permissions.FragmentTrans.HO_SO_CAP_NHAT) {
            gFrom = Permissions.FragmentTrans.NORMAL;
        }
        alertDialog.cancel();
    }

    /**
     * Code 1 goes on to the scope update with the same type and dialog; anything else shows the
     * message, and the dialog stays open.
     */
    private void updateSaveSupportPlanUI(Integer code, String message, int loai, AlertDialog alertDialog) {
        if (code == 1) {
            capNhatPhamViBaoHiem(loai, alertDialog);

        } else {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds "dd-MM-yyyy HH:mm:00" from the pickers, padding each part to two digits, and writes
     * MD5.formatChangePointDateTime3 of it into edit. Example: day 5, month index 2, hour 9,
     * minute 7 gives "05-03-<year> 09:07:00".
     */
    private void showTimePicker(EditText edit) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_date_time);
        DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        Button bt_dongy = (Button) dialog.findViewById(R.id.bt_dongy);
        Button bt_huy = (Button) dialog.findViewById(R.id.bt_huy);
        bt_dongy.setOnClickListener(view -> {
            try {
                // The month picker counts from 0, hence the +1 before padding.
                String ngay = datePicker.getDayOfMonth() < 10 ? "0" + datePicker.getDayOfMonth() : "" + datePicker.getDayOfMonth();
                String thang = datePicker.getMonth() + 1 < 10 ? ngay + "-0" + (datePicker.getMonth() + 1) : ngay + "-" + (datePicker.getMonth() + 1);
                String thoiGian = thang + "-" + datePicker.getYear() + " ";
                if (timePicker.getCurrentHour() < 10) {
                    thoiGian = thoiGian + "0" + timePicker.getCurrentHour();
                } else {
                    thoiGian = thoiGian + timePicker.getCurrentHour();
                }
                if (timePicker.getCurrentMinute() < 10) {
                    thoiGian = thoiGian + ":0" + timePicker.getCurrentMinute() + ":00";
                } else {
                    thoiGian = thoiGian + ":" + timePicker.getCurrentMinute() + ":00";
                }

                if (edit != null) {
                    // A null target only closes the dialog.
                    edit.setText(MD5.formatChangePointDateTime3(thoiGian));
                }
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        bt_huy.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.setTitle("Thời gian xảy ra tổn thất");
        dialog.show();
    }

    /**
     * Post-code picker. It reloads the cache, filters as the user types, and on a tap stores
     * listPostCode.get(position) in postCodeTemp and writes it into tv_diachigara. Only the back
     * controls close it, since it is not cancelable.
     */
    private void showGaraPopup() {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_searchpostcode);
        ListView lv_searchplolicy = dialog.findViewById(R.id.lv_searchplolicy);
        ImageButton ib_back = dialog.findViewById(R.id.ib_back);
        LinearLayout ll_back = dialog.findViewById(R.id.ll_back);
        ib_back.setOnClickListener(view -> dialog.dismiss());
        ll_back.setOnClickListener(view -> ib_back.performClick());
        // Reloaded each time, so a list cleared by onDestroy is filled again.
        getSearchPostCode();
        Adapter_SearchPolicy adapter_searchPolicy = new Adapter_SearchPolicy(getContext(), listPostCode);
        lv_searchplolicy.setAdapter(adapter_searchPolicy);
        EditText ed_timkiem = dialog.findViewById(R.id.ed_timkiem);
        LinearLayout ll_delete = dialog.findViewById(R.id.ll_delete);
        ImageView iv_delete = dialog.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(view -> ed_timkiem.setText(""));
        ll_delete.setOnClickListener(view -> iv_delete.performClick());

        ed_timkiem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String search = s.toString();
                    // Empty text does not start a filter.
                    if (!search.equals("")) {
                        adapter_searchPolicy.getFilter().filter(s);//Lọc danh sach
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lv_searchplolicy.setOnItemClickListener((parent, v, position, id) -> {
            try {
                // getPostCode uses this only when the garage has no post code.
                postCodeTemp = listPostCode.get(position);
                try {
                    tv_diachigara.setText(postCodeTemp.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        dialog.show();
    }

    /**
     * Appointment dialog. The time starts at the current time and changes through showTimePicker,
     * the garage box comes from the cache with a refresh link, and Đồng ý sends the form.
     */
    private void updateTimeAddressWork() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        View mView = getLayoutInflater().inflate(R.layout.dialog_update_time_address_work, null);
        mBuilder.setView(mView);
        spGara = mView.findViewById(R.id.spGara);
        ed_diachichitiet = mView.findViewById(R.id.ed_diachichitiet);
        LinearLayout ll_infordialog = mView.findViewById(R.id.ll_infordialog);
        Button bt_huy = (Button) mView.findViewById(R.id.bt_huy);
        Button bt_dongy = (Button) mView.findViewById(R.id.bt_dongy);
        tv_diachigara = mView.findViewById(R.id.tv_diachigara);
        tv_refresh = mView.findViewById(R.id.tv_refresh);



        final EditText time_plan = mView.findViewById(R.id.time_plan);
        // The time text is sent exactly as shown.
        time_plan.setText(MD5.getThoiGianHienTai());
        time_plan.setOnClickListener(view -> showTimePicker(time_plan));
        AlertDialog alertDialog = mBuilder.create();
        bt_huy.setOnClickListener(view -> {
            alertDialog.cancel();
        });


        bt_dongy.setOnClickListener(view -> {
            updateTimeAddressWork(alertDialog);
        });

        // Binds the cached garages to this dialog's box, which spGara now refers to.
        getSearchGara();
        tv_refresh.setOnClickListener(view -> getDanhSachGara());
        tv_diachigara.setOnClickListener(view -> {
        });
        alertDialog.show();
    }

    /**
     * Posts the appointment time, claim number, garage name, and the job type as inspectionPlace.
     * It adds either the picked garage's id, detail and post code, or the typed detail and
     * getPostCode(). Code 1 closes the dialog and restarts MainActivity; anything else toasts the
     * message.
     */
    private void updateTimeAddressWork(AlertDialog alertDialog) {
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception er) {
        }
        // Read back from the dialog's own view tree, so it is the time the user last set.
        final EditText time_plan = alertDialog.findViewById(R.id.time_plan);
        PelteDorApi apiService = ServiceUtils.createURL("https://claims-api.example", getContext());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer ".concat(token));
        JsonObject json = new JsonObject();
        try {
            json.addProperty("appointmentTime", time_plan.getText().toString());
            json.addProperty("claimNumber", congViecGiamDinhVien.getClaimURN());
            try {
                json.addProperty("garageName", spGara.getText().toString());
            } catch (Exception er) {
                json.addProperty("garageName", "");
                er.printStackTrace();
            }
            // The job type itself goes in inspectionPlace.
            json.addProperty("inspectionPlace", congViecGiamDinhVien.getType());


            // Whether a garage was picked is decided by getGara_urn() not being null.
            if (garaTemp != null && garaTemp.getGara_urn() != null) {
                json.addProperty("garageId", garaTemp.getId());
                json.addProperty("inspectionPlaceDetail", garaTemp.getStreetnumber() + ", " + garaTemp.getStreetname());
                json.addProperty("inspectionRealPlace", tv_diachigara.getText().toString());
                json.addProperty("postCodeInspectionPlace", garaTemp.getPostcode());
            } else {
                json.addProperty("inspectionPlaceDetail", ed_diachichitiet.getText().toString());
                json.addProperty("inspectionRealPlace", tv_diachigara.getText().toString());
                json.addProperty("postCodeInspectionPlace", getPostCode());
            }
        } catch (Exception ex) {
        }
        Call<JsonObject> call = apiService.saveAppointmentAndPlace(headers, json);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    dialogCongViec.cancel();
                    if (!response.isSuccessful()) {

                        if (response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } catch (Exception er) {
                    er.printStackTrace();
                }
                boolean thanhcong = false;
                String message = "";
                String codeResponse = "";
                try {
                    JsonObject result = response.body();
                    if (result == null) {
                        message = getContext().getString(R.string.msg_error_common);
                        try {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            message = errorResponse.getMessageError();
                        } catch (Exception e) {
                        }

                    } else {
                        try {
                            message = String.valueOf(result.get("message"));
                            codeResponse = String.valueOf(result.get("code"));
                            // Example: code 1 succeeds; code 0, or a code that does not parse,
                            // keeps the server message and fails.
                            if (1 == Integer.parseInt(codeResponse)) {
                                thanhcong = true;
                            } else {
                                if ("".equals(message)) {
                                    message = getContext().getString(R.string.msg_error_common);
                                }
                            }
                        } catch (Exception e) {
                            // an unreadable code counts as a failure; the server message is kept
                            if ("".equals(message)) {
                                message = getContext().getString(R.string.msg_error_common);
                            }
                        }
                    }

                    // On success this screen is replaced by a fresh MainActivity without the
                    // hosofragment extra.
                    if (thanhcong) {
                        alertDialog.cancel();
                        Intent i = new Intent(getActivity(), MainActivity.class);
                        getActivity().startActivity(i);
                        getActivity().finish();
                    } else {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                try {
                    dialogCongViec.cancel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * On-scene address dialog. Tapping the area line opens the post-code picker, and Đồng ý sends
     * the address.
     */
    private void updateAddressWork() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        View mView = getLayoutInflater().inflate(R.layout.dialog_update_address_space, null);
        mBuilder.setView(mView);
        // Rebinding tv_diachigara here makes showGaraPopup write into this dialog's area line.
        tv_diachigara = mView.findViewById(R.id.phuongXaQuanHuyenTinhThanh);
        Button bt_huy = (Button) mView.findViewById(R.id.bt_huy);
        Button bt_dongy = (Button) mView.findViewById(R.id.bt_dongy);
        AlertDialog alertDialog = mBuilder.create();
        bt_huy.setOnClickListener(view -> {
            alertDialog.cancel();
        });
        bt_dongy.setOnClickListener(view -> {
            updateAddressWork(alertDialog);
        });
        tv_diachigara.setOnClickListener(view -> {
            showGaraPopup();
        });

        alertDialog.show();
    }

    /**
     * Same endpoint as the appointment update, without time or garage fields; the post code comes
     * from getPostCode().
     */
    private void updateAddressWork(AlertDialog alertDialog) {
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception er) {
        }
        final TextView diaDiemGiamDinhTonThat = alertDialog.findViewById(R.id.diaDiemGiamDinhTonThat);
        PelteDorApi apiService = ServiceUtils.createURL("https://claims-api.example", getContext());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer ".concat(token));
        JsonObject json = new JsonObject();
        try {
            json.addProperty("claimNumber", congViecGiamDinhVien.getClaimURN());
            json.addProperty("inspectionPlace", congViecGiamDinhVien.getType());
            // The detail is read from the dialog's own view at send time.
            json.addProperty("inspectionPlaceDetail", diaDiemGiamDinhTonThat.getText().toString());
            json.addProperty("inspectionRealPlace", tv_diachigara.getText().toString());
            json.addProperty("postCodeInspectionPlace", getPostCode());
        } catch (Exception ex) {
        }
        Call<JsonObject> call = apiService.saveAppointmentAndPlace(headers, json);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    dialogCongViec.cancel();
                    if (!response.isSuccessful()) {

                        if (response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } catch (Exception er) {
                    er.printStackTrace();
                }
                boolean thanhcong = false;
                String message = "";
                String codeResponse = "";
                try {
                    JsonObject result = response.body();
                    if (result == null) {
                        message = getContext().getString(R.string.msg_error_common);
                        try {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            message = errorResponse.getMessageError();
                        } catch (Exception e) {
                        }

                    } else {
                        try {
                            message = String.valueOf(result.get("message"));
                            codeResponse = String.valueOf(result.get("code"));
                            if (1 == Integer.parseInt(codeResponse)) {
                                thanhcong = true;
                            } else {
                                if ("".equals(message)) {
                                    message = getContext().getString(R.string.msg_error_common);
                                }
                            }
                        } catch (Exception e) {
                            // an unreadable code counts as a failure; the server message is kept
                            if ("".equals(message)) {
                                message = getContext().getString(R.string.msg_error_common);
                            }
                        }
                    }
                    if (thanhcong) {
                        alertDialog.cancel();
                        Intent i = new Intent(getActivity(), MainActivity.class);
                        getActivity().startActivity(i);
                        getActivity().finish();
                    } else {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                try {
                    dialogCongViec.cancel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Collects the blocks the user may open. For each block in Permissions.ALL_PHOTO_BLOCK, it
     * checks the garage or on-scene capture permission, by job type, and the MF_BTV_CAPTURE
     * permission, each keyed by the block id as suffix. Ids 7 to 10 are gathered into one
     * vehicle-paper block with id "list", added last.
     */
    private void permissedPhotoBlock() {
        tableData = new ArrayList<>();
        ArrayList<PhotoBlockType> mPhotoBlockType = Permissions.ALL_PHOTO_BLOCK; // các khối chứng từ có trên ứng dụng
        ArrayList<Integer> listId = new ArrayList<>();

        if ("2".equals(congViecGiamDinhVien.getType())) { // giám định tại xưởng // MF_SURVEYGARA_CAPTURE
            for (int i = 0; i < mPhotoBlockType.size(); i++) {
                String id = mPhotoBlockType.get(i).getId();
                // Example: block "13" needs MF_SURVEYGARA_CAPTURE13 on a type "2" job, or
                // MF_SURVEYREAL_CAPTUREDOC13 otherwise.
                String garaRealId = "MF_SURVEYGARA_CAPTURE".concat(id);
                if (Permissions.isPermission(getContext(), garaRealId)) {
                    // Paper ids are only collected here; they reach the grid through the combined
                    // block.
                    if (!isGiayToXe(Integer.parseInt(id))) {
                        PhotoBlockType photoBlock = getPhotoBlockFromId(Integer.parseInt(id), mPhotoBlockType);
                        if (photoBlock != null) {
                            this.tableData.add(photoBlock);
                        }
                    } else {
                        listId.add(Integer.parseInt(id));
                    }
                }
            }
        } else { // MF_SURVEYREAL_CAPTUREDOC
            for (int i = 0; i < mPhotoBlockType.size(); i++) {
                String id = mPhotoBlockType.get(i).getId();
                String realDocId = "MF_SURVEYREAL_CAPTUREDOC".concat(id);
                if (Permissions.isPermission(getContext(), realDocId)) {
                    if (!isGiayToXe(Integer.parseInt(id))) {
                        PhotoBlockType photoBlock = getPhotoBlockFromId(Integer.parseInt(id), mPhotoBlockType);
                        if (photoBlock != null) {
                            this.tableData.add(photoBlock);
                        }
                    } else {
                        listId.add(Integer.parseInt(id));
                    }
                }
            }
        }

        // MF_BTV_CAPTURE
        for (int i = 0; i < mPhotoBlockType.size(); i++) {
            String id = mPhotoBlockType.get(i).getId();
            String reBtvId = "MF_BTV_CAPTURE".concat(id);
            if (Permissions.isPermission(getContext(), reBtvId)) {
                if (!isGiayToXe(Integer.parseInt(id))) {
                    PhotoBlockType photoBlock = getPhotoBlockFromId(Integer.parseInt(id), mPhotoBlockType);
                    if (photoBlock != null) {
                        this.tableData.add(photoBlock);
                    }
                } else {
                    listId.add(Integer.parseInt(id));
                }
            }
        }

        // các khối giấy tờ xe được gộp thành một khối
        if (listId.size() > 0) {
            // The combined block carries the paper ids in its list; the card binder requests
            // photos for each of them.
            PhotoBlockType photoBlock = new PhotoBlockType();
            photoBlock.setPermission(false);
            photoBlock.setName("Giấy tờ xe của bên mua bảo hiểm");
            photoBlock.setId("list");
            photoBlock.setList(listId);
            this.tableData.add(photoBlock);
        }
    }

    /**
     * Linear search by id string. Returns null for a null id or an id not in the list.
     */
    private PhotoBlockType getPhotoBlockFromId(Integer id, ArrayList<PhotoBlockType> mPhotoBlockType) {
        if (id != null) {
            for (int i = 0; i < mPhotoBlockType.size(); i++) {
                PhotoBlockType photoBlockType = mPhotoBlockType.get(i);
                String idModel = photoBlockType.getId();
                if (String.valueOf(id).equals(idModel)) {
                    return photoBlockType;
                }
            }
        }
        return null;
    }

    /**
     * True exactly for ids 7, 8, 9 and 10: each string built from a prefix and the id is compared
     * with the same prefix plus one of those numbers. A null id yields "…null" and false.
     */
    private boolean isGiayToXe(Integer id) {
        String garaRealId = "MF_SURVEYGARA_CAPTURE".concat(String.valueOf(id));
        String realDocId = "MF_SURVEYREAL_CAPTUREDOC".concat(String.valueOf(id));
        String reBtvId = "MF_BTV_CAPTURE".concat(String.valueOf(id));
        return (garaRealId.equals("MF_SURVEYGARA_CAPTURE7") ||
                realDocId.equals("MF_SURVEYREAL_CAPTUREDOC7") ||
                reBtvId.equals("MF_BTV_CAPTURE7")) ||
                (garaRealId.equals("MF_SURVEYGARA_CAPTURE8") ||
                        realDocId.equals("MF_SURVEYREAL_CAPTUREDOC8") ||
                        reBtvId.equals("MF_BTV_CAPTURE8")) ||
                (garaRealId.equals("MF_SURVEYGARA_CAPTURE9") ||
                        realDocId.equals("MF_SURVEYREAL_CAPTUREDOC9") ||
                        reBtvId.equals("MF_BTV_CAPTURE9")) ||
                (garaRealId.equals("MF_SURVEYGARA_CAPTURE10") ||
                        realDocId.equals("MF_SURVEYREAL_CAPTUREDOC10") ||
                        reBtvId.equals("MF_BTV_CAPTURE10"));
    }

    /**
     * Shown when a block is tapped while its gate is not 1 or no scope is ticked.
     */
    private void showDialogTichChon() {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setTitle("Thông báo");
        alertDialog.setMessage("Hồ sơ chưa tích chọn phạm vi bảo hiểm");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Xác nhận", (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    /**
     * Adds the video block (id 26) and the offline block (id 51) to the permitted ones. Type "1"
     * or "3" jobs holding MF_SURVEYREAL_UPLOAD_29 also get block 2999. It then sets the grid
     * adapter and its click handler.
     */
    private void updatePhotoBlockUI(View view) {
        permissedPhotoBlock();
        /* khối chưng từ video */
        if (tableData != null) {
            PhotoBlockType photoBlockType = new PhotoBlockType();
            photoBlockType.setName("Video giám định");
            photoBlockType.setId("26");
            tableData.add(photoBlockType);
        }
        /* khối chưng từ offline */
        if (tableData != null) {
            PhotoBlockType photoBlockType = new PhotoBlockType();
            photoBlockType.setPermission(false);
            photoBlockType.setName("Chứng từ giám định offline");
            photoBlockType.setId("51");
            tableData.add(photoBlockType);
        }

        /*khối chứng từ chứng từ hiện trường khac*/
        if (tableData != null && congViecGiamDinhVien != null && congViecGiamDinhVien.getType() != null) {
            // Added last, so this block is the final card when present.
            if ((congViecGiamDinhVien.getType().equals("3") || congViecGiamDinhVien.getType().equals("1")) && Permissions.isPermission(getContext(), "MF_SURVEYREAL_UPLOAD_29")) {
                PhotoBlockType photoBlockType = new PhotoBlockType();
                photoBlockType.setPermission(true);
                photoBlockType.setName("Chứng từ hiện trường khác");
                photoBlockType.setId("2999");
                tableData.add(photoBlockType);
            }
        }

        //update UI//
        for (int i = 0; i < tableData.size(); i++) {
            // The adapter takes mOnClickItem as it is, and the handler is assigned just after. The
            // first pass therefore gives the adapter the earlier handler, null on a fresh
            // instance, and each later pass the one from the pass before. tableData always holds
            // at least the video and offline blocks, so the final adapter has this method's
            // handler.
            mAdapterKhoiChungTu = new AdapterKhoiChungTu1(getActivity(), tableData, mOnClickItem);
            mRcvKhoiChungTu.setAdapter(mAdapterKhoiChungTu);
            mAdapterKhoiChungTu.notifyDataSetChanged();

            // Routes a tapped card by block id: the fixed ids first, then ids 14, 18 and 21 by
            // permission suffix, then the combined paper block, and finally the generic photo
            // screen.
            mOnClickItem = posision -> {
                PhotoBlockType photoBlockType = tableData.get(posision);
                Integer idInteger = null;
                // Non-numeric ids such as "list" leave idInteger null.
                try {
                    idInteger = Integer.parseInt(photoBlockType.getId());
                } catch (Exception e) {
                }

                String garaRealId = "MF_SURVEYGARA_CAPTURE".concat(photoBlockType.getId());
                String realDocId = "MF_SURVEYREAL_CAPTUREDOC".concat(photoBlockType.getId());
                String reBtvId = "MF_BTV_CAPTURE".concat(photoBlockType.getId());
                if (photoBlockType.getId().equals("28")) { // khối biển số // biển số xe
                   this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnh_BienSoXe_Fragment.getInstance(congViecGiamDinhVien)).addToBackStack(null).commit();
                } else if (photoBlockType.getId().equals("52")) {
                    // Blocks 52 and 53 need at least one ticked scope in mInsuranceAreaList, with
                    // scope 4 not counted for 52. The setDocId arguments are fixed per block.
                    if(mInsuranceAreaList_selected("52") >0) {
                        FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
                        ChungTu_PhamViFragment.setInstance(photoBlockType.getName(), mInsuranceAreaList, congViecGiamDinhVien);
                        fragmentTransaction.replace(R.id.fl_contain, ChungTu_PhamViFragment.setDocId(52, 54, 54, 56, 0)).addToBackStack(null).commit();
                    }else{
                        showDialogTichChon();
                    }
                } else if(photoBlockType.getId().equals("53")){
                    if(mInsuranceAreaList_selected("53") >0) {
                        FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
                        ChungTu_PhamViFragment.setInstance(photoBlockType.getName(), mInsuranceAreaList, congViecGiamDinhVien);
                        fragmentTransaction.replace(R.id.fl_contain, ChungTu_PhamViFragment.setDocId(53, 55, 55, 57, 58)).addToBackStack(null).commit();
                    }else{
                        showDialogTichChon();
                    }
                } else if (photoBlockType.getId().equals("18")) { // khối báo giá sửa chữa
                    // Gated by the flag from checkChoice or checkChoiceBtvCth; any value but 1
                    // shows the "no scope ticked" dialog.
                    if (typeCheckBaoGiaSuaChua==1){
                        this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, BaoGiaSuaChuaFragment.getInstance(mPhamViBaoHiemLH, congViecGiamDinhVien)).addToBackStack(null).commit();
                    }else{
                        showDialogTichChon();
                    }
                }else if (photoBlockType.getId().equals("25")) {
                    if (typeCheckLienQuanKhac==1){
                        this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChungTuLienQuanKhacFragment.getInstance(mPhamViBaoHiemLH,mInsuranceAreaList, congViecGiamDinhVien)).addToBackStack(null).commit();
                    }else{
                        showDialogTichChon();
                    }
                }else if (photoBlockType.getId().equals("15")) { // khối biên bản giám định
                    if (typeCheckBienBanGiamDinh==1){
                        FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
                        // Falls back to mInsuranceAreaList when mPhamViBaoHiemLH is null.
                        fragmentTransaction.replace(R.id.fl_contain, BienBanGiamDinhFragment.getInstance(mPhamViBaoHiemLH ==null? mInsuranceAreaList: mPhamViBaoHiemLH, congViecGiamDinhVien)).addToBackStack(null).commit();
                    }else{
                        showDialogTichChon();
                    }

                } else if (photoBlockType.getId().equals("12")) { // khối chứng từ thiệt hại về người
                    if (typeCheckThietHaiNguoi==1){
                        FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fl_contain, ChungTuThietHaiVeNguoiFragment.getInstance(mPhamViBaoHiemLH, mInsuranceAreaList, congViecGiamDinhVien)).addToBackStack(null).commit();
                    }else{
                        showDialogTichChon();
                    }
                } else if (photoBlockType.getId().equals("29")) { // khối chứng từ tổn thất phạm vi khác
                    if (typeCheck==1){
                        this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnhTonThatPhamViKhacVatChatFragment.getInstance(congViecGiamDinhVien)).addToBackStack(null).commit();
                    }else{
                        showDialogTichChon();
                    }
                } else if (photoBlockType.getId().equals("26")) { // khối chứng từ video chi tiết
                    // idInteger is 26 here.
                    this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, VideoChiTietFragment.getInstance(idInteger, congViecGiamDinhVien)).addToBackStack(null).commit();
                } else if (photoBlockType.getId().equals("13")) { // khối chứng từ hiện trường
                    this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnhGiamDinhHienTruongFragment.getInstance(0, congViecGiamDinhVien)).addToBackStack(null).commit();

                } else if (garaRealId.equals("MF_SURVEYGARA_CAPTURE14") || realDocId.equals("MF_SURVEYREAL_CAPTUREDOC14") || reBtvId.equals("MF_BTV_CAPTURE14")) {  // khối chứng từ  loại xe
                    // Block 14 opens the overview photo screen once the job has car group 1, 2 or
                    // 3. Otherwise the car dialog opens first, and a successful update sets the
                    // group.
                    if ("1".equals(congViecGiamDinhVien.getLoaixeId()) || "2".equals(congViecGiamDinhVien.getLoaixeId()) || "3".equals(congViecGiamDinhVien.getLoaixeId())) {
                        this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnhTongTheTonThatXeFragment.getInstance(congViecGiamDinhVien)).addToBackStack(null).commit();
                    } else {
                        dialogchonloaixe();
                    }
                } else if (garaRealId.equals("MF_SURVEYGARA_CAPTURE18") || realDocId.equals("MF_SURVEYREAL_CAPTUREDOC18") || reBtvId.equals("MF_BTV_CAPTURE18")) { // khối chứng từ báo giá sửa chữa
                    if ("2".equals(congViecGiamDinhVien.getType())) {
                        getListGara(1, idInteger);
                    } else {
                        Toast.makeText(getContext(), "Giám định phải là giám định tại xưởng mới được chụp ảnh báo giá", Toast.LENGTH_LONG).show();
                    }

                } else if (garaRealId.equals("MF_SURVEYGARA_CAPTURE21") || realDocId.equals("MF_SURVEYREAL_CAPTUREDOC21") || reBtvId.equals("MF_BTV_CAPTURE21")) {
                    // Block 21 needs a type "2" job; getListGara then opens the photo screen for
                    // the claim's garage, or the garage list.
                    if ("2".equals(congViecGiamDinhVien.getType())) {
                        getListGara(1, idInteger);
                    } else {
                        Toast.makeText(getContext(), "Giám định phải là giám định tại xưởng mới được chụp ảnh báo giá", Toast.LENGTH_LONG).show();
                    }
                } else { // khối chứng từ giấy tờ xe
                    // For the combined block, any paper id in its list opens the paper screen.
                    boolean b_giayToXe = false;
                    for (Integer object : photoBlockType.getList()) {
                        if (isGiayToXe(object)) {
                            b_giayToXe = true;
                            break;
                        }
                    }
                    if (b_giayToXe) {
                        this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, GiayToXeCuaBenMuaBaohiemFragment.getInstance(congViecGiamDinhVien)).addToBackStack(null).commit();
                        return;
                    }
                    // A null idInteger, as for a non-numeric id, opens nothing.
                    if (idInteger != null) {
                        // Blocks 19 and 22 need a type "2" job and take the first garage listed on
                        // the job, converted into a GaraNew with its id and name.
                        if (garaRealId.equals("MF_SURVEYGARA_CAPTURE19") || realDocId.equals("MF_SURVEYREAL_CAPTUREDOC19") || reBtvId.equals("MF_BTV_CAPTURE19") ||
                                garaRealId.equals("MF_SURVEYGARA_CAPTURE22") || realDocId.equals("MF_SURVEYREAL_CAPTUREDOC22") || reBtvId.equals("MF_BTV_CAPTURE22")) {
                            if ("2".equals(congViecGiamDinhVien.getType())) {
                                GaraWeb garaWeb = congViecGiamDinhVien.getListGara().get(0);
                                GaraNew garaNew = new GaraNew();
                                garaNew.setId(Integer.valueOf(garaWeb.getId()));
                                garaNew.setNameVN(garaWeb.getNameVN());
                                this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance(idInteger, congViecGiamDinhVien, garaNew)).addToBackStack(null).commit();
                            } else {
                                Toast.makeText(getContext(), "Giám định phải là giám định tại xưởng mới được chụp ảnh", Toast.LENGTH_LONG).show();
                            }
                            return;
                        }
                        // Every other numeric block opens the generic photo screen for its id, for
                        // example block 20.
                        this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance(idInteger, congViecGiamDinhVien)).addToBackStack(null).commit();
                    }
                }
            };
        }
    }

    /**
     * Counts ticked scopes in mInsuranceAreaList, leaving out scope "4" for block "52". Returns 0
     * for a null list. Example: scopes 1 and 4 ticked give 2 for "53" and 1 for "52".
     */
    int mInsuranceAreaList_selected(String ClaimTypeid) {
        int countIsSelect = 0;
        if (mInsuranceAreaList == null) {
            return countIsSelect;
        }
        for (PhamViBaoHiemLH mViBaoHiemLH : mInsuranceAreaList){
            if(mViBaoHiemLH.isSelectedScope()){
                if(ClaimTypeid.equals("52") ){
                    if(!mViBaoHiemLH.getClaimScopeId().equals("4")){ // với khối 52 không đếm phạm vi "4"
                        countIsSelect++;
                    }
                }else{
                    countIsSelect++;
                }
            }
        }
        return countIsSelect;
    }

    /**
     * Grid adapter with one card per PhotoBlockType. Each card has three nested plate lists and
     * per-scope count labels. Binding a card starts one photo request per document id of the
     * block, and their callbacks fill the card.
     */
    public class AdapterKhoiChungTu1 extends RecyclerView.Adapter<AdapterKhoiChungTu1.Holder>{
        private final FragmentActivity context;
        private final ArrayList<PhotoBlockType> mPhotoBlockType;
        private final OnClickItem mOnClickItem;

        public AdapterKhoiChungTu1(FragmentActivity context, ArrayList<PhotoBlockType> photoBlockType, OnClickItem onClickItem) {
            this.context = context;
            mPhotoBlockType = photoBlockType;
            mOnClickItem = onClickItem;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_row_photo_block_detail, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            PhotoBlockType type = mPhotoBlockType.get(position);
            // Each nested list needs its own layout manager; RecyclerView throws when one manager
            // is attached to a second list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
            LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(context);
            holder.listBsx.setLayoutManager(linearLayoutManager);
            holder.listBsxTuNguyen.setLayoutManager(linearLayoutManager2);
            holder.listBsxHangHoa.setLayoutManager(linearLayoutManager3);

            holder.name.setText(type.getName());
            // Both the card and its photo area pass the position to the fragment's handler.
            holder.mLayout.setOnClickListener(v -> mOnClickItem.click(position));
            holder.photoLayout.setOnClickListener(v -> mOnClickItem.click(position));
            // Keeps the parent from intercepting drags so the nested lists can scroll
            RecyclerView.OnItemTouchListener itemTouchListener = new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    int action = e.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_MOVE:
                            // Claims only drag moves for the nested list; returning false leaves
                            // every event with it.
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                    }
                    return false;
                }

                @Override
                public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            };
            holder.listBsx.addOnItemTouchListener(itemTouchListener);
            holder.listBsxTuNguyen.addOnItemTouchListener(itemTouchListener);
            holder.listBsxHangHoa.addOnItemTouchListener(itemTouchListener);

//Hien thi/ an block theo pham vi bao hiem (pvbhlh) & truong hop
            if (isBasketBtvCth) {
                // In basket mode, block 25 hides listBsx whenever scopes are known. Otherwise
                // block 15 hides the tainanlaixe pair. The loops repeat the same step once per
                // scope.
                if (mInsuranceAreaList != null && !mInsuranceAreaList.isEmpty()) {
                    for (PhamViBaoHiemLH area: mInsuranceAreaList) {
                        switch (type.getId()){
                            case "25":
                                holder.listBsx.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            } else {
                if (mPhamViBaoHiemLH != null && !mPhamViBaoHiemLH.isEmpty()) {
                    for (PhamViBaoHiemLH area: mPhamViBaoHiemLH) {
                        switch (type.getId()){
                            case "15":
                                holder.tainanlaixe.setVisibility(View.GONE);
                                holder.slTaiNanLaiXe.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            }

//*******************BLOCK XE************************
            holder.number.setText("");
            // Reset before the requests, so a reused card's paper total starts again from 0.
            oldNumberGTX = 0;
            boolean isGTX = false;
            // A card counts as vehicle paper when any of its ids is 7 to 10, as with the combined
            // block.
            for(Integer j:type.getList()){
                if(isGiayToXe(j)){
                    isGTX = true;
                    break;
                }
            }
            // One request per document id. Note the argument order: holder.tndsBatBuoc arrives as
            // nameChupAnh and holder.slTndsBatBuoc as tv_soluong.
            for (Integer i : type.getList()) {
                getDanhSanhAnhSuVuTheoCategory(i, holder.number, holder.pvVatChat,
                        holder.tndsBatBuoc, holder.tndsTuNguyen, holder.tainanlaixe,
                        holder.tndsHangHoa, holder.slPvVatChat, holder.slTndsBatBuoc,
                        holder.slTndsTuNguyen, holder.slTaiNanLaiXe,
                        holder.slTndsHangHoa, isGTX, holder.listBsx, holder.listBsxTuNguyen, holder.listBsxHangHoa);
            }
            // Keeps the count label of the card bound last.
            textNumber = holder.number;
        }

        @Override
        public int getItemCount() {
            return mPhotoBlockType.size();
        }

        /**
         * Holds the card's views. The numbered layout ids map to scope labels as set below, for
         * example number1 to slPvVatChat and nameChupAnh1 to pvVatChat.
         */
        public class Holder extends RecyclerView.ViewHolder {

            LinearLayout mLayout, photoLayout;
            TextView name, number, nameChupAnh, tndsBatBuoc, tndsTuNguyen,
                    pvVatChat, tainanlaixe, tndsHangHoa , slPvVatChat, slTndsBatBuoc, slTndsTuNguyen, slTaiNanLaiXe, slTndsHangHoa;
            RecyclerView listBsx, listBsxTuNguyen, listBsxHangHoa;

            public Holder(@NonNull View itemView) {
                super(itemView);
                mLayout = itemView.findViewById(R.id.layout);
                name = itemView.findViewById(R.id.name);
                photoLayout = itemView.findViewById(R.id.photoBlock);
//*****************Block Xe********************

                number = itemView.findViewById(R.id.number);
                nameChupAnh = itemView.findViewById(R.id.nameChupAnh);
                tndsBatBuoc = itemView.findViewById(R.id.tndsBatBuoc);
                pvVatChat = itemView.findViewById(R.id.nameChupAnh1);
                tndsTuNguyen = itemView.findViewById(R.id.nameChupAnh2);
                tainanlaixe = itemView.findViewById(R.id.nameChupAnh3);
                tndsHangHoa = itemView.findViewById(R.id.nameChupAnh4);
                slPvVatChat = itemView.findViewById(R.id.number1);
                slTndsBatBuoc = itemView.findViewById(R.id.slTndsBatBuoc);
                slTndsTuNguyen = itemView.findViewById(R.id.number2);
                slTaiNanLaiXe = itemView.findViewById(R.id.number3);
                slTndsHangHoa = itemView.findViewById(R.id.number4);
                listBsx = itemView.findViewById(R.id.listBatBuoc);
                listBsxTuNguyen = itemView.findViewById(R.id.listTuNguyen);
                listBsxHangHoa = itemView.findViewById(R.id.listChuXeVoiHangHoa);
            }
        }
    }
}
