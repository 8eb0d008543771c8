package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.peltedor.bvgi.eclaim.MainActivity;
import com.peltedor.bvgi.eclaim.Permissions.FragmentTrans;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterDuPhongBoiThuong;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.network.model.PhamViBaoHiemResPonse;
import com.peltedor.bvgi.eclaim.network.model.SupportPlan;
import com.peltedor.bvgi.eclaim.object.PhamViBaoHiemLH;
import com.peltedor.bvgi.eclaim.utils.UpdateClaimStatus;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HoSoChungTuFragment extends Fragment {
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien = null;
    private AppCompatSpinner edPhuongAnHoTroKhachHang;
    RecyclerView lvHopDong;
    TextView tvSoHopDong;
    private TextView biensothucte;
    ArrayList<PhamViBaoHiemLH> listPhamViBaoHiemLH;
    private FragmentTrans gFrom;
    private ProgressDialog dialogCongViec;
    private String token = "";
    SupportPlan gSP;
    /**
     * Sends claimURN with assignClaimOffice=true to hoanThanhHienTruong. On success it sets the
     * claim status to "15" and restarts MainActivity. The dialogChinh parameter is not read here.
     */
    private void GuiSuVuToiBoiThuongVien(AlertDialog dialogChinh) {
        try {
            // The progress dialog cannot be cancelled by the user. Every response path cancels it,
            // so each callback calls cancel() inside a try in case show() failed and
            // dialogCongViec is null.
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        PelteDorApi client = ServiceUtils.createURL("https://claims-api.example", getContext());
        HashMap<String, String> headers = new HashMap<String, String>();
        // With an empty token the header is just "Bearer ". A session expiry then arrives as a
        // 401, which is handled below.
        headers.put("Authorization", "Bearer ".concat(token));

        JsonObject jsonBody = new JsonObject();
        try {
            jsonBody.addProperty("assignClaimOffice", true);
            jsonBody.addProperty("claimURN", congViecGiamDinhVien.getClaimURN());
        } catch (Exception ex) {
        }
        Call<JsonObject> calllist = client.hoanThanhHienTruong(headers, jsonBody);
        calllist.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    dialogCongViec.cancel();
                    // A 401 only shows the session-timeout toast and stops. Any other failed
                    // response falls through to the body and error-body handling.
                    if (!response.isSuccessful() && response.code() == 401) {
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                boolean ok = false;
                String msg = "";
                JsonObject dataRespon;
                try {
                    dataRespon = response.body();
                    if (dataRespon != null) {
                        int code = 0;
                        try {
                            // String.valueOf on a JsonElement gives its JSON text. A string
                            // message keeps its quotes, and a missing key gives "null". The code
                            // only parses when it is a bare number. For example, 1 parses, but "1"
                            // in quotes throws and leaves code at 0.
                            msg = String.valueOf(dataRespon.get("message"));
                            code = Integer.parseInt(String.valueOf(dataRespon.get("code")));
                        } catch (Exception ce) {
                        }
                        // Only code 1 counts as success. Anything else, including a parse failure,
                        // keeps ok false.
                        if (code == 1) {
                            ok = true;
                        } else if("".equals(msg)) {
                            msg = getContext().getString(R.string.msg_error_common);
                        }
                    } else {
                        msg = getContext().getString(R.string.msg_error_common);
                    }
                } catch (Exception ex) {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    return;
                }

                try {
                    if (ok) {
                        // Status "15" is pushed with a null callback, so the screen change below
                        // does not wait for it.
                        UpdateClaimStatus.updateClaimStatus(token,congViecGiamDinhVien.getClaimURN(),"15",getContext(),null);
                        Toast.makeText(getContext(), "Bạn đã hoàn thành giám định hiện trường thành công", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // The "hosofragment" extra set to 1 is handed to the new MainActivity.
                        // finish() then removes the current activity from the back stack.
                        intent.putExtra("hosofragment", 1);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    } else {
                        try {
                            // A parsable error body replaces msg. If parsing fails, msg keeps the
                            // value chosen above.
                            ErrorResponse errorDetails = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            msg = errorDetails.getMessageError();
                        } catch (Exception ex) {
                        }
                        AlertDialog.Builder dialogbInter = new AlertDialog.Builder(getActivity());
                        dialogbInter.setMessage(msg).setTitle("Đã có lỗi xảy ra!").setPositiveButton("Đồng ý",
                                (dialog, id) -> {
                                    // Choosing "Đồng ý" leaves this screen. Choosing "Không" only
                                    // closes the dialog.
                                    getActivity().onBackPressed();
                                })
                                .setNegativeButton("Không",
                                        (dialog, id) -> {
                                            dialog.dismiss();
                                        });
                        dialogbInter.create();
                        dialogbInter.show();

                    }
                } catch (Exception ex) {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                try {
                    dialogCongViec.cancel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
    /**
     * Builds the full-screen reserve dialog over listPhamViBaoHiemLH. That list must already be
     * loaded by getDanhMucPhamViBaoHiem before this runs. type is passed on to saveSupportPlan.
     */
    private void dialogChonSoDon(int type) {
        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
        LayoutInflater adbInflater = getLayoutInflater();
        View dialogForm = adbInflater.inflate(R.layout.dialog_nhapduphongboithuong, null);
        lvHopDong = dialogForm.findViewById(R.id.lvBaoHiem);
        tvSoHopDong = dialogForm.findViewById(R.id.tvSoHopDong);
        ImageView ivDelete = dialogForm.findViewById(R.id.iv_delete_stop);
        Button btLuu = dialogForm.findViewById(R.id.btLuu);
        edPhuongAnHoTroKhachHang = dialogForm.findViewById(R.id.ed_phuong_an_ho_tro_khach_hang);

        biensothucte = dialogForm.findViewById(R.id.biensothucte);
        // The spinner is filled before its listener is attached.
        loadData();
        edPhuongAnHoTroKhachHang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // gSP is cleared first, so an out-of-range position or a missing adapter leaves no
                // plan selected rather than the previous one.
                gSP = null;
                if (parent != null && parent.getAdapter() != null && parent.getAdapter().getCount() > position) {
                    gSP = (SupportPlan) parent.getAdapter().getItem(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        try {
            // congViecGiamDinhVien is static and may be null here. The try keeps the dialog
            // opening with empty fields.
            tvSoHopDong.setText(congViecGiamDinhVien.getPolicyURN());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            biensothucte.setText(congViecGiamDinhVien.getRegisterNo());
        } catch (Exception ex) {
        }
        AdapterDuPhongBoiThuong adapterimages = new AdapterDuPhongBoiThuong(getContext(), listPhamViBaoHiemLH);
        lvHopDong.setAdapter(adapterimages);
        lvHopDong.setLayoutManager(new LinearLayoutManager(getContext()));
        adb.setView(dialogForm);

        AlertDialog dialog = adb.create();
        // Allow the soft keyboard to show for inputs inside the dialog
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(512);
        // MATCH_PARENT in both directions makes the dialog cover the screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ivDelete.setOnClickListener(v -> {
            dialog.cancel();
        });
        btLuu.setOnClickListener(v -> {
            try {
                ArrayList<PhamViBaoHiemLH> listPVBHLHHT = new ArrayList<>();
                for (int i = 0; i < listPhamViBaoHiemLH.size(); i++) {
                    if(listPhamViBaoHiemLH.get(i).isSelectedScope() && listPhamViBaoHiemLH.get(i).getReserveAmount() != null && !listPhamViBaoHiemLH.get(i).getReserveAmount().equals("")) {
                        // Thousands separators are stripped before parsing, so "1,200,000" becomes
                        // 1200000. A non-numeric amount throws, the empty catch swallows it, and
                        // saveSupportPlan is then not reached.
                        Long numberamount = Long.valueOf(Long.parseLong(listPhamViBaoHiemLH.get(i).getReserveAmount().replaceAll(",","")));
                        // Only selected scopes with an amount below 500000 are collected. For
                        // example, 499999 is kept and 500000 is not.
                        if (numberamount<500000)
                            listPVBHLHHT.add(listPhamViBaoHiemLH.get(i));
                    }
                }
                if(listPVBHLHHT.size() >=0) {
                    saveSupportPlan(gSP, type, dialog);
                }
            } catch (Exception ex) {
            }
        });
        dialog.setOnDismissListener(dialog1 -> {
            // The spinner reference is dropped when the dialog closes. A later dialogChonSoDon
            // call inflates and assigns a fresh one.
            edPhuongAnHoTroKhachHang = null;
        });

        dialog.show();
    }
    /**
     * Fetches the insurance scopes for the current claim and decides which step comes next.
     * congViecGiamDinhVien is read outside any try here, so it must be non-null before this is
     * called.
     */
    private void getDanhMucPhamViBaoHiem(int type) {
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        PelteDorApi client = ServiceUtils.createURL("https://claims-api.example", getContext());
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer ".concat(token));
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("claimURN", congViecGiamDinhVien.getClaimURN());
        Call<PhamViBaoHiemResPonse> calllist = client.getDanhMucPhamViBaoHiem(headers, data);
        calllist.enqueue(new Callback<PhamViBaoHiemResPonse>() {
            @Override
            public void onResponse(Call<PhamViBaoHiemResPonse> call, Response<PhamViBaoHiemResPonse> response) {
                try {
                    dialogCongViec.cancel();
                    if (!response.isSuccessful() && response.code() == 401) {
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    PhamViBaoHiemResPonse result = response.body();
                    if (result != null && result.isStatus()) {
                        if (result.getData() != null) {
                            // This replaces the list that dialogChonSoDon and capNhatPhamViBaoHiem
                            // both read.
                            listPhamViBaoHiemLH = result.getData();
                            for(PhamViBaoHiemLH item:listPhamViBaoHiemLH){
                                Log.e("LISTPVBH",item.getClaimScopeId());
                            }
                            // In the HO_SO_CAP_NHAT flow the dialog always opens, even for an
                            // empty list. In other flows an empty list skips the dialog: type 1
                            // goes to dangThucHien and type 2 to dialogHoanthanhGiamDinh. Any
                            // other type does nothing.
                            if (gFrom == FragmentTrans.HO_SO_CAP_NHAT) {
                                dialogChonSoDon(type);
                            } else {
                                if (listPhamViBaoHiemLH.size() > 0) {
                                    dialogChonSoDon(type);
                                } else if (type == 1) {
                                    dangThucHien(congViecGiamDinhVien);
                                } else if (type == 2) {
                                    dialogHoanthanhGiamDinh();
                                }
                            }
                        }
                    } else {
                        // Message priority is the body's msg, then the error body's message, then
                        // the common error string.
                        String msg = getString(R.string.msg_error_common);
                        if (result != null) {
                            msg = result.getMsg();

                        } else {
                            try {
                                ErrorResponse errorDetails = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                                msg = errorDetails.getMessage();
                            } catch (Exception ex) {
                            }
                        }
                        try {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PhamViBaoHiemResPonse> call, Throwable t) {
                try {
                    dialogCongViec.cancel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends every scope, selected or not, with its reserve to capNhatPhamViBaoHiem. It then
     * continues the same type 1 or type 2 flow as getDanhMucPhamViBaoHiem. dialogChinh is only
     * passed on to capNhatTuGioCongViec.
     */
    private void capNhatPhamViBaoHiem(int type, AlertDialog dialogChinh) {
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This client is built with an extra 88L argument, unlike the other calls in this class.
        PelteDorApi client = ServiceUtils.createURL("https://claims-api.example", getContext(), 88L);
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer ".concat(token));

        JsonObject jsonBody = new JsonObject();
        try {
            jsonBody.addProperty("claimURN", congViecGiamDinhVien.getClaimURN());
            JsonArray jsonArrPlan = new JsonArray();
            for(int i=0; i<listPhamViBaoHiemLH.size(); i++) {
                JsonObject objPlan = new JsonObject();
                objPlan.addProperty("reserveId", listPhamViBaoHiemLH.get(i).getReserveId());
                objPlan.addProperty("claimScopeId", listPhamViBaoHiemLH.get(i).getClaimScopeId());
                objPlan.addProperty("selectedScope", listPhamViBaoHiemLH.get(i).isSelectedScope());
                objPlan.addProperty("claimScopeName", listPhamViBaoHiemLH.get(i).getClaimScopeName());
                // A null amount is sent as the number 0. Otherwise it is sent as a string with
                // commas removed, so "2,500,000" becomes "2500000".
                if(listPhamViBaoHiemLH.get(i).getReserveAmount() != null) {
                    objPlan.addProperty("reserveAmount", listPhamViBaoHiemLH.get(i).getReserveAmount().replaceAll(",",""));
                }else {
                    objPlan.addProperty("reserveAmount", 0);
                }
                jsonArrPlan.add(objPlan);
            }
            // If building the body throws partway, the empty catch still lets the request go out
            // with whatever was added so far.
            jsonBody.add("listReserve",jsonArrPlan);

        } catch (Exception ex) {
        }
        Call<JsonObject> calllist = client.capNhatPhamViBaoHiem(headers, jsonBody);
        calllist.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    dialogCongViec.cancel();
                    if (!response.isSuccessful() && response.code() == 401) {
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                boolean ok = false;
                String msg = "";
                JsonObject dataRespon;
                try {
                    dataRespon = response.body();
                    if (dataRespon != null) {
                        int code = 0;
                        try {
                            msg = String.valueOf(dataRespon.get("message"));
                            code = Integer.parseInt(String.valueOf(dataRespon.get("code")));
                        } catch (Exception ce) {
                        }
                        if (code == 1) {
                            ok = true;
                            // The insurance area is refreshed on success before the flow below
                            // continues.
                            getInsuranceArea();
                        } else if("".equals(msg)) {
                            msg = getString(R.string.msg_error_common);
                        }
                    } else {
                        msg = getString(R.string.msg_error_common);
                    }
                } catch (Exception ex) {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    return;
                }

                try {
                    if (ok) {
                        if (gFrom == FragmentTrans.HO_SO_CAP_NHAT) {
                            capNhatTuGioCongViec(dialogChinh);
                        } else {
                            if (type == 1) {
                                dangThucHien(congViecGiamDinhVien);
                            } else if (type == 2) {
                                dialogHoanthanhGiamDinh();
                            }
                        }
                    } else {
                        try {
                            ErrorResponse errorDetails = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            // This reads getMessageError(), while getDanhMucPhamViBaoHiem reads
                            // getMessage() from the same ErrorResponse type.
                            msg = errorDetails.getMessageError();
                        } catch (Exception ex) {
                        }
                        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // In the HO_SO_CAP_NHAT flow, a network failure still moves on to
                // capNhatTuGioCongViec, just as a success does. Other flows only close the
                // progress dialog.
                if (gFrom == FragmentTrans.HO_SO_CAP_NHAT) {
                    capNhatTuGioCongViec(dialogChinh);
                }
                try {
                    dialogCongViec.cancel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
