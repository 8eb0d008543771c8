/*
 * Lists CongViecGiamDinhVien jobs for the idnhanvien stored in SharedPreferences, between the
 * dates in two text fields and narrowed by a search text. onCreateView reads the stored ids and
 * token, prefills the dates, and wires the date dialogs, the search toggle and the search and
 * clear buttons. It then loads the list once and opens ThongTinSuVuFragment for a tapped row.
 * getDanhSachCongViec posts the dates, the id and a fixed status list, and its callback replaces
 * both the list field and the adapter. The two calendar dialogs share ngaythang, checkthaydoingay
 * and ngayhientai.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.Common;
import com.peltedor.bvgi.eclaim.MainActivity;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterHoSo;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon.CongViecGiamDinhVien;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HoSoFragment extends Fragment {
    /**
     * Overwritten by each getInstance call; unlike File_PDF_Fragment, no instance is reused.
     */
    private static HoSoFragment instance = null;
    ListView lv_hoso;
    private SharedPreferences sharedPreferences;
    /**
     * Replaced by each successful load. The row click handler reads this field, so it stays in
     * step with the adapter rebuilt from the same list.
     */
    private ArrayList<CongViecGiamDinhVien> congViecGiamDinhVienArrayList = new ArrayList<>();
    private AdapterHoSo adapterHoSo;

    private String iDNhanVien = "";

    private ProgressDialog dialogCongViec;
    private String token = "";
    private EditText ed_timkiem;
    private Button bt_timkiem;
    private EditText edTuNgay, edDenNgay;

    /**
     * Overwritten with dd/MM/yyyy by every day change in either calendar dialog.
     */
    private String ngaythang = "01-11-2016";
    /**
     * True once a day is picked, which tells the Chọn button to use ngaythang instead of today;
     * Chọn resets it.
     */
    private boolean checkthaydoingay;
    /**
     * Today as dd/MM/yyyy, recomputed by GetNgayHienTai each time a calendar dialog opens.
     */
    private String ngayhientai;
    private ImageButton ib_display_search;
    private LinearLayout ll_thongtin;
    private ImageView iv_delete;


    /**
     * Always builds a fresh fragment.
     */
    public static HoSoFragment getInstance() {
        instance = new HoSoFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_hoso, container, false);
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        // Clears any previously selected claim id each time the list view is built.
        sharedPreferences.edit().putString("idclaimselected", "").apply();
        iDNhanVien = sharedPreferences.getString("idnhanvien", "");
        token = sharedPreferences.getString("accessttoken", "");
        lv_hoso = view.findViewById(R.id.lv_hoso);
        ed_timkiem = view.findViewById(R.id.ed_timkiem);
        bt_timkiem = view.findViewById(R.id.bt_timkiem);
        edTuNgay = view.findViewById(R.id.ed_tungay);
        edDenNgay = view.findViewById(R.id.ed_denngay);
        iv_delete = view.findViewById(R.id.iv_delete);
        // The two fields are prefilled with MD5.getxDayBefore(30) and MD5.getNgayHienTai(), and
        // the first load sends these texts.
        edTuNgay.setText(MD5.getxDayBefore(30));
        edDenNgay.setText(MD5.getNgayHienTai());
        ll_thongtin = view.findViewById(R.id.ll_thongtin);
        // The search panel starts hidden until ib_display_search is tapped.
        ll_thongtin.setVisibility(View.GONE);
        ib_display_search = view.findViewById(R.id.ib_display_search);
        ib_display_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_thongtin.getVisibility() == View.GONE) {
                    ll_thongtin.setVisibility(View.VISIBLE);
                } else {
                    ll_thongtin.setVisibility(View.GONE);
                }
            }
        });
        initChonNgay();
        bt_timkiem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each search sends a new request with the current date texts and search text.
                    getDanhSachCongViec();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the text; the list changes on the next search.
                ed_timkiem.setText("");
            }
        });
        try {
            // Runs before the adapter below is set. Because the request is asynchronous, its
            // callback still finds lv_hoso ready and swaps in its own adapter.
            getDanhSachCongViec();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bound to the current list field until a response replaces it.
        adapterHoSo = new AdapterHoSo(this, congViecGiamDinhVienArrayList);
        lv_hoso.setAdapter(adapterHoSo);
        lv_hoso.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CongViecGiamDinhVien claim = congViecGiamDinhVienArrayList.get(position);
                claim.setLoaiHosoSuVu(2);
                // Added to the back stack, so popping it shows this list again, with its view
                // rebuilt by onCreateView, which reloads the list.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_contain, ThongTinSuVuFragment.getInstance(claim, Permissions.TRANGTHAI_SUVU.UNKNOWN, claim.getClaimURN()))
                        .addToBackStack(null)
                        .commit();
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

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
     * Calendar.MONTH is zero-based, hence the +1. Day and month are zero-padded, so day 5 with
     * MONTH 2 gives "05/03/" followed by the year.
     */
    private void GetNgayHienTai() {
        String ngay;
        String thang;
        String nam;
        Calendar c = Calendar.getInstance();
        nam = c.get(Calendar.YEAR) + "";
        thang = c.get(Calendar.MONTH) + "";
        ngay = c.get(Calendar.DAY_OF_MONTH) + "";
        if (Integer.parseInt(ngay) < 10)
            ngay = "0" + String.valueOf(ngay);
        if (Integer.parseInt(thang) + 1 < 10)
            ngayhientai = ngay + "/0" + String.valueOf(Integer.parseInt(thang) + 1) + "/" + String.valueOf(nam);
        else
            ngayhientai = ngay + "/" + String.valueOf(Integer.parseInt(thang) + 1) + "/" + String.valueOf(nam);
    }

    /**
     * Same dialog as showDialogCal1, but it writes to edDenNgay.
     */
    private void showDialogCal2() {
        GetNgayHienTai();
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_calender);
        final CalendarView calendarView = dialog.findViewById(R.id.calendarView);
        Button btChon = dialog.findViewById(R.id.btChon);
        // Fires on every day change, and month arrives zero-based, so month 11 with day 9 builds
        // "09/12/" plus the year.
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                if (dayOfMonth < 10)
                    ngaythang = "0" + String.valueOf(dayOfMonth);
                else
                    ngaythang = String.valueOf(dayOfMonth);
                if (month + 1 < 10)
                    ngaythang += "/0" + String.valueOf(month + 1) + "/" + String.valueOf(year);
                else
                    ngaythang += "/" + String.valueOf(month + 1) + "/" + String.valueOf(year);
                checkthaydoingay = true;
            }
        });
        btChon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When no day was picked, today's date from ngayhientai is used.
                    if (checkthaydoingay)
                        edDenNgay.setText(ngaythang.replace("-", "/"));
                    else
                        edDenNgay.setText(ngayhientai.replace("-", "/"));
                    checkthaydoingay = false;
                } catch (Exception e) {
                } finally {
                    // Dismissed in finally, so the dialog closes even if setting the text fails.
                    dialog.dismiss();
                }
            }
        });
        Button btHuy = dialog.findViewById(R.id.bthuy);
        btHuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the field unchanged.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Opens the calendar for edTuNgay. Each opening first refreshes ngayhientai, so the fallback
     * is today's date.
     */
    private void showDialogCal1() {
        GetNgayHienTai();
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_calender);
        final CalendarView calendarView = dialog.findViewById(R.id.calendarView);
        Button btChon = dialog.findViewById(R.id.btChon);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                if (dayOfMonth < 10)
                    ngaythang = "0" + String.valueOf(dayOfMonth);
                else
                    ngaythang = String.valueOf(dayOfMonth);
                if (month + 1 < 10)
                    ngaythang += "/0" + String.valueOf(month + 1) + "/" + String.valueOf(year);
                else
                    ngaythang += "/" + String.valueOf(month + 1) + "/" + String.valueOf(year);
                checkthaydoingay = true;
            }
        });
        btChon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (checkthaydoingay)
                        edTuNgay.setText(ngaythang.replace("-", "/"));
                    else
                        edTuNgay.setText(ngayhientai.replace("-", "/"));
                    checkthaydoingay = false;
                } catch (Exception e) {
                } finally {
                    dialog.dismiss();
                }
            }
        });
        Button btHuy = dialog.findViewById(R.id.bthuy);
        btHuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a non-cancelable progress dialog, then sends one request. Exceptions while building or
     * sending it are caught and logged.
     */
    private void getDanhSachCongViec() {
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Sets the shared flag Common.choPhepXemAnh to true on every load.
            Common.choPhepXemAnh = true;
            PelteDorApi pelteDorApi = ServiceUtils.createURL("https://api.example", getContext());
            HashMap<String, String> mHeaders = new HashMap<String, String>();
            mHeaders.put("Authorization", "Bearer " + token);
            JsonObject jsonObject = new JsonObject();
            try {
                // Dates are sent as the exact text shown in the fields.
                jsonObject.addProperty("fromDate", edTuNgay.getText().toString());
                jsonObject.addProperty("toDate", edDenNgay.getText().toString());
                jsonObject.addProperty("idnhanvien", iDNhanVien);
                JsonArray jsonArray = new JsonArray();
                // The status filter is always the three values 6, 9 and 10.
                jsonArray.add(6);
                jsonArray.add(9);
                jsonArray.add(10);
                jsonObject.add("status", jsonArray);
            } catch (Exception e) {
            }
            Call<ArrayList<CongViecGiamDinhVien>> congViecGiamDinhVienCall = pelteDorApi.apiLayThongTinCongViecGiamDinhVien(mHeaders, jsonObject);
            congViecGiamDinhVienCall.enqueue(new Callback<ArrayList<CongViecGiamDinhVien>>() {
                @Override
                public void onResponse(Call<ArrayList<CongViecGiamDinhVien>> call, final Response<ArrayList<CongViecGiamDinhVien>> response) {

                    try {
                        // The progress dialog is closed before any result is handled.
                        dialogCongViec.cancel();
                        // Only 401 stops here, with a session-timeout toast. Other error codes
                        // continue with a null body, which the null check below skips, leaving the
                        // list as it was.
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CongViecGiamDinhVienRespon congViecGiamDinhVienRespon = new CongViecGiamDinhVienRespon();
                    congViecGiamDinhVienRespon.setListCongViecGiamDinhVien(response.body());
                    try {
                        if (congViecGiamDinhVienRespon.getListCongViecGiamDinhVien() != null) {
                            // filteredJobs applied to the search text produces the list that
                            // replaces the list field.
                            congViecGiamDinhVienArrayList = congViecGiamDinhVienRespon.filteredJobs(ed_timkiem.getText().toString());
                            try {
                                // A new adapter is built because the list field now points at a
                                // different list object.
                                adapterHoSo = new AdapterHoSo(HoSoFragment.this, congViecGiamDinhVienArrayList);
                                lv_hoso.setAdapter(adapterHoSo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<CongViecGiamDinhVien>> call, Throwable t) {
                    try {
                        // On transport failure the dialog closes and a generic error toast is
                        // shown.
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

    @Override
    public void onResume() {
        super.onResume();
        // With no view, MainActivity is started and the current activity finishes.
        if (getView() == null) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
            return;
        }
        try {
            // The root view must be focusable and focused to receive key events through the
            // listener below.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // back key closes the activity
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        getActivity().finish();
                    }
                    // Returning false leaves the key event unconsumed.
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Closes a progress dialog that is still showing, so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        try {
            if (dialogCongViec != null) {
                dialogCongViec.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dialogCongViec != null) {
                dialogCongViec.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
