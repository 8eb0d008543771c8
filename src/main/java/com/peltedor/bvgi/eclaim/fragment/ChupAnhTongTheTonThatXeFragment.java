/*
 * Runs one screen of a claim's photo workflow: it shows a prompt to take overall photos, routes
 * button taps to the capture, per-vehicle-type damage and photo-list fragments, and keeps a button
 * for correcting the vehicle type. The claim state sits in static fields that a factory method
 * writes and that onCreateView and initView then read. onCreateView also starts two chained
 * photo-count requests whose results decide whether ll_refresh is shown. The refresh button opens
 * a dialog whose four spinners load in a cascade (purpose, then maker, then model) before
 * updateCarInfoToVTI sends the choice and, on success, changes the job's loaixeId.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.Activity_ChupAnh_New_Fragment;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.DanhSachAnhSuVuRespon;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.network.model.HangXe;
import com.peltedor.bvgi.eclaim.network.model.HangXeResPonse;
import com.peltedor.bvgi.eclaim.network.model.ModelXe;
import com.peltedor.bvgi.eclaim.network.model.ModelXeResPonse;
import com.peltedor.bvgi.eclaim.network.model.MucDichXe;
import com.peltedor.bvgi.eclaim.network.model.MucDichXeResPonse;
import com.peltedor.bvgi.eclaim.object.Config;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChupAnhTongTheTonThatXeFragment extends Fragment {
    /**
     * Single shared fragment returned by both factory methods, so its non-static fields, such as
     * infoRepairId and the spinner selections, carry over from one claim to the next.
     */
    private static ChupAnhTongTheTonThatXeFragment instance;
    private ImageButton ib_back, ib_refresh;
    private LinearLayout ll_back, ll_refresh;
    /**
     * Set to true by each factory call and to false by either prompt button, so the overall-photo
     * prompt appears once per factory call and not again when the view is rebuilt from the back
     * stack.
     */
    private static boolean chupMotLan;
    private DataBaseHanlder db;
    private ProgressDialog dialogCongViec;
    private String iDNhanVien = "";
    private String token = "";
    private String taikhoan = "";
    private String matkhau = "";
    private SharedPreferences sharedPreferences;


    /**
     * Job being worked on. It is the caller's object after getInstance and a JSON copy after
     * getInstance_Loaixe. updateCarInfoToVTI may later change its loaixeId.
     */
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    private static long iDalbum; // claimURN
    /**
     * Filled from Permissions in onCreateView and checked when the prompt is confirmed. The BTV
     * flag allows capture for any job type, and each of the other two covers one job type.
     */
    private boolean isEnabledRealCaptureDoc = false, isEnabledGaraCaptureDoc = false, isEnabledBTVCapture = false;
    private static int loaiAnh;
    /**
     * typeCheck 1 selects the per-vehicle flow that uses carGroupType, bsx and loaiAnh. Any other
     * value uses the job's loaixeId. carGroupType 1, 2 and 3 follow the loaixe codes that
     * updateCarInfoToVTI sends.
     */
    private static int typeCheck, carGroupType,hoSoChungTu;
    /**
     * Numeric text that onCreateView turns into infoRepairId. It is null after getInstance.
     */
    private static String bsx;
    /**
     * Passed to the overall-photo and photo-list fragments on the typeCheck 1 path. When bsx is
     * null it keeps the shared instance's earlier value, which is 0 on a new instance.
     */
    private int infoRepairId = 0;
    /**
     * Bound afresh each time dialogchonloaixe inflates its layout. The network callbacks fill them
     * later.
     */
    AppCompatSpinner spMucDichXe, spHangXe, spModelXe, spLoaiXe;
    /**
     * Label picked in the vehicle-type spinner. While it still equals the placeholder, the update
     * button refuses to send.
     */
    String chonLoaiXe = "Chọn loại xe";
    HangXeResPonse hangXeResPonse;
    ModelXeResPonse modelXeResPonse;
    /**
     * Current picks of the three cascading spinners. Each can be a placeholder item whose
     * description is the "Chọn ..." text that the validation in dialogchonloaixe looks for.
     */
    MucDichXe mucDichXe;
    HangXe hangXe;
    ModelXe modelXe;

    /**
     * Photo counts from the two list requests. They are compared to decide whether ll_refresh
     * shows.
     */
    int soLuongAnhtonThat = 0, soLuongAnhTonThatTongThe = 0;

    public ChupAnhTongTheTonThatXeFragment() {
    }

    /**
     * Returns one shared instance and keeps the claim state in static fields, so every call
     * overwrites the state of the fragment already on screen. This overload starts without the
     * vehicle group, plate record and photo type that getInstance_Loaixe sets.
     */
    public static ChupAnhTongTheTonThatXeFragment getInstance(CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        if (instance == null) {
            instance = new ChupAnhTongTheTonThatXeFragment();
        }
        ChupAnhTongTheTonThatXeFragment.congViecGiamDinhVien = congViecGiamDinhVien;
        chupMotLan = true;
        typeCheck = 0;
        hoSoChungTu = 14;
        carGroupType = 0;
        bsx = null;
        loaiAnh = 0;
        // A claimURN that is not numeric resets iDalbum, which is static, to 0 instead of keeping
        // the previous value.
        try {
            iDalbum = Long.parseLong(congViecGiamDinhVien.getClaimURN());
        } catch (Exception e){
            iDalbum = 0;
            e.printStackTrace();
        }
        return instance;
    }
    /**
     * Unlike getInstance, this overload also sets the document type, photo type, vehicle group,
     * fragment mode and bsx, and it works on a copy of the job, so the caller's object is left
     * untouched.
     */
    public static ChupAnhTongTheTonThatXeFragment getInstance_Loaixe(int hoSoChungTu,int loaiAnh, int carGroupType,
                                                                     int typeFragment, String bsx,CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        if (instance == null) {
            instance = new ChupAnhTongTheTonThatXeFragment();
        }
        // A copy: onCreateView gives it this vehicle's group as loaixeId, which the claim's own job
        // keeps for its own vehicle.
        ChupAnhTongTheTonThatXeFragment.congViecGiamDinhVien = new Gson().fromJson(new Gson().toJson(congViecGiamDinhVien),
                CongViecGiamDinhVienRespon.CongViecGiamDinhVien.class);
        // Re-arming the prompt here means each new vehicle opened through this factory gets the
        // overall-photo prompt once.
        chupMotLan = true;
        ChupAnhTongTheTonThatXeFragment.carGroupType = carGroupType;
        typeCheck = typeFragment;
        ChupAnhTongTheTonThatXeFragment.bsx = bsx;
        ChupAnhTongTheTonThatXeFragment.loaiAnh = loaiAnh;
        ChupAnhTongTheTonThatXeFragment.hoSoChungTu = hoSoChungTu;
        try {
            iDalbum = Long.parseLong(congViecGiamDinhVien.getClaimURN());
        } catch (Exception e){
            iDalbum = 0;
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Order matters here. initView may show the prompt at once, the preferences must be read
     * before the photo-list request so the token is filled in, and loaixeId is only set after the
     * request is queued, which is fine because the buttons read it only when tapped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Quyền chụp ảnh giám định
        isEnabledRealCaptureDoc = Permissions.isPermission(getContext(), "MF_SURVEYREAL_CAPTUREDOC");
        isEnabledGaraCaptureDoc = Permissions.isPermission(getContext(), "MF_SURVEYGARA_CAPTURE");
        isEnabledBTVCapture = Permissions.isPermission(getContext(), "MF_IMAGE_BTV");

        // Every call inflates a new view, so coming back through the back stack runs initView
        // again and re-fetches the photo counts.
        View v = inflater.inflate(R.layout.fragment_chupanhtongthetonthat, container, false);
        initView(v);

        try {
            db = DataBaseHanlder.getInstance(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The token read here goes into the Bearer header of every request in this class. An empty
        // stored value still sends the header, with just the prefix.
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        iDNhanVien = sharedPreferences.getString("idnhanvien", "");
        token = sharedPreferences.getString("accessttoken", "");
        taikhoan = sharedPreferences.getString("username", "");
        matkhau = sharedPreferences.getString("password", "");
        // Asynchronous: the count callbacks set ll_refresh's visibility later, after the view has
        // been returned.
        getDanhSanhAnhSuVuTonthat();

        // Overrides the job's vehicle group with carGroupType. getInstance leaves carGroupType at
        // 0, so none of these branches runs on that path and the shared job object keeps its
        // loaixeId.
        if(carGroupType == 1){
            congViecGiamDinhVien.setLoaixeId("1");
        }else if(carGroupType ==2){
            congViecGiamDinhVien.setLoaixeId("2");
        }else if(carGroupType ==3){
            congViecGiamDinhVien.setLoaixeId("3");
        }

        // bsx must hold a whole number. For example, "30" or "30.0" parses to 30.0, format gives
        // "30", and infoRepairId becomes 30. A fractional value such as "12.5" stays "12.5", which
        // Integer.parseInt does not accept.
        if (bsx != null){
            Double number = Double.parseDouble(bsx);
            String bangkecd = format(number);
            infoRepairId = Integer.parseInt(bangkecd);
        }
        return v;
    }

    /**
     * Wires every control of the screen. Each listener reads the static claim state when it fires,
     * not when it is set, so later factory calls change what an existing listener does.
     */
    private void initView(View v) {
        ib_back = v.findViewById(R.id.ib_back);
        ll_back = v.findViewById(R.id.ll_back);
        ib_refresh = v.findViewById(R.id.ib_refresh);
        ll_refresh = v.findViewById(R.id.ll_refresh);
        // The refresh control opens the vehicle-type correction dialog. Tapping ll_refresh
        // forwards to the same listener.
        ib_refresh.setOnClickListener(view -> dialogchonloaixe());
        ll_refresh.setOnClickListener(view -> ib_refresh.performClick());
        Button bt_ChupAnhToanBo = v.findViewById(R.id.bt_chupanhtonthattongthe);
        Button bt_ChupAnhCoBan = v.findViewById(R.id.chupanhtonthatdongian);
        Button bt_ChupAnhChiTiet = v.findViewById(R.id.chupanhtonthatphuctap);

        // Records this fragment as the current one in the shared Config. onResume does the same on
        // return.
        Config.Current_Fragment = this;

        // Only the icon is hidden on the typeCheck 1 path. ll_refresh visibility is still set
        // later by the photo-count callbacks.
        if(typeCheck == 1){
            ib_refresh.setVisibility(View.GONE);
        }

        // The prompt is not made non-cancelable, so closing it with back or an outside tap leaves
        // chupMotLan true, and the prompt shows again the next time initView runs.
        if (chupMotLan) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Chụp ảnh tổng thể, số khung, tem đăng kiểm").setPositiveButton("Đồng ý", (dialogInterface, i) -> {
                chupMotLan = false;
                // Capture is allowed when the job type is "2" and the gara permission is held, or
                // the type is anything else and the real-survey permission is held, or the BTV
                // permission is held. In every case the job must also allow capture.
                if (((("2").equals(congViecGiamDinhVien.getType()) && isEnabledGaraCaptureDoc) || (!("2").equals(congViecGiamDinhVien.getType()) && isEnabledRealCaptureDoc) || isEnabledBTVCapture) && congViecGiamDinhVien.isChoPhepChupAnh()) {
                    // The else after the typeCheck branches pairs with this status check, because
                    // the inner if already has its own else. So a job that is NO_ASSIGN or
                    // NOT_RECEIVED gets the khongduocchupanh toast, and a failed permission check
                    // gets the capture_permission toast.
                    if ((congViecGiamDinhVien.getStatus() != Permissions.JobStatus.NO_ASSIGN) && (congViecGiamDinhVien.getStatus() != Permissions.JobStatus.NOT_RECEIVED))
                        if(typeCheck == 1) {
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance_anhtongthe(iDalbum,1,congViecGiamDinhVien,congViecGiamDinhVien.getId(), "", 0,hoSoChungTu, "", "0", " Chụp ảnh tổng thể",infoRepairId,loaiAnh))
                                    .addToBackStack(null).commit();
                        } else{
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstanceAnhTonThat(iDalbum,2,congViecGiamDinhVien,congViecGiamDinhVien.getId(), "", 0,hoSoChungTu, "", "0", " Chụp ảnh tổng thể"))
                                    .addToBackStack(null).commit();
                        }


                    else
                        Toast.makeText(getContext(), getString(R.string.toast_msg_khongduocchupanh), Toast.LENGTH_LONG).show();
                } else Toast.makeText(getContext(), getString(R.string.toast_msg_capture_permission), Toast.LENGTH_LONG).show();
            }).setNegativeButton("Không", (dialogInterface, i) -> {
                // Declining clears the flag too, so the prompt is not shown again for this factory
                // call.
                chupMotLan = false;
                dialogInterface.dismiss();
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        Button bt_ChupAnhTruoc = v.findViewById(R.id.chupanhtruocchondanhmucsau);
        // Runs the same status check as the prompt but without the permission test. The typeCheck
        // 1 path passes the stored hoSoChungTu and the other path passes 14 directly. Both pass -1
        // where the prompt passes 0.
        bt_ChupAnhTruoc.setOnClickListener(view -> {
            if ((congViecGiamDinhVien.getStatus() != Permissions.JobStatus.NO_ASSIGN) && (congViecGiamDinhVien.getStatus() != Permissions.JobStatus.NOT_RECEIVED))
                if(typeCheck == 1){
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance_anhtongthe(iDalbum, 0, congViecGiamDinhVien,congViecGiamDinhVien.getId(), "", -1,hoSoChungTu, "", "0", "Chụp ảnh trước, chọn danh mục sau",infoRepairId,loaiAnh)).addToBackStack(null).commit();
                }else{
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance(iDalbum, congViecGiamDinhVien.getId(), "", -1L, 14, "", "0", "Chụp ảnh trước, chọn danh mục sau")).addToBackStack(null).commit();
                }
            else
                Toast.makeText(getContext(), getString(R.string.toast_msg_khongduocchupanh), Toast.LENGTH_LONG).show();
        });

        bt_ChupAnhCoBan.setOnClickListener(view -> {
            // Second element 0 marks the basic flow. The detailed button sends 1 in the same slot,
            // and the vehicle-type fragments get both values in this array.
            long[] data = new long[]{iDalbum, 0};
            // On the typeCheck 1 path the target screen comes from the static carGroupType. Any
            // value other than 1, 2 or 3, such as the 0 that getInstance sets, shows the
            // unsuitable-vehicle toast.
            if(typeCheck == 1) {
                if (carGroupType== 1)
                    goXeConScreen(data);
                else if (carGroupType == 2)
                    goXeKhachScreen(data);
                else if (carGroupType == 3)
                    goXeTaiScreen(data);
                else Toast.makeText(getContext(), "Loại xe không phù hợp", Toast.LENGTH_LONG).show();
            }else {
                // Otherwise the choice follows the job's loaixeId string, which onCreateView or a
                // successful updateCarInfoToVTI may have changed. Comparing with equals on the
                // code means a null loaixeId does not reach the toast.
                if (congViecGiamDinhVien.getLoaixeId().equals("1")) {
                    // Only the car screen's back-stack entry is named here. The khach and tai
                    // entries on this path are added unnamed, unlike the go*Screen helpers, which
                    // name all three.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnhTonThatXeConFragment.getInstance(data, congViecGiamDinhVien)).addToBackStack("ChupAnhTongTheTonThatXeFragment").commit();
                } else if (congViecGiamDinhVien.getLoaixeId().equals("2")) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnhTonThatXeKhachFragment.getInstance(data, congViecGiamDinhVien)).addToBackStack(null).commit();
                } else if (congViecGiamDinhVien.getLoaixeId().equals("3")) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnhTonThatXeTaiFragment.getInstance(data, congViecGiamDinhVien)).addToBackStack(null).commit();
                } else
                    Toast.makeText(getContext(), "Loại xe không phù hợp", Toast.LENGTH_LONG).show();
            }
        });

        bt_ChupAnhChiTiet.setOnClickListener(view -> {
            // Same routing as the basic button above. Only the flow marker in data differs, with 1
            // here.
            long[] data = new long[]{iDalbum, 1};
            if(typeCheck == 1) {
                if (carGroupType== 1)
                    goXeConScreen(data);
                else if (carGroupType == 2)
                    goXeKhachScreen(data);
                else if (carGroupType == 3)
                    goXeTaiScreen(data);
                else Toast.makeText(getContext(), "Loại xe không phù hợp", Toast.LENGTH_LONG).show();
            }else {
                if (congViecGiamDinhVien.getLoaixeId().equals("1")) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnhTonThatXeConFragment.getInstance(data, congViecGiamDinhVien)).addToBackStack("ChupAnhTongTheTonThatXeFragment").commit();
                } else if (congViecGiamDinhVien.getLoaixeId().equals("2")) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnhTonThatXeKhachFragment.getInstance(data, congViecGiamDinhVien)).addToBackStack(null).commit();
                } else if (congViecGiamDinhVien.getLoaixeId().equals("3")) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnhTonThatXeTaiFragment.getInstance(data, congViecGiamDinhVien)).addToBackStack(null).commit();
                } else
                    Toast.makeText(getContext(), "Loại xe không phù hợp", Toast.LENGTH_LONG).show();
            }
        });

        Button bt_DanhSachAnhTonThat = v.findViewById(R.id.bt_danhsachanhtonthat);
        // The typeCheck 1 path opens the list filtered by infoRepairId and hoSoChungTu through
        // getInstanceBsx. Both calls pass 2 and the job.
        bt_DanhSachAnhTonThat.setOnClickListener(view -> {
            if(typeCheck == 1){
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, DanhSachAnhTonThatFragment.getInstanceBsx(infoRepairId,hoSoChungTu,2,congViecGiamDinhVien)).addToBackStack(null).commit();
            }else
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, DanhSachAnhTonThatFragment.getInstance(2,congViecGiamDinhVien)).addToBackStack(null).commit();

        });

        // Back is delegated to the activity, so the back-stack entry added when this screen was
        // shown is popped as usual.
        ib_back.setOnClickListener(view -> getActivity().onBackPressed());
        ll_back.setOnClickListener(view -> ib_back.performClick());
    }
    /**
     * Renders a double without a trailing ".0" when it holds a whole value. For example, 45.0
     * gives "45" through intValue, while 45.5 gives "45.5". intValue truncates, so whole values
     * beyond the int range do not come back unchanged.
     */
    private static String format(Double d) {
        if (d % 1.0 != 0)
            return String.valueOf(d);
        else
            return String.valueOf(d.intValue());
    }
    /**
     * Opens the car damage screen in per-vehicle mode. Its getInstance_Loaixe takes typeCheck
     * before bsx, while the tai and khach versions take bsx right after data, so argument order
     * differs between the three helpers.
     */
    private void goXeConScreen(long[] data){
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain,
                ChupAnhTonThatXeConFragment.getInstance_Loaixe(data, typeCheck, carGroupType, loaiAnh, bsx,hoSoChungTu,congViecGiamDinhVien))
                .addToBackStack("ChupAnhTongTheTonThatXeFragment").commit();
    }

    /**
     * Opens the truck damage screen with the static vehicle context, under the same back-stack
     * name as the other two helpers.
     */
    private void goXeTaiScreen(long[] data){
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain,
                ChupAnhTonThatXeTaiFragment.getInstance_Loaixe(data, bsx, typeCheck, carGroupType, loaiAnh,hoSoChungTu,congViecGiamDinhVien))
                .addToBackStack("ChupAnhTongTheTonThatXeFragment").commit();
    }

    /**
     * Opens the passenger-vehicle damage screen. Arguments are in the same order as goXeTaiScreen.
     */
    private void goXeKhachScreen(long[] data){
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain,
                ChupAnhTonThatXeKhachFragment.getInstance_Loaixe(data, bsx, typeCheck, carGroupType, loaiAnh,hoSoChungTu,congViecGiamDinhVien))
                .addToBackStack("ChupAnhTongTheTonThatXeFragment").commit();
    }

    /**
     * Builds the correction dialog. The spinners are stored in fields because the request
     * callbacks fill them in after this method has returned.
     */
    private void dialogchonloaixe(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_chonloaixe, null);

        ImageView iv_delete = dialogView.findViewById(R.id.iv_delete_stop);
        spMucDichXe = dialogView.findViewById(R.id.spMucDichXe);
        spHangXe = dialogView.findViewById(R.id.spHangXe);
        spModelXe = dialogView.findViewById(R.id.spModelXe);
        spLoaiXe = dialogView.findViewById(R.id.spLoaiXe);
        Button bt_capNhat = dialogView.findViewById(R.id.bt_capnhat);

        // Called before the dialog is shown. It fills the vehicle-type spinner straight away and
        // starts the purpose request, whose progress dialog opens above this one.
        getPurposeCarFromVTI();

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        iv_delete.setOnClickListener(v -> dialog.cancel());
        // Checks run in cascade order and stop at the first missing pick. A null selection counts
        // as missing, since the fields stay null until a spinner reports a selection.
        bt_capNhat.setOnClickListener(v -> {
            if(mucDichXe == null || mucDichXe.getCarPurpose().equals("Chọn mục đích xe")){
                Toast.makeText(getContext(), "Bạn chưa chọn mục đích xe", Toast.LENGTH_LONG).show();
                return;
            } else if(hangXe == null || hangXe.getIcCodeDesc().equals("Chọn hãng xe")){
                Toast.makeText(getContext(), "Bạn chưa chọn hãng xe", Toast.LENGTH_LONG).show();
                return;
            } else if(modelXe == null || modelXe.getIcCodeDesc().equals("Chọn model xe")){
                Toast.makeText(getContext(), "Bạn chưa chọn model xe", Toast.LENGTH_LONG).show();
                return;
            } else if(chonLoaiXe.equals("Chọn loại xe")){
                Toast.makeText(getContext(), "Bạn chưa chọn loại xe", Toast.LENGTH_LONG).show();
                return;
            }

            // The dialog closes before the update request is sent. A failed update only shows a
            // toast, so the user has to reopen the dialog to try again.
            dialog.cancel();
            updateCarInfoToVTI();
        });

        dialog.show();
    }

    /**
     * Fills the vehicle-type spinner from a fixed list and loads vehicle purposes from the server.
     * Picking a purpose starts the maker request, which in turn starts the model request.
     */
    public void getPurposeCarFromVTI(){
        // The order here is car, truck, passenger, while the codes that updateCarInfoToVTI sends
        // are 1 car, 2 passenger, 3 truck. The mapping goes by label, not by position.
        List<String> dsLoaixe = Arrays.asList("Chọn loại xe", "xe con", "xe tải", "xe khách");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, dsLoaixe);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spLoaiXe.setAdapter(adapter);
        spLoaiXe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The label is stored, not the position, and updateCarInfoToVTI turns it into
                    // a code.
                    chonLoaiXe = dsLoaixe.get(position);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        try {
            // The progress dialog is shown with cancelable set to false, so only the request
            // callbacks close it. If show throws, dialogCongViec keeps whatever it held before.
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PelteDorApi apiService;
            apiService = ServiceUtils.createURL("https://insurer-api.example", getContext());
            HashMap<String, String> headers = new HashMap<String, String>();
            // Each request here builds its own service and header map from the token read in
            // onCreateView.
            headers.put("Authorization", "Bearer ".concat(token));

            apiService.getPurposeCarFromVTI(headers).enqueue(new Callback<ArrayList<MucDichXe>>() {
                @Override
                public void onResponse(Call<ArrayList<MucDichXe>> call, Response<ArrayList<MucDichXe>> response) {
                    // Only a 401 stops processing. Other unsuccessful codes fall through with a
                    // null body.
                    try {
                        dialogCongViec.cancel();
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The status is set locally, not read from the server, so the list branch runs
                    // whenever the body can be read.
                    MucDichXeResPonse mucDichXeResPonse = new MucDichXeResPonse();
                    mucDichXeResPonse.setStatus(true);
                    try {
                        mucDichXeResPonse.setData(response.body());
                        if(mucDichXeResPonse.isStatus()){
                            try {
                                ArrayList<MucDichXe> listMucDichXe = new ArrayList<>();
                                // A placeholder at position 0 gives the spinner an unselected
                                // state. The cascade resets and the validation check rely on that
                                // position.
                                MucDichXe mucDich = new MucDichXe();
                                mucDich.setCarPurpose("Chọn mục đích xe");
                                listMucDichXe.add(mucDich);
                                // With a null body, addAll throws. The catch below then skips
                                // setting the adapter, and the purpose spinner stays empty.
                                listMucDichXe.addAll(mucDichXeResPonse.getData());
                                ArrayAdapter<MucDichXe> adapter = new ArrayAdapter<MucDichXe>(getContext(), android.R.layout.simple_spinner_item, listMucDichXe);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spMucDichXe.setAdapter(adapter);
                                spMucDichXe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        try {
                                            // Position 0 is the placeholder. Choosing it resets
                                            // the maker and model spinners to placeholder-only
                                            // lists instead of asking the server.
                                            mucDichXe = listMucDichXe.get(position);
                                            if(position == 0) {
                                                ArrayList<HangXe> listHangXe = new ArrayList<>();
                                                // These local hangXe and modelXe objects shadow the
                                                // fields of the same name. They only feed the
                                                // placeholder adapters, and this branch leaves the
                                                // fields unchanged.
                                                HangXe hangXe = new HangXe();
                                                hangXe.setIcCodeDesc("Chọn hãng xe");
                                                listHangXe.add(hangXe);
                                                ArrayAdapter<HangXe> adapter = new ArrayAdapter<HangXe>(getContext(), android.R.layout.simple_spinner_item, listHangXe);
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                spHangXe.setAdapter(adapter);

                                                ArrayList<ModelXe> listModelXe = new ArrayList<>();
                                                ModelXe modelXe = new ModelXe();
                                                modelXe.setIcCodeDesc("Chọn model xe");
                                                listModelXe.add(modelXe);
                                                ArrayAdapter<ModelXe> adapter1 = new ArrayAdapter<ModelXe>(getContext(), android.R.layout.simple_spinner_item, listModelXe);
                                                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                spModelXe.setAdapter(adapter1);
                                            } else {
                                                // A real purpose starts the maker request. It reads
                                                // the mucDichXe field that was just set.
                                                getCompanyCarFromVTI();
                                            }
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            } catch (Exception e){
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(getContext(), mucDichXeResPonse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<MucDichXe>> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Loads the makers that belong to the chosen purpose and fills the maker spinner. Picking a
     * maker then starts the model request.
     */
    public void getCompanyCarFromVTI(){
        // LOẠI XE 1 : Xe con, 2 : Xe khách 3 : xe tải
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PelteDorApi apiService;
            apiService = ServiceUtils.createURL("https://insurer-api.example", getContext());
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer ".concat(token));

            HashMap<String,String> param = new HashMap<>();
            // Both query values come from the selected purpose, so this must run only after
            // mucDichXe holds a real server item, which the position 0 check ensures.
            param.put("carType", mucDichXe.getCarType());
            param.put("carCodeFromIcCode", mucDichXe.getCarCodeFromIcCode());

            apiService.getCompanyCarFromVTI(headers, param).enqueue(new Callback<ArrayList<HangXe>>() {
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
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        hangXeResPonse = new HangXeResPonse();
                        hangXeResPonse.setStatus(true);
                        // A null body reaches addAll below. That call is caught on its own, so the
                        // spinner still gets a list with just the placeholder.
                        hangXeResPonse.setData(response.body());
                        if(hangXeResPonse.isStatus()){
                            ArrayList<HangXe> listHangXe = new ArrayList<>();
                            HangXe hangxe = new HangXe();
                            hangxe.setIcCodeDesc("Chọn hãng xe");
                            listHangXe.add(hangxe);
                            try {
                                listHangXe.addAll(hangXeResPonse.getData());
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            ArrayAdapter<HangXe> adapter = new ArrayAdapter<HangXe>(getContext(), android.R.layout.simple_spinner_item, listHangXe);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spHangXe.setAdapter(adapter);
                            spHangXe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Stores the maker at once, because getModelCarFromVTI reads
                                    // its pkCode and pkLevel.
                                    hangXe = listHangXe.get(position);
                                    if(position == 0){
                                        // spModelXe
                                        ArrayList<ModelXe> listModelXe = new ArrayList<>();
                                        ModelXe modelXe = new ModelXe();
                                        modelXe.setIcCodeDesc("Chọn model xe");
                                        listModelXe.add(modelXe);
                                        ArrayAdapter<ModelXe> adapter1 = new ArrayAdapter<ModelXe>(getContext(), android.R.layout.simple_spinner_item, listModelXe);
                                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spModelXe.setAdapter(adapter1);
                                    } else {
                                        // Any real maker triggers a new model request. Choosing it
                                        // again starts a new request each time.
                                        getModelCarFromVTI();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else {
                            Toast.makeText(getContext(), hangXeResPonse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<HangXe>> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads models for the chosen purpose and maker and fills the last spinner. This is the end of
     * the cascade, and no further request follows a pick.
     */
    public void getModelCarFromVTI(){
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PelteDorApi apiService;
            apiService = ServiceUtils.createURL("https://insurer-api.example", getContext());
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer ".concat(token));

            HashMap<String,String> param = new HashMap<>();
            // carType still comes from the purpose, and pkCode and pkLevel from the maker selected
            // just before this call.
            param.put("carType", mucDichXe.getCarType());
            param.put("pkCode", hangXe.getPkCode());
            param.put("pkLevel", hangXe.getPkLevel());

            apiService.getModelCarFromVTI(headers, param).enqueue(new Callback<ArrayList<ModelXe>>() {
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
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        modelXeResPonse = new ModelXeResPonse();
                        modelXeResPonse.setStatus(true);
                        modelXeResPonse.setData(response.body());
                        if(modelXeResPonse.isStatus()){
                            ArrayList<ModelXe> listModelXe = new ArrayList<>();
                            ModelXe modelXe = new ModelXe();
                            modelXe.setIcCodeDesc("Chọn model xe");
                            listModelXe.add(modelXe);
                            try {
                                listModelXe.addAll(modelXeResPonse.getData());
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            ArrayAdapter<ModelXe> adapter = new ArrayAdapter<ModelXe>(getContext(), android.R.layout.simple_spinner_item, listModelXe);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spModelXe.setAdapter(adapter);
                            spModelXe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // The qualified this is needed because the local modelXe in
                                    // onResponse shadows the field. Without it the pick would go
                                    // to that local placeholder.
                                    ChupAnhTongTheTonThatXeFragment.this.modelXe = listModelXe.get(position);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else {
                            Toast.makeText(getContext(), hangXeResPonse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<ModelXe>> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the four picks and the claim URN. On success it changes the job's loaixeId, which the
     * basic and detailed buttons use when typeCheck is not 1.
     */
    public void updateCarInfoToVTI(){
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PelteDorApi apiService;
            apiService = ServiceUtils.createURL("https://insurer-api.example", getContext());
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer ".concat(token));

            JsonObject param = new JsonObject();
            // Label to code, for example "xe tải" gives "3". An unmatched label leaves "0", but
            // the dialog's validation keeps the placeholder from reaching here.
            String loaiXe = "0";
            // A failure while adding properties is swallowed, and the request still goes out with
            // the properties added so far.
            try {
                if(chonLoaiXe.equals("xe con")){
                    loaiXe = "1";
                } else if(chonLoaiXe.equals("xe khách")){
                    loaiXe = "2";
                } else if(chonLoaiXe.equals("xe tải")){
                    loaiXe = "3";
                }
                param.addProperty("carGroup", loaiXe);

                param.addProperty("carPurpose", mucDichXe.getCarPurpose());
                param.addProperty("carManufacture", hangXe.getIcCodeDesc());
                param.addProperty("carModel", modelXe.getIcCodeDesc());
                param.addProperty("claimURN", congViecGiamDinhVien.getClaimURN());
            }catch (Exception e){

            }
            // loaiXe is reassigned above, so it is not effectively final. This copy lets the
            // anonymous callback capture it.
            String updatedLoaiXe = loaiXe;

            apiService.updateCarInfoToVTI(headers, param).enqueue(new Callback<JsonObject>() {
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
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        JsonObject jsonObject = response.body();

                        boolean status = false;
                        String msg = "";
                        // A missing body gives the generic message. Otherwise success needs code
                        // 1, and a failing parse of code leaves _status at 0.
                        if (jsonObject == null){
                            msg = getString(R.string.msg_error_common);
                        } else {
                            int _status = 0;
                            try { msg = String.valueOf(jsonObject.get("message"));} catch (Exception ignored) {}
                            try { _status = Integer.parseInt(String.valueOf(jsonObject.get("code"))); } catch (Exception ignored) {}
                            if (_status == 1) status = true;
                            else if ("".equals(msg)) msg = getString(R.string.msg_error_common);
                        }

                        // Success changes only the in-memory job that this screen routes by. The
                        // spinners and picks are left as they are.
                        if(status){
                            Toast.makeText(getContext(), "Cập nhật thành công", Toast.LENGTH_LONG).show();
                            congViecGiamDinhVien.setLoaixeId(updatedLoaiXe);
                        } else {
                            ErrorResponse errorResponse;
                            try {
                                // The error body is only present on unsuccessful responses. When
                                // it is absent or fails to parse, the catch keeps the message
                                // built above.
                                Reader responseError = response.errorBody().charStream();
                                Gson gson = new Gson();
                                errorResponse = gson.fromJson(responseError, ErrorResponse.class);
                                msg = errorResponse.getMessageError();
                            }catch (Exception ignored){

                            }
                            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e){
                        // Any other exception in handling the response, including a detached
                        // fragment, falls back to the generic error toast.
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks this fragment as current again when it comes back to the foreground, matching the
     * assignment in initView.
     */
    @Override
    public void onResume() {
        super.onResume();
        Config.Current_Fragment = this;
    }

    /**
     * First of two chained requests: it counts all photos of the claim with document type 14. If
     * there are none, ll_refresh is shown, and if there are some, the category 0 count is fetched
     * for comparison.
     */
    private void getDanhSanhAnhSuVuTonthat() {
        try {
            PelteDorApi apiService;
            apiService = ServiceUtils.createURL("https://insurer-api.example", getContext());
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer ".concat(token));
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("claimUrn", congViecGiamDinhVien.getClaimURN());
            params.put("idLoaiChungTu", String.valueOf(14) );
            apiService.getDanhSachAnhSuVu(headers, params).enqueue(new Callback<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>>() {
                @Override
                public void onResponse(Call<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> call, Response<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> response) {
                    try {
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        DanhSachAnhSuVuRespon danhSachAnhSuVuResponse = new DanhSachAnhSuVuRespon();
                        danhSachAnhSuVuResponse.setStatus(true);
                        // A null body is treated as an empty list, so a reply with no content
                        // counts as zero photos and shows ll_refresh.
                        danhSachAnhSuVuResponse.setSuVuArrayList(response.body() != null ? response.body() : new ArrayList<>());

                        if (danhSachAnhSuVuResponse.isStatus()) {
                            try {
                                ArrayList<DanhSachAnhSuVuRespon.AnhSuVu> listAnhSuVu = danhSachAnhSuVuResponse.getSuVuArrayList();
                                if (listAnhSuVu.size() > 0){
                                    soLuongAnhtonThat = listAnhSuVu.size();
                                    getDanhSanhAnhSuVuTonThatTongThe();
                                }else{
                                    soLuongAnhtonThat = 0;
                                    ll_refresh.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // A transport failure does nothing, so ll_refresh keeps the visibility it already
                // had.
                @Override
                public void onFailure(Call<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> call, Throwable t) {

                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Counts only the category 0 photos of the same claim and document type, then compares them
     * with soLuongAnhtonThat.
     */
    private void getDanhSanhAnhSuVuTonThatTongThe() {
        try {
            PelteDorApi apiService;
            apiService = ServiceUtils.createURL("https://insurer-api.example", getContext());
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer ".concat(token));
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("claimUrn",String.valueOf(congViecGiamDinhVien.getClaimURN()));
            params.put("idLoaiChungTu", String.valueOf(14) );
            // Adds the category filter to the parameters of the first request. Everything else
            // matches the first request.
            params.put("idcategory", "0" );
            apiService.getDanhSachAnhSuVu(headers, params).enqueue(new Callback<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>>() {
                @Override
                public void onResponse(Call<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> call, Response<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> response) {
                    try {
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        DanhSachAnhSuVuRespon danhSachAnhSuVuResponse = new DanhSachAnhSuVuRespon();
                        danhSachAnhSuVuResponse.setStatus(true);
                        if(response.body() == null) {
                            danhSachAnhSuVuResponse.setSuVuArrayList(new ArrayList<>());
                        } else {
                            danhSachAnhSuVuResponse.setSuVuArrayList(response.body());
                        }

                        if (danhSachAnhSuVuResponse.isStatus()) {
                            try {
                                ArrayList<DanhSachAnhSuVuRespon.AnhSuVu> listAnhSuVu = danhSachAnhSuVuResponse.getSuVuArrayList();
                                if (listAnhSuVu.size() > 0){
                                    soLuongAnhTonThatTongThe = listAnhSuVu.size();
                                }else{
                                    soLuongAnhTonThatTongThe = 0;
                                }
                                // ll_refresh shows only when every photo of the claim is in
                                // category 0. For example, 5 of 5 shows it, while 3 of 5 makes it
                                // invisible.
                                if(soLuongAnhTonThatTongThe == soLuongAnhtonThat){
                                    ll_refresh.setVisibility(View.VISIBLE);
                                } else {
                                    ll_refresh.setVisibility(View.INVISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Reached only if the status were false. In that case a claim that
                            // already has photos hides ll_refresh.
                            if(soLuongAnhtonThat > 0){
                                ll_refresh.setVisibility(View.INVISIBLE);
                            }
                        }


                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> call, Throwable t) {
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getVehicleTypeInDB(){
    }

}
