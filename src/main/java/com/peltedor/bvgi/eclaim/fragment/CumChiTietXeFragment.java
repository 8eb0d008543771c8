/*
 * Shows a claim vehicle's image categories from a claims API and lets the user drill down, search,
 * or move on to a deeper list or photo screen. A factory method stores the album id, image type,
 * claim job and optional extra values in static fields on one reused instance. onCreateView reads
 * the saved token from preferences, builds the adapter, and starts a loader chosen by the job's
 * vehicle type id. Tapping a row fetches that category's children and replaces the container with
 * a child-list or capture fragment; the search box calls one of two search endpoints depending on
 * typeCheck. Every loader writes into the shared categoryImages field and sets a new adapter over
 * it, so the field always matches the visible rows.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterCumChiTietXe;
import com.peltedor.bvgi.eclaim.adapter.AdapterTimKiemTonThatXe;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CategoryImageRespon;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CumChiTietXeFragment extends Fragment {

    private ListView lvDanhSachAnh;
    private AdapterCumChiTietXe adapterCumChiTietXe;
    /**
     * dialogCategory is shared by the three category loaders, and each overwrites it before a
     * request; progressDialog belongs to getDanhSachCongViec and mProgressDialog to getCongViec.
     * Each callback closes the dialog its own method opened.
     */
    private ProgressDialog dialogCategory, progressDialog, mProgressDialog;
    /**
     * token is read from preferences in onCreateView and sent as a bearer header on every request;
     * if the key is missing it stays empty and the header is just "Bearer ". claimId is taken from
     * the job before each search.
     */
    private String iDNhanVien = "", token = "", claimId;
    private SharedPreferences sharedPreferences;
    /**
     * Rows shown in the list. Callbacks replace this reference with the server's list and build a
     * new adapter over it, so the click listener always indexes into the list last handed to the
     * adapter.
     */
    ArrayList<CategoryImageRespon.CategoryImage> categoryImages = new ArrayList<>();

    private ArrayList<CategoryImageRespon.CategoryImage> dataArrayList = new ArrayList<>();
    private AdapterTimKiemTonThatXe adapterTimKiemTonThatXe;
    /**
     * Static, so the values a factory method stores outlive any single view and are shared by
     * every instance of the class. typeCheck 1 selects the extended adapter, the extended search
     * and the extended next screens.
     */
    private static int typeCheck, carGroupType, loaiImages, loaiHoSoChungTu;
    private EditText edit_Tim;
    private ImageButton ib_back;
    private TextView tv_header;
    private LinearLayout ll_back;
    /**
     * loaiAnh and iDalbum come from entries 1 and 0 of the factory argument; loaiAnh is the root
     * id for the first load and the value sent as parent with searches.
     */
    private static long    loaiAnh ;
    private static long iDalbum;
    private static String bsx;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    private ImageView imageXoaText;


    /**
     * Single instance handed out by both factories; later calls only overwrite the statics, so the
     * same fragment object is reused each time it is opened.
     */
    private static CumChiTietXeFragment mInstence;

    /**
     * infoCateroryImage must have at least two entries: index 0 is the album id and index 1 the
     * image type. This overload resets typeCheck to 0, so bsx, carGroupType and the other statics
     * left by an earlier getInstance_Type call are not used.
     */
    public static CumChiTietXeFragment getInstance(long[] infoCateroryImage, CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        // Created on first use only; later calls keep the existing object and just refresh the
        // static fields below.
        if (mInstence == null) {
            mInstence = new CumChiTietXeFragment();
        }
        iDalbum = infoCateroryImage[0];
        loaiAnh = infoCateroryImage[1];
        CumChiTietXeFragment.congViecGiamDinhVien = congViecGiamDinhVien;
        typeCheck = 0;
        return mInstence;
    }

    /**
     * Works like getInstance but also stores bsx, carGroupType, loaiImages and the document type,
     * and sets typeCheck from type. Passing 1 makes the adapters, searches and next screens use
     * these extra values; any other value leaves them unused.
     */
    public static CumChiTietXeFragment getInstance_Type(long[] infoCateroryImage, int type, int carGroupType, int loaiImages, String bsx,
                                                        int typeLoaiHoSoChungTu, CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        if (mInstence == null) {
            mInstence = new CumChiTietXeFragment();
        }
        iDalbum = infoCateroryImage[0];
        loaiAnh = infoCateroryImage[1];
        CumChiTietXeFragment.bsx = bsx;
        CumChiTietXeFragment.congViecGiamDinhVien = congViecGiamDinhVien;
        typeCheck = type;
        CumChiTietXeFragment.carGroupType = carGroupType;
        loaiHoSoChungTu = typeLoaiHoSoChungTu;
        CumChiTietXeFragment.loaiImages = loaiImages;
        return mInstence;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cumchitietxe, container, false);
        // Preferences are read each time the view is built, so a token saved after login is picked
        // up on the next opening.
        iDNhanVien = (sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE)).getString("idnhanvien", "");
        token = sharedPreferences.getString("accessttoken", "");
        lvDanhSachAnh = view.findViewById(R.id.lvDanhSachAnh);
        tv_header = view.findViewById(R.id.tv_header);
        ib_back = view.findViewById(R.id.ib_back);
        ll_back = view.findViewById(R.id.ll_back);
        edit_Tim = view.findViewById(R.id.ed_timkiem_cumchitiet);
        imageXoaText = view.findViewById(R.id.img_xoa__cumchitiet);
        lvDanhSachAnh.setVisibility(View.VISIBLE);
        ib_back.setOnClickListener(v -> {
            Objects.requireNonNull(getActivity()).onBackPressed();
        });
        // ll_back forwards to ib_back, so both areas share one back action.
        ll_back.setOnClickListener(v -> ib_back.performClick());
        // The adapter is built over categoryImages before any request runs; the loaders below
        // clear or replace that list and set a fresh adapter when data arrives.
        if (typeCheck == 1) {
            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDalbum, congViecGiamDinhVien, loaiImages, typeCheck, bsx, loaiHoSoChungTu);
        } else adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDalbum, congViecGiamDinhVien);
        lvDanhSachAnh.setAdapter(adapterCumChiTietXe);
        lvDanhSachAnh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Relies on categoryImages being the current adapter's list. Every place in this
                // file that sets a new adapter passes the field it has just assigned, so position
                // i names the tapped row.
                getDanhMucAnhv2(categoryImages.get(i));
            }
        });
        try {
            // A null job or a null vehicle type id throws here; the catch only logs it, so no
            // request is made and the list stays empty.
            boolean c = congViecGiamDinhVien.getLoaixeId().equals("1");

            // Any vehicle type id other than "1" loads the categories of loaiAnh directly; "1"
            // goes through getDanhMucAnhBenTrong, which may first descend one more level.
            if (!c) {
                List<Long> longList = new ArrayList<>();
                longList.add(loaiAnh); // lấy về album tương ứng với loại ảnh
                getDanhMucAnh(longList);
            } else {
                getDanhMucAnhBenTrong(loaiAnh);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Fetches the children of idImPOT and decides whether to show them or go one level deeper.
     * Unlike the other loaders it opens no progress dialog.
     */
    private void getDanhMucAnhBenTrong(long idImPOT) {
        try {
            categoryImages.clear();
            PelteDorApi pelteDorApi = ServiceUtils.createURL("https://claims-api.example", getContext());
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);
            JsonObject body = new JsonObject();
            try {
                JsonArray results = new JsonArray();
                results.add(idImPOT);
                body.add("results", results);
                // The body carries a single id, so total is always 1 here.
                body.addProperty("total", results.size());
            } catch (Exception e) {
            }

            // Retrofit on Android delivers these callbacks on the main thread, so the list and
            // adapter can be touched directly.
            pelteDorApi.getDanhMucAnh(header, body).enqueue(new Callback<ArrayList<CategoryImageRespon.CategoryImage>>() {
                @Override
                public void onResponse(Call<ArrayList<CategoryImageRespon.CategoryImage>> call, Response<ArrayList<CategoryImageRespon.CategoryImage>> response) {
                    try {
                        // Only 401 stops here. Any other error status falls through with a null
                        // body, which becomes an empty list below.
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }
                    CategoryImageRespon categoryImageRespon = new CategoryImageRespon();
                    categoryImageRespon.setStatus(true);
                    categoryImageRespon.setListCategoryImage(response.body() != null ? response.body() : new ArrayList<>());

                    if (categoryImageRespon.isStatus()) {
                        try {
                            ArrayList<CategoryImageRespon.CategoryImage> listCategoryImage =
                                    categoryImageRespon.getListCategoryImage();
                            List<Long> cateID = new ArrayList<>();
                            for (int i = 0; i < listCategoryImage.size(); i++) {
                                // An id that is not a number throws NumberFormatException; it is
                                // caught below and nothing is shown.
                                cateID.add(Long.parseLong(listCategoryImage.get(i).getId()));
                            }
                            // one or two child categories (or type 771) are loaded one level deeper
                            if (cateID.size() != 2 && cateID.size() != 1 && idImPOT
                                    != 771L) {
                                categoryImages = categoryImageRespon.getListCategoryImage();
                                if (typeCheck == 1) {
                                    adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages,
                                            iDalbum, congViecGiamDinhVien, loaiImages, typeCheck, bsx, loaiHoSoChungTu);
                                } else
                                    adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages,
                                            iDalbum, congViecGiamDinhVien);
                                lvDanhSachAnh.setAdapter(adapterCumChiTietXe);
                            } else {
                                getDanhMucAnh(cateID);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getContext(), categoryImageRespon.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }

                // No dialog is open in this method, so a failed request only leaves the list as it
                // was cleared at the start.
                @Override
                public void onFailure(Call<ArrayList<CategoryImageRespon.CategoryImage>> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a tapped category: asks the API for its children and, once they arrive, replaces the
     * container with either a child-list screen or a photo screen.
     */
    private void getDanhMucAnhv2(CategoryImageRespon.CategoryImage inforCategory) {
        // This clears the same list the current adapter holds, and tells it, so the visible list
        // goes empty while the request runs.
        categoryImages.clear();
        adapterCumChiTietXe.notifyDataSetChanged();
        try {
            // Indeterminate and not cancelable, so the user cannot tap again until a callback
            // cancels it.
            dialogCategory = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
            PelteDorApi pelteDorApi = ServiceUtils.createURL("https://claims-api.example", getContext());
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);
            JsonObject body = new JsonObject();
            try {
                JsonArray results = new JsonArray();
                // getId() is added as it stands, so the body holds that single id under results,
                // with total 1.
                results.add(inforCategory.getId());
                body.add("results", results);
                body.addProperty("total", results.size());
            } catch (Exception e) {
            }

            pelteDorApi.getDanhMucAnh(header, body).enqueue(new Callback<ArrayList<CategoryImageRespon.CategoryImage>>() {
                @Override
                public void onResponse(@NonNull Call<ArrayList<CategoryImageRespon.CategoryImage>> call, Response<ArrayList<CategoryImageRespon.CategoryImage>> response) {
                    try {
                        // Cancelled first so the dialog closes on every path, including the 401
                        // return.
                        dialogCategory.cancel();
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    CategoryImageRespon categoryImageRespon = new CategoryImageRespon();
                    // Status is false only for a null body, as with a non-401 error status; then
                    // no screen is opened and the list stays cleared.
                    if (response.body() != null) {
                        categoryImageRespon.setStatus(true);

                    } else {
                        categoryImageRespon.setStatus(false);

                    }
                    categoryImageRespon.setListCategoryImage(response.body());
                    if (categoryImageRespon.isStatus()) {
                        categoryImages = categoryImageRespon.getListCategoryImage();
                        // A category with children opens the list screen for them; a category with
                        // none opens the capture screen for itself.
                        if (categoryImages.size() > 0) {
                            if (typeCheck == 1) {
                                // replace plus addToBackStack(null) lets Back return here. The
                                // view is rebuilt at that point, so onCreateView reloads from
                                // loaiAnh.
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, DanhSachChiTietXeFragment.getInstance_LoaiXe(iDalbum,
                                        typeCheck, carGroupType, bsx, loaiImages, loaiHoSoChungTu, inforCategory, congViecGiamDinhVien, loaiAnh)).addToBackStack(null).commit();
                            } else {
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, DanhSachChiTietXeFragment.getInstance(iDalbum,
                                        inforCategory, congViecGiamDinhVien, loaiAnh)).addToBackStack(null).commit();
                            }
                        } else {
                            if (typeCheck == 1) {
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance_sendBsx(iDalbum,
                                        bsx, loaiImages, loaiHoSoChungTu, inforCategory, congViecGiamDinhVien)).addToBackStack(null).commit();
                            } else {
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance(iDalbum,
                                        inforCategory, congViecGiamDinhVien)).addToBackStack(null).commit();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ArrayList<CategoryImageRespon.CategoryImage>> call, Throwable t) {
                    try {
                        dialogCategory.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the categories for every id in idImPot in one request and shows them as returned, with
     * a blocking dialog while the request runs.
     */
    private void getDanhMucAnh(List<Long> idImPot) {
        try {
            categoryImages.clear();
            // Opened after the list is cleared and closed by either callback.
            dialogCategory = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
            PelteDorApi pelteDorApi = ServiceUtils.createURL("https://claims-api.example", getContext());
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);
            JsonObject body = new JsonObject();
            try {
                JsonArray results = new JsonArray();
                // Each id becomes one entry, so total equals the list size; an empty list sends
                // total 0.
                for (Long id : idImPot) {
                    results.add(id);
                }
                body.add("results", results);
                body.addProperty("total", results.size());
            } catch (Exception e) {
            }

            pelteDorApi.getDanhMucAnh(header, body).enqueue(new Callback<ArrayList<CategoryImageRespon.CategoryImage>>() {
                @Override
                public void onResponse(@NonNull Call<ArrayList<CategoryImageRespon.CategoryImage>> call, Response<ArrayList<CategoryImageRespon.CategoryImage>> response) {
                    try {
                        // Cancelled before the status check so it also closes on the 401 path.
                        dialogCategory.cancel();
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CategoryImageRespon categoryImageRespon = new CategoryImageRespon();
                    categoryImageRespon.setStatus(true);
                    // A null body, as with a non-401 error status, shows an empty list rather than
                    // keeping the old rows.
                    categoryImageRespon.setListCategoryImage(response.body() == null ? new ArrayList<>() : response.body());

                    if (categoryImageRespon.isStatus()) {
                        // The new list goes to a new adapter instead of being copied into the old
                        // one, so the field and the adapter keep pointing at the same object.
                        categoryImages = categoryImageRespon.getListCategoryImage();
                        if (typeCheck == 1) {
                            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDalbum, congViecGiamDinhVien, loaiImages, typeCheck, bsx, loaiHoSoChungTu);
                        } else
                            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDalbum, congViecGiamDinhVien);
                        lvDanhSachAnh.setAdapter(adapterCumChiTietXe);

                    } else {
                        Toast.makeText(getContext(), categoryImageRespon.getMsg(), Toast.LENGTH_LONG).show();
                        Log.e("MSGTRAVE", categoryImageRespon.getMsg());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ArrayList<CategoryImageRespon.CategoryImage>> call, Throwable t) {
                    try {
                        dialogCategory.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Acts only on the keyboard's search action; returning false for other actions leaves them
        // to the default handling.
        edit_Tim.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String mTimKiem = edit_Tim.getText().toString();
                // An empty query reloads the unfiltered categories through the same branch as
                // onCreateView.
                if (mTimKiem.length() == 0) {
                    try {
                        boolean c = congViecGiamDinhVien.getLoaixeId().equals("1");

                        if (!c) {
                            List<Long> longList = new ArrayList<>();
                            longList.add(loaiAnh); // lấy về album tương ứng với loại ảnh
                            getDanhMucAnh(longList);
                        } else {
                            getDanhMucAnhBenTrong(loaiAnh);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Old rows are cleared and the adapter is notified before the search starts,
                    // so stale results are not shown while it runs.
                    categoryImages.clear();
                    adapterCumChiTietXe.notifyDataSetChanged();
                    if (typeCheck == 1) {
                        getCongViec(mTimKiem,loaiAnh, carGroupType);
                    } else {
                        getDanhSachCongViec(mTimKiem,loaiAnh);
                    }
                }
                // Runs right after the request is queued, not after it returns, so the keyboard
                // hides at once.
                performSearch();
                // Returning true marks the search action as handled.
                return true;
            }
            return false;
        });
        // Only empties the field; the list keeps its current rows until a search action is sent
        // with the empty text.
        imageXoaText.setOnClickListener(view1 -> {
            edit_Tim.setText("");
        });
    }

    /**
     * Clears focus and hides the soft keyboard tied to the search field's window; the fragment
     * must be attached, or requireNonNull throws.
     */
    private void performSearch() {
        edit_Tim.clearFocus();
        InputMethodManager in = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Activity.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(edit_Tim.getWindowToken(), 0);
    }

    /**
     * Search used when typeCheck is not 1: sends the claim id, keyword and loaiAnh and shows the
     * matches. congViecGiamDinhVien must be set, since its id is read first.
     */
    public void getDanhSachCongViec(String mTimKiem,long loaiAnh) {
        claimId = congViecGiamDinhVien.getId();

        // Opened before the request and closed on each callback path: 401, success and failure.
        progressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        PelteDorApi pelteDorApi = ServiceUtils.createURL("https://claims-api.example", getContext());
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + token);
        Log.e("LLLLLL",String.valueOf(loaiAnh));
        JsonObject bode = new JsonObject();
        bode.addProperty("claimId", claimId);
        bode.addProperty("keyWord", mTimKiem);
        // loaiAnh goes under parrentURN, next to the claimId read just above.
        bode.addProperty("parrentURN", loaiAnh);
        pelteDorApi.apiTimKiemLoptrong(header, bode).enqueue(new Callback<ArrayList<CategoryImageRespon.CategoryImage>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<CategoryImageRespon.CategoryImage>> call, @NonNull Response<ArrayList<CategoryImageRespon.CategoryImage>> response) {
                Log.e("DDDDDTAATAT", String.valueOf(response.body()));
                // Only 401 returns early. Other error statuses reach the code below with a null
                // body and end as an empty list with the no-results toast.
                if (!response.isSuccessful()) {
                    if (response.code() == 401) {
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // This may be null, but it is replaced below before anything reads it.
                categoryImages = response.body();
                Log.e("DDDDDTAATAT", String.valueOf(dataArrayList.size()));
                CategoryImageRespon categoryImageRespon = new CategoryImageRespon();
                categoryImageRespon.setStatus(true);
                categoryImageRespon.setListCategoryImage(response.body() == null ? new ArrayList<>() : response.body());

                // Both branches install an adapter over the same list; only the first also shows a
                // toast when nothing matched.
                if (dataArrayList != null) {
                    categoryImages = categoryImageRespon.getListCategoryImage();
                    if (typeCheck == 1) {
                        adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages,
                                iDalbum, congViecGiamDinhVien, loaiImages, typeCheck, bsx, loaiHoSoChungTu);
                    } else
                        adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages,
                                iDalbum, congViecGiamDinhVien);
                    lvDanhSachAnh.setAdapter(adapterCumChiTietXe);
                    if (categoryImages.size() == 0) {
                        Toast.makeText(getContext(), "Không có sự vụ nào", Toast.LENGTH_LONG).show();
                    }
                } else {
                    categoryImages = categoryImageRespon.getListCategoryImage();
                    if (typeCheck == 1) {
                        adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages,
                                iDalbum, congViecGiamDinhVien, loaiImages, typeCheck, bsx, loaiHoSoChungTu);
                    } else
                        adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages,
                                iDalbum, congViecGiamDinhVien);
                    lvDanhSachAnh.setAdapter(adapterCumChiTietXe);
                }
                // Dismissed after the adapter is set; the 401 path dismisses it before returning.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<CategoryImageRespon.CategoryImage>> call, Throwable t) {
                Log.e("DDDDDTAATAT", "Loxi FFF");
                // A network or parse failure closes the dialog and shows the common error message,
                // leaving the list as it was cleared before the search.
                progressDialog.dismiss();
                try {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Search used when typeCheck is 1. It works like getDanhSachCongViec but calls apiTimKiemLop,
     * adds carGroup from _carGroupType, uses its own dialog field and shows no toast on an empty
     * result.
     */
    public void getCongViec(String mTimKiem,long loaiAnh, int _carGroupType) {
        claimId = congViecGiamDinhVien.getId();

        mProgressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        PelteDorApi pelteDorApi = ServiceUtils.createURL("https://claims-api.example", getContext());
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + token);
        Log.e("LLLLLL",String.valueOf(loaiAnh));
        JsonObject bode = new JsonObject();
        bode.addProperty("claimId", claimId);
        bode.addProperty("keyWord", mTimKiem);
        bode.addProperty("parrentURN", loaiAnh);
        // Callers in this file pass the static carGroupType set by getInstance_Type.
        bode.addProperty("carGroup", _carGroupType);
        pelteDorApi.apiTimKiemLop(header, bode).enqueue(new Callback<ArrayList<CategoryImageRespon.CategoryImage>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<CategoryImageRespon.CategoryImage>> call, @NonNull Response<ArrayList<CategoryImageRespon.CategoryImage>> response) {
                Log.e("DDDDDTAATAT", String.valueOf(response.body()));
                // As in getDanhSachCongViec, only 401 returns early; other error statuses give a
                // null body and so an empty list.
                if (!response.isSuccessful()) {
                    if (response.code() == 401) {
                        mProgressDialog.dismiss();
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                categoryImages = response.body();
                Log.e("APITIMKIEM", String.valueOf(dataArrayList.size()));
                CategoryImageRespon categoryImageRespon = new CategoryImageRespon();
                categoryImageRespon.setStatus(true);
                categoryImageRespon.setListCategoryImage(response.body() == null ? new ArrayList<>() : response.body());

                // Both branches build the same adapter over the list just received.
                if (dataArrayList != null) {
                    categoryImages = categoryImageRespon.getListCategoryImage();
                    if (typeCheck == 1) {
                        adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages,
                                iDalbum, congViecGiamDinhVien, loaiImages, typeCheck, bsx, loaiHoSoChungTu);
                    } else
                        adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages,
                                iDalbum, congViecGiamDinhVien);
                    lvDanhSachAnh.setAdapter(adapterCumChiTietXe);
                } else {
                    categoryImages = categoryImageRespon.getListCategoryImage();
                    if (typeCheck == 1) {
                        adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages,
                                iDalbum, congViecGiamDinhVien, loaiImages, typeCheck, bsx, loaiHoSoChungTu);
                    } else
                        adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages,
                                iDalbum, congViecGiamDinhVien);
                    lvDanhSachAnh.setAdapter(adapterCumChiTietXe);
                };
                // Closed on the success path after the list is set.
                mProgressDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<CategoryImageRespon.CategoryImage>> call, Throwable t) {
                Log.e("FAILAPITIMKIEM", "Loxi FFF");
                // Closes the dialog first so it goes away even if showing the toast throws.
                mProgressDialog.dismiss();
                try {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
