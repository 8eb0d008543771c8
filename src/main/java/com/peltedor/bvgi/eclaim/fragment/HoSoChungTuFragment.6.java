package com.peltedor.bvgi.eclaim.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.Adapter_Gara;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.map.data.Utils;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.network.model.Gara;
import com.peltedor.bvgi.eclaim.network.model.HangXe;
import com.peltedor.bvgi.eclaim.network.model.ModelXe;
import com.peltedor.bvgi.eclaim.network.model.MucDichXe;
import com.peltedor.bvgi.eclaim.network.model.PostCodeRespon;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HoSoChungTuFragment extends Fragment {

    private EditText ed_ngay;

    private String iDNhanVien = "";

    private String ngayhientai;
    private String ngaythang;
    private boolean checkthaydoingay;

    /**
     * This is static, so the current job is shared by every instance of this fragment and outlives
     * any one of them.
     */
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien = null;

    private ProgressDialog dialogCongViec;

    ArrayList<Gara> garaArrayList;
    TextView tv_refresh;
    private ProgressDialog dialogGara;
    private PostCodeRespon.PostCode postCodeTemp = new PostCodeRespon.PostCode();
    private boolean statusBoiThuongVien;
    private SharedPreferences sharedPreferences;

    MucDichXe mucDichXe;
    HangXe hangXe;
    ModelXe modelXe;
    AutoCompleteTextView spGara;
    String chonLoaiXe;

    TextView tv_diachigara;
    TextView ed_diachichitiet;
    private String token = "";
    private Gara garaTemp = new Gara();

    public void updateCarInfoToVTI() {
        try {
            // Dialog creation can fail if the fragment is detached. The later cancel() calls are
            // wrapped in try blocks for that case.
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String url = "https://claims-api.example";
            PelteDorApi service = ServiceUtils.createURL(url, getContext());

            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer ".concat(token));

            // Single-element arrays act as mutable holders, because the anonymous callback can
            // only capture effectively final locals.
            final int[] isSuccess = {0};
            final String[] error = {""};
            // "0" is sent as carGroup when chonLoaiXe matches none of the three labels.
            String loaixeid = "0";
            JsonObject json = new JsonObject();
            // Any exception here, such as a null chonLoaiXe or an unselected purpose, make or
            // model, is swallowed. The request is still sent with whatever properties were added
            // before the failure.
            try {
                // map the selected car type to its group code
                if (chonLoaiXe.equals("xe con")) {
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

            // This is a final copy of the group code, so the callback can store exactly what was
            // sent.
            final String finalLoaixeid = loaixeid;
            Call<JsonObject> call = service.updateCarInfoToVTI(header, json);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        dialogCongViec.cancel();
                        // Only 401 ends handling early, after a session-timeout toast. Other
                        // unsuccessful responses fall through and usually end with a null body,
                        // which gives the common error.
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
                                // String.valueOf on a JsonElement yields its JSON text. A string
                                // message therefore keeps its quotes, and a missing key gives
                                // "null".
                                error[0] = String.valueOf(resultJson.get("message"));

                                // A numeric code such as 1 parses. A quoted "1", a missing key or
                                // a non-number falls to code 0, which counts as failure.
                                code = Integer.parseInt(String.valueOf(resultJson.get("code")));
                            } catch (Exception ignored) {
                                code = 0;
                            }
                            if (code == 1) {
                                isSuccess[0] = 1;
                            } else {
                                // The message is only empty if the server sent an empty JSON value
                                // text. A missing message still reads "null", not empty.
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
                            // The group code is written to the shared static job only after the
                            // server reports code 1.
                            congViecGiamDinhVien.setLoaixeId(finalLoaixeid);
                        } else {
                            try {
                                // When the HTTP call succeeded but code was not 1, errorBody() is
                                // null. The exception is swallowed and the server message from the
                                // body is kept.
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
            // getTimeTamDung does not open the picker itself. It replaces this click listener with
            // one that does, so the picker shows from the next click on.
            getTimeTamDung(ed_ngay);
        });

        ImageView iv_delete_stop = dialogView.findViewById(R.id.iv_delete_stop);
        iv_delete_stop.setOnClickListener(v -> {
            dialog.cancel();
        });

        Button bt_dongy = dialogView.findViewById(R.id.bt_dongy);
        bt_dongy.setOnClickListener(v -> {
            dialog.cancel();
            // Passes 5 as the status code for pausing the job, together with the reason text and
            // the chosen time.
            chapNhanTuChoiCongViec(congViecGiamDinhVien, 5, ed_lydo.getText().toString(), ed_ngay.getText().toString(), iDNhanVien);
        });
        dialog.show();
    }

    /**
     * Builds a date-time dialog and formats the picked value as dd-MM-yyyy HH:mm:00 before handing
     * it to the formatter.
     */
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

                    // DatePicker months are zero-based, so 1 is added. For example, 5 March 2024
                    // at 9:07 gives "05-03-2024 09:07:00".
                    if (datePicker.getMonth() + 1 < 10)
                        date_helpful += "-" + "0" + (datePicker.getMonth() + 1);
                    else date_helpful += "-" + (datePicker.getMonth() + 1);

                    date_helpful += "-" + datePicker.getYear() + " ";

                    if (timePicker.getCurrentHour() < 10)
                        date_helpful += "0" + timePicker.getCurrentHour();
                    else date_helpful += timePicker.getCurrentHour();

                    // Seconds are always written as 00, because the picker has no seconds field.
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


    /**
     * Stores today as dd/MM/yyyy in ngayhientai, for example "07/03/2024". It is the fallback when
     * the user never moves the calendar.
     */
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
        // This listener only fires when the user changes the date. An untouched calendar leaves
        // checkthaydoingay false, so today's date is used.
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
                    // The dash-separated value is converted to slashes, for example "07-03-2024"
                    // becomes "07/03/2024".
                    ed_ngay.setText(ngaythang.replace("-", "/"));
                } else {
                    ed_ngay.setText(ngayhientai.replace("-", "/"));
                }
                // The flag is reset so the next calendar dialog defaults to today again, unless
                // the user picks a date.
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

            // This variant already builds slashes, so the replace below changes nothing here.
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


    private void getSearchGara() {

        // The garage list is cached as JSON under "listgara". With an empty cache no adapter is
        // set, and the list stays as it was.
        String listGara = sharedPreferences.getString("listgara", "");
        if (listGara != null && !listGara.equals("")) {
            Gson gson = new Gson();
            garaArrayList = gson.fromJson(listGara, new TypeToken<ArrayList<Gara>>() {
            }.getType());
            // Gson can return null for JSON text such as "null". An empty list keeps the adapter
            // and the loops usable.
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
                        // Items are matched by their toString, which must equal what the adapter
                        // reports for the clicked position.
                        if (garaArrayList.get(i).toString().equals(name)) {
                            garaTemp = garaArrayList.get(i);
                            // A new line is inserted before every "(". The original index of the
                            // first "(" is then the inserted newline in s, so the blue span covers
                            // that newline through the end.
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
                    // If no item matches, the address fields keep their previous values.
                    if (!found) {
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    // The district is left out of the address when it is null or empty, giving
                    // "commune, city".
                    if (districtName == null || garaTemp.getDistrict().isEmpty()) {
                        tv_diachigara.setText(garaTemp.getCommune() + ", " + garaTemp.getCity());
                    } else {
                        tv_diachigara.setText(garaTemp.getCommune() + ", " +
                                garaTemp.getDistrict() + ", " + garaTemp.getCity());
                    }

                    // Without a street number only the street name is shown. Otherwise it reads
                    // "number, street".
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

    private ArrayList<PostCodeRespon.PostCode> listPostCode;

    /**
     * The postcode list is parsed from the cached JSON. On a parse error or an empty cache,
     * listPostCode keeps its previous value.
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

    /**
     * Requires garaArrayList to be loaded. As a side effect it sets garaTemp to the matching
     * garage, so getPostCode() then uses it.
     */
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

    private void dialogHoanthanhGiamDinh() {
        // Jobs of type "2" only get a yes/no confirmation. All other types get the garage dialog
        // with a choice to hand over to a claims handler.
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
            // The starting value is taken from the layout's initial check state, since the
            // listener only fires on change.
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
                    // When the hand-over box is checked, the job goes to the claims handler
                    // instead of being completed, and the garage fields are hidden.
                    if (statusBoiThuongVien) {
                        GuiSuVuToiBoiThuongVien(alertDialog);
                    } else {
                        hoanThanhSuVu(alertDialog);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // The dropdown is filled from the cache right away. The refresh text fetches a fresh
            // list from the server.
            getSearchGara();
            tv_refresh.setOnClickListener(view -> {
                getDanhSachGara();
            });
            tv_diachigara.setOnClickListener(view -> {

            });
            alertDialog.show();
        }
    }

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

                        // Garage names are adjusted before caching, so the cache and the dropdown
                        // hold the same text.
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

    public void setGaraRespon(List<Gara> garas) {
        try {
            String mGaraList = new Gson().toJson(garas);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("listgara", mGaraList);
            // commit() writes synchronously, so getSearchGara() below reads the list that was just
            // stored.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSearchGara();
    }

    /**
     * The postcode comes from the selected garage first, then from postCodeTemp, and is an empty
     * string if neither has one.
     */
    private String getPostCode() {
        if (garaTemp != null && garaTemp.getPostcode() != null) {
            return garaTemp.getPostcode();
        } else if (postCodeTemp != null && postCodeTemp.getPkPostCode() != null) {
            return postCodeTemp.getPkPostCode();
        }

        return "";


    }
}
