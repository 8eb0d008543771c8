/*
 * Lets a user set a new password for the account name stored under "username" in private
 * preferences. Listeners are attached in `onViewCreated` to views found in `onCreateView`, and
 * `onResume` sizes the dialog window. The create button checks that both fields are filled and
 * equal, then posts the username and new password through Retrofit's `createPassword` while a
 * progress dialog blocks the screen. A reply whose body code is 1, or the user confirming exit,
 * opens `LoginActivity` with the `MainActivityDangXuat` extra and clears `Check.chechLogOut`
 * before finishing the host activity. `getInstance` hands out one shared dialog object.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.peltedor.bvgi.eclaim.LoginActivity;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.manager.Check;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.loginOTP.CreatePasswordNew;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaoMoiMatKhau_dialogFragment extends DialogFragment {

    private TextInputEditText editMatKhauMoi, editMatKhauMoiNhacLai;
    private Button btTaoMatKhau, btThoat;
    /**
     * Filled in `onViewCreated` from preferences; it is an empty string if no username was saved,
     * and it is sent as the request's username.
     */
    private String taikhoan;

    /**
     * Created lazily on the first `getInstance` call and then returned by every later call.
     */
    private static TaoMoiMatKhau_dialogFragment instance;
    /**
     * Shown when a request starts and cancelled in both `onResponse` and `onFailure`.
     */
    private ProgressDialog dialog;

    public static TaoMoiMatKhau_dialogFragment getInstance() {
        if (instance == null) {
            instance = new TaoMoiMatKhau_dialogFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_taomoimatkhau, container, false);

        btTaoMatKhau = (Button) view.findViewById(R.id.bttaomatkhau);
        btThoat = (Button) view.findViewById(R.id.btthoat);

        editMatKhauMoi = (TextInputEditText) view.findViewById(R.id.tiedMatKhauMoitaomatkhau);
        editMatKhauMoiNhacLai = (TextInputEditText) view.findViewById(R.id.tiedMatKhauMoiNhacLaitaomatkhau);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        taikhoan = sharedPreferences.getString("username", "");

        // btn tạo lại mật khẩu mới
        btTaoMatKhau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and show only the first failing message. For example,
                // "abc" with an empty confirmation gives the re-enter toast, and "abc" with "abd"
                // gives the mismatch toast.
                if (!editMatKhauMoi.getText().toString().equals("")) {
                    if (!editMatKhauMoiNhacLai.getText().toString().equals("")) {
                        if (editMatKhauMoi.getText().toString().equals(editMatKhauMoiNhacLai.getText().toString())) {
                            Log.e("taikhoancheck", taikhoan);
                            TaoMoiMatKhauOTP();
                        } else
                            Toast.makeText(getContext(), "Mật khẩu mới và mật khẩu nhập lại không trùng nhau", Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(getContext(), "Bạn phải nhập lại mật khẩu mới", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(getContext(), "Mật khẩu mới không được để trống", Toast.LENGTH_LONG).show();
            }
        });

        // btt thoát khỏi tạo lại mật khẩu
        btThoat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // Người dùng "Đồng ý" thì quay về màn hình đăng nhập
                builder.setMessage("Bạn muốn thoát khỏi hệ thống")
                        .setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // This is the same logout sequence used after a successful
                                // password change, so both ways out return to login identically.
                                final Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("MainActivityDangXuat", 1);
                                Check.chechLogOut = false;
                                startActivity(intent);
                                getActivity().finish();
                            }
                        })
                        // Người dùng chọn "Không" thì đóng thông báo
                        .setNegativeButton("Không", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.create();
                builder.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // By `onResume` the dialog's window exists. This call makes the window span the screen
        // width while its height follows the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Tạo lại mật khẩu mới từ server
     */
    private void TaoMoiMatKhauOTP() {
        try {
            // The last two arguments make the progress indeterminate and not cancelable, so the
            // user cannot dismiss it while the request is pending.
            dialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
            PelteDorApi apiConnect = ServiceUtils.createURL("https://claims-api.example", getContext());
            HashMap<String, String> body = new HashMap<String, String>();
            body.put("username", taikhoan);
            // Only the first field's text is sent; the click handler has already checked that it
            // equals the confirmation.
            body.put("password", editMatKhauMoi.getText().toString());
            // `enqueue` runs the call asynchronously, and Retrofit on Android delivers these
            // callbacks on the main thread, where the toasts and `startActivity` can run.
            apiConnect.createPassword(body).enqueue(new Callback<CreatePasswordNew>() {
                @Override
                public void onResponse(Call<CreatePasswordNew> call, Response<CreatePasswordNew> response) {
                    // Nếu lỗi 401 thì hiện thông báo và hủy kết quả
                    try {
                        dialog.cancel();
                        if (!response.isSuccessful()) {
                            // Only a 401 returns early. Other unsuccessful codes fall through to
                            // the next block, where Retrofit's `body()` is null for an error
                            // response, so the exception there is caught and logged without a
                            // toast.
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        CreatePasswordNew passwordNew = response.body();
                        // The server's message is shown whatever the code value is.
                        Toast.makeText(getContext(), passwordNew.getMessage(), Toast.LENGTH_LONG).show();

                        // A code of 1 is treated as success, sending the user back to login to
                        // sign in with the new password.
                        if (passwordNew.getCode() == 1) {
                            final Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("MainActivityDangXuat", 1);
                            Check.chechLogOut = false;
                            startActivity(intent);
                            getActivity().finish();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CreatePasswordNew> call, Throwable t) {
                    try {
                        // A network failure only closes the progress dialog; no message is shown
                        // and the dialog stays open for another try.
                        dialog.cancel();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            // Catches synchronous errors from showing the progress dialog, building the API, or
            // enqueuing the call.
            ex.printStackTrace();
        }
    }
}
