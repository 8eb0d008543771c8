package com.peltedor.bvgi.eclaim.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import com.peltedor.bvgi.eclaim.MainActivity;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.Adapter_SearchPolicy;
import com.peltedor.bvgi.eclaim.adapter.SpinnerAdapterWithInitialText;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.network.model.Gara;
import com.peltedor.bvgi.eclaim.network.model.PostCodeRespon;
import com.peltedor.bvgi.eclaim.network.model.SupportPlan;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for claim documents. It builds the dialogs for the customer support plan, the inspection
 * time and the inspection address, and it sends each choice to the claims API.
 */
public class HoSoChungTuFragment extends Fragment {
    private Permissions.FragmentTrans gFrom;


    /**
     * This field is static, so every instance of this fragment shares one current job. Each
     * request below reads the claim number from this field.
     */
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    ArrayList<SupportPlan> gSPL;

    private AppCompatSpinner edPhuongAnHoTroKhachHang;
    SupportPlan gSP;

    private SharedPreferences sharedPreferences;
    private String token = "";


    private Gara garaTemp = new Gara();
    private PostCodeRespon.PostCode postCodeTemp = new PostCodeRespon.PostCode();


    /////// dialog cong viec //
    private ProgressDialog dialogCongViec;



    /**
     * Rebuilds the support plan spinner when loai is 0, then selects the plan whose id matches
     * gSP. If nothing matches, it selects the "nothing chosen" position.
     */
    private void updateSupportPlanUI(Integer code, String message, int loai) {
        if (loai == 0) {
            List<SupportPlan> gSPL2 = new ArrayList<>();
            if (gSPL != null) {
                gSPL2.addAll(gSPL);
            }
            // add default option
            gSPL2.add(SupportPlan.defaultValue());

            SpinnerAdapterWithInitialText<SupportPlan> adapter1 = new SpinnerAdapterWithInitialText<>(getContext(), android.R.layout.simple_spinner_item, gSPL2);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            edPhuongAnHoTroKhachHang.setAdapter(adapter1);
            // Starts on the "nothing chosen" position until line 109 applies the saved plan.
            edPhuongAnHoTroKhachHang.setSelection(adapter1.getCount());

        }

        if (gSPL != null && edPhuongAnHoTroKhachHang != null && edPhuongAnHoTroKhachHang.getAdapter() != null) {
            SpinnerAdapterWithInitialText<SupportPlan> adapter1 = (SpinnerAdapterWithInitialText<SupportPlan>) edPhuongAnHoTroKhachHang.getAdapter();
            String defaultValue = "";
            if (gSP != null) {
                // A null id becomes "", so equals() below never runs on null.
                defaultValue = gSP.getId() != null ? gSP.getId() : "";
            }

            int selectedPos1 = -1;
            for (int i = 0; i < adapter1.getCount(); i++) {
                SupportPlan z = adapter1.getItem(i);
                // Only items whose class is exactly SupportPlan can match. Instances of subclasses
                // are skipped even when their id is equal.
                if (SupportPlan.class.equals(z.getClass()) && defaultValue.equals(z.getId())) {
                    selectedPos1 = i;
                    break;
                }
            }
            if (selectedPos1 < 0) {
                selectedPos1 = adapter1.getCount();
            }

            edPhuongAnHoTroKhachHang.setSelection(selectedPos1);
        }
    }

    /**
     * Saves the chosen plan for the current claim. With a null selection no request is sent and a
     * prompt is shown instead.
     */
    private void saveSupportPlan(SupportPlan sel, int loai, AlertDialog alertDialog) {
        if (sel != null) {
            // These locals hide the fields of the same name. The token is read fresh from
            // preferences on each call.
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
                    // Any non-null body counts as success here. A success is passed on as code 1,
                    // and that is the value updateSaveSupportPlanUI tests for.
                    boolean hasBody = response1.body() != null;
                    if (hasBody) {
                        code = 1;
                    } else {
                        try {
                            Gson gson = new Gson();
                            // A missing or unparsable error body throws. The catch then shows the
                            // "not correct format" message.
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
     * Leaves the HO_SO_CAP_NHAT mode so later actions treat the screen as NORMAL, then closes the
     * dialog.
     */
    private void capNhatTuGioCongViec(AlertDialog alertDialog) {
        if (gFrom == Permissions.FragmentTrans.HO_SO_CAP_NHAT) {
            gFrom = Permissions.FragmentTrans.NORMAL;
        }
        alertDialog.cancel();
    }

    /**
     * Only code 1 moves on to capNhatPhamViBaoHiem. Every other code shows the message as a toast.
     */
    private void updateSaveSupportPlanUI(Integer code, String message, int loai, AlertDialog alertDialog) {
        if (code == 1) {
            capNhatPhamViBaoHiem(loai, alertDialog);

        } else {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    private void showTimePicker(EditText edit) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_date_time);
        DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        Button bt_dongy = (Button) dialog.findViewById(R.id.bt_dongy);
        Button bt_huy = (Button) dialog.findViewById(R.id.bt_huy);
        bt_dongy.setOnClickListener(view -> {
            try {
                // Builds "dd-MM-yyyy HH:mm:00", padding each field below 10 with a leading zero.
                // For example, day 5 gives "05".
                String ngay = datePicker.getDayOfMonth() < 10 ? "0" + datePicker.getDayOfMonth() : "" + datePicker.getDayOfMonth();
                // DatePicker months start at 0, hence the +1.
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
                    // The raw string is passed through MD5.formatChangePointDateTime3 before it is
                    // shown. An exception here leaves the dialog open.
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

    AutoCompleteTextView spGara;
    TextView tv_diachigara, ed_diachichitiet,tv_refresh;
    private ArrayList<PostCodeRespon.PostCode> listPostCode;

    /**
     * Opens a non-cancelable search list of post codes. Picking one stores it in postCodeTemp and
     * shows it in tv_diachigara.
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
        // The list must be loaded here before the adapter is built, because the adapter is given
        // the listPostCode reference.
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
                    // Empty text skips filtering, so the result of the previous filter stays on
                    // screen.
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
        lv_searchplolicy.setOnItemClickListener((parent, view12, position12, id) -> {
            try {
                // The position is looked up in listPostCode itself, not in the adapter.
                postCodeTemp = listPostCode.get(position12);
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
     * Dialog for both the appointment time and the place. The time defaults to the current time,
     * and the garage list is loaded when the dialog opens.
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
        // Pre-filled so a user who never opens the picker still sends a time.
        time_plan.setText(MD5.getThoiGianHienTai());
        time_plan.setOnClickListener(view -> showTimePicker(time_plan));
        AlertDialog alertDialog = mBuilder.create();
        bt_huy.setOnClickListener(view -> {
            alertDialog.cancel();
        });


        bt_dongy.setOnClickListener(view -> {
            updateTimeAddressWork(alertDialog);
        });

        getSearchGara();
        // Refresh reloads the garage list on demand.
        tv_refresh.setOnClickListener(view -> getDanhSachGara());
        tv_diachigara.setOnClickListener(view -> {
        });
        alertDialog.show();
    }

    /**
     * Sends the appointment time, the garage and the place for the current claim. On success it
     * restarts MainActivity.
     */
    private void updateTimeAddressWork(AlertDialog alertDialog) {
        try {
            // The progress dialog cannot be cancelled by the user. Both callbacks below must
            // cancel it, or it stays on screen.
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception er) {
        }
        final EditText time_plan = alertDialog.findViewById(R.id.time_plan);
        PelteDorApi apiService = ServiceUtils.createURL("https://claims-api.example", getContext());
        HashMap<String, String> headers = new HashMap<>();
        // Uses the token field, not the value just read from preferences as in saveSupportPlan.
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
            json.addProperty("inspectionPlace", congViecGiamDinhVien.getType());


            // A garage counts as chosen only when its gara_urn is set. In that case the garage's
            // id, street and post code are sent. Otherwise the typed address and getPostCode() are
            // used.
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

                        // A 401 ends handling with a timeout toast. Other unsuccessful codes fall
                        // through to the body and error-body checks below.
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
                    // A null body happens on error responses. The generic message stays unless the
                    // error body parses.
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
                            // String.valueOf of a JsonElement gives its JSON text. A string value
                            // keeps its quotes, and a missing key becomes "null", so message is
                            // never "" here. A numeric code 1 parses. A code sent as the string
                            // "1" does not parse, and the catch treats it as a failure.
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

                    // On success the whole activity is replaced by a new MainActivity, so this
                    // fragment does not refresh itself.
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
     * Address-only dialog. Tapping the address field opens the post code search.
     */
    private void updateAddressWork() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        View mView = getLayoutInflater().inflate(R.layout.dialog_update_address_space, null);
        mBuilder.setView(mView);
        // tv_diachigara is a shared field. Whichever dialog was opened last owns it, and both the
        // post code popup and the request builders write to or read from it.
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
     * Same request as the time-and-place update, but without time or garage fields. The detail
     * text comes from diaDiemGiamDinhTonThat.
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
                            // A numeric code 1 is the only success. A quoted or missing code
                            // parses as failure, and the server text is shown.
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
                    // On success this also restarts MainActivity and finishes the current
                    // activity.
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

}
