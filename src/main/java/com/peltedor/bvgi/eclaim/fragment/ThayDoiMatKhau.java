/*
 * Lets a signed-in user change their password and then signs them out. onCreateView loads the user
 * id, bearer token, username and password from the private preferences file and wires the button.
 * A click validates the three fields and calls thayDoiMatKhau, which posts the username, old
 * password and new password to PelteDorApi. A reply whose body code is 1 triggers a
 * last-known-location lookup and then dangXuat, which records the logout in preferences, stops
 * TestService and hands over to LoginActivity. The progressDialog field holds whichever wait
 * dialog is open, so the callbacks and the teardown methods can close it.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.LoginActivity;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.manager.Check;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.service.TestService;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThayDoiMatKhau extends Fragment {

    private TextInputEditText edMatKhauMoi, edMatKhauMoiNhacLai, tiedMatKhauCu;
    private Button btChangePass;
    private static ThayDoiMatKhau instance;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * The empty-string defaults keep these fields non-null. onCreateView overwrites them with the
     * stored values, and each value again falls back to an empty string when its key is absent.
     */
    private String iDNhanVien = "", taikhoan = "", matkhau = "", token = "";
    private SharedPreferences sharedPreferences;
    private ProgressDialog progressDialog;

    /**
     * The first call creates the instance, and every later call returns that same object, so its
     * fields persist between uses.
     */
    public static ThayDoiMatKhau getInstance() {
        if (instance == null) {
            instance = new ThayDoiMatKhau();
        }
        return instance;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_changepassword, container, false);
        // ADJUST_RESIZE makes the host window shrink when the soft keyboard opens, so the lower
        // fields and the button stay reachable. The setting applies to the whole activity window,
        // not only to this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // ThongTinHopDongBaoHiemFragment reads the same file name and token key, so both screens
        // see the same stored token.
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        iDNhanVien = sharedPreferences.getString("idnhanvien", "");
        token = sharedPreferences.getString("accessttoken", "");
        taikhoan = sharedPreferences.getString("username", "");
        matkhau = sharedPreferences.getString("password", "");
        // If creating the client throws, the field stays null. The success path then fails inside
        // onResponse's outer try, and the user sees the common error message instead of being
        // signed out.
        try {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView(v);
        btChangePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: old password not empty, new password not empty, new
                // password equal to the repeat. Only the first failing check shows its toast, and
                // nothing is sent unless all three pass. Nothing is trimmed, so "abc" against "abc
                // " fails on the trailing space.
                String matkhaucu = tiedMatKhauCu.getText().toString(), matkhaumoi = edMatKhauMoi.getText().toString(), matkhaumoinhaclai = edMatKhauMoiNhacLai.getText().toString();
                if (!matkhaucu.equals("")) {
                    if (!matkhaumoi.equals("")) {
                        if (matkhaumoi.equals(matkhaumoinhaclai)) {
                            thayDoiMatKhau();
                        } else {
                            Toast.makeText(getContext(), "Mật khẩu mới và mật khẩu nhập lại không trùng nhau", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "Mật khẩu mới không được để trống", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Mật khẩu cũ không được để trống", Toast.LENGTH_LONG).show();
                }

            }
        });

        return v;
    }

    private void initView(View v) {
        edMatKhauMoi = v.findViewById(R.id.tiedMatKhauMoi);
        edMatKhauMoiNhacLai = v.findViewById(R.id.tiedMatKhauMoiNhacLai);
        btChangePass = v.findViewById(R.id.btChangePass);
        tiedMatKhauCu = v.findViewById(R.id.tiedMatKhauCu);

    }

    /**
     * Sends the change request and handles the outcome. It needs onCreateView to have filled token
     * and taikhoan and bound the input fields first.
     */
    private void thayDoiMatKhau() {
        try {
            // The dialog is indeterminate and not cancelable, so the back key cannot close it. It
            // is kept in the field so the callbacks, onDestroy and onDestroyView can close it.
            progressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PelteDorApi pelteDorApi = ServiceUtils.createURL("https://claims-api.example", getContext());
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + token);
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("userName", taikhoan);
            // The fields are read again here. The click handler calls this method synchronously,
            // so they still hold the text that was just validated.
            jsonObject.addProperty("oldPassword", tiedMatKhauCu.getText().toString());
            jsonObject.addProperty("newPassword", edMatKhauMoi.getText().toString());
        } catch (Exception e) {
        }
        pelteDorApi.thayDoiMatKhau(header, jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // If the fragment was detached while the call was in flight, the reply is dropped
                // entirely and the dialog is left for onDestroyView to close.
                if (!isAdded()) {
                    return;
                }
                try {
                    progressDialog.cancel();
                    // Only 401 stops here, with the session-timeout toast. Any other error status
                    // falls through: Retrofit then gives a null body, and the error-body parse
                    // below supplies the message.
                    if (!response.isSuccessful()) {
                        int errorCode = response.code();
                        switch (errorCode) {
                            case 401:
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String msg = "";
                boolean success = false;
                try {
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null) {
                        // String.valueOf keeps the JSON text form, so a string value keeps its
                        // quotes ("ok" becomes "\"ok\""), and a missing key gives the text "null".
                        msg = String.valueOf(jsonObject.get("message"));
                        int code;
                        try {
                            // The code goes through the same text conversion. A numeric 1 becomes
                            // "1" and parses to 1. A quoted "1", a missing key or any non-number
                            // fails to parse and counts as 0, which means failure.
                            code = Integer.parseInt(String.valueOf(jsonObject.get("code")));
                        } catch (Exception e) {
                            code = 0;
                        }
                        if (code == 1) {
                            success = true;
                        } else {
                            if ("".equals(msg)) {
                                msg = getString(R.string.msg_error_common);
                            }
                        }
                    } else {
                        msg = getString(R.string.msg_error_common);
                    }
                    if (success) {
                        // The lookup is asynchronous, and the listener is bound to the activity,
                        // so it is dropped if the activity stops first. Sign-out therefore happens
                        // only once the location task succeeds.
                        mFusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {
                                    try {
                                        dangXuat(location);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // When no location is cached, a placeholder at latitude 0 and
                                    // longitude 0 is passed so sign-out still goes ahead.
                                    Location location1 = new Location("khongtoado");
                                    location1.setLongitude(0);
                                    location1.setLatitude(0);
                                    dangXuat(location1);
                                }
                            }
                        });
                    } else {
                        // The body message is the fallback, and a parsed ErrorResponse message
                        // replaces it. On a 2xx reply errorBody() is null, so the exception is
                        // swallowed and the body message is shown.
                        String content = msg;
                        try {
                            ErrorResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            content = errorResponse.getMessageError();
                        } catch (Exception e) {
                        }
                        Toast.makeText(getContext(), content, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure only closes the dialog and logs the error. The user gets no
                // message and stays on this screen.
                try {
                    progressDialog.cancel();
                    Log.e("thaydoimatkhau", t.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Signs the user out after a successful change and replaces the current activity with
     * LoginActivity.
     */
    private void dangXuat(Location location) {
        try {
            // A new wait dialog replaces the field's reference. onDestroy closes it when the
            // finishing activity tears the fragment down.
            progressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            try {
                NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // commit writes synchronously, so the value 2 is stored before the next activity is
            // launched below.
            editor.putInt("loginlogout", 2);
            editor.commit();

            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("MainActivityDangXuat", 1);
            Check.chechLogOut = false;
            try {
                Intent inteService = new Intent(getContext(), TestService.class);
                getContext().stopService(inteService);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The login activity is started before this activity finishes, so it replaces the
            // current screen and the back key does not return here.
            startActivity(intent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes any dialog still open when the fragment is destroyed. Calling dismiss on an already
     * closed dialog has no effect.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is also closed at view teardown, because the shared instance can outlive its
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
