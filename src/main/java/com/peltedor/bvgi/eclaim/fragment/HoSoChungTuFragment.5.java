package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.DataFileAnh;
import com.peltedor.bvgi.eclaim.network.model.HangXe;
import com.peltedor.bvgi.eclaim.network.model.HangXeResPonse;
import com.peltedor.bvgi.eclaim.network.model.ModelXe;
import com.peltedor.bvgi.eclaim.network.model.ModelXeResPonse;
import com.peltedor.bvgi.eclaim.network.model.MucDichXe;
import com.peltedor.bvgi.eclaim.network.model.MucDichXeResPonse;
import com.peltedor.bvgi.eclaim.network.model.SoLuongFileAnhKhoiChungTu;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HoSoChungTuFragment extends Fragment {
    /**
     * Static, so every instance of this fragment shares one job. getAllFileImage reads its id, so
     * it must be set before that runs.
     */
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    private ProgressDialog mProgressDialog;
    private ArrayList<DataFileAnh> mDataFileAnhKhoChungTu;
    private ProgressDialog dialogCongViec;
    /**
     * Starts empty, so until it is assigned every request sends the header "Bearer " with nothing
     * after it.
     */
    private String token = "";
    MucDichXe mucDichXe;
    HangXe hangXe;
    ModelXe modelXe;
    String chonLoaiXe;
    HangXeResPonse hangXeResPonse;
    ModelXeResPonse modelXeResPonse;
    AppCompatSpinner spHangXe;
    AppCompatSpinner spLoaiXe;
    AppCompatSpinner spModelXe;
    AppCompatSpinner spMucDichXe;

    /**
     * Loads the document image list for the current job, then builds the view from it. initView
     * runs only when the call succeeds with a non-null body. The progress dialog is dismissed on
     * every outcome.
     */
    private void getAllFileImage(View rootView) {
        FragmentActivity activity = getActivity();
        // Fails fast with NullPointerException when the fragment is detached, before any dialog is
        // shown.
        Objects.requireNonNull(activity);
        // When offline, no request is made and no dialog is opened; only the toast appears.
        if (MD5.isNetworkAvailable((Context) activity)) {
            mProgressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
            PelteDorApi api = ServiceUtils.createURL("https://claims-api.example", getContext());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer ".concat(token));
            // Integer.parseInt throws NumberFormatException if the job id is not a plain decimal
            // int. That happens before enqueue, so the progress dialog opened above stays on
            // screen.
            Call<SoLuongFileAnhKhoiChungTu> call = api.getFileImage(headers, Integer.parseInt(congViecGiamDinhVien.getId()));
            call.enqueue(new Callback<SoLuongFileAnhKhoiChungTu>() {
                @Override
                public void onResponse(Call<SoLuongFileAnhKhoiChungTu> call, Response<SoLuongFileAnhKhoiChungTu> response) {
                    SoLuongFileAnhKhoiChungTu body = response.body();
                    if (response.isSuccessful() && body != null) {
                        mDataFileAnhKhoChungTu = body.getData();
                        initView(rootView);
                    }
                    // Dismissed whether or not the body was usable, so a non-2xx reply still
                    // closes the dialog, but the view is not built.
                    mProgressDialog.dismiss();
                    Log.e("GETDATA", "OK");
                }

                @Override
                public void onFailure(Call<SoLuongFileAnhKhoiChungTu> call, Throwable t) {
                    Log.e("GETDATA", "FAIL");
                    mProgressDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(getContext(), "Không kết nối được với server!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the vehicle-type dialog. The purpose, brand and model spinners are filled in a chain:
     * choosing a purpose loads brands, and choosing a brand loads models. Each level starts with a
     * placeholder row at index 0.
     */
    private void dialogchonloaixe() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_chonloaixe, null);
        ImageView iv_delete = view.findViewById(R.id.iv_delete_stop);
        spMucDichXe = view.findViewById(R.id.spMucDichXe);
        spHangXe = view.findViewById(R.id.spHangXe);
        spModelXe = view.findViewById(R.id.spModelXe);
        spLoaiXe = view.findViewById(R.id.spLoaiXe);
        Button bt_capnhat = view.findViewById(R.id.bt_capnhat);
        // Must run after the four spinners are looked up from the inflated view, because it sets
        // adapters on spLoaiXe and spMucDichXe right away.
        getPurposeCarFromVTI();
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        iv_delete.setOnClickListener(v -> dialog.cancel());
        bt_capnhat.setOnClickListener(v -> {
            // Each check compares against the exact placeholder text inserted at index 0 of its
            // list. Changing a placeholder string in one place but not the other lets the
            // placeholder pass as a real choice. The fields hold whatever the spinner listeners
            // last stored.
            if (mucDichXe.getCarPurpose().equals("Chọn mục đích xe")) {
                Toast.makeText(getContext(), "Bạn chưa chọn mục đích xe", Toast.LENGTH_LONG).show();
                return;
            }
            if (hangXe.getIcCodeDesc().equals("Chọn hãng xe")) {
                Toast.makeText(getContext(), "Bạn chưa chọn hãng xe", Toast.LENGTH_LONG).show();
                return;
            }
            if (modelXe.getIcCodeDesc().equals("Chọn model xe")) {
                Toast.makeText(getContext(), "Bạn chưa chọn model xe", Toast.LENGTH_LONG).show();
                return;
            }
            // chonLoaiXe is a plain string taken from dsLoaixe, so it is compared against the
            // first entry of that list.
            if (chonLoaiXe.equals("Chọn loại xe")) {
                Toast.makeText(getContext(), "Bạn chưa chọn loại xe", Toast.LENGTH_LONG).show();
                return;
            }
            // The dialog is closed before the update is sent, so a failed update cannot reopen it
            // with the current selections.
            dialog.cancel();
            updateCarInfoToVTI();
        });
        dialog.show();
    }

    /**
     * Fills the fixed vehicle-type spinner, then requests the purpose list and puts it behind a
     * "Chọn mục đích xe" placeholder. Despite its name, it also opens a progress dialog and wires
     * the cascade into the brand spinner.
     */
    public void getPurposeCarFromVTI() {
        // Position i in the spinner maps directly to dsLoaixe.get(i), so the order here is the
        // order shown. Index 0 is the "not chosen" value tested in dialogchonloaixe.
        List<String> dsLoaixe = Arrays.asList("Chọn loại xe", "xe con", "xe tải", "xe khách");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, dsLoaixe);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spLoaiXe.setAdapter(arrayAdapter);
        spLoaiXe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    chonLoaiXe = dsLoaixe.get(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        try {
            // Stored in a field shared by all three lookups. A newer request replaces the
            // reference, and any callback cancels whichever dialog is stored at that moment.
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PelteDorApi api = ServiceUtils.createURL("https://claims-api.example", getContext());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer ".concat(token));
            Call<ArrayList<MucDichXe>> call = api.getPurposeCarFromVTI(headers);
            call.enqueue(new Callback<ArrayList<MucDichXe>>() {
                @Override
                public void onResponse(Call<ArrayList<MucDichXe>> call, Response<ArrayList<MucDichXe>> response) {
                    try {
                        dialogCongViec.cancel();
                        // Only 401 stops processing here. Any other non-2xx code falls through
                        // with a null body.
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MucDichXeResPonse mucDichXeResPonse = new MucDichXeResPonse();
                    mucDichXeResPonse.setStatus(true);
                    try {
                        // A null body reaches addAll below and throws NullPointerException. That
                        // is caught, so the purpose spinner keeps no adapter and no toast is
                        // shown.
                        mucDichXeResPonse.setData(response.body());
                        if (mucDichXeResPonse.isStatus()) {
                            //Nếu nhận được kết quả
                            try {
                                ArrayList<MucDichXe> listMucDichXe = new ArrayList<>();

                                // The placeholder has only carPurpose set. Its carType and
                                // carCodeFromIcCode are whatever MucDichXe defaults to, which is
                                // why index 0 never triggers a brand lookup.
                                MucDichXe setFirst = new MucDichXe();
                                setFirst.setCarPurpose("Chọn mục đích xe");
                                listMucDichXe.add(setFirst);
                                listMucDichXe.addAll(mucDichXeResPonse.getData());

                                ArrayAdapter<MucDichXe> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listMucDichXe);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spMucDichXe.setAdapter(dataAdapter);
                                spMucDichXe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        try {
                                            mucDichXe = listMucDichXe.get(i);
                                            // Choosing the placeholder purpose replaces the brand
                                            // and model spinners with placeholder-only lists. This
                                            // clears any earlier brand or model choice, so a stale
                                            // brand cannot stay paired with no purpose.
                                            if (i == 0) {
                                                //Load hãng xe
                                                ArrayList<HangXe> listHangXe = new ArrayList<>();
                                                HangXe setFirstHangXe = new HangXe();
                                                setFirstHangXe.setIcCodeDesc("Chọn hãng xe");
                                                listHangXe.add(setFirstHangXe);

                                                ArrayAdapter<HangXe> dataAdapterHangXe = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listHangXe);
                                                dataAdapterHangXe.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                spHangXe.setAdapter(dataAdapterHangXe);

                                                //Load modelXe
                                                ArrayList<ModelXe> listModelXe = new ArrayList<>();

                                                ModelXe setFirstModel = new ModelXe();
                                                setFirstModel.setIcCodeDesc("Chọn model xe");
                                                listModelXe.add(setFirstModel);

                                                ArrayAdapter<ModelXe> dataAdapterModel = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listModelXe);
                                                dataAdapterModel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                spModelXe.setAdapter(dataAdapterModel);
                                            } else {
                                                // Any real purpose starts a fresh brand request
                                                // using this purpose's carType and
                                                // carCodeFromIcCode. The model spinner is left as it
                                                // was until a brand is picked.
                                                getCompanyCarFromVTI();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getContext(), mucDichXeResPonse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<MucDichXe>> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests brands for the selected purpose. mucDichXe must already hold a real server entry,
     * because its carType and carCodeFromIcCode are sent as query values.
     */
    public void getCompanyCarFromVTI() {
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PelteDorApi api = ServiceUtils.createURL("https://claims-api.example", getContext());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer ".concat(token));
            HashMap<String, String> info = new HashMap<>();
            info.put("carType", mucDichXe.getCarType());
            info.put("carCodeFromIcCode", mucDichXe.getCarCodeFromIcCode());
            Call<ArrayList<HangXe>> call = api.getCompanyCarFromVTI(headers, info);
            call.enqueue(new Callback<ArrayList<HangXe>>() {
                @Override
                public void onResponse(Call<ArrayList<HangXe>> call, Response<ArrayList<HangXe>> response) {
                    try {
                        dialogCongViec.cancel();
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        hangXeResPonse = new HangXeResPonse();
                        hangXeResPonse.setStatus(true);
                        // The body may be null on a non-401 error. addAll below then throws, that
                        // is caught, and the spinner still gets a list holding only the
                        // placeholder.
                        hangXeResPonse.setData(response.body());
                        if (hangXeResPonse.isStatus()) {
                            //Nếu nhận được kết quả
                            ArrayList<HangXe> listHangXe = new ArrayList<>();
                            HangXe setFirtHangXe = new HangXe();
                            setFirtHangXe.setIcCodeDesc("Chọn hãng xe");
                            listHangXe.add(setFirtHangXe);
                            try {
                                listHangXe.addAll(hangXeResPonse.getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ArrayAdapter<HangXe> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listHangXe);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spHangXe.setAdapter(dataAdapter);
                            spHangXe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Index 0 stores the placeholder brand. The check in
                                    // dialogchonloaixe relies on that to block submission.
                                    hangXe = listHangXe.get(i);
                                    // Choosing the placeholder brand resets the model spinner to a
                                    // placeholder-only list, so a model from an earlier brand is
                                    // dropped.
                                    if (i == 0) {
                                        //Load modelXe
                                        ArrayList<ModelXe> listModelXe = new ArrayList<>();
                                        ModelXe setFirstModelXe = new ModelXe();
                                        setFirstModelXe.setIcCodeDesc("Chọn model xe");
                                        listModelXe.add(setFirstModelXe);
                                        ArrayAdapter<ModelXe> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listModelXe);
                                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spModelXe.setAdapter(dataAdapter);
                                    } else {
                                        // A real brand starts a model request keyed on the current
                                        // purpose's carType and this brand's pkCode and pkLevel.
                                        getModelCarFromVTI();
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                        } else {
                            Toast.makeText(getContext(), hangXeResPonse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<HangXe>> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests models for the selected purpose and brand. Both mucDichXe and hangXe must hold
     * server entries, because their codes are read here before the request is built.
     */
    public void getModelCarFromVTI() {
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PelteDorApi api = ServiceUtils.createURL("https://claims-api.example", getContext());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer ".concat(token));
            HashMap<String, String> info = new HashMap<>();
            info.put("carType", mucDichXe.getCarType());
            info.put("pkCode", hangXe.getPkCode());
            info.put("pkLevel", hangXe.getPkLevel());
            Call<ArrayList<ModelXe>> call = api.getModelCarFromVTI(headers, info);
            call.enqueue(new Callback<ArrayList<ModelXe>>() {
                @Override
                public void onResponse(Call<ArrayList<ModelXe>> call, Response<ArrayList<ModelXe>> response) {
                    try {
                        dialogCongViec.cancel();
                        if (!response.isSuccessful()) {
                            if (response.code() == 401) {
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        modelXeResPonse = new ModelXeResPonse();
                        modelXeResPonse.setStatus(true);
                        // As with brands, a null body leaves the model spinner with only its
                        // placeholder row.
                        modelXeResPonse.setData(response.body());
                        if (modelXeResPonse.isStatus()) {
                            //Nếu nhận được kết quả
                            ArrayList<ModelXe> listModelXe = new ArrayList<>();
                            ModelXe setFirtModelXe = new ModelXe();
                            setFirtModelXe.setIcCodeDesc("Chọn model xe");
                            listModelXe.add(setFirtModelXe);
                            try {
                                listModelXe.addAll(modelXeResPonse.getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ArrayAdapter<ModelXe> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listModelXe);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spModelXe.setAdapter(dataAdapter);
                            spModelXe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Index 0 stores the placeholder model, which the "Chọn model
                                    // xe" check in dialogchonloaixe rejects.
                                    modelXe = listModelXe.get(i);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                        } else {
                            Toast.makeText(getContext(), hangXeResPonse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<ModelXe>> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
