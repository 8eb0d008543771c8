/*
 * Shows a full-screen dialog for one claim job. In it the user reviews the claim's insurance
 * scopes with their reserve amounts and picks a customer support plan. Opening the dialog sets the
 * token and starts three independent requests: the scope list, the claim's current plan, and the
 * plan options for the job. The last two can finish in either order, and both lead into
 * updateSupportPlanUI, which preselects the option whose id matches mSP. Saving posts the chosen
 * plan first; only if that succeeds and scopes exist does it post the reserve list, after which
 * the listener is told and the dialog closes.
 */
package com.peltedor.bvgi.eclaim.customs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterDuPhongBoiThuong;
import com.peltedor.bvgi.eclaim.adapter.SpinnerAdapterWithInitialText;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.network.model.PhamViBaoHiemResPonse;
import com.peltedor.bvgi.eclaim.network.model.SupportPlan;
import com.peltedor.bvgi.eclaim.object.PhamViBaoHiemLH;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Network callbacks write mJob's derived state, mInsuranceAreaList, mSP and mSPList, and the save
 * path reads them. What a save sends therefore depends on which responses have arrived when the
 * user taps the button.
 */
public class CapNhatDuPhong extends AlertDialog {
    /**
     * Set in loadData before getInsuranceArea builds its header; the other requests read the token
     * from preferences again themselves.
     */
    private String mToken;
    private RecyclerView mContact;
    private TextView mNumberContact;
    private TextView mRealPlateNumber;
    private CongViecGiamDinhVienRespon.CongViecGiamDinhVien mJob;
    /**
     * Null until the scope response arrives, after which the nested updateInsuranceArea turns a
     * missing list into an empty one. This same list object is handed to the recycler adapter,
     * read by the save button, and posted back as listReserve.
     */
    private ArrayList<PhamViBaoHiemLH> mInsuranceAreaList;
    private CapNhatDuPhongListener mCallback;
    private Context mContext;
    private boolean mIsRequire;
    private AppCompatSpinner mSupportedMethod;
    /**
     * The plan the save button submits. The spinner listener sets it, loadCurrentSupportPlan
     * clears it and then sets it, and updateSupportPlanUI matches it by id.
     */
    private SupportPlan mSP;
    /**
     * Plan options from the server. loadSupportPlan replaces it with a fresh empty list before
     * each request, so a failed load leaves only the default entry in the spinner.
     */
    private ArrayList<SupportPlan> mSPList = new ArrayList<SupportPlan>();
    private String msg = "";

    /**
     * getInsuranceArea reads mJob.getClaimURN() outside any try, so a null job makes onCreate
     * throw. The same job object supplies the claim number and the plan type for every request.
     */
    public CapNhatDuPhong(@NonNull Context context, int themeResId, CongViecGiamDinhVienRespon.CongViecGiamDinhVien inputJob, CapNhatDuPhongListener callback) {
        super(context, themeResId);
        mContext = context;
        mJob = inputJob;
        mCallback = callback;
    }

    public CapNhatDuPhong(@NonNull Context context, CongViecGiamDinhVienRespon.CongViecGiamDinhVien inputJob, boolean isRequire, CapNhatDuPhongListener callback) {
        super(context);
        mContext = context;
        mJob = inputJob;
        mIsRequire = isRequire;
        mCallback = callback;
    }

    public CapNhatDuPhong(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, CongViecGiamDinhVienRespon.CongViecGiamDinhVien inputJob, CapNhatDuPhongListener callback) {
        super(context, cancelable, cancelListener);
        mContext = context;
        mJob = inputJob;
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AlertDialog can set FLAG_ALT_FOCUSABLE_IM when it is created; clearing both flags lets
        // the input fields in the custom layout bring up the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(512);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setContentView(R.layout.dialog_nhapduphongboithuong);

        mContact = this.findViewById(R.id.lvBaoHiem);
        mNumberContact = this.findViewById(R.id.tvSoHopDong);
        mRealPlateNumber = this.findViewById(R.id.biensothucte);
        mSupportedMethod = this.findViewById(R.id.ed_phuong_an_ho_tro_khach_hang);
        try {
            // Shows the job's policy number first; getInsuranceArea overwrites it with the first
            // scope's policy number once scopes arrive.
            mNumberContact.setText(mJob.getPolicyURN());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            mRealPlateNumber.setText(mJob.getRegisterNo());
        } catch (Exception e) {
        }

        ImageView btnCloss = this.findViewById(R.id.iv_delete_stop);
        Button btnLuu = this.findViewById(R.id.btLuu);
        btnCloss.setOnClickListener(view -> cancel());
        // Every exception in this handler is swallowed, and then saveSupportPlan is not reached
        // and the tap has no visible effect. This happens if scopes have not loaded yet (the list
        // is still null). It also happens if a selected scope's amount does not parse as a long
        // once commas are removed, for example "1.2M".
        btnLuu.setOnClickListener(vew -> {
            try {
                ArrayList<PhamViBaoHiemLH> listResult = new ArrayList<>();
                for (int i = 0; i < mInsuranceAreaList.size(); i++) {
                    if (mInsuranceAreaList.get(i).isSelectedScope()) {
                        if (mInsuranceAreaList.get(i).getReserveAmount() != null && !mInsuranceAreaList.get(i).getReserveAmount().isEmpty() && !mInsuranceAreaList.get(i).getReserveAmount().equals("0") && !mInsuranceAreaList.get(i).getReserveAmount().equals("")) {
                            // Commas are stripped before parsing, so "1,250,000" becomes 1250000,
                            // which is not below 500000.
                            Long reserveAmount = Long.valueOf(Long.parseLong(mInsuranceAreaList.get(i).getReserveAmount().replaceAll(",", "")));
                            if (reserveAmount < 500000) {
                                listResult.add(mInsuranceAreaList.get(i));
                            }
                        }
                    }
                }
                if (listResult.size() >= 0) {
                    saveSupportPlan(mSP);
                }
            } catch (Exception ex) {
            }
        });

        setOnDismissListener((dialog) -> {
        });
        mSupportedMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Cleared first, so a position outside the adapter's count leaves no plan chosen.
                // One such position is the index equal to getCount(), which updateSupportPlanUI
                // selects when nothing matches. With no plan chosen, a save shows the
                // ban_phai_nhap_phuong_an_ho_tro_khach_hang toast instead of sending anything.
                mSP = null;
                if (adapterView != null && adapterView.getAdapter() != null) {
                    if (adapterView.getAdapter().getCount() > position) {
                        mSP = (SupportPlan) adapterView.getAdapter().getItem(position);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Runs after the listeners are attached, so selection changes made by the responses reach
        // mSP.
        loadData();
    }

    private void loadData() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        mToken = sharedPreferences.getString("accessttoken", "");
        // The three requests are enqueued back to back; none waits for another.
        getInsuranceArea();
        loadCurrentSupportPlan();
        loadSupportPlan();
    }


    private void getInsuranceArea() {
        ProgressDialog mProgressDialog = null;
        try {
            mProgressDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.dialog_waiting), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        PelteDorApi cla = ServiceUtils.createURL("https://claims-api.example", getContext());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + mToken);
        HashMap<String, String> param = new HashMap<>();
        param.put("claimURN", mJob.getClaimURN());
        ProgressDialog fDialog = mProgressDialog;
        cla.getDanhMucPhamViBaoHiem(headers, param).enqueue(new Callback<PhamViBaoHiemResPonse>() {
            // Shows the current scope list in the recycler view
            private void updateInsuranceArea() {
                // A null list, left by an unsuccessful response or a network failure, becomes
                // empty so the adapter and the save button always get a list.
                if (mInsuranceAreaList == null) {
                    mInsuranceAreaList = new ArrayList<>();
                }
                AdapterDuPhongBoiThuong adapter = new AdapterDuPhongBoiThuong(mContext, mInsuranceAreaList);
                mContact.setAdapter(adapter);
                mContact.setLayoutManager(new LinearLayoutManager(getContext()));
            }

            @Override
            public void onResponse(Call<PhamViBaoHiemResPonse> call, Response<PhamViBaoHiemResPonse> response) {
                try {
                    // On a 401 the method returns before updateInsuranceArea. The recycler then
                    // gets no adapter and mInsuranceAreaList keeps its previous value. Other
                    // unsuccessful codes fall through to the body handling below.
                    fDialog.cancel();
                    if (!response.isSuccessful()) {
                        if (response.code() == 401) {
                            Toast.makeText(mContext, mContext.getString(R.string.session_is_timeout),
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } catch (Exception ex_) {
                    ex_.printStackTrace();
                }
                try {
                    PhamViBaoHiemResPonse body = response.body();
                    // A missing body or a status of false counts as failure. The toast then
                    // prefers the body's message, then the parsed error body's message, then the
                    // generic msg_error_common text.
                    if (body != null && body.isStatus()) {
                        if (body.getData() != null) {
                            mInsuranceAreaList = body.getData();
                            // The first scope's policy number replaces the one taken from the job;
                            // an empty list keeps the job's value.
                            if (mInsuranceAreaList.size() > 0) {
                                mNumberContact.setText(mInsuranceAreaList.get(0).getPolicyNumber());
                            }
                        }
                    } else {
                        String msgError = mContext.getString(R.string.msg_error_common);
                        if (body != null) {
                            msgError = body.getMsg();
                        } else {
                            try {
                                msgError = new Gson().fromJson(response.errorBody().charStream(),
                                        ErrorResponse.class).getMessage();
                            } catch (Exception ex) {
                                ;
                            }
                        }
                        try {
                            Toast.makeText(mContext, msgError, Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // This call resolves to the anonymous class's own updateInsuranceArea, which only
                // binds the list to the recycler. It does not reach the dialog method of the same
                // name that posts reserves.
                updateInsuranceArea();
            }

            @Override
            public void onFailure(Call<PhamViBaoHiemResPonse> call, Throwable t) {
                try {
                    fDialog.cancel();
                } catch (Exception ex_) {
                    ex_.printStackTrace();
                }
                updateInsuranceArea();
            }
        });
    }

    private void loadCurrentSupportPlan() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("accessttoken", "");
        PelteDorApi cla = ServiceUtils.createURL("https://claims-api.example", getContext());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        HashMap<String, String> param = new HashMap<>();
        try {
            param.put("claimNumber", mJob.getClaimURN());
        } catch (Exception e) {
        }
        // Cleared before the request so a plan from an earlier load is not preselected if this one
        // fails.
        mSP = null;
        cla.getClaimCurrentSupportPlan(headers, param).enqueue(new Callback<SupportPlan>() {
            private Integer code = 0;
            private String message = "";
            private SupportPlan sp = null;

            @Override
            public void onResponse(Call<SupportPlan> call, Response<SupportPlan> response) {
                SupportPlan lstSupportPlan = response.body();
                boolean isSuccess = lstSupportPlan != null;
                if (isSuccess && lstSupportPlan != null) {
                    code = 1;
                    // For a job of type "2", a current plan of type "0" is dropped. This matches
                    // loadSupportPlan, which asks for type "1" options for such jobs when the
                    // status does not decide it.
                    if ("2".equals(mJob.getType()) && "0".equals(lstSupportPlan.getType())) {
                        mSP = null;
                    } else {
                        mSP = lstSupportPlan;
                    }
                } else {
                    try {
                        // errorBody() is null for a successful response, so a 2xx with an empty
                        // body ends in the catch and reports the format-error text.
                        ErrorResponse er = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                        code = er.getCode();
                        message = er.getMessageError();
                    } catch (Exception e) {
                        message = mContext.getString(R.string.error_response_is_not_correct_format);
                    }
                }
                // Index 1 only reselects within the existing adapter. If the options have not
                // arrived yet there is no adapter, and loadSupportPlan's later call makes the
                // selection using the mSP set here.
                updateSupportPlanUI(code, message, 1);
            }

            @Override
            public void onFailure(Call<SupportPlan> call, Throwable t) {
                code = 0; // Server error
                message = mContext.getString(R.string.server_error, t.getMessage());
                updateSupportPlanUI(code, message, 1);
            }
        });
    }

    private void loadSupportPlan() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("accessttoken", "");
        PelteDorApi cla = ServiceUtils.createURL("https://claims-api.example", getContext());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        HashMap<String, String> param = new HashMap<>();
        try {
            String type;
            // Job status takes precedence over job type. WORK_SPACE or WORK_ASSING ask for type
            // "1" options, and REAL_SPACE or REAL_ASSIGN ask for "0". Otherwise job type "2" maps
            // to "1", "1" maps to "0", and anything else sends an empty type. If reading mJob
            // throws, supportType is left out of the query entirely.
            if (mJob.getStatus() == Permissions.JobStatus.WORK_SPACE || mJob.getStatus() == Permissions.JobStatus.WORK_ASSING) {
                type = "1";
            } else if (mJob.getStatus() == Permissions.JobStatus.REAL_SPACE || mJob.getStatus() == Permissions.JobStatus.REAL_ASSIGN) {
                type = "0";
            } else {
                if ("2".equals(mJob.getType())) {
                    type = "1";
                } else {
                    if ("1".equals(mJob.getType())) {
                        type = "0";
                    } else {
                        type = "";
                    }
                }
            }
            param.put("supportType", type);
        } catch (Exception e) {
        }
        mSPList = new ArrayList<SupportPlan>();
        cla.getSupportPlan(headers, param).enqueue(new Callback<ArrayList<SupportPlan>>() {
            private Integer code = 0;
            private String message = "";

            @Override
            public void onResponse(Call<ArrayList<SupportPlan>> call, Response<ArrayList<SupportPlan>> response) {
                ArrayList<SupportPlan> lstSupportPlan = response.body();
                // isSuccess is taken before a null body is replaced. A null body therefore still
                // goes to the error branch, while mSPList stays the empty list set before the
                // request.
                boolean isSuccess = lstSupportPlan != null;
                if (lstSupportPlan == null) {
                    lstSupportPlan = new ArrayList<SupportPlan>();
                }
                if (isSuccess && lstSupportPlan != null) {
                    code = 1;
                    mSPList = lstSupportPlan;
                } else {
                    try {
                        ErrorResponse er = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                        code = er.getCode();
                        message = er.getMessageError();
                    } catch (Exception e) {
                        message = mContext.getString(R.string.error_response_is_not_correct_format);
                    }
                }
                updateSupportPlanUI(code, message, 0);
            }

            @Override
            public void onFailure(Call<ArrayList<SupportPlan>> call, Throwable t) {
                code = 0; // Server error
                message = mContext.getString(R.string.server_error, t.getMessage());
                updateSupportPlanUI(code, message, 0);
            }
        });
    }

    private void updateSupportPlanUI(Integer code, String message, int index) {
        // Index 0 rebuilds the spinner from mSPList with a default entry appended last, then
        // selects position getCount(). Index 1, used by loadCurrentSupportPlan, skips the rebuild
        // and only reselects.
        if (index == 0) {
            List<SupportPlan> lstSP = new ArrayList<SupportPlan>();
            if (mSPList != null) {
                lstSP.addAll(mSPList);
            }
            lstSP.add(SupportPlan.defaultValue());
            SpinnerAdapterWithInitialText<SupportPlan> adapter = new SpinnerAdapterWithInitialText<SupportPlan>(mContext, android.R.layout.simple_spinner_item, lstSP);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSupportedMethod.setAdapter(adapter);
            mSupportedMethod.setSelection(adapter.getCount());
        }
        // Both callbacks reach this block. Whichever response arrives second decides the final
        // selection, by which time both mSP and the options are known.
        if (mSPList != null && mSupportedMethod != null && mSupportedMethod.getAdapter() != null) {
            SpinnerAdapterWithInitialText<SupportPlan> adapter = (SpinnerAdapterWithInitialText<SupportPlan>) mSupportedMethod.getAdapter();
            String supportPlanID = "";
            if (mSP != null && mSP.getId() != null) {
                supportPlanID = mSP.getId();
            }
            int selectedIdx = -1;
            // Only entries whose runtime class is exactly SupportPlan are compared by id. Example:
            // with mSP id "7" and options [id "3", id "7", default], selectedIdx is 1. When mSP is
            // null the id searched for is "", and unless some option has that id the fallback
            // below applies.
            for (int i = 0; i < adapter.getCount(); i++) {
                if (SupportPlan.class.equals(adapter.getItem(i).getClass())) {
                    if (supportPlanID.equals(adapter.getItem(i).getId())) {
                        selectedIdx = i;
                        break;
                    }
                }
            }
            // No match selects index getCount(), the same position the rebuild uses.
            if (selectedIdx < 0) {
                selectedIdx = adapter.getCount();
            }
            mSupportedMethod.setSelection(selectedIdx);
        }
    }

    private void saveSupportPlan(SupportPlan supportPlan) {
        // A null plan, which the spinner listener leaves when no valid entry is chosen, only shows
        // a toast and sends nothing.
        if (supportPlan != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
            String userid = sharedPreferences.getString("idnhanvien", "");
            String token = sharedPreferences.getString("accessttoken", "");
            PelteDorApi cla = ServiceUtils.createURL("https://claims-api.example", getContext(), 89L);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            // Field names are sent exactly as written here, suportPlanId included. If reading mJob
            // throws, claimNumber is left out but the request is still sent.
            JsonObject para = new JsonObject();
            try {
                para.addProperty("claimNumber", mJob.getClaimURN());
                para.addProperty("suportPlanId", supportPlan.getId());
                para.addProperty("employeeId", userid);
            } catch (Exception e) {
            }
            cla.saveSupportPlan(headers, para).enqueue(new Callback<JsonObject>() {
                private Integer code = 0;
                private String message = "";

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Any non-null body counts as success, whatever it contains. The listener
                    // receives mSP and the scope list before the reserve update starts, so it
                    // learns the plan was saved even if that later step fails.
                    boolean isSuccess = response.body() != null;
                    if (isSuccess) {
                        code = 1;
                        mCallback.onUpdateSupportPlanSuccessed(mSP, mInsuranceAreaList);
                    } else {
                        try {
                            ErrorResponse er = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            code = er.getCode();
                            message = er.getMessageError();
                        } catch (Exception e) {
                            message = mContext.getString(R.string.error_response_is_not_correct_format);
                        }
                    }
                    updateSaveSupportPlanUI(code, message);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    code = 0; // Server error
                    message = mContext.getString(R.string.server_error, t.getMessage());
                    updateSaveSupportPlanUI(code, message);
                }
            });
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.ban_phai_nhap_phuong_an_ho_tro_khach_hang), Toast.LENGTH_LONG).show();
        }
    }

    private void updateSaveSupportPlanUI(Integer code, String message) {
        // On success with scopes, control passes to the reserve update, which closes the dialog
        // itself when that update succeeds. On success without scopes the dialog finishes here. On
        // failure the dialog stays open so the user can tap save again.
        if (code == 1) {
            if (mInsuranceAreaList != null && mInsuranceAreaList.size() > 0) {
                updateInsuranceArea();
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.done), Toast.LENGTH_LONG).show();
                mCallback.onCompleted();
                cancel();
            }
        } else {
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts claimURN plus a listReserve entry for every scope, selected or not, with its ids,
     * name, selected flag and amount. The dialog closes only when the response's code field equals
     * 1.
     */
    private void updateInsuranceArea() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("accessttoken", "");
        ProgressDialog mProgressDialog = null;
        try {
            mProgressDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.dialog_waiting), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        PelteDorApi cla = ServiceUtils.createURL("https://claims-api.example", getContext(), 68L);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        JsonObject para = new JsonObject();
        try {
            para.addProperty("claimURN", mJob.getClaimURN());
            JsonArray listReserve = new JsonArray();
            for (int i = 0; i < mInsuranceAreaList.size(); i++) {
                JsonObject scope = new JsonObject();
                scope.addProperty("reserveId", mInsuranceAreaList.get(i).getReserveId());
                scope.addProperty("claimScopeId", mInsuranceAreaList.get(i).getClaimScopeId());
                scope.addProperty("selectedScope", mInsuranceAreaList.get(i).isSelectedScope());
                scope.addProperty("claimScopeName", mInsuranceAreaList.get(i).getClaimScopeName());
                if (mInsuranceAreaList.get(i).getReserveAmount() != null) {
                    // Commas are removed, so "1,250,000" is sent as "1250000"; a null amount is
                    // sent as the number 0 rather than a string.
                    scope.addProperty("reserveAmount", mInsuranceAreaList.get(i).getReserveAmount().replaceAll(",", ""));
                } else {
                    scope.addProperty("reserveAmount", 0);
                }
                listReserve.add(scope);
            }
            para.add("listReserve", listReserve);
        } catch (Exception e) {
        }
        ProgressDialog fDialog = mProgressDialog;
        cla.capNhatPhamViBaoHiem(headers, para).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    fDialog.cancel();
                    if (!response.isSuccessful()) {
                        if (response.code() == 401) {
                            Toast.makeText(mContext, mContext.getString(R.string.session_is_timeout),
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } catch (Exception ex_) {
                    ex_.printStackTrace();
                }
                try {
                    JsonObject body = response.body();
                    String messsage = "";
                    int code = 0;
                    if (body == null) {
                        messsage = mContext.getString(R.string.msg_error_common);
                    } else {
                        try {
                            messsage = body.get("message") + "";
                            // code stays 0 when the field is missing or not numeric. For example,
                            // a body without code yields the text "null", which fails to parse.
                            code = Integer.parseInt(body.get("code") + "");
                        } catch (Exception ex) {
                            ;
                        }
                    }
                    boolean status = false;
                    if (code == 1) {
                        status = true;
                    } else if ("".equals(messsage)) {
                        messsage = mContext.getString(R.string.msg_error_common);
                    }
                    if (status) {
                        Toast.makeText(mContext, mContext.getString(R.string.done), Toast.LENGTH_LONG).show();
                        mCallback.onCompleted();
                        cancel();
                    } else {
                        try {
                            // On failure, the error body's message overrides the one taken from
                            // the body when it parses. For a 2xx response errorBody() is null, so
                            // the earlier message stays.
                            messsage = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class).getMessageError();
                        } catch (Exception e) {
                        }
                        Toast.makeText(mContext, messsage, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(mContext, mContext.getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    return;
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure only closes the progress dialog. No toast is shown and this
                // dialog stays open, with the support plan already saved by then.
                try {
                    fDialog.cancel();
                } catch (Exception ex_) {
                    ex_.printStackTrace();
                }
            }
        });
    }

    /**
     * onUpdateSupportPlanSuccessed fires as soon as the plan save returns a body. onCompleted
     * fires when the dialog finishes: either right after that save when there are no scopes, or
     * after the reserve update reports code 1.
     */
    public interface CapNhatDuPhongListener {
        void onCompleted();

        void onUpdateSupportPlanSuccessed(SupportPlan sp, ArrayList<PhamViBaoHiemLH> insuranceAreaList);
    }


}
