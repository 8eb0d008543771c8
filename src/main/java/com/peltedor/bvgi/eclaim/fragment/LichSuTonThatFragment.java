/*
 * Shows the loss history for one inspection job. It reads session values from shared preferences
 * and posts the job's plate and policy numbers with a bearer token. It then fills a list and two
 * summary labels from the reply. getInstance stores the job in a static field that
 * getLichSuTonthat reads once the view is built, so getInstance must be called before the fragment
 * is shown. Both callbacks cancel the progress dialog and pass the list, or null, to updateUI,
 * which counts the entries and sums their payment amounts.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterLichSuTonThat;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.LichSuTonThatRespon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LichSuTonThatFragment extends Fragment {

    /**
     * Shown while the request runs and cancelled in both onResponse and onFailure.
     */
    private ProgressDialog dialogTonThat;

    private static LichSuTonThatFragment instance;
    /**
     * Static, so it is shared by every instance and replaced by each getInstance call;
     * getLichSuTonthat reads it to build the request body.
     */
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;

    private String iDNhanVien = "";
    /**
     * Sent as "Bearer " + token; if the preference is missing, the header holds "Bearer " with
     * nothing after it.
     */
    private String token = "";
    private String taikhoan = "", matkhau = "";

    private SharedPreferences sharedPreferences;

    private ListView lv_lichsu;
    private TextView tongSoVuTonThat;
    private TextView tongSoTienDuPhong;

    /**
     * Builds a new fragment on every call, unlike a cached singleton, and stores the job
     * statically for the request.
     */
    public static LichSuTonThatFragment getInstance(CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        instance = new LichSuTonThatFragment();
        LichSuTonThatFragment.congViecGiamDinhVien = congViecGiamDinhVien;
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lichsutonthat, container, false);

        // Uses the same preferences file and keys as MainPageFragment; a missing key becomes "".
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        iDNhanVien = sharedPreferences.getString("idnhanvien", "");
        token = sharedPreferences.getString("accessttoken", "");
        taikhoan = sharedPreferences.getString("username", "");
        matkhau = sharedPreferences.getString("password", "");

        lv_lichsu = (ListView) view.findViewById(R.id.lv_lichsutonthat);

        tongSoVuTonThat = (TextView) view.findViewById(R.id.tong_so_vu_ton_that);
        // Fills the label template with an empty count so it shows before data arrives.
        tongSoVuTonThat.setText(getString(R.string.tong_so_vu_ton_that, ""));
        tongSoTienDuPhong = (TextView) view.findViewById(R.id.tong_so_tien_du_phong);

        // The request is asynchronous, so the view is returned at once and filled in later by the
        // callback.
        getLichSuTonthat();

        return view;
    }

    /**
     * Load lịch sử tổn thất
     */
    private void getLichSuTonthat() {
        // Indeterminate and not cancelable by the user (the arguments true and false).
        dialogTonThat = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);

        PelteDorApi apiConnect = ServiceUtils.createURL("https://claims-api.example", getContext());

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);

        HashMap<String, String> body = new HashMap<>();
        // Needs congViecGiamDinhVien set by getInstance first, or this line throws a
        // NullPointerException.
        body.put("plateNumber", congViecGiamDinhVien.getRegisterNo());
        body.put("policyNumber", congViecGiamDinhVien.getPolicyURN());

        apiConnect.getThongTinLichSuTonThat(headers, body).enqueue(new Callback<ArrayList<LichSuTonThatRespon.LichSuTonThat>>() {
            @Override
            public void onResponse(Call<ArrayList<LichSuTonThatRespon.LichSuTonThat>> call, Response<ArrayList<LichSuTonThatRespon.LichSuTonThat>> response) {

                // Nếu lỗi 401 thì hiện thông báo và hủy kết quả
                try {
                    // Kept inside try so that a failure to cancel the dialog does not stop the
                    // rest of the response handling.
                    dialogTonThat.cancel();
                    if (!response.isSuccessful()) {
                        // Only a 401 returns early. Other error codes fall through with a null
                        // body, which Retrofit returns for unsuccessful calls, so they end in the
                        // "no history" toast and blank totals.
                        if (response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                LichSuTonThatRespon lichSuTonThat = new LichSuTonThatRespon();
                // Status is forced true, so the branch taken depends only on whether the list is
                // null or empty.
                lichSuTonThat.setStatus(true);
                lichSuTonThat.setListLichSuTonThat(response.body());

                try {
                    if (lichSuTonThat.isStatus()) {
                        if (lichSuTonThat.getListLichSuTonThat() != null && lichSuTonThat.getListLichSuTonThat().size() > 0) {
                            AdapterLichSuTonThat adapter = new AdapterLichSuTonThat(getContext(), lichSuTonThat.getListLichSuTonThat());
                            lv_lichsu.setAdapter(adapter);
                        } else {
                            Toast.makeText(getContext(), "Không có lịch sử tổn thất", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(getContext(), lichSuTonThat.getMsg(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Runs even for a null or empty list, so the totals are reset to blank in that
                // case.
                updateUI(lichSuTonThat.getListLichSuTonThat());
            }

            @Override
            public void onFailure(Call<ArrayList<LichSuTonThatRespon.LichSuTonThat>> call, Throwable t) {
                // Clears the totals on a network failure before the dialog is cancelled.
                updateUI(null);
                try {
                    dialogTonThat.cancel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Logs the call object, not the Throwable.
                Log.e("errorlichsutonthat", call.toString());
            }
        });
    }

    /**
     * Hiển thị lên UI tổng số tổn thất, tổng số tiền dự phòng
     */
    void updateUI(List<LichSuTonThatRespon.LichSuTonThat> lstLSTonThat) {
        // The callback can arrive after the fragment is detached, and getString needs an attached
        // fragment.
        if (!isAdded()) {
            return;
        }
        String sTongSoVuTonThat = "";
        String sTongSoTienDuPhong = "";

        if (lstLSTonThat != null && lstLSTonThat.size() > 0) {
            // Example: three entries paying 1000.5, 2000 and 0 give the count "3" and a total of
            // 3000.5, which is then formatted.
            sTongSoVuTonThat = String.valueOf(lstLSTonThat.size());
            double totalCompensation = 0;
            for (LichSuTonThatRespon.LichSuTonThat ls : lstLSTonThat) {
                totalCompensation = totalCompensation + ls.getPaymentAmount();
            }
            sTongSoTienDuPhong = MD5.formatTienChuanLH(totalCompensation);
        }

        // With a null or empty list both strings stay "", so the count is blank and the amount
        // label is cleared.
        tongSoVuTonThat.setText(getString(R.string.tong_so_vu_ton_that, sTongSoVuTonThat));
        tongSoTienDuPhong.setText(sTongSoTienDuPhong);
    }
}
