package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.network.model.PhamViBaoHiemResPonse;
import com.peltedor.bvgi.eclaim.object.PhamViBaoHiemLH;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HoSoChungTuFragment extends Fragment {
    private int typeCheck;
    private int typeCheckThietHaiNguoi;
    private int typeCheckLienQuanKhac;
    private int typeCheckBaoGiaSuaChua;
    // 1 when the current scope is selected, 2 otherwise
    int a;
    int claimScopeId;
    boolean isChoice;
    private String token = "";
    int count;
    private int typeCheckBienBanGiamDinh;

    private void initView(View view) {
        //Trạng thái tải ảnh,video;
        if (view != null) {
            updatePhotoBlockUI(view);
        }
    }

    /**
     * Derives the document-check flags from the scope list: 1 means required, 2 means not
     * required. A null list sets every flag to 2.
     */
    private void checkChoice() {
        if (mPhamViBaoHiemLH != null) {
            // Flags are fields and are never reset at the start. A flag set to 1 by one selected
            // scope stays 1 while later scopes are processed. They return to 2 only through the
            // all-unselected branch.
            for (PhamViBaoHiemLH pham : mPhamViBaoHiemLH) {
                 isChoice = pham.isSelectedScope();
                 // Throws NumberFormatException if the scope id is not a decimal integer. This
                 // call has no catch around it.
                 claimScopeId = Integer.parseInt(pham.getClaimScopeId());
                if (isChoice){
                    a=1;
                }else {
                    a=2;
                }
                 Log.e("isChoice",String.valueOf(isChoice));
                 Log.e("claimScopeId",String.valueOf(claimScopeId));
                // Scopes 2 and 3 set all five flags. Scope 5 sets all but typeCheckThietHaiNguoi.
                // Scope 1 leaves typeCheck and typeCheckThietHaiNguoi unchanged. Scope 4 sets only
                // typeCheckLienQuanKhac and typeCheckThietHaiNguoi. Any other id changes nothing.
                if (a==1){
                    if (claimScopeId==2){
                        typeCheck=1;
                        typeCheckLienQuanKhac=1;
                        typeCheckThietHaiNguoi=1;
                        typeCheckBaoGiaSuaChua=1;
                        typeCheckBienBanGiamDinh=1;
                        Log.e("CHAYVAODAY","1");
                    }else if (claimScopeId==3){
                        typeCheck=1;
                        typeCheckLienQuanKhac=1;
                        typeCheckThietHaiNguoi=1;
                        typeCheckBaoGiaSuaChua=1;
                        typeCheckBienBanGiamDinh=1;
                        Log.e("CHAYVAODAY","2");
                    }else if (claimScopeId==5){
                        typeCheck=1;
                        typeCheckLienQuanKhac=1;
                        typeCheckBaoGiaSuaChua=1;
                        typeCheckBienBanGiamDinh=1;
                        Log.e("CHAYVAODAY","3");
                    }
                    else if (claimScopeId==1){
                        typeCheckLienQuanKhac=1;
                        typeCheckBaoGiaSuaChua=1;
                        typeCheckBienBanGiamDinh=1;
                        Log.e("CHAYVAODAY","5");
                    }
                    else if (claimScopeId==4){
                        typeCheckLienQuanKhac=1;
                        typeCheckThietHaiNguoi=1;
                        Log.e("CHAYVAODAY","6");
                    }
                    Log.e("TYPECHECK",String.valueOf(typeCheck));
                    Log.e("CHAYVAODAY","7");

                }else if (a==2){
                    // The count field is not cleared before this loop, so it carries over between
                    // iterations and between calls.
                    for (int i = 0; i < mPhamViBaoHiemLH.size(); i++) {
                        if (!mPhamViBaoHiemLH.get(i).isSelectedScope()) {
                            count++;
                        }
                    }
                    // Flags drop to 2 only when the count equals the list size. For example, a
                    // fresh count with 3 scopes all unselected reaches 3 on the first pass.
                    if (count==mPhamViBaoHiemLH.size()){
                        typeCheck = 2;
                        typeCheckThietHaiNguoi=2;
                        typeCheckLienQuanKhac=2;
                        typeCheckBaoGiaSuaChua=2;
                        typeCheckBienBanGiamDinh=2;
                        Log.e("COUNTSIZE",String.valueOf(count));
                        Log.e("typeCheckLienQuanKhac",String.valueOf(typeCheck));
                    }
                }
            }
        }else {
            Log.e("CHAYVAODAY","9");
            typeCheckThietHaiNguoi=2;
            typeCheckLienQuanKhac=2;
            typeCheck=2;
            typeCheckBaoGiaSuaChua=2;
            typeCheckBienBanGiamDinh=2;
        }
    }

    private boolean isBasketBtvCth;

    private void getInsuranceArea() {
        ProgressDialog mProgressDialog = null;
        try {
            mProgressDialog = ProgressDialog.show(getContext(), "", getContext().getString(R.string.dialog_waiting), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        final ProgressDialog fDialog = mProgressDialog;
        PelteDorApi servicePolicy = ServiceUtils.createURL("https://claims-service.example", getContext());
        HashMap<String, String> headers = new HashMap<String, String>();
        // With an empty token the header is just "Bearer ".
        headers.put("Authorization", "Bearer ".concat(token));
        HashMap<String, String> dataSubmit = new HashMap<String, String>();
        dataSubmit.put("claimURN", congViecGiamDinhVien.getClaimURN());
        retrofit2.Call<PhamViBaoHiemResPonse> call = servicePolicy.getDanhMucPhamViBaoHiem(headers, dataSubmit);
        call.enqueue(new Callback<PhamViBaoHiemResPonse>() {
            // The dialog may be null if show() failed, so every cancel() sits inside a try. An
            // exception there is only logged and the response is still processed.
            @Override
            public void onResponse(retrofit2.Call<PhamViBaoHiemResPonse> call, Response<PhamViBaoHiemResPonse> response) {
                try {
                    fDialog.cancel();

                    //Kiem tra tinh trang dang nhap
                    if (!response.isSuccessful()) {
                        if (response.code() == 401) {
                            Toast.makeText(getContext(), getContext().getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                String errorMsg = null;
                try {
                    PhamViBaoHiemResPonse resPonse = response.body();

                    if (resPonse != null) {
                        if (resPonse.isStatus()) {
                            if (resPonse.getData() != null) {

                                // Both static fields point at the same returned list, so a change
                                // made through one is seen through the other.
                                mPhamViBaoHiemLH = resPonse.getData();
                                mInsuranceAreaList = resPonse.getData();
                                // The flag chooses which scope rule set runs. Either way it runs
                                // only when status is true and data is non-null. A true status
                                // with null data returns with no toast.
                                if (isBasketBtvCth){
                                    checkChoiceBtvCth();
                                }
                                else {
                                    checkChoice();
                                }
                            }
                            // Returning here skips the error toast for every successful status,
                            // including one with null data.
                            return;
                        } else {
                            errorMsg = resPonse.getMsg();
                        }
                    } else {
                        // This generic message is kept if the error body is missing or does not
                        // parse as ErrorResponse, since the parse failure is swallowed.
                        errorMsg = getContext().getString(R.string.msg_error_common);
                        try {
                            //Parse loi
                            ErrorResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            errorMsg = errorResponse.getMessage();
                        } catch (Exception ignore) {
                        }
                    }

                    //Hien thi thong bao loi
                    try {
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<PhamViBaoHiemResPonse> call, Throwable t) {


                try {
                    fDialog.cancel();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * These are static, so they are shared by every instance of this fragment. They also outlive
     * it.
     */
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    private static ArrayList<PhamViBaoHiemLH> mPhamViBaoHiemLH;
    private static ArrayList<PhamViBaoHiemLH> mInsuranceAreaList;
}
