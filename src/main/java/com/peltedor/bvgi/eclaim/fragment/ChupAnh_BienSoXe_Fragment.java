/*
 * Shows a plate-photo screen with two buttons that each open the photo detail screen, passing 28
 * and 0 for the first button or 28 and 1 for the second. getInstance stores the job in a static
 * field shared by one cached instance and derives the album id from the job's claim URN. Views are
 * looked up in onCreateView, and their listeners are attached in onViewCreated.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;

public class ChupAnh_BienSoXe_Fragment extends Fragment {

    /**
     * Cached instance returned by every getInstance call; the static fields hold the state of the
     * last call.
     */
    private static ChupAnh_BienSoXe_Fragment instance;
    private static long iDalbum;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    private Button btBienSoXe_DauXe, btBienSoXe_DuoiXe;
    private ImageButton imageBack;
    private LinearLayout ll_back;

    public static ChupAnh_BienSoXe_Fragment getInstance(CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien){
        if (instance==null){
            instance = new ChupAnh_BienSoXe_Fragment();
        }
        // A null job also ends in the catch block below, because getClaimURN then throws inside
        // the try, so iDalbum becomes 0.
        ChupAnh_BienSoXe_Fragment.congViecGiamDinhVien = congViecGiamDinhVien;
        // If the claim URN is not numeric, the error is only logged and iDalbum is reset to 0.
        try {
            iDalbum = Long.parseLong(congViecGiamDinhVien.getClaimURN());
        }catch (Exception e){
            iDalbum = 0;
            e.printStackTrace();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_chupanh_biensoxe, container, false);
        // These lookups must run before onViewCreated, which attaches listeners to these views.
        btBienSoXe_DauXe = view.findViewById(R.id.chupanhDauXe);
        btBienSoXe_DuoiXe = view.findViewById(R.id.chupanhDuoiXe);
        ll_back = view.findViewById(R.id.ll_back);
        imageBack = view.findViewById(R.id.ib_back);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The back row delegates to the back button, so both use the single onBackPressed path.
        ll_back.setOnClickListener(v->{
            imageBack.performClick();
        });
        imageBack.setOnClickListener(v->{
            getActivity().onBackPressed();
        });
        //28 là bsx
        btBienSoXe_DauXe.setOnClickListener(v->{
            // Replaces the activity's fl_contain container, and addToBackStack lets back return to
            // this screen.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance_BSX(28, 0, congViecGiamDinhVien))
                    .addToBackStack(null)
                    .commit();
        });

        btBienSoXe_DuoiXe.setOnClickListener(v->{
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance_BSX(28, 1, congViecGiamDinhVien))
                    .addToBackStack(null)
                    .commit();
        });

    }
}
