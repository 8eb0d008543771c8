package com.peltedor.bvgi.eclaim.fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.peltedor.bvgi.eclaim.MainActivity;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.network.model.GaraListClaimRespon;
import com.peltedor.bvgi.eclaim.network.model.GaraNew;
import com.peltedor.bvgi.eclaim.network.model.PostCodeRespon;
import com.peltedor.bvgi.eclaim.network.model.SupportPlan;
import com.peltedor.bvgi.eclaim.utils.UpdateClaimStatus;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HoSoChungTuFragment extends Fragment {

    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    private ProgressDialog dialogCongViec;
    private ProgressDialog dialogGara;
    private boolean surveyrealInprogressRealInspect, surveyrealFinishRealInspect, surveyrealStopRealInspect,
            surveygaraInprogress, surveygaraFinish, surveygaraStop;

    /**
     * Sends accept/reject for an inspection job. Any status other than 0 is sent as "1", so 5
     * (pause) and 6 (in progress) both post "1"; only the success branch tells them apart.
     */
    private void chapNhanTuChoiCongViec(CongViecGiamDinhVienRespon.CongViecGiamDinhVien item, int status, String lydohuy, String buemloy, String employeeUrn) {
        try {// create progress dialog
            // Non-cancelable spinner. If show() throws, dialogCongViec keeps any earlier value or
            // stays null, and the cancel() calls in the callbacks then fail inside their own try
            // blocks.
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This overload also takes 61L and the item id, unlike the gara and support plan
            // calls, which pass only the URL and context.
            PelteDorApi service = ServiceUtils.createURL("https://autoclaimapi.example", getContext(), 61L, item.getId());
            HashMap<String, String> hashMapHeader = new HashMap<>();
            // Uses the token field, not the "accessttoken" preference the other requests read. The
            // field starts as "" and this class never assigns it, so the header can be just
            // "Bearer ".
            hashMapHeader.put("Authorization", "Bearer " + token);
            JsonObject body = new JsonObject();
            // If building the body throws, the request is still sent with whatever properties were
            // added before the failure.
            try {
                body.addProperty("buEmployee", buID);
                body.addProperty("claimURN", item.getClaimURN());
                body.addProperty("employeeURN", employeeUrn);
                String approved = "0";
                if (status != 0) approved = "1";
                body.addProperty("status", approved);
            } catch (Exception ex) {
            }
            Call<JsonObject> call = service.chapNhanTuChoiCongViec(hashMapHeader, body);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        dialogCongViec.cancel();
                        // Only 401 stops here. Other failed responses go on, and response.body()
                        // is then null, which leads to the generic error dialog.
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {// Session timed out
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        JsonObject jsonObject = response.body();
                        String msg = "";
                        int code = 0;
                        boolean isSuccess = false;
                        if (jsonObject == null) {
                            msg = getContext().getString(R.string.msg_error_common);
                        } else {
                            try {
                                // String.valueOf on a JsonElement gives its JSON text, so a string
                                // message keeps its quotes, and a missing key gives "null", not
                                // "". The "" check below therefore rarely applies.
                                msg = String.valueOf(jsonObject.get("message"));
                                // Number parsing works only when "code" is a bare JSON number. A
                                // quoted value such as "\"1\"" fails, code becomes 0, and the call
                                // is treated as failed.
                                code = Integer.parseInt(String.valueOf(jsonObject.get("code")));
                            } catch (Exception e) {
                                code = 0;
                            }
                            if (code == 1) {// Success
                                isSuccess = true;
                            } else {// Fail
                                if ("".equals(msg))
                                    msg = getContext().getString(R.string.msg_error_common);
                            }
                        }
                        try {
                            // Choosing "Đồng ý" leaves the screen through onBackPressed. "Không"
                            // only closes the dialog.
                            if (isSuccess == false) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage(msg)
                                        .setTitle("Đã có lỗi xảy ra!")
                                        .setPositiveButton("Đồng ý", (dialog, id) -> {
                                            getActivity().onBackPressed();
                                        })
                                        .setNegativeButton("Không", (dialog, id) -> {
                                            dialog.dismiss();
                                        });
                                builder.create();
                                builder.show();
                            } else {
                                // Success with any status other than 5 or 6 does nothing visible.
                                // Both branches restart MainActivity with extra "hosofragment"=1
                                // and finish this activity.
                                if (status == 5) {// tam dung cong viec
                                    // Claim status is pushed as the string "5". The result and
                                    // errors of this call are not awaited before the activity is
                                    // restarted.
                                    UpdateClaimStatus.updateClaimStatus(token, item.getClaimURN(), String.valueOf(status), getContext(), null);
                                    Toast.makeText(getContext(), "Bạn đã tạm dừng công việc", Toast.LENGTH_LONG).show();
                                    Intent i = new Intent(getActivity(), MainActivity.class);
                                    i.putExtra("hosofragment", 1);
                                    getActivity().startActivity(i);
                                    getActivity().finish();
                                } else if (status == 6) {// dang thuc hien cong viec
                                    UpdateClaimStatus.updateByClaimStatus(token, buID, item, getContext());
                                    Toast.makeText(getContext(), "Bạn đang thực hiện công việc", Toast.LENGTH_LONG).show();
                                    Intent i = new Intent(getActivity(), MainActivity.class);
                                    i.putExtra("hosofragment", 1);
                                    getActivity().startActivity(i);
                                    getActivity().finish();
                                }
                            }
                        } catch (Exception e) {
                            // getActivity()/getContext() can be null if the fragment was detached
                            // before the response arrived. That NPE is caught here, but the Toast
                            // itself may then fail too.
                            Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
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

    SupportPlan gSP;
    ArrayList<SupportPlan> gSPL;

    /**
     * Fetches the garages tied to the static congViecGiamDinhVien's claim. Exactly one garage
     * opens its photo details directly; zero or several open the garage list.
     */
    private void getListGara(int numbAction, Integer status) {
        try {// create progress dialog
            dialogGara = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SharedPreferences preferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
            String accessToken = preferences.getString("accessttoken", "");
            PelteDorApi service = ServiceUtils.createURL("https://autoclaimapi.example", getContext());
            HashMap<String, String> hashMapHeader = new HashMap<>();
            hashMapHeader.put("Authorization", "Bearer " + accessToken);
            HashMap<String, String> hashMapParam = new HashMap<>();
            // congViecGiamDinhVien is static, so it is shared by every instance of this fragment.
            // If it is null, the outer catch swallows the NPE and the spinner stays open.
            hashMapParam.put("claimURN", congViecGiamDinhVien.getClaimURN());
            Call<GaraListClaimRespon> call = service.getGaraListOfClaim(hashMapHeader, hashMapParam);
            call.enqueue(new Callback<GaraListClaimRespon>() {
                @Override
                public void onResponse(Call<GaraListClaimRespon> call, Response<GaraListClaimRespon> response) {
                    try {
                        dialogGara.cancel();
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On a 401 we have already returned. On other failures the body is null,
                    // isStatus() throws, and the exception is only printed, so the user sees
                    // nothing.
                    GaraListClaimRespon garaListClaimRespon = response.body();
                    try {
                        if (garaListClaimRespon.isStatus()) {
                            // Both numbAction branches navigate the same way. The else branch only
                            // adds a guard around the cast to GaraNew.
                            if (numbAction == 1) {
                                if (garaListClaimRespon.getListGara().size() == 1) {
                                    // The cast assumes getListGara() holds GaraNew objects. An
                                    // empty list always falls to the list screen, never to get(0).
                                    GaraNew gara = (GaraNew) garaListClaimRespon.getListGara().get(0);
                                    getActivity().getSupportFragmentManager().beginTransaction().
                                            replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance(status, congViecGiamDinhVien, gara)).addToBackStack(null).commit();
                                } else {
                                    getActivity().getSupportFragmentManager().beginTransaction().
                                            replace(R.id.fl_contain, DanhSachGaraBaoGiaFragment.getInstance(congViecGiamDinhVien, status)).addToBackStack(null).commit();
                                }
                            } else {
                                if (garaListClaimRespon.getListGara().size() == 1) {
                                    try {
                                        GaraNew gara = (GaraNew) garaListClaimRespon.getListGara().get(0);
                                        getActivity().getSupportFragmentManager().beginTransaction().
                                                replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance(status, congViecGiamDinhVien, gara)).addToBackStack(null).commit();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    getActivity().getSupportFragmentManager().beginTransaction().
                                            replace(R.id.fl_contain, DanhSachGaraBaoGiaFragment.getInstance(congViecGiamDinhVien, status)).addToBackStack(null).commit();
                                }
                            }
                        } else {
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

    /*
    **  Menu action
    */
    private String[] getMenuList(int status, int numb_action) {
        ArrayList<String> li = new ArrayList<String>();
        if (numb_action == 1) {
            // With numb_action 1 and status 2 the menu is empty.
            if (status != 2) {
                if ("2".equals(congViecGiamDinhVien.getType())) {// giam dinh tai gara
                    if (surveygaraInprogress) li.add("Đang thực hiện");
                    if (surveygaraStop) li.add("Tạm dừng");
                    li.add("Cập nhật thời gian/địa điểm giám định");
                    if (surveygaraFinish) li.add("Hoàn thành giám định tại xưởng");
                } else {// giam dinh hien truong
                    if (surveyrealInprogressRealInspect) li.add("Đang thực hiện");
                    if (surveyrealStopRealInspect) li.add("Tạm dừng");
                    li.add("Cập nhật địa điểm giám định hiện trường");
                    if (surveyrealFinishRealInspect) li.add("Hoàn thành giám định hiện trường");
                    // Only on-site inspections offer "Hướng dẫn khách hàng".
                    li.add("Hướng dẫn khách hàng");
                }
            }
        } else {
            // In this branch "Đang thực hiện" is gated by surveygaraInprogress even for on-site
            // jobs, and "Tạm dừng" depends on the in-progress flags, not on the stop flags.
            if (surveygaraInprogress) li.add("Đang thực hiện");
            if ("2".equals(congViecGiamDinhVien.getType())) {// giam dinh tai gara
                if (surveygaraInprogress) li.add("Tạm dừng");
                li.add("Cập nhật thời gian/địa điểm giám định");
                if (surveygaraFinish) li.add("Hoàn thành giám định tại xưởng");
            } else {// giam dinh hien truong
                if (surveyrealInprogressRealInspect) li.add("Tạm dừng");
                li.add("Cập nhật địa điểm giám định hiện trường");
                if (surveyrealFinishRealInspect) li.add("Hoàn thành giám định hiện trường");
                li.add("Hướng dẫn khách hàng");
            }
        }
        String[] listsItems = new String[li.size()];
        listsItems = li.toArray(listsItems);
        return listsItems;
    }

    /**
     * Starts two independent requests. Their responses can arrive in either order, and
     * updateSupportPlanUI tells them apart by the last argument: 1 for current, 0 for the list.
     */
    private void loadData(){// load support plan
        /**Load current support plan*/
        loadCurrentSupportPlan();
        /**Load support plan*/
        loadSupportPlan();
    }

    private void loadCurrentSupportPlan(){
        /**call api get current support plan*/
        SharedPreferences preferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        String accessToken = preferences.getString("accessttoken", "");
        PelteDorApi service = ServiceUtils.createURL("https://autoclaimapi.example", getContext());
        HashMap<String, String> hashMapHeader = new HashMap<>();
        hashMapHeader.put("Authorization", "Bearer " + accessToken);
        HashMap<String, String> hashMapParam = new HashMap<>();
        try {
            // The claim URN is sent under the key "claimNumber", not "claimURN".
            hashMapParam.put("claimNumber", congViecGiamDinhVien.getClaimURN());
        } catch (Exception e) {
        }
        // Clearing before the call means a failed response leaves gSP null rather than stale.
        gSP = null;
        Call<SupportPlan> call = service.getClaimCurrentSupportPlan(hashMapHeader,hashMapParam);
        call.enqueue(new Callback<SupportPlan>() {
            private Integer code = 0;
            private String message = "";
            // Unused. sp is always null.
            private final SupportPlan sp = null;
            @Override
            public void onResponse(Call<SupportPlan> call, Response<SupportPlan> response) {
                SupportPlan supportPlan = response.body();
                if(supportPlan!=null){
                    code = 1;
                    // A type "0" plan is dropped for garage jobs (type "2"), yet code is still 1,
                    // so the UI sees success with no current plan.
                    if( "2".equals(congViecGiamDinhVien.getType()) && "0".equals(supportPlan.getType())){
                        gSP = null;
                    }else{
                        gSP = supportPlan;
                    }
                }else{
                    try {
                        Gson gson = new Gson();
                        // Any non-2xx response has an error body. If that body is missing or
                        // malformed, the catch keeps code 0 and shows the format error message.
                        ErrorResponse errorRespon = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                        code = errorRespon.getCode();
                        message = errorRespon.getMessageError();
                    } catch (Exception E) {
                        message = getString(R.string.error_response_is_not_correct_format);
                    }
                }
                updateSupportPlanUI(code,message,1);
            }

            @Override
            public void onFailure(Call<SupportPlan> call, Throwable t) {
                code = 0;
                message = getString(R.string.server_error, t.getMessage());
                updateSupportPlanUI(code,message,1);
            }
        });
    }

    private void loadSupportPlan(){
        /**call api get support plan*/
        SharedPreferences preferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        String accessToken = preferences.getString("accessttoken", "");
        PelteDorApi service = ServiceUtils.createURL("https://autoclaimapi.example", getContext());
        HashMap<String, String> hashMapHeader = new HashMap<>();
        hashMapHeader.put("Authorization", "Bearer " + accessToken);
        HashMap<String, String> hashMapParam = new HashMap<>();
        try {
            String supportType = "";
            // Job status decides first: 4/10 map to "1" and 3/9 map to "0". Only other statuses
            // fall back to the job type, garage "2" mapping to "1" and "1" mapping to "0". If none
            // match, "" is sent.
            if(congViecGiamDinhVien.getStatus() == 4 || congViecGiamDinhVien.getStatus() == 10){
                supportType = "1";
            }else if(congViecGiamDinhVien.getStatus() == 3 || congViecGiamDinhVien.getStatus() == 9){
                supportType = "0";
            }else if("2".equals(congViecGiamDinhVien.getType())) {
                supportType = "1";
            } else if ("1".equals(congViecGiamDinhVien.getType())){
                supportType = "0";
            }
            hashMapParam.put("supportType", supportType);
        } catch (Exception e) {
        }
        // Reset so the UI never shows the previous list after a failure. On success the field is
        // replaced by the response list.
        gSPL = new ArrayList<SupportPlan>();
        Call<ArrayList<SupportPlan>> call = service.getSupportPlan(hashMapHeader,hashMapParam);
        call.enqueue(new Callback<ArrayList<SupportPlan>>() {
            private Integer code = 0;
            private String message = "";
            @Override
            public void onResponse(Call<ArrayList<SupportPlan>> call, Response<ArrayList<SupportPlan>> response) {
                ArrayList<SupportPlan> listSupportPlan = response.body();
                boolean success = false;
                if(listSupportPlan !=null){
                    success = true;
                }else{
                    // Only used to set success = false. The empty list is never stored.
                    listSupportPlan = new ArrayList<>();
                }
                if(success){
                    code = 1;
                    gSPL = listSupportPlan;
                }else{
                    try {
                        Gson gson = new Gson();
                        ErrorResponse errorRespon = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                        code = errorRespon.getCode();
                        message = errorRespon.getMessageError();
                    } catch (Exception E) {
                        message = getString(R.string.error_response_is_not_correct_format);
                    }
                }
                updateSupportPlanUI(code,message,0);
            }

            @Override
            public void onFailure(Call<ArrayList<SupportPlan>> call, Throwable t) {
                code = 0;
                message = getString(R.string.server_error, t.getMessage());
                updateSupportPlanUI(code,message,0);
            }
        });
    }

    private ArrayList<PostCodeRespon.PostCode> listPostCode;
    private String buID = "";
    private String token = "";
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            if (dialogCongViec != null)
                dialogCongViec.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dialogGara != null)
                dialogGara.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Only clears the contents. The field itself is not reset.
            if (listPostCode != null)
                listPostCode.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dialogCongViec != null)
                dialogCongViec.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dialogGara != null)
                dialogGara.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
