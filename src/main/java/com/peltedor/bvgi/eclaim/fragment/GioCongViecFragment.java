/*
 * Shows a claim worker's job list split into tabs, where each tab is added only if the user holds
 * the matching permission flag. Choosing a tab, pressing search or receiving a matching NoteEvent
 * runs getData, which maps the current tab to status codes. BTV tabs go to getWorkCartBTV; the
 * other tabs go to getDanhSachCongViec, which posts the date range, employee id and statuses.
 * Depending on the status spinner, getDanhSachCongViec may also add locally stored offline claims,
 * then sorts the result and gives it to a new AdapterRecyclerViewJobs. tabType, the job list, the
 * progress dialog and the date fields are shared by all these paths. onCreateView must read the
 * preferences and permissions before initView builds the tabs and makes the first load.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.Common;
import com.peltedor.bvgi.eclaim.MainActivity;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterRecyclerViewJobs;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.offline.SearchStatus;
import com.peltedor.bvgi.eclaim.object.ClaimOffline;
import com.peltedor.bvgi.eclaim.object.NoteEvent;
import com.peltedor.bvgi.eclaim.service.ClaimOfflineService;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one cached instance in a static field, handed out by getInstance, so later calls get the
 * same fragment object and its saved tabType.
 */
public class GioCongViecFragment extends Fragment {

    private EditText ed_timkiem;
    private ImageView iv_delete;
    private Button bt_timkiem;
    private EditText edTuNgay,edDenNgay;
    private RecyclerView recyclerView;
    private AdapterRecyclerViewJobs adapterRecyclerViewJobs;
    private SharedPreferences sharedPreferences;
    private ProgressDialog dialogCongViec;
    /**
     * Employee id and bearer token are read from the "shaperent_eclaim" preferences in
     * onCreateView, and both network requests send them.
     */
    private String iDNhanVien = "";
    private String token = "";
    /**
     * Rebuilt on each load and handed to the adapter. The response callbacks replace it with a new
     * list instead of filling the old one.
     */
    private ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien> congViecGiamDinhVienArrayList;
    /**
     * Today's date as dd/MM/yyyy, refreshed by GetNgayHienTai each time a calendar dialog opens.
     * It is used when the user picks without moving the calendar.
     */
    private java.lang.String ngayhientai;
    /**
     * Set when the calendar's day changes and cleared after a pick. Both date dialogs share it,
     * together with ngaythang.
     */
    private boolean checkthaydoingay;
    /**
     * Holds the day last chosen in either calendar. The calendar listener overwrites it before the
     * flag above lets it be read.
     */
    private java.lang.String ngaythang = "01-11-2016";
    private static GioCongViecFragment instance;
    /**
     * The tab whose data is shown. It starts as UNKNOWN, initView sets it to the first added tab,
     * and tab selection changes it. getData, onEvent and the adapters all read it.
     */
    private Permissions.TRANGTHAI_SUVU tabType = Permissions.TRANGTHAI_SUVU.UNKNOWN;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    /**
     * Permission flags read once in onCreateView. They decide which tabs exist, whether the search
     * button shows and which statuses a tab may request.
     */
    private boolean isBasketNotRecive = false,
                    isBasketInspectReal = false,
                    isBasketInspectDetail = false,
                    isBasketNotAssign = false,
                    isBasketInprogress = false,
                    isBasketStop = false,
                    isSearchable = false,
                    isBasketBtvCth = false,
                    isBasketBtvCpd = false,
                    isBasketBtvTv = false;
    private Spinner sp_status;
    /**
     * Currently selected spinner entry. Its status 0 means all, 1 online only and 2 offline only,
     * as read by getDanhSachCongViec.
     */
    private SearchStatus search_status;
    private LinearLayout ll_trang_thai, ll_tim_kiem;
    private ImageButton ib_display_search;
    /**
     * Reads claims stored on the device. loadClaimOffline uses it for the offline part of the
     * list.
     */
    private ClaimOfflineService claimOfflineService = new ClaimOfflineService();
    private List<ClaimOffline> claimOffline = new ArrayList<>();
    private TabItem tabItem1, tabItem2, tabItem3;
    /**
     * Creates the instance lazily on first call and returns that same object afterwards; it starts
     * with tabType set to UNKNOWN.
     */
    public static GioCongViecFragment getInstance() {
        if (instance == null) {
            instance = new GioCongViecFragment();
            instance.setTrangThaiSuVu(Permissions.TRANGTHAI_SUVU.UNKNOWN);
        }

        return instance;
    }

    private ScrollView scrollView;
    /**
     * Registers with the default EventBus while attached, paired with the unregister in onDetach.
     * Because onEvent is a sticky subscriber, the bus hands it the latest NoteEvent at
     * registration.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(GioCongViecFragment.this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(GioCongViecFragment.this);
        super.onDetach();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Runs on the main thread, as getData sets views. A notice reloads the list only when the tab
     * it concerns is the one being shown: types 1 and 2 go to CONG_VIEC_CHUNG, 3 to DANG_THUC_HIEN
     * and 4 to TAM_DUNG.
     * Any other type, or a different open tab, is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NoteEvent event) {
        if(event.getLoaiNoti() == 1 || event.getLoaiNoti() == 2){

            if(tabType == Permissions.TRANGTHAI_SUVU.CONG_VIEC_CHUNG){
                getData(tabType);

            }

        } else if (event.getLoaiNoti() == 3) {

            if(tabType == Permissions.TRANGTHAI_SUVU.DANG_THUC_HIEN){
                getData(tabType);
            }
        } else if (event.getLoaiNoti() == 4) {

            if(tabType == Permissions.TRANGTHAI_SUVU.TAM_DUNG){
                getData(tabType);
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_giocongviec, container, false);
        // Lets the window resize for the soft keyboard so the search and date fields stay in view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        // Clears the stored selected claim id each time the view is built.
        sharedPreferences.edit().putString("idclaimselected","").apply();
        iDNhanVien = sharedPreferences.getString("idnhanvien", "");
        token = sharedPreferences.getString("accessttoken", "");

        // These flags must be set before initView runs, because initView adds tabs from them and
        // loads the first tab at once.
        isBasketNotRecive = Permissions.isPermission(getContext(), "MF_BASKET_NOTRECEIVE");
        isBasketInspectReal = Permissions.isPermission(getContext(), "MF_BASKET_INSPECTREAL");
        isBasketInspectDetail = Permissions.isPermission(getContext(), "MF_BASKET_INSPECTDETAIL");
        isBasketNotAssign = Permissions.isPermission(getContext(), "MF_BASKET_NOTASSIGN");
        isBasketInprogress = Permissions.isPermission(getContext(), "MF_BASKET_INPROGRESS");
        isBasketStop = Permissions.isPermission(getContext(), "MF_BASKET_STOP");
        isSearchable = Permissions.isPermission(getContext(), "MF_COMMON_SEARCH");
        isBasketBtvCth = Permissions.isPermission(getContext(), "MF_BASKET_BTV_CTH");
        isBasketBtvCpd = Permissions.isPermission(getContext(), "MF_BASKET_BTV_CPD");
        isBasketBtvTv = Permissions.isPermission(getContext(), "MF_BASKET_BTV_TV");

        try {
            // Drops all sticky events so an already handled notice is not handed again to a later
            // registration. Any failure is only logged.
            EventBus.getDefault().removeAllStickyEvents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        initView(view);
        initChonNgay();
        // Reloads the current tab with whatever dates, search text and status are in the fields
        // now.
        bt_timkiem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData(tabType);
            }
        });
        return view;
    }

    /**
     * Finds the views, fills the status spinner before reading its selection, pre-fills the date
     * range, and adds the permitted tabs. It then hooks up tab selection and loads the first tab.
     */
    private void initView(View view){
        tabLayout = view.findViewById(R.id.tabs);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        edTuNgay = view.findViewById(R.id.ed_tungay);
        edDenNgay = view.findViewById(R.id.ed_denngay);
        bt_timkiem = view.findViewById(R.id.bt_timkiem);
        ed_timkiem = view.findViewById(R.id.ed_timkiem);
        iv_delete = view.findViewById(R.id.iv_delete);
        sp_status = view.findViewById(R.id.sp_status);
        ll_tim_kiem = view.findViewById(R.id.ll_tim_kiem);
        ll_trang_thai = view.findViewById(R.id.ll_trang_thai);
        dataStatus(sp_status);
        search_status = (SearchStatus) sp_status.getSelectedItem();
        // The from-date starts at the value of MD5.getxDayBefore(30) and the to-date at
        // MD5.getNgayHienTai().
        edTuNgay.setText(MD5.getxDayBefore(30));
        edDenNgay.setText(MD5.getNgayHienTai());
        ib_display_search = view.findViewById(R.id.ib_display_search);
        // Toggles the toolbar's visibility each time it is pressed.
        ib_display_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toolbar.getVisibility() == View.GONE) {
                    toolbar.setVisibility(View.VISIBLE);
                } else {
                    toolbar.setVisibility(View.GONE);
                }
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_timkiem.setText("");
            }
        });
        // Vertical list. The adapter is set per load, not here.
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_congviec);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Tabs are added in this fixed order, so the first permitted one becomes the default. For
        // example, a user holding only MF_BASKET_STOP gets a single Tạm Dừng tab tagged TAM_DUNG.
        if (isBasketNotAssign || isBasketNotRecive) {
            tabLayout.addTab(tabLayout.newTab().setText("Chưa Nhận/Gán").setTag(Permissions.TRANGTHAI_SUVU.CONG_VIEC_CHUNG));
        }
        if (isBasketInprogress) {
            tabLayout.addTab(tabLayout.newTab().setText("Đang Thực Hiện").setTag(Permissions.TRANGTHAI_SUVU.DANG_THUC_HIEN));
        }
        if (isBasketStop) {
            tabLayout.addTab(tabLayout.newTab().setText("Tạm Dừng").setTag(Permissions.TRANGTHAI_SUVU.TAM_DUNG));
        }
        if (isBasketInspectReal){
            tabLayout.addTab(tabLayout.newTab().setText("GĐ Hiện trường").setTag(Permissions.TRANGTHAI_SUVU.GD_HIEN_TRUONG));
        }
        if (isBasketInspectDetail){
            tabLayout.addTab(tabLayout.newTab().setText("GĐ Tại xưởng").setTag(Permissions.TRANGTHAI_SUVU.GD_TAI_XUONG));
        }

        if (isBasketBtvCth) {
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.btv_chua_thuc_hien)).setTag(Permissions.TRANGTHAI_SUVU.BTV_CHUA_THUC_HIEN));
        }

        if (isBasketBtvCpd) {
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.btv_cho_phe_duyet)).setTag(Permissions.TRANGTHAI_SUVU.BTV_CHO_PHE_DUYET));
        }

        if (isBasketBtvTv) {
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.btv_tra_ve)).setTag(Permissions.TRANGTHAI_SUVU.BTV_TRA_VE));
        }

        // Added after the tabs, so the automatic selection of the first added tab does not fire
        // it; the first load comes from the getData call at the end of initView instead. Each
        // branch takes tabType from the tab's tag and empties the search text before getData runs.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab.getTag() == Permissions.TRANGTHAI_SUVU.CONG_VIEC_CHUNG) {
                    toolbar.setVisibility(View.GONE);
                    tabType = (Permissions.TRANGTHAI_SUVU) tab.getTag();
                    ed_timkiem.setText("");

                } else if (tab.getTag() == Permissions.TRANGTHAI_SUVU.DANG_THUC_HIEN
                        || tab.getTag() == Permissions.TRANGTHAI_SUVU.GD_HIEN_TRUONG) {

                    toolbar.setVisibility(View.GONE);
                    // For these tabs the search button appears only with MF_COMMON_SEARCH.
                    if (isSearchable) {
                        ib_display_search.setVisibility(View.VISIBLE);
                    } else {
                        ib_display_search.setVisibility(View.GONE);
                    }
                    ed_timkiem.setText("");
                    tabType = (Permissions.TRANGTHAI_SUVU) tab.getTag();
                } else if (tab.getTag() == Permissions.TRANGTHAI_SUVU.TAM_DUNG
                        || tab.getTag() == Permissions.TRANGTHAI_SUVU.GD_TAI_XUONG) {
                    ed_timkiem.setText("");
                    tabType = (Permissions.TRANGTHAI_SUVU) tab.getTag();
                    toolbar.setVisibility(View.GONE);
                    if (isSearchable) {
                        ib_display_search.setVisibility(View.VISIBLE);
                    } else {
                        ib_display_search.setVisibility(View.GONE);
                    }
                } else if ((tab.getTag() == Permissions.TRANGTHAI_SUVU.BTV_CHUA_THUC_HIEN)
                        || (tab.getTag() == Permissions.TRANGTHAI_SUVU.BTV_CHO_PHE_DUYET)
                        || (tab.getTag() == Permissions.TRANGTHAI_SUVU.BTV_TRA_VE)) {

                    // BTV tabs show both the toolbar and the search button, whatever isSearchable
                    // is.
                    toolbar.setVisibility(View.VISIBLE);
                    ib_display_search.setVisibility(View.VISIBLE);
                    tabType = (Permissions.TRANGTHAI_SUVU) tab.getTag();
                    ed_timkiem.setText("");

                }
                getData(tabType);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        // With no permitted tabs, tabType stays UNKNOWN. getData then builds an empty status list,
        // and getDanhSachCongViec shows an empty list without any request.
        tabType = Permissions.TRANGTHAI_SUVU.UNKNOWN;
        if(tabLayout.getTabCount() > 0){
            tabType = (Permissions.TRANGTHAI_SUVU)tabLayout.getTabAt(0).getTag();
        }
        // Sets the search button for the first tab the same way the selection listener would.
        // CONG_VIEC_CHUNG is left with the layout's own visibility.
        if(tabType == Permissions.TRANGTHAI_SUVU.DANG_THUC_HIEN
                || tabType == Permissions.TRANGTHAI_SUVU.TAM_DUNG
                || tabType == Permissions.TRANGTHAI_SUVU.GD_HIEN_TRUONG
                || tabType == Permissions.TRANGTHAI_SUVU.GD_TAI_XUONG
                || tabType == Permissions.TRANGTHAI_SUVU.BTV_CHUA_THUC_HIEN
                || tabType == Permissions.TRANGTHAI_SUVU.BTV_CHO_PHE_DUYET
                || tabType == Permissions.TRANGTHAI_SUVU.BTV_TRA_VE){
            if (isSearchable) {
                ib_display_search.setVisibility(View.VISIBLE);
            } else {
                ib_display_search.setVisibility(View.GONE);
            }
        }
        getData(tabType);
    }

    /**
     * With false, the search block takes the whole row and the status spinner is hidden and reset
     * to index 0 (all). With true, search and status share the row with 4dp between them. Because
     * getSelectedItem reports the new position at once, the read in getDanhSachCongViec sees the
     * reset.
     */
    private void showHideStatus(boolean isShow){
        if(!isShow){
            ll_tim_kiem.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,2);
            ll_tim_kiem.setLayoutParams(params);
            ll_tim_kiem.setPadding(0, 0, 0, 0);
            ll_trang_thai.setVisibility(View.GONE);
            sp_status.setSelection(0);
        }else {
            ll_tim_kiem.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            ll_tim_kiem.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.auto_dimen_4dp), 0);
            ll_tim_kiem.setLayoutParams(params);
            ll_trang_thai.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clicking either date field opens its own calendar dialog, which writes the chosen day back
     * into that field.
     */
    private void initChonNgay() {
        edTuNgay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogCal1();
            }
        });
        edDenNgay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogCal2();
            }
        });
    }
    /**
     * Builds today's date as dd/MM/yyyy with two-digit day and month. Calendar.MONTH counts from
     * 0, so the value is raised by one; for example, day 5 and MONTH 2 give "05/03/" followed by
     * the year.
     */
    private void GetNgayHienTai()
    {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int nam = calendar.get(java.util.Calendar.YEAR);
        int thang = calendar.get(java.util.Calendar.MONTH);
        int ngay = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        java.lang.String txtngay;
        if(ngay < 10) {
            txtngay = "0" + java.lang.String.valueOf(ngay);
        }
        else
        {
            txtngay = java.lang.String.valueOf(ngay);
        }
        thang += 1;
        if(thang < 10) {
            ngayhientai = txtngay + "/0" + java.lang.String.valueOf(thang) + "/" + java.lang.String.valueOf(nam);
        }
        else
        {
            ngayhientai= txtngay + "/" +java.lang.String.valueOf(thang) + "/" + java.lang.String.valueOf(nam);
        }
    }

    /**
     * Calendar dialog for the to-date. It refreshes ngayhientai first so that Chọn without
     * touching the calendar writes today.
     */
    private void showDialogCal2() {
        GetNgayHienTai();
        final android.app.Dialog dialog = new android.app.Dialog(getContext());
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_calender);
        android.widget.CalendarView calendarView = (android.widget.CalendarView) dialog.findViewById(R.id.calendarView);
        android.widget.Button btchon = (android.widget.Button) dialog.findViewById(R.id.btChon);
        calendarView.setOnDateChangeListener(new android.widget.CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@androidx.annotation.NonNull android.widget.CalendarView view, int year, int month, int dayOfMonth) {
                java.lang.String txtngay;
                if(dayOfMonth < 10) {
                    txtngay = "0" + java.lang.String.valueOf(dayOfMonth);
                }
                else
                {
                    txtngay = java.lang.String.valueOf(dayOfMonth);
                }
                // CalendarView reports months from 0, the same as Calendar. For example, month 9
                // becomes "10" with no leading zero.
                month += 1;
                if(month < 10) {
                    ngaythang = txtngay + "/0" + java.lang.String.valueOf(month) + "/" + java.lang.String.valueOf(year);
                }
                else
                {
                    ngaythang= txtngay + "/" +java.lang.String.valueOf(month) + "/" + java.lang.String.valueOf(year);
                }
                checkthaydoingay = true;
            }
        });

        btchon.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                try {
                    // Uses the day tapped in the calendar if there was one, otherwise today. The
                    // flag is then cleared for the next dialog.
                    if (checkthaydoingay) {
                        edDenNgay.setText(ngaythang.replace("-","/"));
                    } else {
                        edDenNgay.setText(ngayhientai.replace("-","/"));
                    }
                    checkthaydoingay = false;
                } catch (Exception ex) {

                } finally {
                    // The dialog closes even if setting the text throws.
                    dialog.dismiss();
                }
            }
        });

        // Cancel closes the dialog and leaves the field and the shared flag as they are.
        android.widget.Button bthuy = (android.widget.Button)dialog.findViewById(R.id.bthuy);
        bthuy.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Same as showDialogCal2, but the result goes to the from-date field.
     */
    private void showDialogCal1() {
        GetNgayHienTai();
        final android.app.Dialog dialog = new android.app.Dialog(getContext());
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_calender);
        android.widget.CalendarView calendarView = (android.widget.CalendarView) dialog.findViewById(R.id.calendarView);
        android.widget.Button btchon = (android.widget.Button) dialog.findViewById(R.id.btChon);
        calendarView.setOnDateChangeListener(new android.widget.CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@androidx.annotation.NonNull android.widget.CalendarView view, int year, int month, int dayOfMonth) {
                java.lang.String txtngay;
                if(dayOfMonth < 10) {
                    txtngay = "0" + java.lang.String.valueOf(dayOfMonth);
                }
                else
                {
                    txtngay = java.lang.String.valueOf(dayOfMonth);
                }
                month += 1;
                if(month < 10) {
                    ngaythang = txtngay + "/0" + java.lang.String.valueOf(month) + "/" + java.lang.String.valueOf(year);
                }
                else
                {
                    ngaythang= txtngay + "/" +java.lang.String.valueOf(month) + "/" + java.lang.String.valueOf(year);
                }
                checkthaydoingay = true;
            }
        });

        btchon.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                try {
                    if (checkthaydoingay) {
                        // Writes the tapped day if the calendar moved, otherwise today, then
                        // clears the shared flag.
                        edTuNgay.setText(ngaythang.replace("-","/"));
                    } else {
                        edTuNgay.setText(ngayhientai.replace("-","/"));
                    }
                    checkthaydoingay = false;
                } catch (Exception ex) {

                } finally {
                    dialog.dismiss();
                }
            }
        });

        android.widget.Button bthuy = (android.widget.Button)dialog.findViewById(R.id.bthuy);
        bthuy.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Loads jobs for the given status codes. An empty or null list shows an empty adapter with no
     * request. Otherwise it clears the list, shows a blocking progress dialog and, by spinner
     * value, reads offline claims only (2), the server only (1), or the server with offline claims
     * appended (0).
     */
    public void getDanhSachCongViec(ArrayList<Integer> status) {
        if (status == null || status.size() <= 0) {
            try {
                // The dialog may not exist yet on the first load; the resulting exception is
                // ignored.
                dialogCongViec.cancel();
            }catch (Exception ex){

            }
            congViecGiamDinhVienArrayList = new ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien>();
            adapterRecyclerViewJobs = new AdapterRecyclerViewJobs(GioCongViecFragment.this, congViecGiamDinhVienArrayList, tabType);
            recyclerView.setAdapter(adapterRecyclerViewJobs);
            return;
        }

        try {
            // Detaches the old adapter before the shared list is cleared, so the view never draws
            // from a list emptied underneath it.
            recyclerView.setAdapter(null);
            if (congViecGiamDinhVienArrayList == null) {
                congViecGiamDinhVienArrayList = new ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien>();
            } else {
                congViecGiamDinhVienArrayList.clear();
            }
            if (dialogCongViec != null) {
                dialogCongViec.dismiss();
            }
            // Not cancelable. Every path below that ends the load cancels it.
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            PelteDorApi service = ServiceUtils.createURL("https://api.example", getContext());
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);

            // The request body carries fromDate and toDate as typed in the fields, idnhanvien, and
            // a status array. For example, statuses [5] produce "status":[5].
            JsonObject object = new JsonObject();
            try {
                if (status.get(0) == 2 || status.get(0) == 1) {

                    object.addProperty("fromDate", edTuNgay.getText().toString());
                    object.addProperty("toDate", edDenNgay.getText().toString());
                }else {

                    object.addProperty("fromDate", edTuNgay.getText().toString());
                    object.addProperty("toDate", edDenNgay.getText().toString());
                }

                object.addProperty("idnhanvien", iDNhanVien);
                JsonArray jsonArray = new JsonArray();
                for (Integer a : status) {
                    jsonArray.add(a);
                }
                object.add("status", jsonArray);
            } catch (Exception ex) {
            }

            // Kept for the callback, which passes it to loadClaimOffline for the merge.
            ArrayList<Integer> finalStatus = status;
            search_status = (SearchStatus) sp_status.getSelectedItem();
            // A missing selection or status counts as 0, so both sources are used.
            Integer typesHs = search_status != null && search_status.getStatus() != null ? search_status.getStatus() : 0;
            if (typesHs == 2) {
                dialogCongViec.cancel();
                // Offline-only path: no network call, just the matching local claims, sorted
                // newest first.
                congViecGiamDinhVienArrayList = loadClaimOffline(finalStatus);
                sortByTimeofnotification();
                if (congViecGiamDinhVienArrayList != null) {
                    adapterRecyclerViewJobs = new AdapterRecyclerViewJobs(GioCongViecFragment.this, congViecGiamDinhVienArrayList, tabType);
                    recyclerView.setAdapter(adapterRecyclerViewJobs);
                    if (congViecGiamDinhVienArrayList.size() == 0) {
                        Toast.makeText(getContext(), "Không có sự vụ nào", 1).show();
                    }
                }
            } else if (typesHs == 0 || typesHs == 1){
                // Runs asynchronously; Retrofit on Android delivers these callbacks on the main
                // thread, so they may touch views.
                service.apiLayThongTinCongViecGiamDinhVien(header, object).enqueue(new Callback<ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien>>() {
                    @Override
                    public void onResponse(Call<ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien>> call, retrofit2.Response<ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien>> response) {
                        try {
                            dialogCongViec.cancel();

                            if (!response.isSuccessful()) {
                                // A 401 shows the session-timeout message and stops, leaving the
                                // list detached and empty.
                                if (response.code() == 401) {
                                    Toast.makeText(getContext(), getString(R.string.session_is_timeout), 1).show();
                                    return;
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        CongViecGiamDinhVienRespon congViecGiamDinhVienRespon = new CongViecGiamDinhVienRespon();
                        try {
                            congViecGiamDinhVienRespon.setListCongViecGiamDinhVien(response.body());
                            // The server list is passed through filteredJobs with the current
                            // search text, and the result becomes the shared list.
                            congViecGiamDinhVienArrayList = congViecGiamDinhVienRespon.filteredJobs(ed_timkiem.getText().toString());
                            // In "all" mode, offline claims for the same statuses are appended,
                            // and the sort below mixes them with server items by time.
                            if (typesHs == 0) {
                                ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien> congViecGiamDinhVienRespon1 = loadClaimOffline(finalStatus);
                                congViecGiamDinhVienArrayList.addAll(congViecGiamDinhVienRespon1);
                            }
                            sortByTimeofnotification();
                            if (congViecGiamDinhVienArrayList != null) {
                                adapterRecyclerViewJobs = new AdapterRecyclerViewJobs(GioCongViecFragment.this, congViecGiamDinhVienArrayList, tabType);
                                recyclerView.setAdapter(adapterRecyclerViewJobs);
                                if (congViecGiamDinhVienArrayList.size() == 0) {
                                    Toast.makeText(getContext(), "Không có sự vụ nào", 1).show();
                                }

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Network failure or an unreadable response: the dialog closes and a general
                    // error message shows. The list stays detached.
                    @Override
                    public void onFailure(Call<ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien>> call, Throwable t) {
                        try {
                            dialogCongViec.cancel();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            Toast.makeText(getContext(), getString(R.string.msg_error_common), 1).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sorts newest first by timeofnotification. A missing time counts as now, so such items sort
     * ahead of past ones. A time that fails to parse sorts after all others.
     */
    private void sortByTimeofnotification() {
        try {
            final Date now = new Date();
            Collections.sort(congViecGiamDinhVienArrayList, new Comparator<CongViecGiamDinhVienRespon.CongViecGiamDinhVien>() {
                @Override
                public int compare(CongViecGiamDinhVienRespon.CongViecGiamDinhVien obj1, CongViecGiamDinhVienRespon.CongViecGiamDinhVien obj2) {
                    // When either element is null, -1 is returned.
                    if (obj1 != null && obj2 != null) {
                        Date dateObj1 = null;
                        if (obj1.getTimeofnotification() != null) {
                            dateObj1 = stringToDate(obj1.getTimeofnotification());
                        } else {
                            // Using the same now instance for every missing time keeps such items
                            // equal to each other.
                            dateObj1 = now;
                        }

                        Date dateObj2 = null;
                        if (obj2.getTimeofnotification() != null) {

                            dateObj2 = stringToDate(obj2.getTimeofnotification());
                        } else {
                            dateObj2 = now;
                        }

                        // Newest first
                        if (dateObj1 == null || dateObj2 == null) {
                            // An unparsable time goes last. For example, dateObj1 null and
                            // dateObj2 valid returns 1, moving obj1 after obj2; two unparsable
                            // times compare as 0.
                            return dateObj1 == null ? (dateObj2 == null ? 0 : 1) : -1;
                        }
                        // Reversed comparison gives descending order: a later time returns a
                        // negative value and comes first.
                        return dateObj2.compareTo(dateObj1);
                    }
                    return -1;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tries "dd/MM/yyyy HH:mm" first, then "yyyy-MM-dd HH:mm:ss", and returns null if both fail. A
     * dash-separated value fails the first pattern at the "/" literal and is read by the second.
     * The formatter uses the device's default time zone.
     */
    private Date stringToDate(String stringDate) {

        Date date = null;
        try {
            date = new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(stringDate);
            System.out.println(date);
        } catch (Exception ex) {
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(stringDate);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return date;

    }

    /**
     * Turns stored offline claims into job rows for the statuses given. getLoaiGD picks the
     * inspection type; with none, the result is empty. Claims are filtered by search text and date
     * range, and each match becomes a row with registration number, claim number (empty if
     * missing) and creation time. Any exception returns the rows collected so far.
     */
    public ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien> loadClaimOffline(ArrayList<Integer> finalStatus) {
        ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien> congViecGiamDinhViens = new ArrayList<>();
        try {
            Integer typeSearch = getLoaiGD(finalStatus);
            if (typeSearch == null){
                return congViecGiamDinhViens;
            }
            claimOffline = claimOfflineService.getClaims(getContext());
            // The search text and both date fields narrow the stored claims. The dates go through
            // Common.stringToDate.
            claimOffline = claimOfflineService.filterByRegistrationNo(claimOffline, ed_timkiem.getText().toString(),
                    Common.stringToDate(edTuNgay.getText().toString()), Common.stringToDate(edDenNgay.getText().toString()));
            if (claimOffline != null && claimOffline.size() > 0) {
                for (ClaimOffline item : claimOffline) {
                    // Claims missing a registration number or a type id are skipped.
                    if (item != null && item.getRegistrationNo() != null && item.getType() != null && item.getType().getiDLoai() != null) {

                        if (item.getType().getiDLoai() == typeSearch) {
                            CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien = new CongViecGiamDinhVienRespon.CongViecGiamDinhVien();
                            congViecGiamDinhVien.setRegisterNo(item.getRegistrationNo());
                            congViecGiamDinhVien.setClaimURN(item != null && item.getClaimNumber() != null ? item.getClaimNumber() : "");
                            congViecGiamDinhVien.setTimeofnotification(item.getCreatedDate());
                            congViecGiamDinhViens.add(congViecGiamDinhVien);
                        } else if (typeSearch == Permissions.JobType.LOAI_GD_HT && item.getType().getiDLoai() == Permissions.JobType.LOAI_GD_KHAC) {
                            CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien = new CongViecGiamDinhVienRespon.CongViecGiamDinhVien();
                            congViecGiamDinhVien.setRegisterNo(item.getRegistrationNo());
                            congViecGiamDinhVien.setClaimURN(item != null && item.getClaimNumber() != null ? item.getClaimNumber() : "");
                            congViecGiamDinhVien.setTimeofnotification(item.getCreatedDate());
                            congViecGiamDinhViens.add(congViecGiamDinhVien);
                        }

                    }
                }

            }

        } catch (Exception e) {

        }

        return congViecGiamDinhViens;

    }

    /**
     * Status 4 maps to LOAI_GD_TX and is checked first; otherwise status 3 maps to LOAI_GD_HT;
     * otherwise the result is null. For example, DANG_THUC_HIEN's [3,4,6,9,10] gives LOAI_GD_TX,
     * GD_HIEN_TRUONG's [3,9] gives LOAI_GD_HT, and CONG_VIEC_CHUNG's [1,2] gives null, so that tab
     * never adds offline claims.
     */
    private Integer getLoaiGD(ArrayList<Integer> finalStatus) {
        Integer typeSearch = null;

        if (finalStatus != null && finalStatus.contains(4)) {
            typeSearch = Permissions.JobType.LOAI_GD_TX;
        } else if (finalStatus != null && finalStatus.contains(3)) {
            typeSearch = Permissions.JobType.LOAI_GD_HT;
        }

        return typeSearch;
    }

    /**
     * Without a view, it restarts MainActivity and finishes the current activity. Otherwise it
     * gives the root view focus so its key listener receives Back.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getView() == null) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
            return;
        }

        try {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back is handled on key release and finishes the host activity. Returning
                    // false leaves the event unconsumed, so other handlers still see it.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            getActivity().finish();
                        }
                    }
                    return false;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Dismisses the progress dialog with the view and clears the reference, so a later load does
     * not act on a dialog tied to the old window.
     */
    @Override
    public void onDestroyView() {
        try {
            if (dialogCongViec != null) {
                dialogCongViec.dismiss();
                dialogCongViec = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * Dismisses any dialog that is still referenced when the fragment itself goes away.
     */
    @Override
    public void onDestroy() {
        try {
            if (dialogCongViec != null) {
                dialogCongViec.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Sets the layout for the tab first (the status spinner shows only on the two inspection
     * tabs), then loads. BTV tabs load through getWorkCartBTV, and only when their own permission
     * flag is held. The other tabs get a status list that is empty when the permission is missing.
     */
    private void getData(Permissions.TRANGTHAI_SUVU paramTab){

        if (paramTab == Permissions.TRANGTHAI_SUVU.GD_HIEN_TRUONG || paramTab == Permissions.TRANGTHAI_SUVU.GD_TAI_XUONG) {
            showHideStatus(true);
        } else {
            showHideStatus(false);
        }

        if (paramTab == Permissions.TRANGTHAI_SUVU.BTV_CHUA_THUC_HIEN
                || paramTab == Permissions.TRANGTHAI_SUVU.BTV_CHO_PHE_DUYET
                || paramTab == Permissions.TRANGTHAI_SUVU.BTV_TRA_VE) {

            if (paramTab == Permissions.TRANGTHAI_SUVU.BTV_CHUA_THUC_HIEN
                && isBasketBtvCth) {
                getWorkCartBTV(paramTab);
            }

            if (paramTab == Permissions.TRANGTHAI_SUVU.BTV_CHO_PHE_DUYET
                && isBasketBtvCpd) {
                getWorkCartBTV(paramTab);
            }

            if (paramTab == Permissions.TRANGTHAI_SUVU.BTV_TRA_VE
                    && isBasketBtvTv) {
                getWorkCartBTV(paramTab);
            }
            return;
        }

        // Tab to status codes: CONG_VIEC_CHUNG gives [1,2], DANG_THUC_HIEN [3,4,6,9,10], TAM_DUNG
        // [5], GD_HIEN_TRUONG [3,9] and GD_TAI_XUONG [4,10]. For example, DANG_THUC_HIEN without
        // MF_BASKET_INPROGRESS gives [], which shows an empty list.
        ArrayList<Integer> statuses = new ArrayList<Integer>();

        //Chưa nhận
        if (paramTab == Permissions.TRANGTHAI_SUVU.CONG_VIEC_CHUNG) {
            if (isBasketNotAssign ||
                    isBasketNotRecive) {
                statuses.add(1);
                statuses.add(2);
            }
        }

        //Đang thực hiện
        if (paramTab == Permissions.TRANGTHAI_SUVU.DANG_THUC_HIEN) {

            if (isBasketInprogress) {
                statuses.add(3);
                statuses.add(4);
                statuses.add(6);
                statuses.add(9);
                statuses.add(10);
            }
        }

        //Tạm dừng
        if (paramTab == Permissions.TRANGTHAI_SUVU.TAM_DUNG) {
            if (isBasketStop) {
                statuses.add(5);
            }
        }

        //GD Hiện trường
        if (paramTab == Permissions.TRANGTHAI_SUVU.GD_HIEN_TRUONG) {

            if (isBasketInspectReal) {
                statuses.add(3);
                statuses.add(9);
            }

        }

        //GD Tại xưởng
        if (paramTab == Permissions.TRANGTHAI_SUVU.GD_TAI_XUONG) {
            if (isBasketInspectDetail) {
                statuses.add(4);
                statuses.add(10);
            }
        }
        //BTV Chưa thực hiện,Chờ phê duyệt,Trả về
        if (paramTab == Permissions.TRANGTHAI_SUVU.BTV_CHUA_THUC_HIEN
                || paramTab == Permissions.TRANGTHAI_SUVU.BTV_CHO_PHE_DUYET
                || paramTab == Permissions.TRANGTHAI_SUVU.BTV_TRA_VE) {
            statuses.add(1);
            statuses.add(2);
            statuses.add(3);
            statuses.add(4);
            statuses.add(5);
            statuses.add(6);
            statuses.add(7);
            statuses.add(8);
            statuses.add(9);
            statuses.add(10);
        }
        getDanhSachCongViec(statuses);

    }

    /**
     * Only stores the tab. initView replaces it with the first permitted tab when the view is
     * built.
     */
    public void setTrangThaiSuVu(Permissions.TRANGTHAI_SUVU trangThaiSuVu) {
        this.tabType = trangThaiSuVu;
    }

    /**
     * Loads one BTV basket from its own endpoint. The tab is sent as type "1" (chưa thực hiện),
     * "2" (chờ phê duyệt) or "3" (trả về), with the date range, employee id and empty claim and
     * plate numbers. Unlike getDanhSachCongViec, it adds no offline claims and does no sorting.
     */
    public void getWorkCartBTV(Permissions.TRANGTHAI_SUVU paramTab) {
        try {
            recyclerView.setAdapter(null);
            if (congViecGiamDinhVienArrayList == null) {
                congViecGiamDinhVienArrayList = new ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien>();
            } else {
                congViecGiamDinhVienArrayList.clear();
            }
            if (dialogCongViec != null) {
                dialogCongViec.dismiss();
            }
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            PelteDorApi service = ServiceUtils.createURL("https://api.example", getContext());
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);

            JsonObject object = new JsonObject();
            try {

                String type = "";
                if (paramTab == Permissions.TRANGTHAI_SUVU.BTV_CHUA_THUC_HIEN) {
                    type = "1";
                } else if (paramTab == Permissions.TRANGTHAI_SUVU.BTV_CHO_PHE_DUYET) {
                    type = "2";
                } else if (paramTab == Permissions.TRANGTHAI_SUVU.BTV_TRA_VE) {
                    type = "3";
                }
                object.addProperty("type", type);
                object.addProperty("fromDate", edTuNgay.getText().toString());
                object.addProperty("toDate", edDenNgay.getText().toString());
                object.addProperty("employeeId", iDNhanVien);
                object.addProperty("claimNumber", "");
                object.addProperty("plateNumber", "");
            } catch (Exception ex) {

            }

            // The adapter gets the tab that started this request, even if tabType changes before
            // the response arrives.
            final Permissions.TRANGTHAI_SUVU trangthai = paramTab;

            service.getWorkCartBTV(header, object).enqueue(new retrofit2.Callback<ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien>>() {
                @Override
                public void onResponse(Call<ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien>> call, Response<ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien>> response) {
                    try {
                        dialogCongViec.cancel();

                        if (!response.isSuccessful()) {
                            // A 401 shows the session-timeout message and returns, leaving the
                            // list detached.
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), 1).show();
                                return;
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    CongViecGiamDinhVienRespon congViecGiamDinhVienRespon = new CongViecGiamDinhVienRespon();
                    try {
                        congViecGiamDinhVienRespon.setListCongViecGiamDinhVien(response.body());
                        // The result goes through filteredJobs with the search text, in server
                        // order.
                        congViecGiamDinhVienArrayList = congViecGiamDinhVienRespon.filteredJobs(ed_timkiem.getText().toString());

                        if (congViecGiamDinhVienArrayList != null) {
                            adapterRecyclerViewJobs = new AdapterRecyclerViewJobs(GioCongViecFragment.this, congViecGiamDinhVienArrayList, trangthai);
                            recyclerView.setAdapter(adapterRecyclerViewJobs);
                            if (congViecGiamDinhVienArrayList.size() == 0) {
                                Toast.makeText(getContext(), "Không có sự vụ nào", 1).show();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Closes the dialog and shows a general error message, leaving the list detached.
                @Override
                public void onFailure(Call<ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien>> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), 1).show();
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
     * Fills the status spinner with all (0), online (1) and offline (2). The selection listener
     * does nothing, so a new choice takes effect only at the next search or tab change.
     */
    private void dataStatus(final Spinner sp_status){
        ArrayList<SearchStatus> spinnerlist = new ArrayList<>();

        spinnerlist.add(new SearchStatus("--Tất cả--",0));
        spinnerlist.add(new SearchStatus("HS online",1));
        spinnerlist.add(new SearchStatus("HS offline",2));

        ArrayAdapter<SearchStatus> adapter = new ArrayAdapter<SearchStatus>(getContext(),R.layout.spinner_item_search,spinnerlist);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_search);
        sp_status.setAdapter(adapter);
        sp_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
