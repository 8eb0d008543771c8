/*
 * Shows the insurance contract for one CongViecGiamDinhVien task. getInstance builds a new
 * fragment and stores the task in a static field. onCreateView reads the token, binds the views
 * and, when a task is set, calls getThongTinHopDong. That method requests the policy by its URN
 * and register number and fills the coverage list, payment date, validity range and analysis date
 * from the reply, while dialogHopDong covers the wait.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterHopDongBaoHiem;
import com.peltedor.bvgi.eclaim.adapter.AdapterRecyclerViewTenHopDongBaoHiem;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.InforSearchPolicy;
import com.peltedor.bvgi.eclaim.network.model.PhamViBaoHiem;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThongTinHopDongBaoHiemFragment extends Fragment {
    /**
     * The field is static, so every instance shows the task from the most recent getInstance call.
     * It is not stored in the fragment's arguments, so a recreated fragment sees whatever value
     * the field holds at that moment.
     */
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    private TextView tv_hieulucbaohiem, tv_ngayphantich, tv_phibaohiem, paymentdate;
    private RecyclerView recycleview_tenbaohiem;
    private ListView lv_hopdongbaohiem;
    private static ThongTinHopDongBaoHiemFragment instance;
    private AdapterHopDongBaoHiem adapterHopDongBaoHiem;
    private String iDNhanVien = "", token = "";
    private SharedPreferences sharedPreferences;
    private ProgressDialog dialogHopDong;

    public static ThongTinHopDongBaoHiemFragment getInstance(CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien1
    ) {
        // Unlike the other screens here, a fresh fragment is created on each call.
        instance = new ThongTinHopDongBaoHiemFragment();
        congViecGiamDinhVien = congViecGiamDinhVien1;
        return instance;
    }

    public ThongTinHopDongBaoHiemFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_thongtinbaohiem, container, false);
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        iDNhanVien = sharedPreferences.getString("idnhanvien", "");
        token = sharedPreferences.getString("accessttoken", "");
        initView(v);
        // Without a task no request is made, and the views keep their layout text.
        if (congViecGiamDinhVien != null) {
            getThongTinHopDong();
        }
        return v;
    }

    private void initView(View v) {
        tv_hieulucbaohiem = v.findViewById(R.id.tv_hieulucbaohiem);
        tv_ngayphantich = v.findViewById(R.id.tv_ngayphantich);
        tv_phibaohiem = v.findViewById(R.id.tv_phibaohiem);
        recycleview_tenbaohiem = v.findViewById(R.id.recycleview_tenbaohiem);
        // The vertical layout manager is set here, before any adapter arrives from the reply.
        recycleview_tenbaohiem.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        paymentdate = v.findViewById(R.id.payment_date);
    }

    private void getThongTinHopDong() {
        // The dialog is not cancelable. Only the callbacks or onDestroy close it.
        dialogHopDong = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        PelteDorApi pelteDorApi = ServiceUtils.createURL("https://claims-api.example", getContext());
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + token);
        // A null URN or register number is sent as an empty string rather than skipping the
        // request.
        pelteDorApi.getThongTinHopDongBaoHiem(header,
                congViecGiamDinhVien.getPolicyURN() == null ? "" : congViecGiamDinhVien.getPolicyURN(),
                congViecGiamDinhVien.getRegisterNo()!=null?congViecGiamDinhVien.getRegisterNo():"").enqueue(new Callback<InforSearchPolicy>() {
            @Override
            public void onResponse(Call<InforSearchPolicy> call, Response<InforSearchPolicy> response) {
                // Only 401 stops here, with the session-timeout toast. Other error codes continue,
                // and their null body leads to the no-contract toast below.
                try {
                    dialogHopDong.cancel();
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
                try {
                    InforSearchPolicy infsearchpolicy = response.body();
                    if (infsearchpolicy == null) {
                        Toast.makeText(getContext(), "Không có hợp đồng bảo hiểm nào", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // If building the coverage adapter throws, the method returns, and the payment
                    // date, range and analysis date stay unset.
                    try {
                        ArrayList<PhamViBaoHiem> phamVibaoHiems = infsearchpolicy.getPhamvibaohiem();
                        AdapterRecyclerViewTenHopDongBaoHiem adator = new AdapterRecyclerViewTenHopDongBaoHiem(getContext(), phamVibaoHiems);
                        recycleview_tenbaohiem.setAdapter(adator);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        // A failure here is ignored so that the remaining fields are still filled.
                        paymentdate.setText(infsearchpolicy.getPaymentdate());
                    } catch (Exception e) {
                    }


                    try {

                        // The range is shown only when neither date is the text "null": from "A"
                        // and to "B" display as "A - B". If either getter returns a Java null,
                        // equals throws, and the catch only logs the error.
                        if (!infsearchpolicy.getDatefrom().equals("null") && !infsearchpolicy.getDateto().equals("null")) {
                            tv_hieulucbaohiem.setText(infsearchpolicy.getDatefrom() + " - " + infsearchpolicy.getDateto());
                        } else {
                            Toast.makeText(getContext(), "Không có hợp đồng bảo hiểm nào", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        tv_ngayphantich.setText(infsearchpolicy.getDateofanalysis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<InforSearchPolicy> call, Throwable t) {
                // A transport failure closes the dialog and shows the common error toast.
                try {
                    dialogHopDong.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Closes the wait dialog if the fragment is destroyed before the reply arrives.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (dialogHopDong != null) {
                dialogHopDong.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
