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

public class HoSoChungTuFragment extends Fragment {
    /**
     * Static so getInstance can hand back the same fragment. The job and scope lists below are
     * static for the same reason and hold whatever the last caller passed.
     */
    private static HoSoChungTuFragment instance;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    ArrayList<Gara> garaArrayList = new ArrayList<>();
    ArrayList<PhamViBaoHiemLH> listPhamViBaoHiemLH = new ArrayList<>();
    private static ArrayList<PhamViBaoHiemLH> mPhamViBaoHiemLH;
    private static ArrayList<PhamViBaoHiemLH> mInsuranceAreaList;
    private ArrayList<PostCodeRespon.PostCode> listPostCode = new ArrayList<>();
    private AppCompatSpinner edPhuongAnHoTroKhachHang;
    // list chung tu offline
    private List<DocumentOffline> docsUpload;
    private List<ImageOffline> imageOfflineUploading;
    private ProgressDialog mProgressDialog;
    private ProgressDialog dialogCongViec;
    private ProgressDialog dialogGetAnh;
    private ProgressDialog dialogUpload;
    private TableLayout photoBlockTable;
    private Permissions.FragmentTrans gFrom = Permissions.FragmentTrans.NORMAL;
    private ImageOffline loadingFile;
    private ImageView syncClaimOffline;
    /**
     * These labels double as menu text and switch keys. The strings from getMenuList must match
     * them exactly or a tap does nothing.
     */
    private final String DANG_THUC_HIEN = "Đang thực hiện";
    private final String TAM_DUNG = "Tạm dừng";
    private final String HOAN_THANH_GIAM_DINH_HIEN_TRUONG = "Hoàn thành giám định hiện trường";
    private final String HOAN_THANH_GIAM_DINH_TAI_XUONG = "Hoàn thành giám định tại xưởng";
    private final String HUONG_DAN_KHACH_HANG = "Hướng dẫn khách hàng";

    private final String CAP_NHAT_THOI_GIAN_DIA_DIEM_GIAM_DINH = "Cập nhật thời gian/địa điểm giám định";
    private final String CAP_NHAT_DIEM_GIAM_DINH_HIEN_TRUONG = "Cập nhật địa điểm giám định hiện trường";

    boolean isChoice;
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

    private boolean isEnabledRealCaptureDoc = false;//MF_SURVEYREAL_CAPTUREDOC
    private boolean isEnabledGaraCaptureDoc = false;// MF_SURVEYGARA_CAPTURE
    private int typeCheck = 0, typeCheckThietHaiNguoi = 0, typeCheckLienQuanKhac = 0, typeCheckBaoGiaSuaChua = 0, typeCheckBienBanGiamDinh = 0;
    private ArrayList<DataScopes> mDataScope = new ArrayList<>();
    private ArrayList<InfoRepairs> mInfoRepair = new ArrayList<>();
    private ArrayList<DataFileAnh> mDataFileAnhKhoChungTu = new ArrayList<>();

    ArrayList<SupportPlan> gSPL = new ArrayList<>();
    SupportPlan gSP;
    RecyclerView lvHopDong;
    private AdapterKhoiChungTu1 mAdapterKhoiChungTu;
    private AdapterBsxKhoiChungTu mAdapterBsxKhoiChungTu;
    private RecyclerView mRcvKhoiChungTu;
    private OnClickItem mOnClickItem;
    private SharedPreferences sharedPreferences;
    int a;
    private String iDNhanVien = "";
    private String buID = "";
    private String token = "";
    private ProgressDialog dialogGara;
    private ArrayList<PhotoBlockType> tableData;
    int claimScopeId;
    int count = 0;
    private boolean checkSave = false;
    private ClaimOffline claimOfflineSelected = null;
    private Integer totalFile = 0;
    private Integer successFile = 0;
    private String msgLoading = "";

    TextView ed_diachichitiet;
    FragmentTransaction ft;
    HangXe hangXe;
    HangXeResPonse hangXeResPonse;
    ModelXe modelXe;
    ModelXeResPonse modelXeResPonse;
    MucDichXe mucDichXe;
    AutoCompleteTextView spGara;
    AppCompatSpinner spHangXe;
    AppCompatSpinner spLoaiXe;
    AppCompatSpinner spModelXe;
    AppCompatSpinner spMucDichXe;
    TextView tvSoHopDong;
    TextView tv_diachigara;
    TextView tv_refresh;
    private int soLuongAnh = 0;

    private Gara garaTemp = new Gara();
    private PostCodeRespon.PostCode postCodeTemp = new PostCodeRespon.PostCode();
    private TextView biensothucte;
    private String ngayhientai;

    private DocumentOffline uploading;

    private boolean statusBoiThuongVien = false;


    public static HoSoChungTuFragment getInstance(ArrayList<PhamViBaoHiemLH> mPhamViBaoHiemLH,
                                                  ArrayList<PhamViBaoHiemLH> mInsuranceAreaList,
                                                  CongViecGiamDinhVienRespon.CongViecGiamDinhVien instance1,
                                                  Permissions.FragmentTrans _from) {
        if (instance == null)
            instance = new HoSoChungTuFragment();
        // Written before setFrom and the status changes so those changes apply to the job just
        // passed in.
        HoSoChungTuFragment.congViecGiamDinhVien = instance1;
        HoSoChungTuFragment.mPhamViBaoHiemLH = mPhamViBaoHiemLH;
        HoSoChungTuFragment.mInsuranceAreaList = mInsuranceAreaList;
        instance.setFrom(_from);
        // Photo capture is allowed for every source screen except
        // THONG_TIN_SU_VU_BTV_KHONG_CHUP_ANH, and the flag is written onto the shared job object
        // itself.
        congViecGiamDinhVien.setChoPhepChupAnh(!(_from == Permissions.FragmentTrans.THONG_TIN_SU_VU_BTV_KHONG_CHUP_ANH));

        // When opened from either BTV case-info screen, the job status is forced to 15 before the
        // view is built. The update button and sync icon below read this status.
        if (_from == Permissions.FragmentTrans.THONG_TIN_SU_VU_BTV_KHONG_CHUP_ANH || _from == Permissions.FragmentTrans.THONG_TIN_SU_VU_BTV) {
            congViecGiamDinhVien.setStatus(15);
        }
        return instance;
    }


    public void setFrom(Permissions.FragmentTrans _from) {
        this.gFrom = _from;
    }

    private Boolean FlagHoanThanhHienTruong = true;
    private String msg;
    private Context ctx;

    private TextView textNumber;
    private Integer oldNumberGTX = 0;
    private LockableScrollView lockAbleScroll;
    private String ngaythang = "01-11-2016";
    private EditText ed_ngay;
    private boolean checkthaydoingay;
    private String idTruongZone = "";
    private DataBaseHanlder db;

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

        // Pan instead of resize so the keyboard does not shrink the layout holding the document
        // grid.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Reset per view, because the shared instance may keep values from an earlier job.
        FlagHoanThanhHienTruong = true;
        garaTemp = new Gara();
        postCodeTemp = new PostCodeRespon.PostCode();
        // A failed database lookup is only logged, which leaves db null for later callers.
        try {
            db = DataBaseHanlder.getInstance(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each stored value falls back to an empty string when missing, so later requests may run
        // with an empty employee, unit or token.
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        iDNhanVien = sharedPreferences.getString("idnhanvien", "");

        buID = sharedPreferences.getString("SP_CURRENT_BU_ID", "");
        token = sharedPreferences.getString("accessttoken", "");


        // Stores the open job's id so other screens can tell which claim is selected.
        if (sharedPreferences != null && congViecGiamDinhVien != null)
            sharedPreferences.edit().putString("idclaimselected", congViecGiamDinhVien.getId()).apply();

        getSearchPostCode();

        mRcvKhoiChungTu = (RecyclerView) view.findViewById(R.id.rcv_hosochungtu);
        // Shows the document blocks two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);

        mRcvKhoiChungTu.setLayoutManager(layoutManager);

        Button btn = (Button) view.findViewById(R.id.bt_quaylai);
        btn.setOnClickListener(view1 -> {
            // Clears the shared static list before leaving, so the next open does not show stale
            // scope entries. The hardware back path through iv_back does not clear it.
            if (mPhamViBaoHiemLH != null) {
                mPhamViBaoHiemLH.clear();
            }
            getActivity().onBackPressed();
        });
        ImageView mImageView = (ImageView) view.findViewById(R.id.iv_back);
        mImageView.setOnClickListener(view13 -> {
            getActivity().onBackPressed();
        });
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_back);
        linearLayout.setOnClickListener(view12 -> {
            // Delegates to the back icon so both controls behave the same.
            mImageView.performClick();
        });
        Button button = (Button) view.findViewById(R.id.bt_capnhat);


        // BTV case-info screens are view only, so the button stays disabled and gets no listener.
        if (gFrom == Permissions.FragmentTrans.THONG_TIN_SU_VU_BTV || gFrom == Permissions.FragmentTrans.THONG_TIN_SU_VU_BTV_KHONG_CHUP_ANH) {
            button.setEnabled(false);
        } else {
            // Statuses 1 and 2 mean the job has not been accepted. The click handler checks this
            // again because status can change after the button state was set.
            button.setEnabled(!(congViecGiamDinhVien.getStatus() == 2 || congViecGiamDinhVien.getStatus() == 1));
            button.setOnClickListener(view13 -> {

                if (congViecGiamDinhVien.getStatus() != 2 && congViecGiamDinhVien.getStatus() != 1) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(Html.fromHtml("<font color='#0076ff'>Cập nhật trạng thái</font>"));

                    // Case type 1 at status 6 blocks updates unless the user holds the in-progress
                    // permission.
                    if (congViecGiamDinhVien.getLoaiHosoSuVu() == 1 && congViecGiamDinhVien.getStatus() == 6 && !surveyrealInprogressRealInspect) {
                        Toast.makeText(getContext(), "Công việc đang thực hiện không được cập nhật", Toast.LENGTH_LONG).show();
                    } else {
                        String[] listItem = getMenuList(congViecGiamDinhVien.getStatus(),
                                congViecGiamDinhVien.getLoaiHosoSuVu());

                        builder.setItems(listItem, (dialog, which) -> {
                            dialog.dismiss();
                            // Guards against an index outside the menu before using it as a key.
                            if (which < 0 || which >= listItem.length)
                                return;
                            switch (listItem[which]) {

                                case HOAN_THANH_GIAM_DINH_HIEN_TRUONG:
                                case HOAN_THANH_GIAM_DINH_TAI_XUONG: {
                                    // Both completion choices set the flag to true before counting
                                    // photos. Customer guidance sets it to false, so the shared
                                    // photo check can tell the outcomes apart.
                                    FlagHoanThanhHienTruong = true;
                                    soLuongAnh(listItem[which]);
                                    break;
                                }

                                case DANG_THUC_HIEN: {
                                    // Type "2" jobs are checked against the garage estimate
                                    // permission, and all other types against the on-site estimate
                                    // permission.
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
        // Read just before getAllFileImage, which runs after this flag is set.
        isBasketBtvCth = Permissions.isPermission(getContext(), "MF_BASKET_BTV_CTH");
        getAllFileImage(view);

        // Screens opened from HO_SO_CAP_NHAT load the insurance scope list at once, in mode 2.
        // Choosing "in progress" loads it in mode 1.
        if (gFrom == Permissions.FragmentTrans.HO_SO_CAP_NHAT) {
            getDanhMucPhamViBaoHiem(2);
        }

        syncClaimOffline = view.findViewById(R.id.syncClaimOffline);

        // Without either document-capture permission, the offline sync icon is hidden. The
        // listener is still attached below.
        if (!isEnabledRealCaptureDoc && !isEnabledGaraCaptureDoc) {
            syncClaimOffline.setVisibility(View.GONE);
        }
        syncClaimOffline.setOnClickListener(view12 -> {

            // Syncing needs an accepted job, meaning status is neither 1 nor 2. The context is
            // kept for the dialog's later callbacks.
            if (congViecGiamDinhVien.getStatus() != 1 && congViecGiamDinhVien.getStatus() != 2) {
                ctx = getContext();
                dialogCapNhatHS();
            } else {
                Toast.makeText(getContext(), getString(R.string.toast_msg_khongduocchupanh), Toast.LENGTH_LONG).show();
            }
        });

        return view;
    }
}
