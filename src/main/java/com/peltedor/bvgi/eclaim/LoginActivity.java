package com.peltedor.bvgi.eclaim;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltedor.bvgi.eclaim.fragment.TaoMoiMatKhau_dialogFragment;
import com.peltedor.bvgi.eclaim.manager.Check;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.network.Service;
import com.peltedor.bvgi.eclaim.network.model.LoginRespon;
import com.peltedor.bvgi.eclaim.service.TestService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The launcher: signs in on the legacy server (BuildConfig.URL_COMMON, /apiLogin.aspx), stores
 * the session in "shaperent_eclaim" and opens MainActivity. With a stored session (loginlogout
 * not 2) it signs in again by itself, unless it was opened by a logout (extra
 * MainActivityDangXuat=1).
 */
public class LoginActivity extends AppCompatActivity {
    public static final String EXTRA_DANG_XUAT = "MainActivityDangXuat";
    private static final String TAG_DIALOG_TAO_MAT_KHAU = "TaoMoiMatKhau_dialogFragment";
    private static final long TIMEOUT = 60;

    private EditText edTaiKhoan, edMatKhau;
    private Button btDangNhap, btOffline;
    private ProgressBar pbDangNhap;
    private ProgressDialog progressDialog;
    private SharedPreferences sharedPreferences;
    private String androidId = "";
    private boolean dangDangNhap = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sharedPreferences = getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        try {
            androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (androidId == null) {
            androidId = "";
        }
        initView();

        String taikhoan = sharedPreferences.getString("username", "");
        String matkhau = sharedPreferences.getString("password", "");
        edTaiKhoan.setText(taikhoan);

        // Arrived by a logout (or from the first-login dialog): no automatic sign-in
        boolean dangXuat = getIntent() != null && getIntent().getIntExtra(EXTRA_DANG_XUAT, 0) == 1;
        int loginlogout = sharedPreferences.getInt("loginlogout", 2);
        if (!dangXuat && savedInstanceState == null && loginlogout != 2
                && !taikhoan.equals("") && !matkhau.equals("")) {
            edMatKhau.setText(matkhau);
            dangNhap(taikhoan, matkhau);
        }
    }

    private void initView() {
        edTaiKhoan = findViewById(R.id.ed_taikhoan);
        edMatKhau = findViewById(R.id.ed_matkhau);
        btDangNhap = findViewById(R.id.bt_dangnhap);
        btOffline = findViewById(R.id.bt_offline);
        pbDangNhap = findViewById(R.id.pb_dangnhap);

        btDangNhap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String taikhoan = edTaiKhoan.getText().toString().trim();
                String matkhau = edMatKhau.getText().toString();
                if (taikhoan.equals("")) {
                    Toast.makeText(LoginActivity.this, getString(R.string.toast_entry_chua_nhap_tai_khoan), Toast.LENGTH_LONG).show();
                    return;
                }
                if (matkhau.equals("")) {
                    Toast.makeText(LoginActivity.this, getString(R.string.toast_entry_chua_nhap_mat_khau), Toast.LENGTH_LONG).show();
                    return;
                }
                dangNhap(taikhoan, matkhau);
            }
        });

        btOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, OfflineActivity.class));
            }
        });
    }

    /**
     * Retrofit for Service on the legacy server; ServiceUtils only builds PelteDorApi.
     */
    private Service createService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(BuildConfig.URL_COMMON)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(Service.class);
    }

    private void dangNhap(final String taikhoan, final String matkhau) {
        if (dangDangNhap) {
            return;
        }
        boolean coMang = true;
        try {
            coMang = MD5.isNetworkAvailable(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!coMang) {
            Toast.makeText(this, getString(R.string.toast_message_not_network_server), Toast.LENGTH_LONG).show();
            return;
        }

        HashMap<String, String> body = new HashMap<>();
        body.put("username", taikhoan);
        body.put("password", matkhau);
        body.put("device", androidId);
        body.put("token", sharedPreferences.getString("keytokenfirebase", ""));

        showProgress(true);
        try {
            createService().login(body).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    showProgress(false);
                    LoginRespon loginRespon = null;
                    String message = null;
                    try {
                        Gson gson = new Gson();
                        if (response.isSuccessful() && response.body() != null) {
                            loginRespon = gson.fromJson(response.body(), LoginRespon.class);
                        } else if (response.errorBody() != null) {
                            loginRespon = gson.fromJson(response.errorBody().charStream(), LoginRespon.class);
                        }
                        if (loginRespon != null) {
                            message = loginRespon.getMessage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginRespon = null;
                        message = getString(R.string.error_response_is_not_correct_format);
                    }

                    if (loginRespon != null && response.isSuccessful() && loginRespon.isSuccess()) {
                        dangNhapThanhCong(taikhoan, matkhau, loginRespon.getData());
                        return;
                    }
                    if (message == null || message.trim().equals("")) {
                        if (response.code() == 401) {
                            message = getString(R.string.session_is_timeout);
                        } else if (!response.isSuccessful()) {
                            message = getString(R.string.server_error, String.valueOf(response.code()));
                        } else {
                            message = getString(R.string.msg_error_common);
                        }
                    }
                    Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    showProgress(false);
                    String message;
                    if (t instanceof IOException) {
                        message = getString(R.string.toast_message_not_network_server);
                    } else {
                        message = getString(R.string.server_error, t.getMessage());
                    }
                    Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            showProgress(false);
            Toast.makeText(this, getString(R.string.server_error, ex.getMessage()), Toast.LENGTH_LONG).show();
        }
    }

    private void dangNhapThanhCong(String taikhoan, String matkhau, LoginRespon.Data data) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String username = data.getUsername() != null && !data.getUsername().equals("") ? data.getUsername() : taikhoan;

        // First sign-in: the account must create its password first; no session is kept
        if (data.isFirstLogin()) {
            editor.putString("username", username);
            editor.putInt("loginlogout", 2);
            editor.commit();
            showTaoMoiMatKhau();
            return;
        }

        editor.putString("accessttoken", data.getAccessToken());
        editor.putString("idnhanvien", data.getIdNhanVien() != null ? data.getIdNhanVien() : "");
        editor.putString("username", username);
        editor.putString("password", matkhau);
        editor.putString("SP_CURRENT_BU_ID", data.getBuId() != null ? data.getBuId() : "");
        Set<String> permissions = new HashSet<>();
        if (data.getPermissions() != null) {
            for (String permission : data.getPermissions()) {
                if (permission != null) {
                    permissions.add(permission);
                }
            }
        }
        editor.putStringSet("SP_PERMISSION_LIST", permissions);
        editor.putInt("loginlogout", 1);
        Gson gson = new Gson();
        if (data.getPostCodes() != null && data.getPostCodes().getListPostCode() != null) {
            editor.putString("DB_postcode123456", gson.toJson(data.getPostCodes()));
        }
        if (data.getListGara() != null) {
            editor.putString("listgara", data.getListGara().toString());
        }
        editor.commit();

        Check.isLogin = true;
        Check.chechLogOut = true;
        try {
            startService(new Intent(this, TestService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void showTaoMoiMatKhau() {
        try {
            TaoMoiMatKhau_dialogFragment dialogFragment = TaoMoiMatKhau_dialogFragment.getInstance();
            if (!dialogFragment.isAdded()) {
                dialogFragment.show(getSupportFragmentManager(), TAG_DIALOG_TAO_MAT_KHAU);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProgress(boolean show) {
        dangDangNhap = show;
        btDangNhap.setEnabled(!show);
        pbDangNhap.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            try {
                progressDialog = ProgressDialog.show(this, "", getString(R.string.dialog_waiting), true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }
}
