/*
 * Loads the claim files of one block and category page by page and shows them in a ListView.
 * Tapping a row opens ChiTiet_DanhSach_HSBT_Fragment for that row. onViewCreated reads the access
 * token, sets the header labels, maps the category to the server's blockOption, resets paging and
 * requests page 0. The scroll listener then requests the page held in page whenever the last row
 * comes into view. Each response appends its rows, refreshes totalPage and advances page, while
 * flatLoadingMore keeps requests one at a time.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.Adapter_DanhSach_HSBT;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.network.model.trangchu_chitiet.DanhSachTrangChuChiTiet;
import com.peltedor.bvgi.eclaim.object.JobType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paged list of claim files for one block and category. Pages are appended to contentArrayList as
 * the user scrolls. A single instance is reused until it is destroyed, and getInstance overwrites
 * its arguments.
 */
public class DanhSach_HSBT_Fragment extends Fragment {
    private static DanhSach_HSBT_Fragment instance;

    private TextView KhoiHS, DanhMuc;
    private ListView listView_DS_HSBT;
    private ProgressDialog progressDialog;
    private String tenKhoiHS, tendanhMuc, soDanhmuc, blockOption;
    /**
     * The number of the next page to request. It starts at 0, is reset in onViewCreated, and grows
     * by one after every response except a 401.
     */
    private int page = 0;
    private DanhSachTrangChuChiTiet.Metadata metadata;
    private Adapter_DanhSach_HSBT adapter_danhSach_hsbt;
    private Boolean flatLoadingMore = false;
    private ArrayList<DanhSachTrangChuChiTiet.Content> contentArrayList = new ArrayList<>();
    private DanhSachTrangChuChiTiet danhSachTrangChuChiTiet = new DanhSachTrangChuChiTiet();

    /**
     * Comes from the latest response's metadata. Scrolling keeps requesting while page <=
     * totalPage. For example, with totalPage 3 pages 0 through 3 are fetched, after which page is
     * 4 and scrolling stops asking.
     */
    private int totalPage = 0;
    /**
     * Filled from the parsed error body when a response has no body.
     */
    private int code = 0;
    private String message = "";
    private SharedPreferences sharedPreferences;
    private String  token = "";

    private ArrayList<DanhSachTrangChuChiTiet.Estimate> estimateArrayList = new ArrayList<>();

    /**
     * s1 is the block key, s2 the category key and s3 the count shown after the category. All
     * three must be set before the view is created, because onViewCreated reads them.
     */
    public static DanhSach_HSBT_Fragment getInstance(String s1, String s2, String s3) {
        if (instance == null) instance = new DanhSach_HSBT_Fragment();
        instance.tenKhoiHS = s1;
        instance.tendanhMuc = s2;
        instance.soDanhmuc = s3;
        return instance;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_danhsach_hsbt, container, false);
        KhoiHS = view.findViewById(R.id.ten_khoiHS_dsHsbt);
        DanhMuc = view.findViewById(R.id.danhmuc_khoiHS_dsHsbt);
        listView_DS_HSBT = view.findViewById(R.id.list_khoiHS_dsHsbt);


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (tendanhMuc == null) {
            // Re-created by the system without its data; go back to the previous screen.
            getParentFragmentManager().popBackStack();
            return;
        }
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("accessttoken", "");
        // Both keys are turned into display labels, and the second line reads "/label/count". For
        // example, a count of "12" gives "/<category label>/12".
        KhoiHS.setText(JobType.getStringFromSource(tenKhoiHS, getActivity()));
        DanhMuc.setText("/" + JobType.getStringFromSource(tendanhMuc, getActivity()) + "/" + soDanhmuc);

        // These two combined keys are sent to the server as their bare option names. tendanhMuc
        // keeps the combined key, so the labels are looked up from it each time the view is made.
        blockOption = tendanhMuc;
        if (tendanhMuc.equals("GDCT" + "doing")) {
            blockOption = "doing";
        }

        if (tendanhMuc.equals("HSCN_OL" + "no_assign")) {
            blockOption = "no_assign";
        }

        // The adapter wraps contentArrayList itself, so clearing or appending to that list
        // followed by notifyDataSetChanged updates the rows without building a new adapter.
        adapter_danhSach_hsbt = new Adapter_DanhSach_HSBT(getActivity(), contentArrayList);
        listView_DS_HSBT.setAdapter(adapter_danhSach_hsbt);
        adapter_danhSach_hsbt.notifyDataSetChanged();
        // Clearing the list and resetting the counters makes a recreated view reload from page 0,
        // instead of appending to rows kept by the reused instance.
        contentArrayList.clear();
        page=0;
        totalPage = 0;
        getDanhSachTrangChu(0, blockOption);


        listView_DS_HSBT.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes contentArrayList directly, since that list backs the adapter
                // in the same order.
                DanhSachTrangChuChiTiet.Content content = contentArrayList.get(i);
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null)
                        .replace(R.id.fl_contain, ChiTiet_DanhSach_HSBT_Fragment.getInstance(content)).commit();
            }
        });

        listView_DS_HSBT.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // i is the first visible row, i1 the number of visible rows and i2 the total row
                // count. For example, first row 15 with 5 visible in a list of 20 gives lastItem
                // 20, which equals i2 and so triggers the next page.
                int lastItem = i + i1;
                // flatLoadingMore blocks repeated requests while one is in flight, since onScroll
                // fires many times at the bottom. It is cleared in onResponse and onFailure, so
                // after a failure the next scroll asks for the page again.
                if (!flatLoadingMore) {
                    // tải trang tiếp theo khi cuộn tới cuối danh sách
                    if (lastItem != 0 && i2 != 0) {
                        if (lastItem == i2) {
                            if (page <= totalPage) {


                                getDanhSachTrangChu(page, blockOption);
                            }
                        }
                    }
                }
            }
        });
    }

    public void getDanhSachTrangChu(int pageNumber, String t) {
        // A non-cancelable dialog is shown for each page request and closed in either callback.
        progressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);

        PelteDorApi pelteDorApi = ServiceUtils.createURL("https://insurer-gateway.example", getContext());

        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + token);

        // Only block and blockOption vary. The dates are sent as empty strings and status and type
        // as 0, while the page number travels as a separate argument.
        JsonObject payload = new JsonObject();
        payload.addProperty("block", tenKhoiHS);
        payload.addProperty("blockOption", t);
        payload.addProperty("fromDate", "");
        payload.addProperty("status", 0);
        payload.addProperty("toDate", "");
        payload.addProperty("type", 0);



        Call<DanhSachTrangChuChiTiet> call = pelteDorApi.apiTrangChuChiTiet(header,
                pageNumber, payload);

        // Set before enqueue so that scroll events arriving while this request is in flight are
        // ignored.
        flatLoadingMore = true;
        call.enqueue(new Callback<DanhSachTrangChuChiTiet>() {
            @Override
            public void onResponse(@NonNull Call<DanhSachTrangChuChiTiet> call,
                                   @NonNull Response<DanhSachTrangChuChiTiet> response) {
                Log.e("DDDDDTAATAT", String.valueOf(response.body()));
                flatLoadingMore = false;
                // A 401 dismisses the dialog and returns, leaving page unchanged.
                if (!response.isSuccessful()) {
                    if (response.code() == 401) {
                        // Other failing codes fall through to the null-body branch below, where
                        // the error body is parsed.
                        progressDialog.dismiss();
                        if (isAdded()) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        }
                        return;
                    }
                }
                // Check response body
                danhSachTrangChuChiTiet = response.body();
                if (danhSachTrangChuChiTiet != null) {
                    // The new page's rows are appended after the existing ones, and totalPage is
                    // replaced by the value in this page's metadata.
                    contentArrayList.addAll(danhSachTrangChuChiTiet.getContentArrayList());
                    metadata = danhSachTrangChuChiTiet.getMetadata();
                    totalPage = metadata.getTotalPage();
                    Log.e("YTTTTT", String.valueOf(totalPage));


                } else {
                    try {
                        Gson gson = new Gson();
                        // The error body is read as JSON into ErrorResponse. If it is missing or
                        // unparsable, the generic format message is set, but only while the
                        // fragment is attached.
                        ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                        code = errorResponse.getCode();
                        message = errorResponse.getMessageError();
                    } catch (Exception e) {
                        if (isAdded()) {
                            message = getString(R.string.error_response_is_not_correct_format);
                        }
                    }
                }
                // page advances even when the body was null, so the next scroll asks for the
                // following page rather than repeating this one.
                page = page + 1;


                Log.e("DDDDDTAATAT", String.valueOf(contentArrayList.size()));

                // onViewCreated has already set the adapter, so normally only the refresh branch
                // runs. The other branch builds the adapter and shows a "no cases" toast when the
                // list is empty.
                if (adapter_danhSach_hsbt == null) {
                    adapter_danhSach_hsbt = new Adapter_DanhSach_HSBT(getActivity(),
                            contentArrayList);

                    listView_DS_HSBT.setAdapter(adapter_danhSach_hsbt);
                    if (contentArrayList.size() == 0) {
                        Toast.makeText(getContext(), "Không có sự vụ nào", Toast.LENGTH_LONG).show();
                    }
                } else {
                    adapter_danhSach_hsbt.notifyDataSetChanged();
                }

                progressDialog.dismiss();

            }

            @Override
            public void onFailure(@NonNull Call<DanhSachTrangChuChiTiet> call,
                                  @NonNull Throwable t) {

                Log.e("DDDDDTAATAT", "Loxi FFF");
                // A failure leaves page unchanged, so the next scroll to the bottom requests the
                // same page again.
                flatLoadingMore = false;
                progressDialog.dismiss();
                try {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }




}
