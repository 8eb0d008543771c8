/*
 * A search screen for vehicle loss items within one claim. When the user presses the keyboard's
 * search action, it posts the claim id, keyword and parent URN to one of two endpoints and appends
 * the returned rows to a list shared with the adapter. Tapping a row opens a detail fragment in
 * the fl_contain container. Both the endpoint and the detail factory depend on the static
 * typeCheck that the factory methods set. A factory must run before the view is created, because
 * onViewCreated reads the claim the factory stored.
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterTimKiemTonThatXe;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.timkiemtonthatxe.Data;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimKiemTonThatXeFragment extends Fragment {
    private ImageView imageXoaText;
    private EditText edit_Tim;
    private ListView list_tonthat;
    private AdapterTimKiemTonThatXe adapterTimKiemTonThatXe;
    private Button bt_dong;
    private ProgressDialog progressDialog,mProgressDialog;
    /**
     * Single shared instance that both factory methods return and update in place.
     */
    private static TimKiemTonThatXeFragment instance = null;
    private SharedPreferences sharedPreferences;
    private int page = 0;
    private int totalPage = 0;
    private Boolean flatLoadingMore = false;
    private String claimId;
    private String token = "";
    private int parrentURN = 0;

    private int type_dong; // type view
    private CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    /**
     * Static, so every copy of this class shares it; both requests send it as parrentURN.
     */
    private static long iDalbum;
    private static long loaiAnh;
    private static int typeCheck; // kiểm tra kiểu view
    private static int carGroupType; // kiểm tra nhóm xe
    private static int infoRepairId;
    private static int loaiHoSoChungTu;


    /**
     * The adapter holds this same list object, and item clicks index into it, so list positions
     * and adapter rows stay in step.
     */
    private ArrayList<Data> dataArrayList = new ArrayList<>();

    /**
     * Reuses the single instance and updates only type_dong, the claim and the album id.
     * typeCheck is reset, so carGroupType, infoRepairId and loaiHoSoChungTu an earlier
     * getInstance_bsx call set are not used.
     */
    public static TimKiemTonThatXeFragment getInstanc(int type_dong, CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien,
                                                      long iDalbum) {
        if (instance == null) {
            instance = new TimKiemTonThatXeFragment();

        }
        typeCheck = 0;
        instance.type_dong = type_dong;
        instance.congViecGiamDinhVien = congViecGiamDinhVien;
        TimKiemTonThatXeFragment.iDalbum = iDalbum;
        return instance;
    }

    /**
     * Sets every mode field. With typeCheck 1, searches go to apiTimKiemTonThatXeKhacVatChat with
     * carGroup, and row taps pass loaiHoSo and infoRepairId on. For example, typeCheck=1 and
     * carGroupType=2 followed by a search for "den" posts claimId, keyWord "den", parrentURN and
     * carGroup 2.
     */
    public static TimKiemTonThatXeFragment getInstance_bsx(int type_dong, CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien,
                                                           long iDalbum, int typeCheck, int carGroupType, int infoRepairId, int loaiHoSo) {
        if (instance == null) {
            instance = new TimKiemTonThatXeFragment();

        }
        instance.type_dong = type_dong;
        instance.congViecGiamDinhVien = congViecGiamDinhVien;
        TimKiemTonThatXeFragment.iDalbum = iDalbum;
        TimKiemTonThatXeFragment.typeCheck = typeCheck;
        TimKiemTonThatXeFragment.carGroupType = carGroupType;
        TimKiemTonThatXeFragment.infoRepairId = infoRepairId;
        TimKiemTonThatXeFragment.loaiHoSoChungTu = loaiHoSo;
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only binds views here; listeners are attached in onViewCreated, once the view exists.
        View root = inflater.inflate(R.layout.fragment_timkiemtonthatxe, container, false);
        edit_Tim = root.findViewById(R.id.ed_timkiem_tonthatxe);
        list_tonthat = root.findViewById(R.id.list_timkiem_tonthatxe);
        imageXoaText = root.findViewById(R.id.img_xoa_timkiemTonthatxe);
        return root;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment becomes visible, including on return from the detail screen
        // via the back stack, so the search box starts empty.
        edit_Tim.setText("");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        // Defaults to an empty token, which still yields a header of "Bearer " followed by
        // nothing.
        token = sharedPreferences.getString("accessttoken", "");
        // Needs congViecGiamDinhVien set by a factory; if it is null, this line throws.
        claimId = congViecGiamDinhVien.getId();
        // Only IME_ACTION_SEARCH is handled and consumed by returning true; any other action
        // returns false so the default editor handling still runs.
        edit_Tim.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyWord = edit_Tim.getText().toString();
                // An empty keyword shows a prompt and sends no request, but the keyboard is still
                // hidden below.
                if (keyWord.length() == 0) {
                    Toast.makeText(getActivity(), "Mời bạn nhập kí tự tìm kiếm", Toast.LENGTH_LONG).show();
                } else {
                    if (typeCheck == 1) {
                        // Clearing before the request makes results replace the previous search,
                        // since the callbacks only append.
                        dataArrayList.clear();
                        getCongViec(keyWord, loaiAnh, carGroupType);
                    } else {
                        dataArrayList.clear();
                        getDanhSachCongViec(keyWord);
                    }
                }
                performSearch();
                return true;
            }
            return false;
        });
        imageXoaText.setOnClickListener(v -> edit_Tim.setText(""));
        // Position indexes dataArrayList directly, which is valid because it is the adapter's
        // backing list.
        list_tonthat.setOnItemClickListener((parent, view1, position, id) -> {
            Data data = dataArrayList.get(position);
            if (typeCheck == 1) {
                // Replaces the container and adds the transaction to the back stack, so Back
                // returns to this search screen.
                Objects.requireNonNull(getActivity()).
                        getSupportFragmentManager().beginTransaction().
                        replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance_ClickItemSearchTonThatXe(iDalbum, data, loaiHoSoChungTu, infoRepairId, congViecGiamDinhVien)).addToBackStack(null).commit();
            } else {
                Objects.requireNonNull(getActivity()).
                        getSupportFragmentManager().beginTransaction().
                        replace(R.id.fl_contain, AnhChupChiTietFragment.getIns(iDalbum, data, congViecGiamDinhVien)).addToBackStack(null).commit();
            }
        });
    }

    /**
     * Drops focus and hides the soft keyboard; getActivity() must be non-null, which holds while
     * the fragment is attached.
     */
    private void performSearch() {
        edit_Tim.clearFocus();

        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(edit_Tim.getWindowToken(), 0);
    }


    /**
     * Search used when typeCheck is not 1. The body holds only claimId, keyWord and parrentURN,
     * with no car group.
     */
    public void getDanhSachCongViec(String keyword) {
        // Indeterminate and non-cancelable, so it stays up until one of the callbacks dismisses
        // it.
        progressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        PelteDorApi api = ServiceUtils.createURL("https://autoclaim-api.example", getContext());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Authorization", "Bearer " + token);
        Log.e("LLLLLL", String.valueOf(loaiAnh));
        JsonObject body = new JsonObject();
        body.addProperty("claimId", claimId);
        body.addProperty("keyWord", keyword);
        body.addProperty("parrentURN", loaiAnh);
        // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread,
        // so they can touch views directly.
        api.apiTimKiemTonThatXe(hashMap, body).enqueue(new Callback<ArrayList<Data>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<Data>> call, @NonNull Response<ArrayList<Data>> response) {
                Log.e("DDDDDTAATAT", String.valueOf(response.body()));
                Log.e("DA CHAY VAO DAY 1", "OK");

                // A 401 dismisses the dialog, shows the session-timeout message and returns,
                // leaving the list empty and the previous adapter in place.
                if (!response.isSuccessful() && response.code() == 401) {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                    return;
                }
                // Other failing codes give a null body, so nothing is added and the code falls
                // through to the "no results" message below.
                if (response.body() != null) {
                    dataArrayList.addAll(response.body());
                }
                Log.e("DDDDDTAATAT", String.valueOf(dataArrayList.size()));
                if (dataArrayList != null) {
                    // Builds a fresh adapter over the shared list on each response rather than
                    // notifying the existing one.
                    adapterTimKiemTonThatXe = new AdapterTimKiemTonThatXe(getActivity(), dataArrayList, congViecGiamDinhVien, iDalbum, 1);
                    list_tonthat.setAdapter(adapterTimKiemTonThatXe);
                    // Zero rows, whether from an empty result or an error body, shows the "no
                    // cases" message.
                    if (dataArrayList.size() == 0) {
                        Toast.makeText(getContext(), "Không có sự vụ nào", Toast.LENGTH_LONG).show();
                    }
                } else {
                    adapterTimKiemTonThatXe = new AdapterTimKiemTonThatXe(getActivity(), dataArrayList, congViecGiamDinhVien, iDalbum, 1);
                    list_tonthat.setAdapter(adapterTimKiemTonThatXe);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<Data>> call, @NonNull Throwable t) {
                Log.e("DDDDDTAATAT", "Loxi FFF");
                progressDialog.dismiss();
                // getString requires an attached fragment and throws if the screen has been left,
                // so the toast is guarded.
                try {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Search used when typeCheck is 1. Its parameters shadow the static loaiAnh and carGroupType,
     * and the caller passes those statics in.
     */
    public void getCongViec(String keyword, long loaiAnh, int carGroupType) {
        // Re-reads the claim id in case a factory call replaced the claim after onViewCreated.
        claimId = congViecGiamDinhVien.getId();
        // Uses a dialog field separate from getDanhSachCongViec, so each path dismisses only its
        // own dialog.
        mProgressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        PelteDorApi api = ServiceUtils.createURL("https://autoclaim-api.example", getContext());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Authorization", "Bearer " + token);
        Log.e("LLLLLL", String.valueOf(loaiAnh));
        JsonObject body = new JsonObject();
        body.addProperty("claimId", claimId);
        body.addProperty("keyWord", keyword);
        body.addProperty("parrentURN", loaiAnh);
        // The car group is the only body field this path adds over the other search.
        body.addProperty("carGroup", carGroupType);
        api.apiTimKiemTonThatXeKhacVatChat(hashMap, body).enqueue(new Callback<ArrayList<Data>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<Data>> call, @NonNull Response<ArrayList<Data>> response) {
                Log.e("DDDDDTAATAT", String.valueOf(response.body()));
                Log.e("DA CHAY VAO DAY", "OK");

                // Same session handling as the other search: dismiss the dialog, show the timeout
                // message and add nothing to the list.
                if (!response.isSuccessful() && response.code() == 401) {
                    mProgressDialog.dismiss();
                    Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                    return;
                }
                // A null body, from any non-successful response, leaves the cleared list empty.
                if (response.body() != null) {
                    dataArrayList.addAll(response.body());
                }
                Log.e("DDDDDTAATAT", String.valueOf(dataArrayList.size()));
                if (dataArrayList != null) {
                    adapterTimKiemTonThatXe = new AdapterTimKiemTonThatXe(getActivity(), dataArrayList, congViecGiamDinhVien, iDalbum, 1);
                    list_tonthat.setAdapter(adapterTimKiemTonThatXe);
                    if (dataArrayList.size() == 0) {
                        Toast.makeText(getContext(), "Không có sự vụ nào", Toast.LENGTH_LONG).show();
                    }
                } else {
                    adapterTimKiemTonThatXe = new AdapterTimKiemTonThatXe(getActivity(), dataArrayList, congViecGiamDinhVien, iDalbum, 1);
                    list_tonthat.setAdapter(adapterTimKiemTonThatXe);
                }
                // Dismissed only after the adapter is set, so the dialog covers the list while it
                // is rebuilt.
                mProgressDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<Data>> call, @NonNull Throwable t) {
                Log.e("FAILAPITIMKIEM", "Loxi FFF");
                mProgressDialog.dismiss();
                // Guarded for the same reason as the other search's failure path: the fragment may
                // already be detached.
                try {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
