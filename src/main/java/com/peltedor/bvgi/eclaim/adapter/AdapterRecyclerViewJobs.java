/*
 * Drives a RecyclerView of claim job rows whose layout, visible buttons, swipe edges and filter
 * are all chosen once from the tab type passed in. The constructor reads the employee id, bearer
 * token, business unit id and permission flags, and the bind methods use them to decide which
 * actions each row offers. Row taps and buttons either open another fragment in the activity's
 * fl_contain container or call chapNhanTuChoiCongViec, which posts to the API and, on success,
 * removes the row. listJob is the list on screen and is edited in place by both the filter and the
 * responses, while Original_Values keeps the unfiltered copy taken on the first filter pass.
 */
package com.peltedor.bvgi.eclaim.adapter;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.Common;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.Permissions.TRANGTHAI_SUVU;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.fragment.GioCongViecFragment;
import com.peltedor.bvgi.eclaim.fragment.HoSoChungTuFragment;
import com.peltedor.bvgi.eclaim.fragment.PhanCongCongViecFragment;
import com.peltedor.bvgi.eclaim.fragment.ThongTinSuVuFragment;
import com.peltedor.bvgi.eclaim.fragment.offline.ChungTuOfflineFragment;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.object.ClaimOffline;
import com.peltedor.bvgi.eclaim.object.NoteEvent;
import com.peltedor.bvgi.eclaim.service.ClaimOfflineService;
import com.peltedor.bvgi.eclaim.service.UpdateAccidentPlaceService;
import com.peltedor.bvgi.eclaim.utils.UpdateClaimStatus;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.google.android.gms.common.util.Strings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends the swipe library's adapter so its item manager (mItemManger) can track swiped rows, and
 * implements Filterable so a search field can narrow the list through getFilter.
 */
public class AdapterRecyclerViewJobs extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Unfiltered copy of listJob, null until the first filter pass creates it. Every later pass
     * filters from this copy rather than from the narrowed listJob, and a successful take-job
     * response removes the job here too, so clearing the search does not bring the row back.
     */
    private ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien> Original_Values;
    /**
     * The same list object the caller passed in, not a copy. publishResults clears and refills it,
     * and successful responses remove from it, so the caller's list changes along with the screen.
     */
    ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien> listJob;
    /**
     * Host fragment that supplies the context, resources, string formatting, fragment navigation
     * and the reload call getDanhSachCongViec. It must be attached whenever those are used.
     */
    GioCongViecFragment fragment;
    /**
     * Fixed at construction and never reassigned. It selects the row layout, the switch branch in
     * onBindRecyclerViewHolder and which filter runs, so the holder casts in onBindViewHolder
     * always match what onCreateViewHolder built.
     */
    private TRANGTHAI_SUVU type = TRANGTHAI_SUVU.UNKNOWN;
    /**
     * Both default to empty strings when the preference keys are missing. iDNhanVien is sent as
     * employeeURN, and token is sent as the Bearer header and passed to UpdateAccidentPlaceService
     * and UpdateClaimStatus.
     */
    String iDNhanVien = "", token = "";
    SharedPreferences sharedPreferences;
    /**
     * Progress dialog shown for the length of one take-job request. Both Retrofit callbacks cancel
     * it.
     */
    private ProgressDialog dialogCongViec;
    private String taikhoan = "";
    private String matkhau = "";
    /**
     * Sent as buEmployee in the take-job body. It is an empty string when the preference is
     * absent.
     */
    private String buID;
    /**
     * Permission flags, read once in the constructor. A permission that changes later only takes
     * effect in a newly built adapter.
     */
    private boolean isDetailSelectable = false;
    private boolean isEnabledTakeJobRealPlace = false;
    private boolean isEnabledTakeJobGara = false;
    private boolean isEnabledTakeJobOther = false;
    private boolean isEnabledForwardJob = false;
    /**
     * Used only when an offline row (null id) is tapped, to look up the stored claim by
     * registration number.
     */
    private ClaimOfflineService claimOfflineService = new ClaimOfflineService();

    /**
     * The fragment must already be attached, because context.getContext() opens the preferences
     * and checks the permissions here. Each missing preference key falls back to an empty string.
     */
    public AdapterRecyclerViewJobs(GioCongViecFragment context, ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien>
            listJob, TRANGTHAI_SUVU type) {
        this.fragment = context;
        this.listJob = listJob;
        this.type = type;
        SharedPreferences sp = context.getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        iDNhanVien = sp.getString("idnhanvien", "");
        token = sp.getString("accessttoken", "");
        sharedPreferences = sp;
        taikhoan = sp.getString("username", "");
        matkhau = sp.getString("password", "");
        buID = sp.getString("SP_CURRENT_BU_ID", "");
        // MF_LOSSINFO_DETAIL controls whether a row tap opens the detail screen, in both layouts.
        isDetailSelectable = Permissions.isPermission(context.getContext(), "MF_LOSSINFO_DETAIL");
        // These three flags decide whether bt_nhanviec shows for type "1", type "2" and any other
        // type respectively, and the last one controls bt_ganviecgiamdinhvien.
        isEnabledTakeJobRealPlace = Permissions.isPermission(context.getContext(), "MF_TAKEJOB_REALPLACE");
        isEnabledTakeJobGara = Permissions.isPermission(context.getContext(), "MF_TAKEJOB_GARA");
        isEnabledTakeJobOther = Permissions.isPermission(context.getContext(), "MF_TAKEJOB_OTHER");
        isEnabledForwardJob = Permissions.isPermission(context.getContext(), "MF_FORWARDJOB_TO_INSPECTOR");
    }

    /**
     * Sorts the jobs by notification time.
     */
    ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien> sortBTVList(ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien> giamDinhVien) {
        // Sorts in place and returns the same list instance. The order is whatever MD5.compareDate
        // returns for the two notification-time strings.
        Collections.sort(giamDinhVien, new Comparator<CongViecGiamDinhVienRespon.CongViecGiamDinhVien>() {
            @Override
            public int compare(CongViecGiamDinhVienRespon.CongViecGiamDinhVien o1, CongViecGiamDinhVienRespon.CongViecGiamDinhVien o2) {
                return MD5.compareDate(o1.getTimeofnotification(), o2.getTimeofnotification());
            }
        });

        return giamDinhVien;
    }

    /**
     * Sorts the jobs by type, then by notification or receiving time.
     */
    ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien> sortList(ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien> list) {
        Collections.sort(list, new Comparator<CongViecGiamDinhVienRespon.CongViecGiamDinhVien>() {
            @Override
            public int compare(CongViecGiamDinhVienRespon.CongViecGiamDinhVien o1, CongViecGiamDinhVienRespon.CongViecGiamDinhVien o2) {
                // The rank is 3 for type "1", 2 for type "2" and 1 for anything else, including
                // null. The ascending sort therefore lists other types first, then "2", then "1".
                // Example: types "1", "x", "2" end up as "x", "2", "1".
                int type1 = "1".equals(o1.getType()) ? 3 : ("2".equals(o1.getType()) ? 2 : 1);
                int type2 = "1".equals(o2.getType()) ? 3 : ("2".equals(o2.getType()) ? 2 : 1);
                int cpType = type1 > type2 ? 1 : (type1 == type2 ? 0 : -1);
                if (cpType == 0) {
                    String n_o1 = o1.getTimeofnotification();
                    String n_o2 = o2.getTimeofnotification();
                    // Within one rank, the sort key is the notification time. The exception is a
                    // job that is not type "2" and whose status is WORK_ASSING, WORK_DONE or
                    // WORK_SPACE, which is keyed by receiving time instead. So two type "1" jobs,
                    // one NOT_RECEIVED and one WORK_DONE, compare the first's notification time
                    // against the second's receiving time.
                    n_o1 = (type1 == 2 || (o1.getStatus() != Permissions.JobStatus.WORK_ASSING && o1.getStatus() != Permissions.JobStatus.WORK_DONE && o1.getStatus() != Permissions.JobStatus.WORK_SPACE)) ? n_o1 :
                            o1.getReceivingTime();

                    n_o2 = (type2 == 2 || (o2.getStatus() != Permissions.JobStatus.WORK_ASSING && o2.getStatus() != Permissions.JobStatus.WORK_DONE && o2.getStatus() != Permissions.JobStatus.WORK_SPACE)) ? n_o2 :
                            o2.getReceivingTime();

                    // Only ties on rank reach the date comparison, so rank always outweighs time.
                    cpType = MD5.compareDate(n_o1, n_o2);
                }
                return cpType;
            }
        });
        return list;
    }

    /**
     * viewType is ignored and the tab type alone picks the layout. Every row in one adapter
     * therefore gets the same holder class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (Permissions.isBTVTab(type)) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_btv_giocongviec, parent, false);
            return new BTVRecyclerViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_giocongviec, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same isBTVTab(type) test as onCreateViewHolder. This is why the unchecked casts
        // always match the holder that was created.
        if (Permissions.isBTVTab(type)) {
            onBindBTVRecyclerViewHolder((BTVRecyclerViewHolder) holder, position);
        } else {
            onBindRecyclerViewHolder((RecyclerViewHolder) holder, position);
        }
    }


    /**
     * Fills a recycled holder for one job. It sets text first, then builds the address, then runs
     * a per-tab switch for button visibility and swipe edges, then the colour strip, and attaches
     * listeners last. The listeners depend on the visibility the earlier steps leave behind.
     */
    public void onBindRecyclerViewHolder(final RecyclerViewHolder holder, final int position) {

        final CongViecGiamDinhVienRespon.CongViecGiamDinhVien job = listJob.get(position);
        holder.tv_bienkiemsoat.setText(job.getRegisterNo());
        holder.tv_soHoso.setText(fragment.getResources().getString(R.string.soHoso) + " " + job.getClaimURN());
        // A job with a null id is treated as an offline entry. Its creator line shows OFFLINE in
        // red, and the phone line shows the notification time instead of a phone number.
        if (job != null && job.getId() != null) {
            holder.dateNoti.setText(MD5.formatChangePointDateTime2(job.getTimeofnotification()));
            holder.tv_tennguoitao.setText(job.getAnnouncername());
            holder.tv_tennguoitao.setTextColor(fragment.getResources().getColor(R.color.colorTextBlack));
            holder.tv_sodienthoai.setText(fragment.getString(R.string.phonenumber, job.getAnnouncerphone()));
        } else {
            holder.dateNoti.setText("");
            holder.tv_tennguoitao.setText("OFFLINE");
            holder.tv_tennguoitao.setTextColor(fragment.getResources().getColor(R.color.Red));
            holder.tv_sodienthoai.setText(MD5.formatChangePointDateTime2(job.getTimeofnotification()));
        }


        String innerAddress = "";
        String commune = "";
        String district = "";

        // Commune and district get a trailing ", " only when they are non-empty, and the city
        // closes the string. Example: commune "A", an empty district and city "C" produce "A, C".
        commune = (job.getAccidentPlaceCommune() != null
                && !"".equals(job.getAccidentPlaceCommune())
        ) ? job.getAccidentPlaceCommune().concat(", ") : "";

        district = (job.getAccidentPlaceDistrict() != null
                && !"".equals(job.getAccidentPlaceDistrict())
        ) ? job.getAccidentPlaceDistrict().concat(", ") : "";

        // classisNo holds the accident city here, not a chassis number, and it is the last part of
        // innerAddress.
        final String classisNo = (job.getAccidentPlaceCity() != null
                && !"".equals(job.getAccidentPlaceCity())
        ) ? job.getAccidentPlaceCity() : "";

        // The common name is used as the address for type "2" rows in CONG_VIEC_CHUNG and
        // GD_TAI_XUONG.
        final String innerAddressKVuc = (job.getCommon_name() != null
        ) ? job.getCommon_name() : "";

        innerAddress = innerAddress.concat(commune)
                .concat(district)
                .concat(classisNo);


        {
            //add item into adapterItemManger
            mItemManger.bindView(holder.itemView, position);
            // A right drag reveals ll_giohang and a left drag reveals bottom_wrapper1. Each tab
            // below then turns swiping on or off.
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.ll_giohang));

            holder.btnLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_CALL dials straight away. The platform only allows it once the
                    // CALL_PHONE runtime permission has been granted, and otherwise startActivity
                    // throws.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + job.getAnnouncerphone()));
                    fragment.startActivity(callIntent);
                }
            });
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(R.id.bottom_wrapper1));
            // Each branch sets visibility for every button it cares about, because holders are
            // reused. A view left untouched would keep the state from the row bound before it.
            switch (type) {
                case CONG_VIEC_CHUNG:
                    holder.jobType.setVisibility(View.VISIBLE);
                    holder.bt_ganviecgiamdinhvien.setVisibility(View.GONE);
                    holder.bt_capnhat.setVisibility(View.GONE);
                    holder.bt_nhanviec.setVisibility(View.GONE);
                    holder.swipeLayout.setRightSwipeEnabled(true);
                    holder.tv_tenGDV_NgayTamDung.setVisibility(View.GONE);
                    holder.iv_status_giamdinhvien.setVisibility(View.GONE);

                    holder.tv_diachi.setText(!"2".equals(job.getType()) ? innerAddress : innerAddressKVuc);
                    // A shared static flag written on every bind, so it reflects the tab of
                    // whichever adapter bound a row last.
                    Common.choPhepXemAnh = false;
                    // The take-job button shows only while the job is NOT_RECEIVED or NO_ASSIGN.
                    // Even then it needs the permission for the job's type: "2" uses the gara
                    // flag, "1" the real-place flag, and anything else the other flag.
                    if (job.getStatus() == Permissions.JobStatus.NOT_RECEIVED || job.getStatus() == Permissions.JobStatus.NO_ASSIGN) {
                        if ("2".equals(job.getType()))
                            holder.bt_nhanviec.setVisibility(
                                    isEnabledTakeJobGara ? View.VISIBLE : View.GONE
                            );
                        else if ("1".equals(job.getType()))
                            holder.bt_nhanviec.setVisibility(
                                    isEnabledTakeJobRealPlace ? View.VISIBLE : View.GONE
                            );
                        else
                            holder.bt_nhanviec.setVisibility(
                                    isEnabledTakeJobOther ? View.VISIBLE : View.GONE
                            );

                        if (isEnabledForwardJob) {
                            holder.bt_ganviecgiamdinhvien.setVisibility(View.VISIBLE);
                        } else {
                            holder.bt_ganviecgiamdinhvien.setVisibility(View.GONE);
                        }
                    }
                    holder.bt_capnhat.setVisibility(View.GONE);
                    break;
                case GD_HIEN_TRUONG:
                case GD_TAI_XUONG:
                    holder.jobType.setVisibility(View.GONE);
                    holder.bt_ganviecgiamdinhvien.setVisibility(View.GONE);
                    holder.bt_capnhat.setVisibility(View.VISIBLE);
                    holder.bt_nhanviec.setVisibility(View.GONE);

                    // Offline rows in these tabs cannot be swiped either way, while online rows
                    // get the right edge.
                    if (job != null && job.getId() != null) {
                        holder.swipeLayout.setRightSwipeEnabled(true);
                    } else {
                        holder.swipeLayout.setRightSwipeEnabled(false);
                        holder.swipeLayout.setLeftSwipeEnabled(false);
                    }

                    holder.tv_tenGDV_NgayTamDung.setVisibility(View.GONE);
                    holder.iv_status_giamdinhvien.setVisibility(View.VISIBLE);
                    // In GD_TAI_XUONG a type "2" job shows the common name. Every other job in
                    // these two tabs shows the composed commune, district and city address.
                    holder.tv_diachi.setText(
                            ("2".equals(job.getType()) && type == TRANGTHAI_SUVU.GD_TAI_XUONG) ?
                                    innerAddressKVuc : innerAddress
                    );
                    Common.choPhepXemAnh = true;
                    // The status icon is record_voice_over for offline rows. For online rows,
                    // getAssignResourceType "1" gives the manual icon, "2" the auto icon, and any
                    // other value, null included, the zone icon.
                    if (job != null && job.getId() == null) {
                        holder.iv_status_giamdinhvien.setBackgroundResource(R.drawable.record_voice_over);
                    } else {
                        if ("1".equals(job.getAssignResourceType()))
                            holder.iv_status_giamdinhvien.setBackgroundResource(R.mipmap.icon_assign_manual);
                        else if ("2".equals(job.getAssignResourceType()))
                            holder.iv_status_giamdinhvien.setBackgroundResource(R.mipmap.icon_assign_auto);
                        else holder.iv_status_giamdinhvien.setBackgroundResource(R.mipmap.icon_assign_zone);
                    }

                    break;
                case TAM_DUNG:
                    holder.jobType.setVisibility(View.GONE);
                    holder.bt_ganviecgiamdinhvien.setVisibility(View.GONE);
                    holder.bt_capnhat.setVisibility(View.GONE);
                    holder.bt_nhanviec.setVisibility(View.GONE);
                    holder.swipeLayout.setRightSwipeEnabled(false);
                    holder.tv_tenGDV_NgayTamDung.setVisibility(View.VISIBLE);
                    holder.iv_status_giamdinhvien.setVisibility(View.GONE);
                    holder.tv_diachi.setText(innerAddress);
                    Common.choPhepXemAnh = true;
                    // If formatting the resume date throws, the exception is swallowed and the
                    // label keeps its previous text.
                    try {
                        holder.tv_tenGDV_NgayTamDung.setText("Ngày hẹn: " + MD5.formatChangePointDateTim4(job.getResumeDate()));
                    } catch (Exception e) {
                    }
                    break;
                case DANG_THUC_HIEN:
                    holder.jobType.setVisibility(View.GONE);
                    holder.bt_ganviecgiamdinhvien.setVisibility(View.GONE);
                    holder.bt_capnhat.setVisibility(View.GONE);
                    holder.bt_nhanviec.setVisibility(View.GONE);
                    holder.swipeLayout.setRightSwipeEnabled(true);
                    holder.tv_tenGDV_NgayTamDung.setVisibility(View.VISIBLE);
                    holder.iv_status_giamdinhvien.setVisibility(View.GONE);
                    holder.tv_diachi.setText(innerAddress);
                    Common.choPhepXemAnh = true;
                    try {
                        holder.tv_tenGDV_NgayTamDung.setText(job.getEmployeeName());
                    } catch (Exception e) {
                    }

                    // In this tab the forward button depends only on the permission, not on the
                    // job's status.
                    if (isEnabledForwardJob)
                        holder.bt_ganviecgiamdinhvien.setVisibility(View.VISIBLE);
                    break;
            }
            // The colour strip is red for offline rows. In CONG_VIEC_CHUNG the type sets both the
            // strip and the whole row background, with a short label: "2" is TX, "1" is HT and
            // anything else is K on white.
            if (job != null && job.getId() == null) {
                holder.iv_start_color.setBackgroundColor(fragment.getResources().getColor(R.color.Red));
            } else {
                if (type == TRANGTHAI_SUVU.CONG_VIEC_CHUNG) {
                    if ("2".equals(job.getType())) {
                        holder.jobType.setText("TX");
                        holder.ll_roottn.setBackgroundColor(Color.parseColor("#F7C758"));
                        holder.iv_start_color.setBackgroundColor(Color.parseColor("#F7C758"));
                    } else if ("1".equals(job.getType())) {
                        holder.jobType.setText("HT");
                        holder.ll_roottn.setBackgroundColor(Color.parseColor("#42C1F7"));
                        holder.iv_start_color.setBackgroundColor(Color.parseColor("#42C1F7"));
                    } else {
                        holder.jobType.setText("K");
                        holder.ll_roottn.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.iv_start_color.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                } else {
                    // In the other tabs only the strip is coloured. Type "2" uses colorbutton_1,
                    // and colorbutton_2 replaces it when getAllowCancle is "1". Other types use
                    // colorAccent, replaced by colorbutton_3 in the same case. The row background
                    // is not set on this path.
                    if ("2".equals(job.getType())) {
                        holder.iv_start_color.setBackgroundColor(fragment.getResources().getColor(R.color.colorbutton_1));
                        if ("1".equals(job.getAllowCancle())) {
                            holder.iv_start_color.setBackgroundColor(fragment.getResources().getColor(R.color.colorbutton_2));
                        }
                    } else {
                        holder.iv_start_color.setBackgroundColor(fragment.getResources().getColor(R.color.colorAccent));
                        if ("1".equals(job.getAllowCancle())) {
                            holder.iv_start_color.setBackgroundColor(fragment.getResources().getColor(R.color.colorbutton_3));
                        }
                    }
                }
            }

            // Listeners are attached only to visible buttons and set to null otherwise. This keeps
            // a recycled holder from firing an action for the job it showed before.
            if (holder.bt_nhanviec.getVisibility() == View.VISIBLE) {

                holder.bt_nhanviec.setOnClickListener(new View.OnClickListener() {
                    //chapNhanTuChoiCongViec
                    @Override
                    public void onClick(View view) {
                        // Type "2" passes status 4 and every other type passes 3. Both put "1" in
                        // the request body and lead to the take-job success branch.
                        if ("2".equals(job.getType()))
                            chapNhanTuChoiCongViec(job,4, position, holder.swipeLayout);
                        else
                            chapNhanTuChoiCongViec(job,3, position, holder.swipeLayout);
                    }
                });
            } else {
                holder.bt_nhanviec.setOnClickListener(null);
            }
            if (holder.bt_ganviecgiamdinhvien.getVisibility() == View.VISIBLE) {
                holder.bt_ganviecgiamdinhvien.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Replaces the content of fl_contain with the assignment screen for this
                        // job and tab, and adds it to the back stack so Back returns to the list.
                        fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain,
                                PhanCongCongViecFragment.getInstance(job, type)
                        ).addToBackStack(null).commit();

                    }
                });
            } else {
                holder.bt_ganviecgiamdinhvien.setOnClickListener(null);
            }
            if (holder.bt_capnhat.getVisibility() == View.VISIBLE) {
                holder.bt_capnhat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A job with a non-blank accident postcode goes straight to the document
                        // screen through HO_SO_CAP_NHAT. Otherwise the job is handed to
                        // UpdateAccidentPlaceService.capnhatDiadiemtainan.
                        if (job != null && !Strings.isEmptyOrWhitespace(job.getAccidentPlacePostcode()))
                            HO_SO_CAP_NHAT(job);
                        else
                            new UpdateAccidentPlaceService(1,
                                    fragment.getContext(), sharedPreferences,
                                    token)
                                    .setFragment(fragment)
                                    .capnhatDiadiemtainan(job);
                    }
                });
            } else {
                holder.bt_capnhat.setOnClickListener(null);
            }
            holder.ll_roottn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Offline rows open ChungTuOfflineFragment with the locally stored claim found
                    // by registration number. Online rows open the detail screen only when
                    // MF_LOSSINFO_DETAIL was granted, and they mark the job with
                    // setLoaiHosoSuVu(1) first.
                    if (job != null && job.getId() == null) {
                        ClaimOffline claimOffline = claimOfflineService.findByRegistrationNo(job.getRegisterNo(), fragment.getContext());
                        fragment.getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_contain, new ChungTuOfflineFragment(claimOffline))
                                .addToBackStack(null)
                                .commit();
                    } else {
                        if (isDetailSelectable) {
                            job.setLoaiHosoSuVu(1);
                            String claimurn = job.getClaimURN();
                            fragment.getActivity()
                                    .getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.fl_contain, ThongTinSuVuFragment.getInstance(job, type, claimurn))
                                    .addToBackStack(null)
                                    .commit();
                        }
                    }
                }
            });

        }
    }

    /**
     * Passes null for the first two arguments and the HO_SO_CAP_NHAT mode. The back-stack entry is
     * named "HoSoChungTuFragment" so it can be popped by that name.
     */
    private void HO_SO_CAP_NHAT(CongViecGiamDinhVienRespon.CongViecGiamDinhVien job) {
        fragment.getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_contain, HoSoChungTuFragment.getInstance(null, null, job, Permissions.FragmentTrans.HO_SO_CAP_NHAT))
                .addToBackStack("HoSoChungTuFragment")
                .commit();
    }

    /**
     * The BTV layout binds four text lines and has swiping turned off entirely. The only action is
     * the row tap, which uses the same permission and fragment as the standard layout.
     */
    public void onBindBTVRecyclerViewHolder(BTVRecyclerViewHolder holder, final int position) {
        final CongViecGiamDinhVienRespon.CongViecGiamDinhVien job = listJob.get(position);
        holder.hsbt.setText(fragment.getString(R.string.btv_ho_so, job.getClaimURN()));
        holder.bsxtt.setText(fragment.getString(R.string.btv_bks, job.getRegisterNo()));
        holder.tkh.setText(fragment.getString(R.string.btv_KH, job.getAnnouncername()));
        // getTimes is shown as it comes, with no date formatting, unlike the standard row.
        holder.tgtn.setText(job.getTimes());
        holder.swipeLayout.setSwipeEnabled(false);
        holder.ll_roottn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDetailSelectable) {
                    String claimurn = job.getClaimURN();
                    job.setLoaiHosoSuVu(1);
                    fragment.getActivity()
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_contain, ThongTinSuVuFragment.getInstance(job, type, claimurn))
                            .addToBackStack(null)
                            .commit();
                    // job.getId() may be null for offline jobs, so it is logged as text.
                    Log.e("IIIIDDDD", String.valueOf(job.getId()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts listJob, so the count follows every filter result and every removal made by a
        // response.
        return listJob.size();
    }

    @Override
    public Filter getFilter() {
        // Each call creates a new Filter, but all of them share the adapter's Original_Values
        // field. Android runs performFiltering on a worker thread and publishResults on the main
        // thread.
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Clears and refills listJob in place rather than swapping the reference, so the
                // caller's list stays in step. This only works because Original_Values is a
                // separate copy: if results.values were listJob itself, clear() would empty it
                // before addAll.
                listJob.clear();
                listJob.addAll((ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien>) results.values);
                notifyDataSetChanged();
            }

            // Ignores the query and always returns the full snapshot, so searching in a BTV tab
            // never hides rows.
            private FilterResults filterBTV(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (Original_Values == null)
                    Original_Values = new ArrayList<>(listJob); // saves the original data in Original_Values

                results.count = Original_Values.size();
                results.values = Original_Values;

                return results;
            }

            private FilterResults filterGDV(CharSequence constraint) {
                if (Original_Values == null)
                    Original_Values = new ArrayList<>(listJob); // saves the original data in Original_Values

                FilterResults res = new FilterResults();
                ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien> mArrayList = new ArrayList<>();
                // A null or empty query returns the whole snapshot, which restores every row
                // removed by an earlier search.
                if (constraint != null && constraint.length() != 0) {
                    Locale locale = Locale.getDefault();
                    // Original_Values keeps the unfiltered data and is re-used on every filter pass.

                    constraint = constraint.toString().toLowerCase(locale);
                    for (int i = 0; i < Original_Values.size(); i++) {
                        // Generate the data you want to filter upon
                        String tentaixe = Original_Values.get(i).getAnnouncername();
                        String diachi = Original_Values.get(i).getAccidentplacedetail();
                        String bienSo = Original_Values.get(i).getRegisterNo();
                        String soKhung = Original_Values.get(i).getClassisNo();

                        // Checks the announcer name, accident place detail, registration number
                        // and classisNo, in that order. The else-if chain adds each job at most
                        // once, even when several fields match.
                        if (MD5.containsStringKhongDau(tentaixe, constraint.toString())) {
                            mArrayList.add(Original_Values.get(i));
                        } else if (MD5.containsStringKhongDau(diachi, constraint.toString())) {
                            mArrayList.add(Original_Values.get(i));
                        } else if (MD5.containsStringKhongDau(bienSo, constraint.toString())) {
                            mArrayList.add(Original_Values.get(i));
                        } else if (MD5.containsStringKhongDau(soKhung, constraint.toString())) {
                            mArrayList.add(Original_Values.get(i));
                        }
                    }
                    res.count = mArrayList.size();
                    res.values = mArrayList;
                } else {
                    res.count = Original_Values.size();
                    res.values = Original_Values;
                }
                return res;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The same isBTVTab(type) test used for layouts picks which filter runs, so the
                // filter always matches the rows on screen.
                return Permissions.isBTVTab(type) ? filterBTV(constraint) : filterGDV(constraint);
            }
        };
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every position uses the same id, and it matches the swipeLayout both holders look up in
        // their constructors.
        return R.id.llRowChiTiet;

    }

    /**
     * Looks up the standard row's views once per holder. Some field names differ from their layout
     * ids, for example tv_tennguoitao comes from tv_tennguoilap.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageButton btnLocation;
        SwipeLayout swipeLayout;
        TextView tv_tennguoitao, tv_soHoso, tv_bienkiemsoat, tv_sodienthoai, tv_diachi, dateNoti, jobType, bt_nhanviec, bt_capnhat;
        ImageButton bt_ganviecgiamdinhvien;
        ImageView iv_status_giamdinhvien, iv_start_color;
        TextView tv_tenGDV_NgayTamDung;
        LinearLayout ll_roottn;

        public RecyclerViewHolder(View root) {
            super(root);
            swipeLayout = root.findViewById(R.id.llRowChiTiet);
            tv_tennguoitao = root.findViewById(R.id.tv_tennguoilap);
            tv_soHoso = root.findViewById(R.id.tv_soHoso);
            tv_bienkiemsoat = root.findViewById(R.id.tv_bienkiemsoat);
            tv_sodienthoai = root.findViewById(R.id.tv_sodienthoai);
            tv_diachi = root.findViewById(R.id.tv_diachi);
            ll_roottn = root.findViewById(R.id.ll_roottn);
            btnLocation = root.findViewById(R.id.btnLocation);
            dateNoti = root.findViewById(R.id.date_noti);
            jobType = root.findViewById(R.id.job_type);
            bt_nhanviec = root.findViewById(R.id.bt_nhanviec);
            bt_capnhat = root.findViewById(R.id.bt_capnhat); //nút cập nhật
            bt_ganviecgiamdinhvien = root.findViewById(R.id.bt_ganviecgiamdinhvien);
            iv_status_giamdinhvien = root.findViewById(R.id.iv_status_giamdinhvien);
            tv_tenGDV_NgayTamDung = root.findViewById(R.id.tv_tengdv_tamdung);
            iv_start_color = root.findViewById(R.id.iv_start_color);
        }
    }

    /**
     * Holds the BTV row's views. Only the four text fields, swipeLayout and ll_roottn are used by
     * onBindBTVRecyclerViewHolder.
     */
    public class BTVRecyclerViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        TextView hsbt, bsxtt, tkh, tgtn;
        ImageView iv_start_color;
        LinearLayout ll_roottn;

        public BTVRecyclerViewHolder(View root) {
            super(root);
            swipeLayout = root.findViewById(R.id.llRowChiTiet);
            hsbt = root.findViewById(R.id.hsbt);
            bsxtt = root.findViewById(R.id.bsxtt);
            tkh = root.findViewById(R.id.tkh);
            tgtn = root.findViewById(R.id.tgtn);
            iv_start_color = root.findViewById(R.id.iv_start_color);
            ll_roottn = root.findViewById(R.id.ll_roottn);
        }
    }

    /***
     * tiếp nhận công việc
     **/
    private void chapNhanTuChoiCongViec(final CongViecGiamDinhVienRespon.CongViecGiamDinhVien job, final int status, final int postion, final SwipeLayout swipeLayout) {

        // The waiting dialog can't be dismissed by the user. If showing it throws, the error is
        // printed and the request is still sent.
        try {
            dialogCongViec = ProgressDialog.show(fragment.getContext(), "",
                fragment.getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            // Builds the API client from ServiceUtils.createURL, passing the fixed base address,
            // the context, 61L and the job id through as given.
            PelteDorApi pelteDorClaimService = ServiceUtils.createURL("https://api.insurer.example", fragment.getContext(),61L,job.getId());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer ".concat(token));
            JsonObject jsonbody = new JsonObject();
            try {
                jsonbody.addProperty("buEmployee", buID);
                jsonbody.addProperty("claimURN", job.getClaimURN()
                );
                jsonbody.addProperty("employeeURN", iDNhanVien
                );
                // Any non-zero status sends "1" and zero sends "0". The row button passes 3 or 4,
                // so its requests always carry "1".
                jsonbody.addProperty("status", status != 0 ? "1" : "0");
            } catch (Exception e) {
            }
            Call<JsonObject> call = pelteDorClaimService.chapNhanTuChoiCongViec(headers,jsonbody);
            // Enqueued asynchronously. On Android, Retrofit delivers both callbacks on the main
            // thread, which is why they can touch views and the dialog directly.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // A 401 response shows the session timeout toast and stops there. Any
                        // other unsuccessful code falls through to the body handling below, where
                        // body() is null for error responses.
                        dialogCongViec.cancel();
                        if (!response.isSuccessful()) {
                            if (response.code() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                                Toast.makeText(fragment.getContext(),
                                        fragment.getString(R.string.session_is_timeout),
                                        Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        boolean is_success = false;
                        String msg = "";
                        JsonObject data = response.body();
                        if (data == null) {
                            msg = fragment.getString(R.string.msg_error_common);
                        } else {
                            int code = 0;
                            try {
                                // String.valueOf on a JsonElement yields its JSON text. So code
                                // must be a JSON number: a bare 1 parses to 1, while a quoted "1"
                                // includes the quotes, fails to parse and leaves code at 0. The
                                // message string also keeps its quotes.
                                msg = String.valueOf(data.get("message"));
                                code = Integer.parseInt(String.valueOf(data.get("code")));
                            } catch (Exception e) {
                            }
                            // Success requires the parsed code to be exactly 1. A null body or any
                            // other code goes to the error dialog.
                            is_success = code == 1;

                            if (!is_success) {
                                if ("".equals(msg)) {
                                    msg = fragment.getString(R.string.msg_error_common);
                                }
                            }
                        }

                        if (is_success) {
                            // This branch shows a fixed toast and then cancels the notification
                            // whose id is the claim URN parsed as an int. It then removes the row,
                            // closes its swipe layout, refreshes, and posts NoteEvent(2) on the
                            // default EventBus.
                            if (status == 0) {
                                Toast.makeText(fragment.getContext(),
                                        "Bạn đã từ chối công việc thành công ",
                                        Toast.LENGTH_LONG).show();
                                try {
                                    NotificationManager mgr = (NotificationManager) fragment.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                    mgr.cancel(Integer.parseInt(listJob.get(postion).getClaimURN()));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    listJob.remove(postion);
                                    swipeLayout.close();
                                    notifyDataSetChanged();
                                    EventBus.getDefault().post(new NoteEvent(2));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (status == 4 || status == 3) {
                                // Reports the new status (3 or 4 as text) through
                                // UpdateClaimStatus before the row is removed.
                                UpdateClaimStatus.updateClaimStatus(token,job.getClaimURN(), String.valueOf(status), fragment.getContext(),job.getId());
                                Toast.makeText(fragment.getContext(),
                                        "Bạn đã nhận công việc thành công ",
                                        Toast.LENGTH_LONG).show();
                                try {
                                    // The row is removed by its bound position from listJob, and
                                    // by object from Original_Values. Without the second removal,
                                    // the next filter pass would restore a job that was already
                                    // taken.
                                    listJob.remove(postion);
                                    if (Original_Values != null)
                                        Original_Values.remove(job);
                                    swipeLayout.close();
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    NotificationManager mgr = (NotificationManager) fragment.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                    // The notification id is the claim URN as an int, so URN
                                    // "12345" cancels notification 12345. A non-numeric URN
                                    // throws, which is caught and printed, and the list update
                                    // above is kept.
                                    mgr.cancel(Integer.parseInt(job.getClaimURN()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } else {
                            try {
                                // The error body's message replaces msg when it parses as
                                // ErrorResponse. If parsing fails, msg keeps the value set above.
                                ErrorResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                                msg = errorResponse.getMessageError();
                            } catch (Exception e) {
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                            builder. setMessage(msg).setTitle("Đã có lỗi xảy ra!")
                                    .setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
                                        // The positive button reloads the job list through the
                                        // fragment, passing a one-element list that holds the
                                        // status that was sent.
                                        public void onClick(DialogInterface dialog, int id) {
                                            ArrayList<Integer> list = new ArrayList<>();
                                            list.add(status);
                                            fragment.getDanhSachCongViec(list);
                                        }
                                    })
                                    .setNegativeButton("Không", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create();
                            builder.show();
                        }
                    } catch (Exception e) {
                        // The toast is shown only while the fragment is still attached, because
                        // getContext() and getString() need a host.
                        if (fragment.isAdded()) {
                            Toast.makeText(fragment.getContext(),
                                    fragment.getString(R.string.msg_error_common),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
                        Toast.makeText(fragment.getContext(),
                                fragment.getString(R.string.msg_error_common),
                                Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            // Catches failures while building the client, headers or call, before anything is
            // enqueued. No callback runs in that case.
            e.printStackTrace();
        }
    }
}
