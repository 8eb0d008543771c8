package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import com.peltedor.bvgi.eclaim.MainActivity;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.Employee;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.network.model.Gara;
import com.peltedor.bvgi.eclaim.network.model.PostCodeRespon;
import com.peltedor.bvgi.eclaim.utils.UpdateClaimStatus;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HoSoChungTuFragment extends Fragment {

    FragmentTransaction ft;
    TextView ed_diachichitiet;
    AutoCompleteTextView spGara;
    /**
     * buID and token default to empty. With an empty token, the Authorization header is just
     * "Bearer ".
     */
    private String buID = "";
    private String token = "";
    /**
     * This field is static, so every instance of this fragment shares the same current task.
     */
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    private Gara garaTemp = new Gara();
    private PostCodeRespon.PostCode postCodeTemp = new PostCodeRespon.PostCode();

    private ProgressDialog dialogCongViec;
    /**
     * This defaults to true, which sends "huongDanKhachHang" as "0".
     */
    private Boolean FlagHoanThanhHienTruong=true;
    private int soLuongAnh;
    private String idTruongZone;

    private void hoanThanhSuVu(AlertDialog alertDialog) {
        try {
            // Failing to show the progress dialog is ignored. The cancel calls in the callbacks
            // are guarded so they still run safely.
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Type "2" is the at-workshop task, so it takes the workshop-completion call, which sends
        // only the claim URN. Every other type, including a null type, takes the on-scene
        // completion call with the full garage and address payload.
        if (!congViecGiamDinhVien.getType().equals("2")) {

            PelteDorApi pelteDorApi = ServiceUtils.createURL("https://autoclaimapi.insurer.example", getContext());
            HashMap<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("Authorization", "Bearer ".concat(token));
            JsonObject content = new JsonObject();
            try {
                content.addProperty("assignClaimOffice", false);
                content.addProperty("claimURN", congViecGiamDinhVien.getClaimURN());

                try {
                    // If the garage field cannot be read, an empty name is sent so the request
                    // still goes out.
                    content.addProperty("garaName", spGara.getText().toString());
                } catch (Exception e) {
                    content.addProperty("garaName", "");
                    e.printStackTrace();
                }

                JsonObject garaAddress = new JsonObject();
                // A garage picked from the list (one that has a URN) supplies its own address.
                // Otherwise the address comes from the selected post code and the typed detail
                // text.
                if (garaTemp != null && garaTemp.getGara_urn() != null) {
                    content.addProperty("garaId", garaTemp.getId());
                    // Only garages of type "0" send their URN, and they send it as both garaURN
                    // and contactURN. Other garages send just their id.
                    if ("0".equals(garaTemp.getType())) {
                        content.addProperty("garaURN", garaTemp.getGara_urn());
                        content.addProperty("contactURN", garaTemp.getGara_urn());
                    }

                    garaAddress.addProperty("city", garaTemp.getCity());
                    garaAddress.addProperty("commune", garaTemp.getCommune());
                    // The street number and name are joined with a comma and a space, e.g. "12"
                    // and "Le Loi" give "12, Le Loi".
                    garaAddress.addProperty("detail", garaTemp.getStreetnumber() + ", " + garaTemp.getStreetname());
                    garaAddress.addProperty("district", garaTemp.getDistrict());
                    garaAddress.addProperty("postCode", garaTemp.getPostcode());
                } else {
                    garaAddress.addProperty("city", postCodeTemp.getPkProvince());
                    garaAddress.addProperty("commune", postCodeTemp.getPkCommune());
                    garaAddress.addProperty("detail", ed_diachichitiet.getText().toString());
                    garaAddress.addProperty("district", postCodeTemp.getPkDistrict());
                    garaAddress.addProperty("postCode", getPostCode());

                    garaAddress.addProperty("detail", ed_diachichitiet.getText().toString());
                }


                content.add("garaAddress", garaAddress);

                // The flag is inverted here: false sends "1" and true sends "0".
                if (!FlagHoanThanhHienTruong) {
                    content.addProperty("huongDanKhachHang", "1");
                } else {
                    content.addProperty("huongDanKhachHang", "0");
                }

            } catch (Exception e) {

            }

            // Errors while building the body are ignored, so the request is sent with whatever
            // fields were added before the failure.
            pelteDorApi.hoanThanhHienTruong(headerMap, content).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        dialogCongViec.cancel();

                        // Only 401 stops handling here, after the session-timeout toast. Other
                        // HTTP errors continue and reach the error dialog, because their body is
                        // null.
                        if (!response.isSuccessful() && response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    JsonObject body = null;
                    String errorMessage = "";
                    boolean isSuccess = false;
                    try {
                        body = response.body();

                        if (body == null) {
                            errorMessage = getContext().getString(R.string.msg_error_common);
                        } else {
                            int code;
                            try {
                                // A missing "message" field becomes the text "null", not "". So
                                // the fallback to the common error text only applies when the
                                // server sends an empty JSON value that prints as "".
                                errorMessage = String.valueOf(body.get("message"));

                                // Gson's toString of a JSON string keeps its quotes, so only a
                                // numeric "code" of 1 parses and counts as success. A missing
                                // field, a quoted value or any other number is treated as failure.
                                code = Integer.parseInt(String.valueOf(body.get("code")));
                            } catch (Exception e) {
                                code = 0;
                            }
                            if (code == 1) {
                                isSuccess = true;
                            } else if ("".equals(errorMessage)) {
                                errorMessage = getContext().getString(R.string.msg_error_common);
                            }
                        }


                        if (isSuccess) {
                            try {
                                // The confirmation dialog closes only on success. On failure it
                                // stays open behind the error dialog.
                                alertDialog.cancel();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            Toast.makeText(getContext(), "Bạn đã hoàn thành giám định hiện trường thành công", Toast.LENGTH_LONG).show();

                            // Success restarts MainActivity with "hosofragment" set to 1 and
                            // finishes the current activity. Any later use of getActivity() in
                            // this callback depends on it still being attached.
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("hosofragment", 1);
                            getActivity().startActivity(intent);
                            getActivity().finish();

                        } else {
                            try {
                                // On a non-2xx response the message parsed from the error body
                                // replaces the one taken from the body. If that parsing throws,
                                // the earlier message stays.
                                ErrorResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                                errorMessage = errorResponse.getMessageError();
                            } catch (Exception ex) {

                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(errorMessage)
                                    .setTitle("Đã có lỗi xảy ra!")
                                    .setPositiveButton("Đồng ý", (dialogInterface, i) -> {
                                        FragmentActivity activity = getActivity();
                                        activity.onBackPressed();
                                    })
                                    .setNegativeButton("Không",(dialogInterface, i) -> {
                                                dialogInterface.dismiss();
                                    });
                            builder.create();
                            builder.show();
                        }
                    } catch (Exception e) {
                        // Any exception in handling, such as a detached fragment, is reported as a
                        // connection problem.
                        Toast.makeText(getContext(), "Không kết nối được mạng hoặc Không kết nối được với hệ thống. Bạn vui lòng thử lại!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {

            PelteDorApi pelteDorApi = ServiceUtils.createURL("https://autoclaimapi.insurer.example", getContext());
            HashMap<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("Authorization", "Bearer ".concat(token));
            JsonObject content = new JsonObject();
            try {
                content.addProperty("claimURN", congViecGiamDinhVien.getClaimURN());
            } catch (Exception e) {
            }

            pelteDorApi.hoanThanhTaiXuong(headerMap, content).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        dialogCongViec.cancel();

                        if (!response.isSuccessful() && response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JsonObject body = response.body();
                        String errorMessage = "";
                        boolean isSuccess = false;
                        if (body == null) {
                            errorMessage = getContext().getString(R.string.msg_error_common);
                        } else {
                            int code;
                            try {
                                errorMessage = String.valueOf(body.get("message"));
                                code = Integer.parseInt(String.valueOf(body.get("code")));
                            } catch (Exception e) {
                                code = 0;
                            }
                            if (code == 1) {
                                isSuccess = true;
                            } else if ("".equals(errorMessage)) {
                                errorMessage = getContext().getString(R.string.msg_error_common);
                            }
                        }

                        if (isSuccess) {
                            try {
                                alertDialog.cancel();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // After a workshop completion the claim status is set to "7". The
                            // on-scene path does not make this call.
                            UpdateClaimStatus.updateClaimStatus(token, congViecGiamDinhVien.getClaimURN(), "7", getContext(), null);

                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("hosofragment", 1);
                            getActivity().startActivity(intent);
                            getActivity().finish();

                            // This toast runs after finish(), so it relies on the application
                            // context still being reachable through the fragment.
                            Toast.makeText(getContext(), "Bạn đã hoàn thành giám định tại xưởng thành công", Toast.LENGTH_LONG).show();

                        } else {
                            try {
                                ErrorResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                                errorMessage = errorResponse.getMessageError();
                            } catch (Exception ex) {

                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(errorMessage)
                                    .setTitle("Đã có lỗi xảy ra!")
                                    .setPositiveButton("Đồng ý", (dialogInterface, i) -> {getActivity().onBackPressed(); })
                                    .setNegativeButton("Không", (dialogInterface, i) -> { dialogInterface.dismiss(); });
                            builder.create();
                            builder.show();
                        }
                    } catch (Exception e) {
                        // In the workshop path, any exception during handling shows the common
                        // error text.
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * This asks how many photos the claim has before going further. Only a count above zero
     * continues, via getDanhMucPhamViBaoHiem(2). A body that is not an integer counts as 0 and
     * shows the no-photo message.
     */
    private void soLuongAnh(final String typeBtn) {

        try {
            PelteDorApi pelteDorApi = ServiceUtils.createURL("https://autoclaimapi.insurer.example", getContext());
            HashMap<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("Authorization", "Bearer ".concat(token));
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("claimUrn", congViecGiamDinhVien.getClaimURN());
            // "0" is sent so that photos are not limited to garage ones.
            map.put("isOnlyGara", "0");

            Call<String> call = null;
            // The endpoint is chosen by comparing the button's exact label text. Any other label,
            // including null, uses the on-scene count.
            if ("Hoàn thành giám định tại xưởng".equals(typeBtn)) {
                call = pelteDorApi.apiGetSoLuongAnhTX(headerMap, map);
            } else {
                call = pelteDorApi.apiGetSoLuongAnhHT(headerMap, map);
            }

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (!response.isSuccessful() && response.code() == 401) {
                            Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }

                        String body = response.body();
                        if (body != null) {
                            try {
                                soLuongAnh = Integer.parseInt(body);
                            } catch (NumberFormatException ex) {
                                soLuongAnh = 0;
                                ex.printStackTrace();
                            }
                            if (soLuongAnh > 0) {
                                getDanhMucPhamViBaoHiem(2);
                            } else {
                                Toast.makeText(getContext(), "Chưa có ảnh trong sự vụ", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            try {
                                Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This swaps the content of R.id.fl_contain. It needs the fragment to be attached to an
     * activity.
     */
    private void replaceFragment(Fragment someFragment) {
        ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_contain, someFragment).commit();
    }

    /**
     * This looks up the zone head for a post code and keeps only the first employee's id.
     */
    private void layThongTinTruongZone(String postCode) {
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        PelteDorApi pelteDorApi = ServiceUtils.createURL("https://autoclaimapi.insurer.example", getContext());
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Bearer ".concat(token));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("postcode", postCode);
        pelteDorApi.layThongTinTruongZoneTheoPostCode(headerMap, map).enqueue(new Callback<ArrayList<Employee>>() {
            @Override
            public void onResponse(Call<ArrayList<Employee>> call, Response<ArrayList<Employee>> response) {
                try {
                    dialogCongViec.cancel();

                    if (!response.isSuccessful() && response.code() == 401) {
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    // The id is cleared before reading, so an empty or missing list leaves ""
                    // rather than a value from an earlier lookup. A 401 returns before this point
                    // and keeps the old value.
                    idTruongZone = "";
                    ArrayList<Employee> employees = response.body();
                    if(employees != null && employees.size() > 0) {
                        idTruongZone = employees.get(0).getId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Employee>> call, Throwable t) {
                try {
                    dialogCongViec.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * This marks the task as in progress on the server. On success the local claim status is set
     * to "6" and the main screen is reopened.
     */
    private void dangThucHien(CongViecGiamDinhVienRespon.CongViecGiamDinhVien data) {

        final CongViecGiamDinhVienRespon.CongViecGiamDinhVien data2 = data;
        PelteDorApi pelteDorApi = ServiceUtils.createURL("https://autoclaimapi.insurer.example",getContext());
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Bearer ".concat(token));
        int status = 0;
        try {
            dialogCongViec = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // status stays 0 if the task type cannot be read
        try {
            // The status code sent depends only on the task type. It is 41 for at-workshop and 81
            // for anything else. If reading the type throws, it stays 0.
            if("2".equals(data.getType())) {//2-Tại xưởng
                status = 41;
            } else {
                status = 81;
            }
        } catch (Exception e) {
        }
        // A final copy is needed because the callback below captures it.
        final int fStatus = status;


        JsonObject content = new JsonObject();
        content.addProperty("buEmployee", buID);
        content.addProperty("claimNumber",data.getClaimURN());
        content.addProperty("status", fStatus);

        pelteDorApi.updateByClaimStatus(headerMap,content).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    dialogCongViec.cancel();

                    if (!response.isSuccessful() && response.code() == 401) {
                        Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Status 41 goes into body parsing even when the HTTP call failed. In that case
                // the body is null and the error dialog shows. Status 81 needs a successful
                // response. Status 0 matches neither branch, so the user sees nothing after the
                // progress dialog closes.
                if (fStatus == 41 || (fStatus == 81 && response != null && response.isSuccessful())) {
                    JsonObject body = response.body();
                    String errorMessage = "";
                    boolean isSuccess = false;
                    if (body == null) {
                        errorMessage = getContext().getString(R.string.msg_error_common);

                    } else {
                        int code;
                        try {
                            errorMessage = String.valueOf(body.get("message"));
                            code = Integer.parseInt(String.valueOf(body.get("code")));
                        } catch (Exception e) {
                            code = 0;
                        }
                        if (code == 1) {
                            isSuccess = true;
                        } else if ("".equals(errorMessage)) {
                            errorMessage = getContext().getString(R.string.msg_error_common);
                        }
                    }

                    if (isSuccess) {
                        UpdateClaimStatus.updateClaimStatus(token, data2.getClaimURN(), "6", getContext(), null);
                        Toast.makeText(getContext(), "Bạn đang thực hiện công việc", Toast.LENGTH_LONG).show();

                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("hosofragment",1);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(errorMessage)
                                .setTitle("Đã có lỗi xảy ra!")
                                .setPositiveButton("Đồng ý", (dialogInterface, i) -> {
                                    FragmentActivity activity = getActivity();
                                    activity.onBackPressed();
                                })
                                .setNegativeButton("Không", (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                });
                        builder.create();
                        builder.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                try {
                    dialogCongViec.cancel();
                    // A failed status update closes the progress dialog and shows the common error
                    // text.
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
