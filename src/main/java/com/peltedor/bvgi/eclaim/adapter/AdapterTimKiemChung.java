/*
 * Shows a swipeable RecyclerView list of inspector jobs from a search screen and lets the user
 * take a job from a menu revealed by swiping the row to the left. The constructor reads the
 * session values (employee id, bearer token, business unit id) and permission flags once from
 * shared preferences. onBindViewHolder combines those flags with each job's type and status to
 * decide which menu buttons appear. Taking a job goes through chapNhanTuChoiCongViec, which posts
 * to the server behind a progress dialog. On a success code it removes the row from the shared
 * list, closes its swipe menu, refreshes the adapter and clears the job's system notification;
 * tapping a row opens a detail fragment when the detail permission is held.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.Common;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.fragment.PhanCongCongViecFragment;
import com.peltedor.bvgi.eclaim.fragment.ThongTinSuVuFragment;
import com.peltedor.bvgi.eclaim.fragment.TimKiemChungFragment;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon.CongViecGiamDinhVien;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.object.NoteEvent;
import com.peltedor.bvgi.eclaim.utils.UpdateClaimStatus;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extending the swipe library's adapter supplies mItemManger, which remembers which positions have
 * an open swipe menu so that recycled rows show the right state.
 */
public class AdapterTimKiemChung extends RecyclerSwipeAdapter<AdapterTimKiemChung.Holder> {

    /**
     * The hosting fragment supplies the context, string resources, the activity's fragment manager
     * for navigation and the isAdded check before toasts.
     */
    private TimKiemChungFragment context;

    /**
     * The list is held by reference, not copied, so removing a taken job here also changes the
     * caller's list.
     */
    private ArrayList<CongViecGiamDinhVien> congViecGiamDinhVienArrayList;
    /**
     * Kept in a field so the asynchronous response and failure callbacks can cancel the dialog
     * that chapNhanTuChoiCongViec showed.
     */
    private ProgressDialog dialogCongViec;
    /**
     * The employee id is sent as employeeURN, and the token goes into the Authorization header and
     * the status update call.
     */
    String iDNhanVien = "", token = "";
    SharedPreferences sharedPreferences;
    private String taikhoan = "", matkhau = "";
    /**
     * Sent as buEmployee in the take-job request body.
     */
    private String buID;

    /**
     * Never reassigned in this class; it is only passed through to the assign and detail
     * fragments.
     */
    private Permissions.TRANGTHAI_SUVU type = Permissions.TRANGTHAI_SUVU.UNKNOWN;
    /**
     * These permission flags are computed once in the constructor, so a permission change is only
     * seen by a newly created adapter.
     */
    private boolean isDetailSelectable = false;
    private boolean isEnabledTakeJobRealPlace = false;
    private boolean isEnabledTakeJobGara = false;
    private boolean isEnabledTakeJobOther = false;
    private boolean isEnabledForwardJob = false;

    public AdapterTimKiemChung(TimKiemChungFragment context, ArrayList<CongViecGiamDinhVien> congViecGiamDinhVienArrayList) {
        this.context = context;
        this.congViecGiamDinhVienArrayList = congViecGiamDinhVienArrayList;
        // Every value falls back to an empty string when its key is absent, so without a stored
        // login the request carries an empty token and empty ids.
        sharedPreferences = context.getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        iDNhanVien = sharedPreferences.getString("idnhanvien", "");
        token = sharedPreferences.getString("accessttoken", "");
        taikhoan = sharedPreferences.getString("username", "");
        matkhau = sharedPreferences.getString("password", "");
        buID = sharedPreferences.getString("SP_CURRENT_BU_ID", "");
        isDetailSelectable = Permissions.isPermission(context.getContext(), "MF_LOSSINFO_DETAIL");
        isEnabledTakeJobRealPlace = Permissions.isPermission(context.getContext(), "MF_TAKEJOB_REALPLACE");
        isEnabledTakeJobGara = Permissions.isPermission(context.getContext(), "MF_TAKEJOB_GARA");
        isEnabledTakeJobOther = Permissions.isPermission(context.getContext(), "MF_TAKEJOB_OTHER");
        isEnabledForwardJob = Permissions.isPermission(context.getContext(), "MF_FORWARDJOB_TO_INSPECTOR");
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timkiemchung, parent, false);
        return new Holder(itemview);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Declared final so the click listeners below capture this job rather than whatever the
        // recycled holder shows later.
        final CongViecGiamDinhVien job = congViecGiamDinhVienArrayList.get(position);
        holder.tv_bienkiemsoat.setText(job.getRegisterNo());
        holder.dateNoti.setText(MD5.formatChangePointDateTime2(job.getTimeofnotification()));
        holder.tv_tennguoitao.setText(job.getAnnouncername());
        holder.tv_sodienthoai.setText(context.getString(R.string.phonenumber, job.getAnnouncerphone()));
        holder.tv_soHoso.setText(context.getResources().getString(R.string.soHoso) + " " + job.getClaimURN());
        // The address is built from commune, district and city, and a part gets a trailing ", "
        // only when it is non-empty. For example, commune "A", a null district and city "C" give
        // "A, C", while commune "A" with no district or city gives "A, ".
        String xaphuong = "", store = "", thanhpho = "", tenpk = "";
        if(job.getAccidentPlaceCommune() != null && !"".equals(job.getAccidentPlaceCommune())) {
            xaphuong = job.getAccidentPlaceCommune().concat(", ");
        }
        if(job.getAccidentPlaceDistrict() != null && !"".equals(job.getAccidentPlaceDistrict())) {
            store = job.getAccidentPlaceDistrict();
            store += ", ";
        }
        if(job.getAccidentPlaceCity() != null && !"".equals(job.getAccidentPlaceCity())) {
            thanhpho = job.getAccidentPlaceCity();
        }
        // The common name stands in for the address on type "2" jobs, where it replaces the built
        // address string.
        if (job.getCommon_name() != null) {
            tenpk = job.getCommon_name();
        }
        String diachiDauRa = xaphuong.concat(store).concat(thanhpho);

        // rút menu ra
        mItemManger.bindView(holder.itemView, position);
        // Binding through the item manager restores whether this position's menu is open, and the
        // right-edge drag reveals the button container.
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.ll_giohang_timkiemmchung));

        //hiện thị tag loại công việc
        holder.jobType.setVisibility(View.VISIBLE);

        //cho phép rút menu bên phải
        holder.bt_ganviecgiamdinhvien.setVisibility(View.GONE);
        // Every visibility is reset on each bind because holders are recycled. The take-job button
        // defaults to visible, so it stays shown regardless of permissions for any status other
        // than NOT_RECEIVED or NO_ASSIGN.
        holder.bt_capnhat.setVisibility(View.GONE);
        holder.bt_nhanviec.setVisibility(View.VISIBLE);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.tv_tenGDV_NgayTamDung.setVisibility(View.GONE);
        holder.iv_status_giamdinhvien.setVisibility(View.GONE);
        //set địa chỉ
        if (!"2".equals(job.getType()))
            holder.tv_diachi.setText(diachiDauRa);
        else {
            holder.tv_diachi.setText(tenpk);
        }
        // Clears the shared static Common.choPhepXemAnh flag on every bind, so any code that reads
        // it afterward sees false.
        Common.choPhepXemAnh = false;

        //loại công việc
        if ("2".equals(job.getType())) { // tổn thất xe
            // Comparing against the literal is null-safe, so a null or unknown type falls to the
            // "K" branch with a white background.
            holder.jobType.setText("TX");
            holder.ll_roottn.setBackgroundColor(Color.parseColor("#F7C758"));
            holder.iv_start_color.setBackgroundColor(Color.parseColor("#F7C758"));
        } else if ("1".equals(job.getType())) { // hiện trường
            holder.jobType.setText("HT");
            holder.ll_roottn.setBackgroundColor(Color.parseColor("#42C1F7"));
            holder.iv_start_color.setBackgroundColor(Color.parseColor("#42C1F7"));
        } else {
            holder.jobType.setText("K");
            holder.ll_roottn.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.iv_start_color.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // Only jobs in these two statuses have their take and forward buttons governed by the
        // permission flags.
        if (job.getStatus() == Permissions.JobStatus.NOT_RECEIVED || job.getStatus() == Permissions.JobStatus.NO_ASSIGN) {
            if ("2".equals(job.getType())) { // tổn thất xe
                // The permission checked depends on the job type: "2" uses the garage flag, "1"
                // the real-place flag, and anything else the other flag.
                if (isEnabledTakeJobGara) {
                    holder.bt_nhanviec.setVisibility(View.VISIBLE);
                } else {
                    holder.bt_nhanviec.setVisibility(View.GONE);
                }
            } else if ("1".equals(job.getType())) { // hiện trường
                if (isEnabledTakeJobRealPlace) {
                    holder.bt_nhanviec.setVisibility(View.VISIBLE);
                } else {
                    holder.bt_nhanviec.setVisibility(View.GONE);
                }
            } else {
                if (isEnabledTakeJobOther) {
                    holder.bt_nhanviec.setVisibility(View.VISIBLE);
                } else {
                    holder.bt_nhanviec.setVisibility(View.GONE);
                }
            }

            if (isEnabledForwardJob) {
                holder.bt_ganviecgiamdinhvien.setVisibility(View.VISIBLE);
                holder.bt_ganviecgiamdinhvien.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replaces the content container and adds the transaction to the back
                        // stack, so Back returns to this list.
                        context.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain,
                                PhanCongCongViecFragment.getInstance(job, type)).addToBackStack(null).commit();
                    }
                });
            } else {
                holder.bt_ganviecgiamdinhvien.setVisibility(View.GONE);
            }
        }

        // Click vào button Nhận việc
        if (holder.bt_nhanviec.getVisibility() == View.VISIBLE) {
            // A listener is attached only while the button is visible, and the else branch clears
            // a listener left over from a recycled row.
            holder.bt_nhanviec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("2".equals(job.getType())) {
                        // Type "2" jobs are taken with status 4 and all others with status 3. Both
                        // become "1" in the request body, and the number itself is passed to the
                        // status update on success.
                        chapNhanTuChoiCongViec(job, 4, position, holder.swipeLayout);
                    } else {
                        chapNhanTuChoiCongViec(job, 3, position, holder.swipeLayout);
                    }
                }
            });
        } else {
            holder.bt_nhanviec.setOnClickListener(null);
        }

        //nút xác nhận lại thông tin
        holder.bt_capnhat.setVisibility(View.GONE);

        //hành động
        holder.ll_roottn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kiểm tra quyền trước khi vào detail
                if (isDetailSelectable) {
                    // This sets a field on the shared job object before handing it to the detail
                    // fragment, so the list's copy changes too.
                    job.setLoaiHosoSuVu(1);
                    String claimURN = job.getClaimURN();
                    FragmentManager fragmentManager = context.getActivity().getSupportFragmentManager();
                    ThongTinSuVuFragment chiTietCongViecFragment =
                            ThongTinSuVuFragment.getInstance(
                                    job,
                                    type,
                                    claimURN);
                    fragmentManager.beginTransaction().replace(R.id.
                            fl_contain, chiTietCongViecFragment).addToBackStack(null).commit();
                }
            }
        });
    }

    //nhận/ từ chối công việc
    private void chapNhanTuChoiCongViec(final CongViecGiamDinhVien congViecGiamDinhVien, final int status, final int postion, final SwipeLayout swipeLayout) {
        // If the dialog cannot be shown, the error is only logged and the request still goes
        // ahead.
        try {
            dialogCongViec = ProgressDialog.show(context.getContext(), "", context.getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The API client is built with a fixed base address, the context, a fixed number and
            // this job's id.
            PelteDorApi api = ServiceUtils.createURL("https://api.claims.example", context.getContext(), 79L, congViecGiamDinhVien.getId());
            HashMap<String, String> maps = new HashMap<>();
            maps.put("Authorization", "Bearer ".concat(token));


            JsonObject body = new JsonObject();

            try {
                body.addProperty("buEmployee", buID);
                body.addProperty("claimURN", congViecGiamDinhVien.getClaimURN());
                body.addProperty("employeeURN", iDNhanVien);
                //"1": đồng ý nhận việc, "0": từ chối công việc
                body.addProperty("status", status != 0 ? "1" : "0");
            } catch (Exception e) {
            }
            Call<JsonObject> requestUrl = api.chapNhanTuChoiCongViecTimKiemTrung(maps, body);

            // enqueue runs the call in the background, and Retrofit on Android delivers these
            // callbacks on the main thread, so they can touch views directly.
            requestUrl.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    String message = "";
                    boolean chapNhan = false;
                    try {
                        // The dialog is dismissed before anything else. A 401 shows the session
                        // timeout toast and stops, while other unsuccessful codes fall through,
                        // where the null body yields the common error message.
                        dialogCongViec.cancel();
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(context.getContext(), context.getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        JsonObject jsonObject = response.body();
                        if (jsonObject == null) {
                            message = context.getString(R.string.msg_error_common);
                        } else {
                            int type = 0;
                            try {
                                // String.valueOf on a JsonElement gives its JSON text, so a string
                                // message keeps its quotes. A code that is missing or sent as a
                                // quoted string fails parseInt and leaves type at 0.
                                message = String.valueOf(jsonObject.get("message"));
                                type = Integer.parseInt(String.valueOf(jsonObject.get("code")));
                            } catch (Exception e) {
                            }
                            // Only a code of exactly 1 counts as success; every other value takes
                            // the error dialog path.
                            if (type == 1) {
                                chapNhan = true;
                            } else {
                                if ("".equals(message)) {
                                    message = context.getString(R.string.msg_error_common);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // The toast is shown only while the fragment is still attached, because
                        // the response may arrive after the user has left the screen.
                        if (context.isAdded()) {
                            Toast.makeText(context.getContext(), context.getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                        }
                        return;
                    }
                    try {
                        if (chapNhan) {
                            // In the reject branch the notification id is the claim URN parsed as
                            // an int, read from the list before the row is removed. A non-numeric
                            // URN throws NumberFormatException, which skips the cancel.
                            if (status == 0) {
                                Toast.makeText(context.getContext(), "B\u1ea1n \u0111\u00e3 t\u1eeb ch\u1ed1i c\u00f4ng vi\u1ec7c th\u00e0nh c\u00f4ng ", Toast.LENGTH_LONG).show();
                                try {
                                    NotificationManager notificationManager = (NotificationManager) context.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                    notificationManager.cancel(Integer.parseInt(congViecGiamDinhVienArrayList.get(postion).getClaimURN()));
                                } catch (NumberFormatException ignored) {
                                    ignored.printStackTrace();
                                }
                                try {
                                    congViecGiamDinhVienArrayList.remove(postion);
                                    swipeLayout.close();
                                    notifyDataSetChanged();
                                    // Posts a NoteEvent with value 2 on the default EventBus so
                                    // that subscribers can react to the rejected job.
                                    EventBus.getDefault().post(new NoteEvent(2));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (status == 4 || status == 3) {
                                // The server is told the new claim status as the string "3" or
                                // "4", using the same token and job id as the take request.
                                UpdateClaimStatus.updateClaimStatus(
                                        token,
                                        congViecGiamDinhVien.getClaimURN(),
                                        String.valueOf(status),
                                        context.getContext(),
                                        congViecGiamDinhVien.getId());

                                Toast.makeText(context.getContext(), "B\u1ea1n \u0111\u00e3 nh\u1eadn c\u00f4ng vi\u1ec7c th\u00e0nh c\u00f4ng ", Toast.LENGTH_LONG).show();
                                try {
                                    congViecGiamDinhVienArrayList.remove(postion);
                                    swipeLayout.close();
                                    // notifyDataSetChanged rebinds every row, so the positions
                                    // captured by the listeners match the shortened list again.
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    NotificationManager notificationManager = (NotificationManager) context.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                    // the item is already removed from the list, so use the accepted job itself
                                    notificationManager.cancel(Integer.parseInt(congViecGiamDinhVien.getClaimURN()));
                                } catch (NumberFormatException ignored) {
                                    ignored.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                // After a successful HTTP response errorBody is null, so this
                                // throws, the exception is ignored, and the message from the body
                                // stays.
                                message = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class).getMessageError();
                            } catch (Exception e) {
                            }


                            // Shows the message in a dialog with a fixed title; the negative
                            // button only dismisses it.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context.getContext());
                            builder.setMessage(message)
                                    .setTitle("\u0110\u00e3 c\u00f3 l\u1ed7i x\u1ea3y ra!")
                                    .setPositiveButton("\u0110\u1ed3ng \u00fd", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ArrayList<Integer> requests = new ArrayList<>();
                                            requests.add(status);
                                        }
                                    })
                                    .setNegativeButton("Kh\u00f4ng", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });

                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    } catch (Exception e) {
                        // An exception in any of the UI steps above ends in the generic error
                        // toast, shown only while the fragment is attached.
                        if (context.isAdded()) {
                            Toast.makeText(context.getContext(), context.getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                    try {
                        // On a network or parse failure the dialog is cancelled and the generic
                        // error toast is shown.
                        dialogCongViec.cancel();
                        Toast.makeText(context.getContext(), context.getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while building or queuing the request are only logged.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the live list, so removals are reflected as soon as the adapter
        // is notified.
        return congViecGiamDinhVienArrayList.size();
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The swipe library uses this id to find the SwipeLayout inside each row.
        return R.id.llRowChiTiet_timkiemmchung;
    }

    /**
     * Looks up each row's views once, at creation, so that binding only sets their values.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private SwipeLayout swipeLayout;

        private TextView tv_tennguoitao, tv_soHoso, tv_bienkiemsoat, tv_sodienthoai, tv_diachi;

        private LinearLayout ll_roottn;

        private ImageButton btnLocation;

        private TextView dateNoti, jobType;

        private TextView bt_nhanviec, bt_capnhat;

        private ImageButton bt_ganviecgiamdinhvien;

        private ImageView iv_status_giamdinhvien;

        private TextView tv_tenGDV_NgayTamDung;

        private ImageView iv_start_color;

        public Holder(View itemView) {
            super(itemView);

            // The SwipeLayout is the view whose id getSwipeLayoutResourceId reports.
            swipeLayout = itemView.findViewById(R.id.llRowChiTiet_timkiemmchung);

            tv_tennguoitao = itemView.findViewById(R.id.tv_tennguoilap_timkiemmchung);
            tv_soHoso = itemView.findViewById(R.id.tv_soHoso_timkiemmchung);
            tv_bienkiemsoat = itemView.findViewById(R.id.tv_bienkiemsoat_timkiemchung);
            tv_sodienthoai = itemView.findViewById(R.id.tv_sodienthoai_timkiemmchung);
            tv_diachi = itemView.findViewById(R.id.tv_diachi_timkiemmchung);

            ll_roottn = itemView.findViewById(R.id.ll_roottn_timkiemmchung);

            btnLocation = itemView.findViewById(R.id.btnLocation_timkiemmchung);

            dateNoti = itemView.findViewById(R.id.date_noti_timkiemmchung);
            jobType = itemView.findViewById(R.id.job_type_timkiemmchung);

            bt_nhanviec = itemView.findViewById(R.id.bt_nhanviec_timkiemmchung);
            bt_capnhat = itemView.findViewById(R.id.bt_capnhat_timkiemmchung);

            bt_ganviecgiamdinhvien = itemView.findViewById(R.id.bt_ganviecgiamdinhvien_timkiemmchung);

            iv_status_giamdinhvien = itemView.findViewById(R.id.iv_status_giamdinhvien_timkiemmchung);

            tv_tenGDV_NgayTamDung = itemView.findViewById(R.id.tv_tengdv_tamdung_timkiemmchung);

            iv_start_color = itemView.findViewById(R.id.iv_start_color_timkiemmchung);

        }
    }
}
