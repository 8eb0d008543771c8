/*
 * Lets the user pick one garage for a claim and passes that choice on to the photo-detail screen.
 * getInstance stores the assessor job and the document type in static fields, and every call
 * changes what the single reused instance works with. onCreateView binds the views, starts the
 * asynchronous garage-list request and wires both buttons. The response fills a spinner with the
 * garages' Vietnamese names, and each selection updates gara and the two address labels. Confirm
 * opens AnhChupChiTietFragment with the current gara for document types 18 and 21. Cancel goes
 * back.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.GaraListClaimRespon;
import com.peltedor.bvgi.eclaim.network.model.GaraNew;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DanhSachGaraBaoGiaFragment extends Fragment {
    private static DanhSachGaraBaoGiaFragment instance;

    private Button btHuy, btXacNhan;

    private String listNameGara;

    private ArrayList<GaraNew> listGara = new ArrayList<>();
    /**
     * Holds the current spinner selection. Until onItemSelected runs, it is the
     * default-constructed GaraNew, and that object is what confirm would pass on.
     */
    private GaraNew gara = new GaraNew();

    private ProgressDialog dialogGara;

    private AppCompatSpinner spinerGara;

    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;

    private static int loaichungtu = 0;

    /**
     * Set from the selected garage on each selection and left at "0" until the first one.
     */
    private String garaUrn = "0", garaType = "0";

    private TextView tvDiaChiGara, tvDiaChiChiTiet;

    /**
     * Both static fields are overwritten even when the instance already exists, so the latest
     * caller's job and document type replace the earlier ones.
     */
    public static DanhSachGaraBaoGiaFragment getInstance(CongViecGiamDinhVienRespon.CongViecGiamDinhVien eClaimCongViec, int lctaf) {
        if (instance == null) instance = new DanhSachGaraBaoGiaFragment();
        congViecGiamDinhVien = eClaimCongViec;
        loaichungtu = lctaf;
        return instance;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_danhsachgarabaogia, container, false);
        // initView must run first: getListGara's callback writes to the spinner and labels, and
        // xacNhan and huy attach listeners to the buttons it finds.
        initView(view);
        getListGara();
        xacNhan();
        huy();

        return view;
    }


    private void initView(View view) {
        btHuy = view.findViewById(R.id.bt_huy);
        btXacNhan = view.findViewById(R.id.bt_xacnhan);
        spinerGara = view.findViewById(R.id.spinerGara);
        tvDiaChiChiTiet = view.findViewById(R.id.tv_diachichitiet);
        tvDiaChiGara = view.findViewById(R.id.tv_diachigara);

    }

    private void huy() {
        btHuy.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });

    }

    private void xacNhan() {
        btXacNhan.setOnClickListener(view -> {

            // Both handled types open the same screen. Type 18 passes loaichungtu and type 21
            // passes the literal 21, the same value. Any other type makes the confirm button do
            // nothing.
            if (loaichungtu == 18) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance(loaichungtu, congViecGiamDinhVien, gara)).addToBackStack(null)
                        .commit();

            } else if (loaichungtu == 21) {

                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance(21, congViecGiamDinhVien, gara)).addToBackStack(null)
                        .commit();
            }
        });


    }


    private void getListGara() {
        //call api lấy danh sách gara của hồ sơ
        try {
            // Shows an indeterminate dialog that the user cannot cancel. If showing it throws, the
            // trace is printed and the request still goes ahead. The inner return runs only if
            // printing the trace itself throws.
            dialogGara = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        try {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);

            // get token from shared preferences
            String accToken = sharedPreferences.getString("accessttoken", "");
            PelteDorApi apiService = ServiceUtils.createURL("https://insurer-gateway.example", getContext());

            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + accToken);

            HashMap<String, String> params = new HashMap<>();

            // The claim URN is the only query parameter. If getInstance never set the job, this
            // line throws, and the outer catch cancels the dialog.
            params.put("claimURN", congViecGiamDinhVien.getClaimURN());
            Call<GaraListClaimRespon> callGara = apiService.getGaraListOfClaim(header, params);


            callGara.enqueue(new Callback<GaraListClaimRespon>() {
                @Override
                public void onResponse(Call<GaraListClaimRespon> call, Response<GaraListClaimRespon> response) {
                    try {
                        // The dialog is closed on every response before anything else. A 401 shows
                        // the session-timeout message and stops. Other failing codes fall through
                        // to the body check below.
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

                    // A null body shows the common error and stops before it is read.
                    GaraListClaimRespon garaListClaimRespon = response.body();
                    if (garaListClaimRespon == null) {
                        try {
                            Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    // listGara is replaced even when the status flag is false.
                    listGara = garaListClaimRespon.getListGara();

                    try {
                        if (garaListClaimRespon.isStatus()) {
                            // Names are added in server order, so spinner position i matches index
                            // i of the garage list used in onItemSelected.
                            ArrayList<String> listName = new ArrayList<>();

                            for (GaraNew itLstGara : listGara) {
                                listNameGara = itLstGara.getNameVN();
                                listName.add(listNameGara);
                            }
                            // &&&&&&&& chọn garage
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                    getActivity(), android.R.layout.simple_spinner_item, listName);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinerGara.setAdapter(adapter);

                            spinerGara.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Reads from the list captured in this response. A later
                                    // response installs a new listener over its own list.
                                    gara = garaListClaimRespon.getListGara().get(i);
                                    garaUrn = String.valueOf(gara.getGara_urn());
                                    garaType = garaListClaimRespon.getListGara().get(i).getType();

                                    // A garage with no address leaves the previous garage's detail
                                    // text in place.
                                    if (gara.getAddress() != null)
                                        tvDiaChiChiTiet.setText(gara.getAddress());
                                    try {
                                        // Java string concatenation prints a null commune,
                                        // district or city as "null" in the joined text.
                                        tvDiaChiGara.setText(gara.getCommune() + ", " + gara.getDistrict() + ", " + gara.getCity());

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                            //&&&&&&&& end chọn garage
                        } else {

                            // A false status shows the server's own message, and the spinner keeps
                            // whatever adapter it had before.
                            Toast.makeText(getContext(), garaListClaimRespon.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<GaraListClaimRespon> call, Throwable t) {
                    try {
                        // A network failure closes the dialog and shows the common error, and the
                        // spinner is not populated.
                        dialogGara.cancel();
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or sending the request closes the dialog if it was
            // shown.
            if (dialogGara != null) dialogGara.cancel();
        }
        //hết call api
    }
}
