/*
 * Shows a list of photo categories for one vehicle inspection album and lets the user drill into
 * them, search them or go back to a capture screen. On every resume it posts the current category
 * id to the server and rebuilds the list adapter from the reply. Tapping a row fetches that row's
 * children and then opens either another list level or the photo screen. The search box sends a
 * keyword query to one of two search endpoints. All screen settings live in static fields filled
 * by getInstance or getInstance_LoaiXe, so one of them must run before the fragment is shown.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.peltedor.bvgi.eclaim.network.model.CategoryImageRespon.CategoryImage;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.timkiemtonthatxe.Data;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One shared object is reused across showings, so its instance fields, such as categoryImages and
 * loaiAnh, carry over from the previous use until the next load replaces them.
 */
public class DanhSachChiTietXeFragment extends Fragment {

    /**
     * Base address handed to ServiceUtils.createURL by every request method below.
     */
    private static final String URL_API = "https://api.example";

    /**
     * Created lazily by the factories. Both factories return this same object, so a second call
     * overwrites what the first one set.
     */
    private static DanhSachChiTietXeFragment instance = null;
    /**
     * Album id. It goes to every adapter and every screen opened from here, and back navigation
     * sends it as the first element of its category array.
     */
    private static long iDAlbum;
    /**
     * Category id parsed to an int by the factories. getDanhMucAnh() sends it as the single
     * element of its "results" array.
     */
    private static int type;
    private static String titleheader = "";

    private TextView tv_header;
    private LinearLayout ll_back;
    /**
     * Progress dialog used by both getDanhMucAnh overloads and by getDanhSachCongViec. Each call
     * replaces the reference before the request starts.
     */
    private ProgressDialog dialogCategory;
    /**
     * Progress dialog used only by getCongViec, which closes it with dismiss rather than cancel.
     */
    private ProgressDialog mProgressDialog;
    private ListView lvDanhSachAnh;

    /**
     * Rows shown by the list. Loads assign a new list here and build a new adapter around it. Only
     * the search action clears it in place.
     */
    ArrayList<CategoryImage> categoryImages = new ArrayList<>();
    /**
     * Inspection job. Its getLoaixeId picks the back-button destination, and its getId becomes
     * claimId in search requests.
     */
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    /**
     * bsx, loaiImages, loaiHoSoChungTu and carGroupType are set only by getInstance_LoaiXe. They
     * are read only on paths where typeCheck == 1.
     */
    private static String bsx;
    private String claimId;
    private static int loaiImages, typeCheck, loaiHoSoChungTu;
    private static int carGroupType;
    private AdapterCumChiTietXe adapterCumChiTietXe;
    private EditText edit_Tim;
    /**
     * Bearer token read in onViewCreated and used by the two search methods. The getDanhMucAnh
     * overloads read their own copy from preferences on each call.
     */
    private String token = "";
    private AdapterTimKiemTonThatXe adapterTimKiemTonThatXe;
    /**
     * Set by both factories on the instance. Both search methods send it as the parrentURN value.
     */
    private long loaiAnh;
    private SharedPreferences sharedPreferences;
    private ImageView imageXoaText;


    private ArrayList<Data> dataArrayList = new ArrayList<>();

    /**
     * The framework needs a public no-argument constructor to recreate a fragment. Arguments reach
     * this class through the static fields instead of a Bundle.
     */
    public DanhSachChiTietXeFragment() {

    }


    /**
     * Reuses the single instance and overwrites album, category type, header, job and photo kind.
     * It resets typeCheck to 0, so bsx, carGroupType, loaiImages and loaiHoSoChungTu left by the
     * last getInstance_LoaiXe call are not used.
     */
    public static DanhSachChiTietXeFragment getInstance(long idAlbum, CategoryImage categoryImage, CongViecGiamDinhVienRespon.CongViecGiamDinhVien giamDinhVien, long loaiAnh) {
        // Creates the object only the first time; later calls return the same instance with its
        // fields overwritten.
        if (instance == null)
            instance = new DanhSachChiTietXeFragment();
        iDAlbum = idAlbum;
        // Integer.parseInt throws NumberFormatException when the category id is not numeric, so
        // the factory fails before returning.
        type = Integer.parseInt(categoryImage.getId());
        titleheader = categoryImage.getCategoryName();
        congViecGiamDinhVien = giamDinhVien;
        typeCheck = 0;
        instance.loaiAnh = loaiAnh;
        return instance;
    }

    /**
     * Sets every static, including the extended ones. If typeCheckk is 1, the adapter, the search
     * and the drill-down use the extended variants. Example: typeCheckk 1 with carGroup 2 makes a
     * search call getCongViec, which sends carGroup 2. Any other value behaves like getInstance,
     * and the extended values are stored but not read.
     */
    public static DanhSachChiTietXeFragment getInstance_LoaiXe(long idAlbum, int typeCheckk, int carGroup, String sendBSX, int loaiImagess, int loaiHS, CategoryImage categoryImage, CongViecGiamDinhVienRespon.CongViecGiamDinhVien giamDinhVien, long loaiAnh) {
        if (instance == null)
            instance = new DanhSachChiTietXeFragment();
        iDAlbum = idAlbum;
        type = Integer.parseInt(categoryImage.getId());

        titleheader = categoryImage.getCategoryName();

        congViecGiamDinhVien = giamDinhVien;
        instance.loaiAnh = loaiAnh;
        bsx = sendBSX;
        carGroupType = carGroup;
        typeCheck = typeCheckk;
        loaiImages = loaiImagess;
        loaiHoSoChungTu = loaiHS;

        return instance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_danhsachchitietxe, container, false);
        lvDanhSachAnh = view.findViewById(R.id.lv_danhsachchitietxe);
        // With typeCheck 1 the adapter also receives loaiImages, typeCheck, bsx and
        // loaiHoSoChungTu. Otherwise it gets only the list, album and job.
        if (typeCheck == 1) {
            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDAlbum, congViecGiamDinhVien, loaiImages, typeCheck, bsx, loaiHoSoChungTu);
        } else {
            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDAlbum, congViecGiamDinhVien);
        }
        lvDanhSachAnh.setAdapter(adapterCumChiTietXe);
        tv_header = view.findViewById(R.id.tv_header);
        ll_back = view.findViewById(R.id.ll_back);
        edit_Tim = view.findViewById(R.id.ed_timkiem_tonthatxeChitiet);
        imageXoaText = view.findViewById(R.id.img_xoa_tonthatxe_chitiet);
        // Guards the header text so a failure here does not stop the rest of view setup.
        try {
            tv_header.setText(titleheader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Button btQuayLai = (Button) view.findViewById(R.id.bt_quaylai_modelcar);
        ImageButton ib_back = view.findViewById(R.id.ib_back);
        // The back arrow hands the press to the activity. ll_back forwards its clicks to the
        // arrow, so both controls behave the same.
        ib_back.setOnClickListener(v -> getActivity().onBackPressed());
        ll_back.setOnClickListener(v -> ib_back.performClick());

        // Builds the category array {iDAlbum, 1} and opens the capture screen that matches the
        // job's vehicle type. Type "1", "2" or "3" each opens its own fragment with a back stack
        // entry. Any other value does nothing.
        btQuayLai.setOnClickListener(v -> {
            long[] category = new long[]{iDAlbum, 1};
            if (congViecGiamDinhVien.getLoaixeId().equals("1")) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnhTonThatXeConFragment.getInstance(category, congViecGiamDinhVien)).addToBackStack(null).commit();
            } else if (congViecGiamDinhVien.getLoaixeId().equals("2")) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnhTonThatXeKhachFragment.getInstance(category, congViecGiamDinhVien)).addToBackStack(null).commit();
            } else if (congViecGiamDinhVien.getLoaixeId().equals("3")) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnhTonThatXeTaiFragment.getInstance(category, congViecGiamDinhVien)).addToBackStack(null).commit();
            }
        });
        // A tap does not navigate directly. It first fetches the tapped category's children, and
        // the reply decides which screen opens.
        lvDanhSachAnh.setOnItemClickListener((parent, view1, position, id) -> {
            getDanhMucAnh(categoryImages.get(position));
        });

        return view;
    }

    /**
     * Reloads the rows for the static category type. It is called from onResume and when a search
     * is submitted with empty text. Example: type 7 gives the body {"results":[7],"total":1}.
     */
    private void getDanhMucAnh() {
        try {
            // The dialog is indeterminate and cannot be cancelled by the user; only the callbacks
            // close it.
            dialogCategory = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
            // The token is read fresh from the private preferences file so each request uses the
            // latest stored value. A missing key yields an empty token.
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
            String token = sharedPreferences.getString("accessttoken", "");
            PelteDorApi inspection = ServiceUtils.createURL(URL_API, getContext());

            HashMap<String, String> heardes = new HashMap<>();
            heardes.put("Authorization", "Bearer " + token);

            JsonObject jsonObject = new JsonObject();
            JsonArray categoryId = null;
            try {
                categoryId = new JsonArray();
                categoryId.add(type);
                jsonObject.add("results",categoryId);
                // "total" is the size of the array just built, so it is always 1 here.
                jsonObject.addProperty("total",categoryId.size());
            }catch (Exception e){
            }

            Call<ArrayList<CategoryImage>> call = inspection.getDanhMucAnh(heardes, jsonObject);
            call.enqueue(new Callback<ArrayList<CategoryImage>>() {
                @Override
                public void onResponse(Call<ArrayList<CategoryImage>> call, Response<ArrayList<CategoryImage>> response) {
                    try {
                        dialogCategory.cancel();
                        // Only a failed 401 reply stops early, with a session-timeout toast. Other
                        // failures continue with a null body.
                        if (!response.isSuccessful() && response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CategoryImageRespon category = new CategoryImageRespon();
                    category.setStatus(true);
                    // A null body becomes an empty list, so any reply other than a 401 still
                    // rebuilds the adapter, and an empty reply clears the rows.
                    category.setListCategoryImage(response.body() != null ? response.body() : new ArrayList<>());
                    if (category.isStatus()) {
                        categoryImages = category.getListCategoryImage();
                        if (typeCheck == 1) {

                            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDAlbum, congViecGiamDinhVien, loaiImages, typeCheck, bsx, loaiHoSoChungTu);
                        } else {
                            adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDAlbum, congViecGiamDinhVien);

                        }
                        // Attaching a new adapter replaces the whole list view contents at once;
                        // the old adapter is dropped.
                        lvDanhSachAnh.setAdapter(adapterCumChiTietXe);
                    } else {
                        Toast.makeText(getContext(), category.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }

                // A network failure only closes the dialog; the rows on screen stay as they were.
                @Override
                public void onFailure(Call<ArrayList<CategoryImage>> call, Throwable t) {
                    try {
                        dialogCategory.cancel();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks for the children of the tapped category. The id is added as its String value, so id
     * "12" sends {"results":["12"],"total":1}, unlike the int sent by the no-argument overload.
     */
    private void getDanhMucAnh(CategoryImage categoryImage) {
        try {
            dialogCategory = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
            String token = sharedPreferences.getString("accessttoken", "");
            PelteDorApi inspection = ServiceUtils.createURL(URL_API, getContext());

            HashMap<String, String> heardes = new HashMap<>();
            heardes.put("Authorization", "Bearer " + token);

            JsonObject jsonObject = new JsonObject();
            JsonArray categoryId = null;
            try {
                categoryId = new JsonArray();
                categoryId.add(categoryImage.getId());
                jsonObject.add("results",categoryId);
                jsonObject.addProperty("total",categoryId.size());
            }catch (Exception e){
            }

            Call<ArrayList<CategoryImage>> call = inspection.getDanhMucAnh(heardes, jsonObject);
            call.enqueue(new Callback<ArrayList<CategoryImage>>() {
                @Override
                public void onResponse(Call<ArrayList<CategoryImage>> call, Response<ArrayList<CategoryImage>> response) {
                    try {
                        dialogCategory.cancel();
                        if (!response.isSuccessful() && response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CategoryImageRespon category = new CategoryImageRespon();
                    // The status follows whether a body arrived. With a null body nothing happens
                    // after the dialog closes: no navigation and no message.
                    if (response.body() != null) {
                        category.setStatus(true);
                    } else {
                        category.setStatus(false);
                    }
                    category.setListCategoryImage(response.body());
                    if (category.isStatus()) {
                        // The field now holds the children even though this screen is about to be
                        // replaced. Returning here triggers onResume, which reloads the list.
                        categoryImages = category.getListCategoryImage();
                        // Sub-categories exist: open the next list level, otherwise open the photo screen
                        if (categoryImages.size() > 0) {
                            if (typeCheck == 1) {
                                // With typeCheck 1 the extended values go on to the next list
                                // level. Each navigation adds a back stack entry, so Back returns
                                // to this screen.
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, DanhSachChiTietXeV2Fragment.getInstance_LoaiXe(iDAlbum, typeCheck, carGroupType, bsx, loaiImages, loaiHoSoChungTu, categoryImage, congViecGiamDinhVien, loaiAnh)).addToBackStack(null).commit();
                            } else {
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, DanhSachChiTietXeV2Fragment.getInstance(iDAlbum, categoryImage, congViecGiamDinhVien, loaiAnh)).addToBackStack(null).commit();
                            }
                        } else {
                            if (typeCheck == 1) {
                                // With no children the photo screen opens. With typeCheck 1 it
                                // receives bsx, loaiImages and loaiHoSoChungTu through
                                // getInstance_sendBsx.
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance_sendBsx(iDAlbum, bsx, loaiImages, loaiHoSoChungTu, categoryImage, congViecGiamDinhVien)).addToBackStack(null).commit();
                            } else {
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance(iDAlbum, categoryImage, congViecGiamDinhVien)).addToBackStack(null).commit();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<CategoryImage>> call, Throwable t) {
                    try {
                        dialogCategory.cancel();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        // The token is read once per view creation, so the search calls use this value until the
        // view is created again.
        token = sharedPreferences.getString("accessttoken", "");
        edit_Tim.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyFind = edit_Tim.getText().toString();
                    // Only a zero-length entry reloads the category list. A string of spaces has
                    // length above 0 and is sent as a keyword.
                    if (keyFind.length() == 0) {
                        getDanhMucAnh();
                    } else {
                        // Clears the list in place and notifies the adapter, so the old rows
                        // vanish while the search request runs.
                        categoryImages.clear();
                        adapterCumChiTietXe.notifyDataSetChanged();
                        // The search endpoint follows the mode: typeCheck 1 calls getCongViec with
                        // the car group, and any other value calls getDanhSachCongViec.
                        if (typeCheck == 1) {
                            getCongViec(keyFind, loaiAnh, carGroupType);
                        } else {
                            getDanhSachCongViec(keyFind, loaiAnh);
                        }
                    }
                    // The keyboard is hidden after both branches, including the empty-text reload.
                    performSearch();
                    return true;
                }
                // Returning false for other editor actions leaves them to default handling.
                return false;
            }
        });

        imageXoaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the text. The list does not change until a search is submitted.
                edit_Tim.setText("");
            }
        });
    }

    /**
     * Only clears focus and hides the soft keyboard; the request itself is started by the caller.
     */
    private void performSearch() {
        edit_Tim.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_Tim.getWindowToken(), 0);
    }

    /**
     * Keyword search for typeCheck other than 1. The body carries the job id as claimId, the
     * keyword, and loaiAnh as parrentURN. It posts to apiTimKiemLoptrong and uses dialogCategory.
     */
    public void getDanhSachCongViec(String keyFind, long parentUrn) {
        claimId = congViecGiamDinhVien.getId();
        dialogCategory = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        PelteDorApi inspection = ServiceUtils.createURL(URL_API, getContext());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        Log.e("LLLLLL", String.valueOf(parentUrn));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("claimId", claimId);
        jsonObject.addProperty("keyWord", keyFind);
        jsonObject.addProperty("parrentURN", parentUrn);

        Call<ArrayList<CategoryImage>> call = inspection.apiTimKiemLoptrong(headers, jsonObject);
        call.enqueue(new Callback<ArrayList<CategoryImage>>() {
            @Override
            public void onResponse(Call<ArrayList<CategoryImage>> call, Response<ArrayList<CategoryImage>> response) {
                Log.e("DDDDDTAATAT", String.valueOf(response.body()));
                // Only a 401 ends early, after closing the dialog. Other error codes continue with
                // a null body, which becomes an empty list below.
                if (!response.isSuccessful()) {
                    if (response.code() == 401) {
                        dialogCategory.cancel();
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                categoryImages = response.body();
                if (categoryImages != null) {
                    Log.e("DDDDDTAATAT", String.valueOf(dataArrayList.size()));
                }
                CategoryImageRespon congViecDashBoardRespon = new CategoryImageRespon();
                congViecDashBoardRespon.setStatus(true);
                // A null body is swapped for an empty list, so the size check below cannot fail on
                // null.
                congViecDashBoardRespon.setListCategoryImage(response.body() != null ? response.body() : new ArrayList<>());
                if (dataArrayList != null) {
                    categoryImages = congViecDashBoardRespon.getListCategoryImage();
                    if (typeCheck == 1) {

                        adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDAlbum, congViecGiamDinhVien, loaiImages, typeCheck, bsx, loaiHoSoChungTu);
                    } else {
                        adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDAlbum, congViecGiamDinhVien);

                    }
                    lvDanhSachAnh.setAdapter(adapterCumChiTietXe);

                    // The toast depends on the list just received.
                    if (categoryImages.size() == 0) {
                        Toast.makeText(getContext(), "Không có sự vụ nào", Toast.LENGTH_LONG).show();
                    }
                } else {

                    categoryImages = congViecDashBoardRespon.getListCategoryImage();
                    if (typeCheck == 1) {

                        adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDAlbum, congViecGiamDinhVien, loaiImages, typeCheck, bsx, loaiHoSoChungTu);
                    } else {
                        adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDAlbum, congViecGiamDinhVien);

                    }
                    lvDanhSachAnh.setAdapter(adapterCumChiTietXe);
                }
                // The dialog closes only after the new adapter is attached.
                dialogCategory.cancel();
            }

            @Override
            public void onFailure(Call<ArrayList<CategoryImage>> call, Throwable t) {
                Log.e("DDDDDTAATAT", "Loxi FFF");
                dialogCategory.cancel();
                try {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Keyword search for typeCheck 1. It builds the same body as getDanhSachCongViec plus carGroup
     * and posts to apiTimKiemLop. Unlike that method, it shows no toast for an empty result.
     */
    public void getCongViec(String keyFind, long parentUrn, int carType) {
        claimId = congViecGiamDinhVien.getId();
        mProgressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        PelteDorApi inspection = ServiceUtils.createURL(URL_API, getContext());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        Log.e("LLLLLL", String.valueOf(parentUrn));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("claimId", claimId);
        jsonObject.addProperty("keyWord", keyFind);
        jsonObject.addProperty("parrentURN", parentUrn);
        jsonObject.addProperty("carGroup", carType);
        Call<ArrayList<CategoryImage>> call = inspection.apiTimKiemLop(headers, jsonObject);
        call.enqueue(new Callback<ArrayList<CategoryImage>>() {
            @Override
            public void onResponse(Call<ArrayList<CategoryImage>> call, Response<ArrayList<CategoryImage>> response) {
                Log.e("DDDDDTAATAT", String.valueOf(response.body()));
                if (!response.isSuccessful()) {
                    if (response.code() == 401) {
                        // This path closes mProgressDialog, the dialog this method opened, not
                        // dialogCategory.
                        mProgressDialog.dismiss();
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                categoryImages = response.body();
                Log.e("APITIMKIEM", String.valueOf(dataArrayList.size()));
                CategoryImageRespon congViecDashBoardRespon = new CategoryImageRespon();
                congViecDashBoardRespon.setStatus(true);
                // A null body becomes an empty list before the adapter is rebuilt.
                congViecDashBoardRespon.setListCategoryImage(response.body() != null ? response.body() : new ArrayList<>());
                if (dataArrayList != null) {
                    categoryImages = congViecDashBoardRespon.getListCategoryImage();
                    if (typeCheck == 1) {

                        adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDAlbum, congViecGiamDinhVien, loaiImages, typeCheck, bsx, loaiHoSoChungTu);
                    } else {
                        adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDAlbum, congViecGiamDinhVien);

                    }
                    lvDanhSachAnh.setAdapter(adapterCumChiTietXe);

                } else {

                    categoryImages = congViecDashBoardRespon.getListCategoryImage();
                    if (typeCheck == 1) {

                        adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDAlbum, congViecGiamDinhVien, loaiImages, typeCheck, bsx, loaiHoSoChungTu);
                    } else {
                        adapterCumChiTietXe = new AdapterCumChiTietXe(getActivity(), categoryImages, iDAlbum, congViecGiamDinhVien);

                    }
                    lvDanhSachAnh.setAdapter(adapterCumChiTietXe);
                }
                mProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<CategoryImage>> call, Throwable t) {
                Log.e("FAILAPITIMKIEM", "Loxi FFF");
                // The failure handler closes this method's own dialog and shows a generic error
                // toast inside a guard, so a failure while building the toast is only logged.
                mProgressDialog.dismiss();
                try {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        getDanhMucAnh();
    }
}
