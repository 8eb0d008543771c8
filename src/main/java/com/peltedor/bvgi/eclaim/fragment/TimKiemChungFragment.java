/*
 * Searches appraisal work items by keyword and a from/to date range, loading results page by page
 * into a RecyclerView. onCreateView binds the views, and onViewCreated reads the token from shared
 * preferences, fills the default dates and wires the listeners. The search button clears the list
 * and resets paging, then calls getDanhSachCongViec. The scroll listener calls it again for the
 * next page once the last row shows. The list, page, totalPage and flatLoadingMore are shared
 * between the listeners and the Retrofit callback, which appends rows, sets totalPage and advances
 * page.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterTimKiemChung;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimKiemChungFragment extends Fragment {
    /**
     * Lazily created on the first getInstance call, then returned on every later call, so all
     * callers share one fragment and its paging state.
     */
    private static TimKiemChungFragment instance=null;
    private String Tile="";
    private RecyclerView recyclerView;
    private EditText edit_Tim;
    private AdapterTimKiemChung adapterTimKiemChung;
    private String iDNhanVien = "";
    private String token = "";
    private SharedPreferences sharedPreferences;
    /**
     * Holds the rows of every page loaded since the last search. The search button clears it, and
     * each successful response appends to it.
     */
    private ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien> congViecGiamDinhVienArrayList = new ArrayList<>();
    private CongViecGiamDinhVienRespon congViecGiamDinhVienRespon = new CongViecGiamDinhVienRespon();

    /**
     * Index of the next page to request. For example, with totalPage 2, pages 0, 1 and 2 load,
     * since the scroll check is page <= totalPage. After page 2, page becomes 3 and loading stops.
     */
    private int page = 0;
    private int totalPage = 0;
    /**
     * Set to true just before a request is enqueued and back to false in onResponse, so the scroll
     * listener starts no second load while one is pending.
     */
    private Boolean flatLoadingMore = false;
    private ProgressDialog progressDialog;

    /**
     * Filled from the server's error body when a response arrives without a parsed body.
     */
    private int code = 0;
    private String message = "";
    private EditText ngayBatdau, ngayKetthuc;
    private Button bt_tim;
    private ImageView imagexoa;
    private CongViecGiamDinhVienRespon.Metadata metadata;





    public static TimKiemChungFragment getInstance() {
        if(instance==null)
        {
            instance=new TimKiemChungFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_timkiemchung, container, false);

        recyclerView = view.findViewById(R.id.recy_timkiemchung);
        edit_Tim = view.findViewById(R.id.ed_timkiem_chung);
        ngayBatdau = view.findViewById(R.id.ngay_batdau_timkiemchung);
        ngayKetthuc = view.findViewById(R.id.ngay_ketthuc_timkiemchung);
        bt_tim = view.findViewById(R.id.bt_timkiemchung);
        imagexoa =view.findViewById(R.id.img_xoa_timkiem);



        return view;
    }







    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be a LinearLayoutManager because the scroll listener casts getLayoutManager() to
        // that type.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Both stored values default to an empty string when the key is absent; the token goes
        // into the Authorization header.
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        iDNhanVien = sharedPreferences.getString("idnhanvien", "");
        token = sharedPreferences.getString("accessttoken", "");


        // Default range runs from 30 days ago to today, in whatever text format the MD5 helpers
        // return.
        ngayBatdau.setText(MD5.getxDayBefore(30));
        ngayKetthuc.setText(MD5.getNgayHienTai());

        imagexoa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_Tim.setText("");
            }
        });

        // The picker opens on today's date, not on the date already in the field.
        ngayBatdau.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1. Day 5 with monthOfYear 2
                        // becomes "5-3-" plus the year. Parsing and reformatting with dd-MM-yyyy
                        // pads it to "05-03-", and the replace turns it into "05/03/".
                        String strInputDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                        Date date = null;
                        try {
                            date = dateFormat.parse(strInputDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String strOutputDate = dateFormat.format(date);

                        ngayBatdau.setText(strOutputDate.replace("-", "/"));

                    }
                }, mYear, mMonth, day);
                datePickerDialog.show();
            }
        });

        // Same flow as the start-date picker, but it writes into the end-date field.
        ngayKetthuc.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        String strInputDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                        Date date = null;
                        try {
                            date = dateFormat.parse(strInputDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String strOutputDate = dateFormat.format(date);

                        ngayKetthuc.setText(strOutputDate.replace("-", "/"));

                    }
                }, mYear, mMonth, day);
                datePickerDialog.show();
            }
        });

        bt_tim.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Hides the keyboard before the new search starts.
                performSearch();
                // The reset has to come before the request: the callback recreates the adapter
                // only while the page field is 0, and page 0 must be requested first.
                congViecGiamDinhVienArrayList.clear();
                page = 0;
                totalPage = 0;
                getDanhSachCongViec(page);
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // findLastVisibleItemPosition also counts a partly visible row, so loading starts
                // as soon as the final row peeks in.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItemCompleteVisible = linearLayoutManager.findLastVisibleItemPosition();
                // With an empty list, size() - 1 is -1, which equals RecyclerView.NO_POSITION, so
                // a scroll event on an empty list also triggers a load.
                if (flatLoadingMore == false && lastItemCompleteVisible == congViecGiamDinhVienArrayList.size() - 1) {
                    if (page <= totalPage) {
                        getDanhSachCongViec(page);
                    }
                }

            }
        });
    }

    private void performSearch()
    {
        // Đóng bàn phím sau khi nhấn tìm kiếm
        edit_Tim.clearFocus();
        // The keyboard is hidden through the search field's window token, so this needs an
        // attached activity.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_Tim.getWindowToken(), 0);
    }

    /**
     * The page argument is only sent to the API. The callback reads and increments the field
     * TimKiemChungFragment.this.page, which the argument shadows here.
     */
    public void getDanhSachCongViec(int page) {
        // The dialog is not cancelable and is dismissed on every path: a reply after the screen
        // was left, the 401 branch, the normal end of onResponse, and onFailure.
        progressDialog = ProgressDialog.show(getContext()
                , ""
                , getString(R.string.dialog_waiting)
                , true
                , false);

        // A new service instance is built for every request, using the fragment's context.
        PelteDorApi pelteDorApi = ServiceUtils.createURL("https://claims-api.example", getContext());
        HashMap<String,String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer ".concat(token));


        // The dates are sent exactly as the text fields show them, and an empty search box sends
        // an empty keyWord.
        JsonObject mainObj = new JsonObject();
        mainObj.addProperty("fromDate",ngayBatdau.getText().toString());
        mainObj.addProperty("toDate",ngayKetthuc.getText().toString());
        mainObj.addProperty("keyWord",edit_Tim.getText().toString());
        Log.e("Timmm",edit_Tim.getText().toString());
        // Set before enqueue so that scroll events arriving during the request skip a duplicate
        // call.
        flatLoadingMore = true;

        Call<CongViecGiamDinhVienRespon> call = pelteDorApi.apiTimKiemChungCongViecGiamDinhVien(headerMap,page,mainObj);
        call.enqueue(new Callback<CongViecGiamDinhVienRespon>() {
            @Override
            public void onResponse(Call<CongViecGiamDinhVienRespon> call, Response<CongViecGiamDinhVienRespon> response) {

                Log.e("DDDDDTAATAT",String.valueOf(response.body()));
                flatLoadingMore = false;
                // When the fragment is detached, getString and getContext can no longer be used,
                // so only the dialog is closed and the reply is dropped.
                if (!isAdded()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Unsuccessful codes other than 401 fall through. Their body is null, so the
                // error-body branch below handles them.
                if (!response.isSuccessful()) {
                    if (response.code() == 401) {
                        progressDialog.dismiss();
                        Toast.makeText(getContext()
                                , getString(R.string.session_is_timeout)
                                , Toast.LENGTH_LONG)
                                .show();
                        return;
                    }
                }
                congViecGiamDinhVienRespon = response.body();

                if(congViecGiamDinhVienRespon!=null) {
                    // Metadata is read from the same response, and its total page count becomes
                    // the upper bound for scroll loading.
                    congViecGiamDinhVienArrayList.addAll(congViecGiamDinhVienRespon.getListTimkiem());
                    metadata = congViecGiamDinhVienRespon.getMetadata();
                    totalPage = metadata.getTotalPage();
                } else {
                    // Any failure while reading the error body, such as a missing body or JSON
                    // that doesn't match ErrorResponse, falls back to a generic format-error
                    // message.
                    try {
                        Gson gson = new Gson();
                        ErrorResponse errorResponse = gson
                                .fromJson(response.errorBody().charStream(), ErrorResponse.class);
                        code = errorResponse.getCode();
                        message = errorResponse.getMessageError();
                    } catch (Exception e) {
                        message = getString(R.string.error_response_is_not_correct_format);
                    }
                }
                Log.e("DDDDDTAATAT",String.valueOf(congViecGiamDinhVienArrayList.size()));
                // The page field has not been incremented yet. A value of 0 means the first page
                // of a new search, so a fresh adapter is set. Later pages only refresh the
                // existing one.
                if(adapterTimKiemChung!=null)
                {
                    if(TimKiemChungFragment.this.page!=0)
                    {
                        adapterTimKiemChung.notifyDataSetChanged();
                    }else
                    {
                        adapterTimKiemChung =new AdapterTimKiemChung(TimKiemChungFragment.this,congViecGiamDinhVienArrayList);
                        recyclerView.setAdapter(adapterTimKiemChung);
                    }
                }else
                {
                    adapterTimKiemChung =new AdapterTimKiemChung(TimKiemChungFragment.this,congViecGiamDinhVienArrayList);
                    recyclerView.setAdapter(adapterTimKiemChung);
                }


                // Checks the accumulated list, so the toast appears only when nothing has been
                // loaded since the last search, including after an error on the first page.
                if(congViecGiamDinhVienArrayList.size()==0)
                {
                    Toast.makeText(getContext(),"Không có kết quả tìm kiếm",Toast.LENGTH_LONG).show();

                }
                // Advances even after the error-body branch, so the next scroll asks for the
                // following page rather than retrying this one.
                TimKiemChungFragment.this.page ++;
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<CongViecGiamDinhVienRespon> call, Throwable t) {
                Log.e("DDDDDTAATAT","Loxi FFF");
                progressDialog.dismiss();
                // Wrapped in a try because getString throws IllegalStateException when the
                // fragment is no longer attached.
                try {
                    Toast.makeText(getContext()
                            , getString(R.string.msg_error_common)
                            , Toast.LENGTH_LONG)
                            .show();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }


}
