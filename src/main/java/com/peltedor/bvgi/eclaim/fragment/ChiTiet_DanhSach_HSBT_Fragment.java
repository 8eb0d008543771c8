/*
 * Lists the supporting documents required for one claim and lets the user pick a garage whose
 * documents are then appended. Once the view exists, onViewCreated reads the access token from
 * shared preferences and starts two requests: one for the claim's base documents and one for the
 * garages that fill the spinner. Picking a garage starts a third request, and its documents are
 * appended to noiDungChiTietArrayList_Gara, the list the recycler adapter normally shows. All
 * three callbacks share the lists and the adapter field, so what is displayed depends on the order
 * their responses arrive in. getInstance must supply the claim content before the view is created.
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
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.Adapter_ChiTiet_DanhSach_HSBT;
import com.peltedor.bvgi.eclaim.adapter.Adapter_Gara;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.network.model.Gara;
import com.peltedor.bvgi.eclaim.network.model.trangchu_chitiet.DanhSachTrangChuChiTiet;
import com.peltedor.bvgi.eclaim.network.model.trangchu_chitiet.NoiDungChiTietGara;
import com.peltedor.bvgi.eclaim.network.model.trangchu_chitiet.NoiDungChiTietGara.NoiDungChiTiet;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChiTiet_DanhSach_HSBT_Fragment extends Fragment {

    private Spinner spinner_nhacungcap;
    private RecyclerView recy_danhmuc_chungtu;
    private Adapter_Gara adapterGara;
    private Adapter_ChiTiet_DanhSach_HSBT adapter_chiTiet_danhSach_hsbt;
    private ImageButton imageBack;
    private SharedPreferences sharedPreferences;
    private TextView textSoluong;
    private String token = "";
    /**
     * Backs the spinner; its positions are what onItemSelected indexes.
     */
    private ArrayList<Gara> garaArrayList = new ArrayList<>();
    /**
     * Holds the claim's full base document list, while noiDungChiTietArrayList_Gara holds the one
     * base entry the screen shows plus the chosen garage's documents.
     */
    private ArrayList<NoiDungChiTiet> noiDungChiTietArrayList =new ArrayList<>();
    private ArrayList<NoiDungChiTiet> noiDungChiTietArrayList_Gara =new ArrayList<>();
    private NoiDungChiTietGara noiDungChiTietGara =new NoiDungChiTietGara();
    /**
     * Filled from a parsed error body; only message is shown to the user.
     */
    private int code=0;
    private String message="";
    private DanhSachTrangChuChiTiet.Content content;
    private String idGrara="";
    /**
     * Two separate dialogs so the base-document and garage-document requests can each dismiss
     * their own.
     */
    private ProgressDialog progressDialog,DialogNoiDung;

    /**
     * Single cached instance shared across calls; getInstance swaps in the new claim content
     * without recreating the fragment. It is dropped when the fragment is destroyed.
     */
    private static ChiTiet_DanhSach_HSBT_Fragment instance;

    public static ChiTiet_DanhSach_HSBT_Fragment getInstance(DanhSachTrangChuChiTiet.Content content) {
        if (instance == null) {
            instance = new ChiTiet_DanhSach_HSBT_Fragment();
        }
        // The content is replaced even on a reused instance, so the next view creation loads the
        // documents for the new claim.
        instance.content = content;
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for use in this fragment
        View view = inflater.inflate(
                R.layout.fragment_chitiet_danhsach_hsbt, container, false);

        spinner_nhacungcap = view.findViewById(R.id.spin_nhacungcap);
        textSoluong = view.findViewById(R.id.soluong_gara);
        recy_danhmuc_chungtu = view.findViewById(R.id.recyclerView_danhmucchungtu);
        imageBack = view.findViewById(R.id.ib_back_dmChungTu);

        recy_danhmuc_chungtu.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only when it still points at this fragment, so a newer instance stored
        // by getInstance is not dropped.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (content == null) {
            // Re-created by the system without its data; go back to the previous screen.
            getParentFragmentManager().popBackStack();
            return;
        }

        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("accessttoken", "");

        // Both requests are started back to back and answered asynchronously; neither waits for
        // the other.
        getNoiDungDanhMuc();
        getGagra_DanhMuc();
        spinner_nhacungcap.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // The position indexes garaArrayList, the same list given to Adapter_Gara, so row
                // and garage line up; every selection sends a new request for that garage.
                Gara gara = garaArrayList.get(position);
                idGrara = gara.getId();
                getNoiDungDanhMuc_Gara(idGrara);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

    }

    /**
     * Clears the list first because the cached instance keeps its fields across view recreations,
     * and a second load would otherwise duplicate the entries.
     */
    private void getGagra_DanhMuc()
    {
        garaArrayList.clear();
        String claimID = String.valueOf(content.getClaimId());

        try {

            PelteDorApi pelteDorAPI = ServiceUtils.createURL("https://api.example",getContext());

            HashMap<String, String> header = new HashMap<>();
            // The token read in onViewCreated is sent as a bearer token; the same header shape is
            // built for all three requests.
            header.put("Authorization", "Bearer " + token);

            HashMap<String, String> body = new HashMap<>();
            body.put("claimID", claimID);
            Call<ArrayList<Gara>> call = pelteDorAPI.getGaraDanhMucChungTu(header,body);

            call.enqueue(new Callback<ArrayList<Gara>>() {
                @Override
                public void onResponse(Call<ArrayList<Gara>> call, Response<ArrayList<Gara>> response) {
                    try {
                        // Only a 401 stops here with a timeout message. Other failed responses
                        // fall through: a null body makes addAll throw, the catch leaves the
                        // spinner unchanged, and the label still shows the current count.
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        // Appends to the list already given to the spinner, then replaces the
                        // adapter so the spinner shows the new entries.
                        garaArrayList.addAll(response.body());
                        adapterGara = new Adapter_Gara(getActivity(), R.layout.item_gara_taosuvu, garaArrayList);
                        spinner_nhacungcap.setAdapter(adapterGara);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // getString throws once the fragment is detached, so the count label is only
                    // updated while the fragment is added.
                    if (isAdded()) {
                        textSoluong.setText(String.valueOf(getString(R.string.nhacungcap) + "(" + garaArrayList.size() + ")"));
                    }


                }

                @Override
                public void onFailure(Call<ArrayList<Gara>> call, Throwable t) {
                    // Wrapped because getString fails if the fragment has been detached by the
                    // time the request fails.
                    try {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void getNoiDungDanhMuc()
    {
        // Both lists are cleared together because the displayed list is rebuilt from this
        // response's last entry.
        noiDungChiTietArrayList.clear();
        noiDungChiTietArrayList_Gara.clear();
        String claimId = String.valueOf(content.getClaimId());

        try{
            // Shown indeterminate and non-cancelable. If showing fails, the field keeps its
            // previous value, and the dismiss calls in the callbacks sit inside try blocks.
            DialogNoiDung = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            PelteDorApi pelteDorAPI = ServiceUtils.createURL("https://api.example",getContext());

            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);

            HashMap<String, String> body = new HashMap<>();
            body.put("claimId", claimId);
            Call<ArrayList<NoiDungChiTiet>> call = pelteDorAPI.getNoiDungDanhMucChungTu(header,body);

            call.enqueue(new Callback<ArrayList<NoiDungChiTiet>>() {
                @Override
                public void onResponse(Call<ArrayList<NoiDungChiTiet>> call, Response<ArrayList<NoiDungChiTiet>> response) {
                    try {
                        // Dismissed before the response is checked, so the dialog closes on every
                        // outcome that reaches this callback.
                        DialogNoiDung.dismiss();

                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        noiDungChiTietArrayList.addAll(response.body());
                        // Only the last document in server order goes into the displayed list;
                        // with documents A then B, the screen starts with just B. An empty body
                        // makes get(-1) throw, so no adapter is set.
                        noiDungChiTietArrayList_Gara.add(noiDungChiTietArrayList.get(noiDungChiTietArrayList.size() - 1));

                        if (noiDungChiTietArrayList != null) {

                            Log.e("listttttt", String.valueOf(noiDungChiTietArrayList.size()));
                            // The adapter gets an empty garage id because no garage has been
                            // chosen yet for this list.
                            adapter_chiTiet_danhSach_hsbt = new Adapter_ChiTiet_DanhSach_HSBT(ChiTiet_DanhSach_HSBT_Fragment.this, noiDungChiTietArrayList_Gara,content.getClaimId(),"");
                            recy_danhmuc_chungtu.setAdapter(adapter_chiTiet_danhSach_hsbt);
                        }
                        else
                        {
                            try {
                                Gson gson = new Gson();
                                ErrorResponse error = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                                code = error.getCode();
                                message = error.getMessageError();
                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                message = getString(R.string.error_response_is_not_correct_format);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sorting runs after the displayed entry was picked and reorders only the base
                    // list. The entry shown is therefore still the last one as received, not the
                    // one with the highest order number.
                    Collections.sort(noiDungChiTietArrayList, new Comparator<NoiDungChiTiet>() {
                        @Override
                        public int compare(NoiDungChiTiet u1, NoiDungChiTiet u2) {
                            return u1.getOrderNumber().compareTo(u2.getOrderNumber());
                        }
                    });
                }

                @Override
                public void onFailure(Call<ArrayList<NoiDungChiTiet>> call, Throwable t) {
                    try {
                        DialogNoiDung.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Unlike the base load, nothing is cleared up front; the displayed list is trimmed and
     * extended in the response instead.
     */
    private void getNoiDungDanhMuc_Gara(String idgara)
    {
        String claimId = String.valueOf(content.getClaimId());
        try{
            progressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            PelteDorApi pelteDorAPI = ServiceUtils.createURL("https://api.example",getContext());

            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);

            HashMap<String, String> body = new HashMap<>();
            body.put("claimId", claimId);
            // The id of the spinner row just chosen, passed in from onItemSelected.
            body.put("garaId", idgara);
            Call<NoiDungChiTietGara> call = pelteDorAPI.getNoiDungDanhMucChungTu_Gara(header,body);

            call.enqueue(new Callback<NoiDungChiTietGara>() {
                @Override
                public void onResponse(Call<NoiDungChiTietGara> call, Response<NoiDungChiTietGara> response) {
                    try {
                        progressDialog.dismiss();
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        noiDungChiTietGara = response.body();
                        // A null body is treated as an error response: the error body is parsed as
                        // ErrorResponse and its message is toasted. If that parse fails, only the
                        // fallback message is stored.
                        if (noiDungChiTietGara !=null ) {
                            Log.e("listttttt", String.valueOf(noiDungChiTietArrayList.size()));
                            // The previous garage's documents are dropped first, keeping the entry
                            // the base list left, so only the chosen garage's documents follow it.
                            noiDungChiTietArrayList_Gara.retainAll(noiDungChiTietArrayList);
                            noiDungChiTietArrayList_Gara.addAll(noiDungChiTietGara.getArrayList());
                        }
                        else
                        {
                            try {
                                Gson gson = new Gson();
                                ErrorResponse error = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                                code = error.getCode();
                                message = error.getMessageError();
                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                message = getString(R.string.error_response_is_not_correct_format);
                            }
                        }
                        // If this response arrives before the base documents, no adapter exists
                        // yet, and one is built over the full base list with the chosen garage id.
                        // Otherwise the existing adapter, which shows
                        // noiDungChiTietArrayList_Gara, is just told its data changed.
                        if (adapter_chiTiet_danhSach_hsbt == null) {
                            adapter_chiTiet_danhSach_hsbt = new Adapter_ChiTiet_DanhSach_HSBT(ChiTiet_DanhSach_HSBT_Fragment.this, noiDungChiTietArrayList,content.getClaimId(),idgara);
                            recy_danhmuc_chungtu.setAdapter(adapter_chiTiet_danhSach_hsbt);
                        } else {
                            adapter_chiTiet_danhSach_hsbt.notifyDataSetChanged();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reorders the base list by order number; only in the branch above where the
                    // adapter was built over this list does the sort reach the list it displays.
                    Collections.sort(noiDungChiTietArrayList, new Comparator<NoiDungChiTiet>() {
                        @Override
                        public int compare(NoiDungChiTiet u1, NoiDungChiTiet u2) {
                            return u1.getOrderNumber().compareTo(u2.getOrderNumber());
                        }
                    });
                }

                @Override
                public void onFailure(Call<NoiDungChiTietGara> call, Throwable t) {
                    try {
                        // Dismissed in its own try so a missing dialog cannot stop the error toast
                        // below.
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

}
