/*
 * Lets a user edit a claim's accident place in a dialog that takes a free-text detail and a
 * postcode picked from a searchable list, which is parsed from JSON cached in shared preferences.
 * On agree, both inputs are checked and a JSON body is sent with a bearer token through Retrofit.
 * On HTTP 200 the chosen postcode's parts are copied into the claim object's accident and
 * inspection fields, and the screen flow continues according to action. The selection is held in
 * postCodeTemp between the popup and the submit. The setters must be called first: action 1 needs
 * setFragment, and action 2 needs setThongTinSuVuFragment and setBt_next.
 */
package com.peltedor.bvgi.eclaim.service;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.Adapter_SearchPolicy;
import com.peltedor.bvgi.eclaim.databinding.DialogCapnhatDiadiemtainanBinding;
import com.peltedor.bvgi.eclaim.fragment.GioCongViecFragment;
import com.peltedor.bvgi.eclaim.fragment.HoSoChungTuFragment;
import com.peltedor.bvgi.eclaim.fragment.ThongTinSuVuFragment;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.network.model.PostCodeRespon;
import com.google.android.gms.common.util.Strings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateAccidentPlaceService {
    Context context;
    /**
     * The claim being edited; it is set on each capnhatDiadiemtainan call and changed in place
     * after a successful update, so any holder of the same reference sees the new place.
     */
    CongViecGiamDinhVienRespon.CongViecGiamDinhVien viecGDV;
    GioCongViecFragment fragment;
    ImageView bt_next;
    ThongTinSuVuFragment thongTinSuVuFragment;

    /**
     * Setters return this so they can be chained after the constructor; bt_next is only used when
     * action is 2, where it is clicked after a successful update.
     */
    public UpdateAccidentPlaceService setBt_next(ImageView bt_next) {
        this.bt_next = bt_next;
        return this;
    }

    public UpdateAccidentPlaceService setThongTinSuVuFragment(ThongTinSuVuFragment thongTinSuVuFragment) {
        this.thongTinSuVuFragment = thongTinSuVuFragment;
        return this;
    }

    /**
     * Replaced by getSearchPostCode each time the popup opens, but only when cached JSON is
     * present; otherwise it keeps the previous list, which starts empty.
     */
    ArrayList<PostCodeRespon.PostCode> listPostCode = new ArrayList<PostCodeRespon.PostCode>();
    /**
     * The postcode picked in the popup; updateAccidentPlace refuses to send until its pk postcode
     * is non-blank, and it is not reset between dialogs on the same instance.
     */
    PostCodeRespon.PostCode postCodeTemp = new PostCodeRespon.PostCode();
    String token;
    SharedPreferences sharedPreferences;
    /**
     * After a successful update, 1 opens the document fragment, 2 refreshes the info fragment and
     * advances; any other value only updates the claim object.
     */
    int action;
    TextView edAccidentPlace;
    ProgressDialog dialogCongViec;

    public UpdateAccidentPlaceService(int action, Context context, SharedPreferences sharedPreferences, String token) {
        this.context = context;
        this.token = token;
        this.sharedPreferences = sharedPreferences;
        this.action = action;
    }

    /**
     * A null claim shows a toast and opens no dialog; the dialog is not cancelable, so only its
     * cancel button or a server response closes it.
     */
    public void capnhatDiadiemtainan(CongViecGiamDinhVienRespon.CongViecGiamDinhVien viecGiamDinhVien) {
        this.viecGDV = viecGiamDinhVien;
        if (viecGDV == null) {
            Toast.makeText(context, context.getString(R.string.hosokhongtontai), Toast.LENGTH_LONG).show();
            return;
        }
        final Dialog capnhat = new Dialog(context);
        capnhat.requestWindowFeature(Window.FEATURE_NO_TITLE);
        capnhat.setCancelable(false);
        DialogCapnhatDiadiemtainanBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_capnhat_diadiemtainan, null, false);
        capnhat.setContentView(binding.getRoot());
        capnhat.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        binding.setOnCLickCancel(v -> capnhat.dismiss());
        EditText edAccidentPlaceDetail = capnhat.findViewById(R.id.edAccidentPlaceDetail);
        // The detail box starts with the claim's current text; the postcode box starts empty until
        // a row is picked.
        edAccidentPlaceDetail.setText(viecGiamDinhVien.getAccidentplacedetail());
        // Kept in a field because the popup's item click writes the chosen postcode into it.
        edAccidentPlace = capnhat.findViewById(R.id.edAccidentPlace);
        edAccidentPlace.setOnClickListener(v -> showGaraPopup());
        binding.setOnClickAgree(v -> {
            updateAccidentPlace(capnhat, edAccidentPlaceDetail);
        });
        capnhat.show();
    }

    private void showGaraPopup() {
        final Dialog popup = new Dialog(context);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setCancelable(false);
        popup.setContentView(R.layout.activity_searchpostcode);
        ListView lv_Searchpolicy = popup.findViewById(R.id.lv_searchplolicy);
        ImageButton bt_back = popup.findViewById(R.id.ib_back);
        LinearLayout ib_back = popup.findViewById(R.id.ll_back);
        bt_back.setOnClickListener(v -> popup.dismiss());
        ib_back.setOnClickListener(v -> bt_back.performClick());
        // Must run before the adapter is built, because it may reassign listPostCode and the
        // adapter takes whichever list object is current.
        getSearchPostCode();
        Adapter_SearchPolicy search_policy = new Adapter_SearchPolicy(context, listPostCode);
        lv_Searchpolicy.setAdapter(search_policy);
        EditText ed_timkiem = popup.findViewById(R.id.ed_timkiem);
        LinearLayout ll_delete = popup.findViewById(R.id.ll_delete);
        ImageView iv_delete = popup.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(v -> ed_timkiem.setText(""));
        ll_delete.setOnClickListener(v -> iv_delete.performClick());
        ed_timkiem.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String text = s.toString();
                    // An empty query is skipped, so clearing the box (for example with the delete
                    // icon) leaves the list filtered by the last non-empty query.
                    if (!text.equals("")) {
                        search_policy.getFilter().filter(s);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lv_Searchpolicy.setOnItemClickListener((parent, view, position, id) -> {
            try {
                // listPostCode is the adapter's own list, which its filter refills with the rows
                // shown, so the position picks the postcode shown.
                PostCodeRespon.PostCode postcode = listPostCode.get(position);
                // Kept for updateAccidentPlace, which reads the postcode parts from it.
                postCodeTemp = postcode;
                try {
                    // The box shows whatever PostCode.toString returns.
                    edAccidentPlace.setText(postcode.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                popup.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });

        popup.show();
    }

    private void getSearchPostCode() {
        try {
            // A missing key or empty value leaves listPostCode unchanged; malformed JSON is caught
            // and printed, also leaving it unchanged.
            String postCodeJson = sharedPreferences.getString("DB_postcode123456", "");
            if (postCodeJson != null && !postCodeJson.equals("")) {
                PostCodeRespon postCodes = new Gson().
                        fromJson(postCodeJson, PostCodeRespon.class);
                listPostCode = postCodes.getListPostCode();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    private void updateAccidentPlace(Dialog dialog, EditText accidentPlaceDetail) {
        // The detail is checked first, then the postcode; each failure shows a toast and returns
        // with the edit dialog still open.
        if (accidentPlaceDetail == null || accidentPlaceDetail.getText() == null || Strings.isEmptyOrWhitespace(accidentPlaceDetail.getText().toString())) {
            Toast.makeText(context, "Vui lòng nhập địa điểm tai nạn!", Toast.LENGTH_LONG).show();
            return;
        }
        if (postCodeTemp == null || postCodeTemp.getPkPostCode() == null || Strings.isEmptyOrWhitespace(postCodeTemp.getPkPostCode())) {
            Toast.makeText(context, "Vui lòng nhập Phường/xã, Quận/huyện, Tỉnh/TP!", Toast.LENGTH_LONG).show();
            return;
        }
        PelteDorApi pelteDorApi = ServiceUtils.createURL("https://claims-api.example", context);
        HashMap<String, String> headers = new HashMap<>();
        // The header value is the token prefixed by the literal text "Bearer ".
        headers.put("Authorization", "Bearer ".concat(token));

        // Body shape: {claimNumber, accidentPlaceDetail, accidentPlace:{postCode, city, commune,
        // district}}, where city is filled from the postcode's province.
        JsonObject jbody = new JsonObject();
        try {
            jbody.addProperty("claimNumber", viecGDV.getClaimURN());
            jbody.addProperty("accidentPlaceDetail", accidentPlaceDetail.getText().toString());
            JsonObject jbodyAP = new JsonObject();
            jbodyAP.addProperty("postCode", postCodeTemp.getPkPostCode());
            jbodyAP.addProperty("city", postCodeTemp.getPkProvince());
            jbodyAP.addProperty("commune", postCodeTemp.getPkCommune());
            jbodyAP.addProperty("district", postCodeTemp.getPkDistrict());
            jbody.add("accidentPlace", jbodyAP);
        } catch (Exception ex) {
        }

        // Indeterminate and not cancelable; it is stored in a field so the callback can close it.
        dialogCongViec = ProgressDialog.show(context, "",
                context.getString(R.string.dialog_waiting), true, false);

        pelteDorApi.updateAccidentPlace(headers,
                jbody).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Both the edit dialog and the progress dialog are closed on any response,
                    // before the status is checked.
                    dialog.cancel();
                    dialogCongViec.cancel();
                    // A 401 only shows the session-timeout toast and leaves the claim object
                    // untouched.
                    if (response.isSuccessful() == false && response.code() == 401) {
                        Toast.makeText(context, context.getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Only code 200 applies the change; any other code goes to the error branch.
                    if (response != null && response.code() == 200) {
                        // The same postcode feeds both the accident and the inspection fields; the
                        // accident place text comes from the postcode's address, and the detail
                        // text is copied to both.
                        viecGDV.setInspectionPlacePostcode(postCodeTemp.getPkPostCode());
                        viecGDV.setAccidentPlacePostcode(postCodeTemp.getPkPostCode());
                        viecGDV.setAccidentplacedetail(accidentPlaceDetail.getText().toString());
                        viecGDV.setAccidentPlace(postCodeTemp.getPkAddress());
                        viecGDV.setAccidentPlaceCity(postCodeTemp.getPkProvince());
                        viecGDV.setAccidentPlaceDistrict(postCodeTemp.getPkDistrict());
                        viecGDV.setAccidentPlaceCommune(postCodeTemp.getPkCommune());
                        viecGDV.setInspectionPlacePostcode(postCodeTemp.getPkPostCode());
                        viecGDV.setInspectionRealPlaceDetail(accidentPlaceDetail.getText().toString());
                        viecGDV.setInspectionPlaceCity(postCodeTemp.getPkProvince());
                        viecGDV.setInspectionPlaceDistrict(postCodeTemp.getPkDistrict());
                        viecGDV.setInspectionPlaceCommune(postCodeTemp.getPkCommune());
                        if (action == 1) {
                            HO_SO_CAP_NHAT();
                        } else if (action == 2) {
                            thongTinSuVuFragment.viewAccidentPlace();
                            bt_next.performClick();
                        }

                    } else {
                        // The server's message is shown if present; otherwise the text is
                        // updatefail plus the code, so a 500 gives the updatefail string followed
                        // by " (500)".
                        ErrorResponse errorResponse = new Gson().
                                fromJson(response.errorBody().charStream(), ErrorResponse.class);
                        String msg = "";
                        if (errorResponse != null && errorResponse.getMessage() != null) {
                            msg = errorResponse.getMessage();
                        }
                        if (Strings.isEmptyOrWhitespace(msg))
                            msg = context.getString(R.string.updatefail) + " (" + response.code() + ")";
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Only the progress dialog is closed here, so the edit dialog stays open with its
                // inputs and can be submitted again.
                dialogCongViec.cancel();
            }
        });
    }

    /**
     * Needed when action is 1, since HO_SO_CAP_NHAT reaches the activity through this fragment.
     */
    public UpdateAccidentPlaceService setFragment(GioCongViecFragment gioCongViecFragment) {
        this.fragment = gioCongViecFragment;
        return this;
    }

    //Thông tin hồ sơ cập nhật
    private void HO_SO_CAP_NHAT() {
        // Replaces the fl_contain container with the document fragment for the updated claim and
        // adds it to the back stack, so back returns to the previous screen.
        fragment.getActivity().
                getSupportFragmentManager().
                beginTransaction()
                .replace(R.id.fl_contain,
                        HoSoChungTuFragment.getInstance(null, null, viecGDV,
                                Permissions.FragmentTrans.HO_SO_CAP_NHAT)).
                addToBackStack("HoSoChungTuFragment").commit();
    }
}
