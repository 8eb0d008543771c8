/*
 * Fetches the license plates (bsx) of one claim from the server, lists them, and opens the
 * detailed photo screen for the plate the user taps. getInstance stores the job, scope and image
 * kind on one shared static instance. initData reads the token, parses the claim id and calls
 * getBsx, which sends an authenticated request and puts the returned list into a list-view
 * adapter. A tap maps the image kind to a fixed code and passes that code, the plate id and the
 * job on to AnhChupChiTietFragment.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AndroidViewModel;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterBienSoXe;
import com.peltedor.bvgi.eclaim.databinding.FragmentDanhSachBienSoXeBinding;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.map.base.BaseDataBindingFragment;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.BienSoXe;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DanhSachBienSoXeFragment extends BaseDataBindingFragment<FragmentDanhSachBienSoXeBinding, AndroidViewModel> {

    /**
     * Parsed from the claim URN. If parsing fails, the error is only printed and the value from
     * the previous call stays.
     */
    private static long                                     iDalbum;
    private static DanhSachBienSoXeFragment                 instance;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    private static int                                      loaiImage, scopeId;
    private        String                                      token               = "";
    /**
     * Replaced with the response list in getBsx; the click handler indexes it by position, so it
     * must be the same list the adapter shows.
     */
    private ArrayList<BienSoXe.DataBsx> mDataBsxe=new ArrayList<>();
    private ProgressDialog       mProgressDialog;
    private SharedPreferences    sharedPreferences;
    private int claimId;
    private String  bsx="";
    private AdapterBienSoXe mAdapterBienSoXe;

    /**
     * Reuses the shared instance and overwrites the job, scope and image kind on each call.
     */
    public static DanhSachBienSoXeFragment getInstance(int scopeId, int loaiImage, CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {

        if (instance == null) {
            instance = new DanhSachBienSoXeFragment();
        }
        instance.congViecGiamDinhVien=congViecGiamDinhVien;
        instance.scopeId = scopeId;
        instance.loaiImage = loaiImage;
        try {
            instance.iDalbum = Long.parseLong(congViecGiamDinhVien.getClaimURN());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return instance;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_danh_sach_bien_so_xe;
    }

    @Override
    protected void subscribeToViewModel() {

    }

    @Override
    protected void initData() {

        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("accessttoken", "");


        // Throws NumberFormatException if the job id is not numeric, before any request is sent.
        claimId = Integer.parseInt(congViecGiamDinhVien.getId());

        getBsx();
    }

    @Override
    protected void initListeners() {

        mBinding.setOnClickBack(view -> {
            getActivity().onBackPressed();

        });

        mBinding.listView.setOnItemClickListener((adapterView, view, i, l) -> {
            BienSoXe.DataBsx dataBsx = mDataBsxe.get(i);
            Log.e("IDLA", String.valueOf(dataBsx.getId()));
            // Image kind 1 or 3 opens the detail screen with code 37, kind 2 with code 45, and any
            // other kind does nothing.
            if(loaiImage==1 || loaiImage==3){
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // Added to the back stack so that pressing back returns to this list.
                fm.beginTransaction().replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance_DSBSX(37,dataBsx.getId(),DanhSachBienSoXeFragment.this.loaiImage, DanhSachBienSoXeFragment.this.congViecGiamDinhVien)).addToBackStack(null).commit();
            }

            if(loaiImage==2){
                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.beginTransaction().replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance_DSBSX(45,dataBsx.getId(),DanhSachBienSoXeFragment.this.loaiImage, DanhSachBienSoXeFragment.this.congViecGiamDinhVien)).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public Context context() {
        return getContext();
    }

    private void getBsx() {
        // When offline, only a toast is shown and no request or dialog is started.
        if (MD5.isNetworkAvailable(getActivity())) {
            mProgressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
            PelteDorApi pelteDorApi = ServiceUtils.createURL("https://claims-api.example", getContext());
            HashMap<String, String> maps = new HashMap<>();
            // The stored access token is sent as a Bearer Authorization header.
            String auth = "Bearer " + token;
            maps.put("Authorization", auth);
            // Runs asynchronously; Retrofit on Android calls these callbacks on the main thread,
            // so views can be updated in them directly.
            pelteDorApi.getDanhSachBsx(maps, claimId,scopeId).enqueue(new Callback<BienSoXe>() {
                @Override
                public void onResponse(Call<BienSoXe> call, Response<BienSoXe> response) {
                    if (response.isSuccessful()) {
                        BienSoXe m = response.body();

                        mDataBsxe = m.getData();
                        mAdapterBienSoXe = new AdapterBienSoXe(getActivity(),mDataBsxe,congViecGiamDinhVien);

                        mBinding.listView.setAdapter(mAdapterBienSoXe);

                        mProgressDialog.dismiss();
                    } else {
                        // A non-2xx response shows the same message as the offline case.
                        Toast.makeText(getContext(), "Không kết nối được với server!", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<BienSoXe> call, Throwable t) {
                    // A transport failure only closes the dialog, with no message, and leaves the
                    // list unchanged.
                    mProgressDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(getContext(), "Không kết nối được với server!", Toast.LENGTH_SHORT).show();
        }

    }




}
