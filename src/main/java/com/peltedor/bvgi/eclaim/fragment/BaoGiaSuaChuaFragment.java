/*
 * Offers the repair-quotation entry points for one claim: it shows a button for each insurance
 * scope selected on the claim and sends each button to its next screen in the fl_contain
 * container. getInstance keeps a single fragment and stores the claim, scope list and parsed album
 * id in static fields, so initData and the click handlers read whatever the last call passed in.
 * initData maps selected scope ids 1, 2, 3 and 5 to buttons. The pvBhVatChatXe button fetches the
 * claim's garages and, from that reply, opens either the photo screen or a garage list. The three
 * owner buttons open DanhSachBienSoXeFragment with fixed argument pairs.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.databinding.FragmentBaoGiaSuaChuaBinding;
import com.peltedor.bvgi.eclaim.map.base.BaseDataBindingFragment;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.network.model.GaraListClaimRespon;
import com.peltedor.bvgi.eclaim.network.model.GaraNew;
import com.peltedor.bvgi.eclaim.object.PhamViBaoHiemLH;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaoGiaSuaChuaFragment extends BaseDataBindingFragment<FragmentBaoGiaSuaChuaBinding, AndroidViewModel> {

    /**
     * A single fragment shared by all getInstance calls.
     */
    private static BaoGiaSuaChuaFragment instance;

    private static long iDalbum;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;

    /**
     * Read by initData. Every element's claim scope id must parse as an integer, or initData
     * throws.
     */
    private static ArrayList<PhamViBaoHiemLH> mBaoHiemLH;

    private ArrayList<GaraNew> listGara = new ArrayList<>();
    private ProgressDialog dialogGara;

    public static BaoGiaSuaChuaFragment getInstance(ArrayList<PhamViBaoHiemLH> phamViBaoHiemLH, CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {

        // The fragment is created only once. Later calls reuse it and only replace the static
        // fields, so every holder sees the newest claim.
        if (instance == null) {
            instance = new BaoGiaSuaChuaFragment();
        }
        BaoGiaSuaChuaFragment.congViecGiamDinhVien = congViecGiamDinhVien;
        mBaoHiemLH = phamViBaoHiemLH;
        try {
            // A non-numeric claimURN resets iDalbum to 0; the exception is only logged.
            iDalbum = Long.parseLong(congViecGiamDinhVien.getClaimURN());
        } catch (Exception e) {
            iDalbum = 0;
            e.printStackTrace();
        }


        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_bao_gia_sua_chua;
    }

    @Override
    protected void subscribeToViewModel() {

    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    protected void initListeners() {
        // requireNonNull throws if the fragment is no longer attached to an activity.
        mBinding.setOnClickBack(v -> Objects.requireNonNull(getActivity()).onBackPressed());
        mBinding.setOnClickPvBhVatChatXe(v -> getListGara());
        // The first argument in each pair matches the scope id of its button in initData: 3 for
        // chuxetunguyen, 5 for pvChuXeVoiHangHoa and 2 for chuxebatbuoc. Every transaction is
        // added to the back stack, so Back returns here.
        mBinding.setOnClickChuXeTuNguyen(v -> Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, DanhSachBienSoXeFragment.getInstance(3, 1, congViecGiamDinhVien)).addToBackStack(null).commit());
        mBinding.setOnClickChuXeVoiHangHoa(v -> Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, DanhSachBienSoXeFragment.getInstance(5, 2, congViecGiamDinhVien)).addToBackStack(null).commit());
        mBinding.setOnClickChuXeBatBuoc(v -> Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, DanhSachBienSoXeFragment.getInstance(2, 3, congViecGiamDinhVien)).addToBackStack(null).commit());
    }


    @Override
    protected void initData() {
        // This loop only makes views visible. Unselected scopes, or ids other than 1, 2, 3 and 5,
        // leave each view as the layout set it.
        for (PhamViBaoHiemLH s : mBaoHiemLH) {
            int idscope = Integer.parseInt(s.getClaimScopeId());
            if (s.isSelectedScope()) {
                switch (idscope) {
                    case 1:
                        mBinding.pvBhVatChatXe.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mBinding.chuxebatbuoc.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mBinding.chuxetunguyen.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        mBinding.pvChuXeVoiHangHoa.setVisibility(View.VISIBLE);
                        break;

                }
            }
        }
    }

    private void getListGara() {
        try {
            try {
                // Showing the dialog has its own try, so a failure there does not stop the
                // request. Both callbacks later cancel the dialog inside their own try blocks.
                dialogGara = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            SharedPreferences sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", 0);
            String token = sharedPreferences.getString("accessttoken", "");
            PelteDorApi pelteDorApi = ServiceUtils.createURL("https://api.claims.example", getContext());
            Map<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);
            HashMap<String, String> map = new HashMap<>();
            // Garages are queried by the claimURN string, not by the parsed iDalbum.
            map.put("claimURN", congViecGiamDinhVien.getClaimURN());


            Call<GaraListClaimRespon> call = pelteDorApi.getGaraListOfClaim(header, map);
            call.enqueue(new Callback<GaraListClaimRespon>() {
                @Override
                public void onResponse(Call<GaraListClaimRespon> call, Response<GaraListClaimRespon> response) {
                    String error = "";
                    try {
                        // The error body is parsed before anything else. On a successful response
                        // errorBody is null, so this throws, is ignored, and error stays empty.
                        ErrorResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                        error = errorResponse.getMessageError();
                        Log.e("WRTRAVE", error);
                    } catch (Exception ignored) {
                    }
                    try {
                        dialogGara.cancel();
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                            // For a failure other than 401, the server's message is shown, or the
                            // common error text when that message is empty.
                            Toast.makeText(getContext(), error.isEmpty() ? getString(R.string.msg_error_common) : error, Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null body throws inside the try below and is only logged.
                    GaraListClaimRespon garaListClaimRespon = response.body();
                    try {
                        if (garaListClaimRespon.isStatus()) {
                            listGara = garaListClaimRespon.getListGara();
                            if (listGara != null) {
                                // Exactly one garage goes straight to AnhChupChiTietFragment with
                                // code 18 and that garage. Zero or several garages open
                                // DanhSachGaraBaoGiaFragment with the same code 18.
                                if (listGara.size() == 1) {
                                    FragmentActivity activity = getActivity();
                                    Objects.requireNonNull(activity);
                                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance(18, congViecGiamDinhVien, listGara.get(0))).addToBackStack(null).commit();
                                } else {
                                    FragmentActivity activity = getActivity();
                                    Objects.requireNonNull(activity);
                                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, DanhSachGaraBaoGiaFragment.getInstance(congViecGiamDinhVien, 18)).addToBackStack(null).commit();
                                }
                            } else {
                                // A null garage list shows the error text parsed above.
                                Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // When the server reports a false status, its msg is shown.
                            Toast.makeText(getContext(), garaListClaimRespon.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<GaraListClaimRespon> call, Throwable t) {
                    try {
                        dialogGara.cancel();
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


}
