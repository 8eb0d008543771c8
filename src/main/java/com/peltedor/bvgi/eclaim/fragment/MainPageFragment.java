/*
 * Loads the job types for the current business unit and shows the displayable ones in a two-column
 * grid. onCreateView builds the grid and starts the asynchronous request. onResponse either
 * filters the reply into jobsTypeData or decodes the error body into a code and message, and
 * onFailure sets code 0. Both callbacks funnel into processResponse, which dismisses the dialog,
 * shows a toast for any code other than 1 and rebuilds the adapter. getInstance caches one static
 * fragment, so repeated calls return the same object and its fields.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.MainActivity;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.Adapter_MainPage;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.object.JobType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPageFragment extends Fragment {
    private RecyclerView recyclerView;
    private TableLayout jobsTypeBlock;
    private Adapter_MainPage adapter_mainPage;
    /**
     * Backs the adapter. It is reset to empty at each loadData and filled only in onResponse.
     */
    private ArrayList<JobType> jobsTypeData;
    private String tenKhoiHS = "";
    private String danhMuc = "";

    /**
     * Created once on first getInstance and returned on every later call.
     */
    private static MainPageFragment instance;

    /**
     * Created in loadData and dismissed in processResponse.
     */
    ProgressDialog progressDialog = null;

    public static MainPageFragment getInstance() {
        if (instance == null) {
            instance = new MainPageFragment();
        }
        return instance;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_page, container, false);
        // Lets the window resize when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Must run before loadData, because the catch in loadData calls processResponse
        // synchronously and updateUI then needs recyclerView.
        initView(view);
        loadData();
        return view;
    }

    /**
     * Khởi tạo recyclerView dạng lưới 2 cột
     */
    private void initView(View view) {
        if (view != null) {
            recyclerView = (RecyclerView) view.findViewById(R.id.rey_trangchu);
            // Two columns, vertical scrolling, not reversed.
            GridLayoutManager gv = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gv);
        }
    }

    /**
     * Load dữ liệu từ server và tạo ra adapter hiển thị lên recycleView
     */
    private void loadData() {
        // A fresh list means a reload does not append to earlier results.
        jobsTypeData = new ArrayList<>();
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        String iDNhanVien = sharedPreferences.getString("idnhanvien", "");
        String token = sharedPreferences.getString("accessttoken", "");
        String buId = sharedPreferences.getString("SP_CURRENT_BU_ID", "");

        PelteDorApi apiConnect = ServiceUtils.createURL("https://claims-api.example", getContext());

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);

        HashMap<String, String> body = new HashMap<>();
        body.put("buId", buId);

        // Synchronous failures while showing the dialog or enqueuing go to processResponse with
        // code 0.
        try {
            progressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
            apiConnect.getJobDataBlock(headers, body).enqueue(new Callback<ArrayList<JobType>>() {
                // Fields of the callback object; code stays 0 (error) unless the response sets it.
                private int code = 0;
                private String message = "";

                @Override
                public void onResponse(Call<ArrayList<JobType>> call, Response<ArrayList<JobType>> response) {
                    boolean processOK = true;

                    ArrayList<JobType> jobsTypeTemp = response.body();
                    // A null body covers unsuccessful HTTP replies, where Retrofit gives no body,
                    // and also empty replies; both take the error path.
                    if (jobsTypeTemp != null) {
                        for (JobType jobType : jobsTypeTemp) {
                            jobType.convertData(getContext());
                        }
                    } else {
                        jobsTypeTemp = new ArrayList<>();
                        processOK = false;
                    }

                    if (processOK) {
                        // 1 = thành công
                        code = 1;

                        // convertData runs before isDisplay is checked, and only displayable
                        // entries are added.
                        for (JobType jobType : jobsTypeTemp) {
                            jobType.convertData(getContext());
                            if (jobType.isDisplay()) {
                                jobsTypeData.add(jobType);
                            }
                        }
                    } else {
                        try {
                            Gson gson = new Gson();
                            // If errorBody is null or the JSON does not parse, the exception is
                            // caught, code stays 0 and a generic message is used.
                            ErrorResponse errro = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            code = errro.getCode();
                            message = errro.getMessageError();
                        } catch (Exception e2) {
                            // getString requires the fragment to be attached, so a detached
                            // fragment gets an empty message.
                            message = isAdded() ? getString(R.string.error_response_is_not_correct_format) : "";
                        }
                    }
                    // Reached on both paths; on error jobsTypeData is still empty.
                    processResponse(code, message, jobsTypeData);
                }

                @Override
                public void onFailure(Call<ArrayList<JobType>> call, Throwable t) {
                    code = 0;
                    // Code 0 forces a toast whose text includes the Throwable's message.
                    message = isAdded() ? getString(R.string.server_error, t.getMessage()) : "";
                    processResponse(code, message, jobsTypeData);
                }
            });
        } catch (Exception ex) {
            // ex.getMessage() may be null and is passed as the toast text unchanged.
            processResponse(0, ex.getMessage(), jobsTypeData);
        }
    }

    /**
     * Cập nhật lại giao diện người dùng
     */
    private void updateUI() {
        // A new adapter is built on each call instead of notifying the old one.
        adapter_mainPage = new Adapter_MainPage(getActivity(), jobsTypeData);
        recyclerView.setAdapter(adapter_mainPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no view, it starts MainActivity and finishes the current activity.
        if (getView() == null) {
            final Intent intent = new Intent(getContext(), MainActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Kiểm tra response trả về bị lỗi hay không
     */
    private void processResponse(int code, String message, Object data) {
        // Dismissal errors, such as a window that is already gone, are ignored so processing
        // continues.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception ex) {
            }
        }
        // Runs after the dismiss; a detached fragment has no activity for the Toast or the
        // adapter.
        if (!isAdded()) {
            return;
        }
        // Only code 1 is silent. Any other code, for example a server error code read from
        // ErrorResponse, shows the message.
        switch (code) {
            case 1:
                break;
            default:
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                break;
        }
        // Always rebuilds the grid, so after an error it shows the empty list that loadData reset.
        updateUI();
    }
}
