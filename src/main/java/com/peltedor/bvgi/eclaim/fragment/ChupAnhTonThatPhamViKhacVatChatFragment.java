/*
 * Drives a screen where the user picks a scope, an asset type and, for cars, a vehicle group, then
 * registers licence plates and moves on to photo screens. initData reads the token and claim id
 * and calls getData. A successful response fills dataPhamViBHVatChats and opens showDialog, whose
 * three chained spinners write scopeId, assetCode and carGroupType as the user selects. On Agree,
 * asset code "1" jumps straight to the detail-photo fragment, while "2" reveals the plate layout
 * and copies the selections into the save* fields through save. Plate submissions go through
 * updateBsx, whose async response appends to the parallel lstBiensoxe and repairInforId lists and,
 * for the camera button, opens the overall-photo fragment with the new repair id.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.AndroidViewModel;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterAddBienSoXe;
import com.peltedor.bvgi.eclaim.databinding.DialogChonPhamViBaoHiemBinding;
import com.peltedor.bvgi.eclaim.databinding.FragmentChupAnhTonThatPhamViVatChatBinding;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.map.base.BaseDataBindingFragment;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.DataPhamViBHVatChat;
import com.peltedor.bvgi.eclaim.network.model.DataUpdateBsx;
import com.peltedor.bvgi.eclaim.network.model.Documents;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.network.model.PhamViBaoHiemKhacVatChat;
import com.peltedor.bvgi.eclaim.network.model.TypeAsset;
import com.peltedor.bvgi.eclaim.network.model.UpdateBsx;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChupAnhTonThatPhamViKhacVatChatFragment extends
        BaseDataBindingFragment<FragmentChupAnhTonThatPhamViVatChatBinding, AndroidViewModel> {
    /**
     * Static, so every use of the shared instance sees the work item passed to the latest
     * getInstance call; initData parses its id into claimId.
     */
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    /**
     * Current dialog selections, rewritten on every spinner change: carGroupType from the
     * vehicle-group spinner (1, 2 or 3) and scopeId from the scope spinner (2, 3 or 5).
     */
    private int carGroupType;
    private int claimId;
    private int scopeId;
    /**
     * Snapshot of the choices confirmed with Agree when the asset code is "2"; plate submissions
     * and list clicks read these, not the live dialog fields.
     */
    private int saveScopeId;
    private int saveCarGroupType;
    private String saveAssetCode;
    /**
     * "1" or "2", set by the asset-type spinner; it stays null until one of the two known labels
     * is chosen, and Agree does nothing while it is null.
     */
    private String assetCode;
    /**
     * Last labels picked in the scope, asset-type and vehicle-group spinners.
     */
    private String state = "";
    private String state1 = "";
    private String state2 = "";
    /**
     * Bearer token read from shared preferences in initData; empty if none was stored.
     */
    private String token = "";
    ArrayList<DataPhamViBHVatChat> dataPhamViBHVatChats = new ArrayList<>();
    /**
     * Plate text shared by the click handlers and the text watcher; the watcher keeps whatever
     * prefix this currently holds.
     */
    private String bsx = "";
    /**
     * Flipped on every Add press to alternate between submitting a plate and reopening the entry
     * row; onResume resets it to false.
     */
    private boolean isCheck = false;
    private final ArrayList<String> lstBiensoxe = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    private boolean check = false;
    /**
     * Parallel to lstBiensoxe: entry i is the repair id for plate i. Both lists are appended
     * together in updateBsx and cleared and refilled together in SetSpinerNhomloaixe, so a list
     * position indexes both.
     */
    private final ArrayList<Object> repairInforId = new ArrayList<>();
    /**
     * Exactly one of these is set before each updateBsx call, so the async response knows whether
     * to navigate (camera) or only confirm (add).
     */
    private boolean checkCamera = false;
    private boolean checkAdd = false;
    private ArrayList<DataUpdateBsx> mData = new ArrayList<>();
    private AdapterAddBienSoXe mAdapterBienSoXe;
    private static ChupAnhTonThatPhamViKhacVatChatFragment instance;
    private static long iDalbum;
    /**
     * Creates the fragment once and hands back that same object on later calls, replacing the
     * static work item each time. If the claim URN is not a number, the exception is printed and
     * iDalbum keeps its previous value.
     */
    public static ChupAnhTonThatPhamViKhacVatChatFragment getInstance(CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        if (instance == null)
            instance = new ChupAnhTonThatPhamViKhacVatChatFragment();
        ChupAnhTonThatPhamViKhacVatChatFragment.congViecGiamDinhVien = congViecGiamDinhVien;
        try {
            iDalbum = Long.parseLong(congViecGiamDinhVien.getClaimURN());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }
    @Override
    protected void subscribeToViewModel() {

    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    protected void initListeners() {
        mBinding.setOnClickBack(v -> {
            Objects.requireNonNull(getActivity()).onBackPressed();
        });
        mBinding.setOnClickCamera(v -> {
            // Reads the plate again at click time; an empty field only shows a toast, and no
            // request is sent.
            bsx = mBinding.edBsx.getText().toString();
            if (bsx.equals("")) {
                Toast.makeText(getContext(), "Biển số xe không được để trống", Toast.LENGTH_SHORT).show();
            } else {
                checkCamera = true;
                checkAdd = false;
                updateBsx(claimId, saveCarGroupType, bsx, saveScopeId);
                mAdapterBienSoXe.notifyDataSetChanged();
            }
        });
        mBinding.setOnClickAdd(v -> {
            bsx = mBinding.edBsx.getText().toString();
            // Flips on every press. When it becomes true, the typed plate is submitted and the
            // entry row hidden; when it becomes false, the row is shown again with an empty field.
            // An empty plate still flips the flag, so the next press reopens the row rather than
            // retrying.
            isCheck = !isCheck;
            Log.e("CHAYVAODAY","CLICK");
            if (isCheck) {
                if (bsx.isEmpty()) {
                    Toast.makeText(getContext(), "Biển số xe không được để trống", Toast.LENGTH_SHORT).show();
                    Log.e("CHAYVAODAY","1");
                }
                else {
                    checkAdd = true;
                    checkCamera = false;
                    updateBsx(claimId, saveCarGroupType, bsx, saveScopeId);
                    mBinding.edBsx.setText("");
                    mBinding.llbsx.setVisibility(View.GONE);
                    Log.e("CHAYVAODAY","2");
                    Log.e("CHAYVAODAY",String.valueOf(claimId));
                    Log.e("CHAYVAODAY",String.valueOf(saveCarGroupType));
                    Log.e("CHAYVAODAY",String.valueOf(bsx));
                    Log.e("CHAYVAODAY",String.valueOf(saveScopeId));
                }
            } else {
                mBinding.llbsx.setVisibility(View.VISIBLE);
                mBinding.edBsx.setText("");
                Log.e("CHAYVAODAY","3");
            }
        });
        mBinding.lvBiensoxe.setOnItemClickListener((parent, view, position, id) -> {
            // Relies on repairInforId being aligned with the plate list shown in the ListView.
            String docId = String.valueOf(repairInforId.get(position));
            Log.e("SUBDOCID",docId);
            // Scope id picks the photo type and item: 2 gives (35, 0), 3 gives (35, 1), 5 gives
            // (43, 2); any other scope id ignores the click.
            if (saveScopeId == 2) {
                goAnhTongThe(35,0,docId);
            } else if (saveScopeId == 3) {
                goAnhTongThe(35,1,docId);
            } else if (saveScopeId ==5) {
                goAnhTongThe(43,2,docId);
            }
        });

    }

    @Override
    protected void initData() {
        // A missing token yields "", so requests then carry the header "Bearer " with nothing
        // after it.
        token = getContext().getSharedPreferences("shaperent_eclaim",Context.MODE_PRIVATE).
                getString("accessttoken", "");
        // Integer.parseInt throws NumberFormatException if the work item's id is not numeric, so
        // the screen would fail here before any request is made.
        claimId = Integer.parseInt(congViecGiamDinhVien.getId());
        Log.e("CLAIMID",String.valueOf(claimId));
        // Starts the async load; the scope dialog opens only from the success callback.
        getData();
        // The filter is installed before the watcher, so blocked input is dropped before the
        // watcher's clean-up runs.
        mBinding.edBsx.setFilters(new InputFilter[]{filter});
        formatEdt();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Clears the plate field when returning from a photo screen, and resets isCheck so the
        // next Add press submits rather than reopening the row.
        mBinding.edBsx.setText("");
        this.isCheck = false;

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_chup_anh_ton_that_pham_vi_vat_chat;
    }
    /**
     * Replaces the content of fl_contain and pushes the transaction onto the back stack, so Back
     * returns to this screen with its lists intact. The vehicle group passed on is the confirmed
     * saveCarGroupType.
     */
    private void goAnhTongThe(int type, int item,String SubDocId) {
        Objects.requireNonNull(getActivity())
                .getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_contain, ChupAnhTongTheTonThatXeFragment
                        .getInstance_Loaixe(type,item,saveCarGroupType,1,SubDocId,congViecGiamDinhVien))
                .addToBackStack(null).commit();
    }

    private final String blockCharacterSet = "~#^|$%&*!_-%'?@\\(?||)://[-+&@#/%?=~_|!:,.;]*[-+&@#/%=~_|]";
    // Drops typed input that is a substring of the blocked character set
    private final InputFilter filter = (source, start, end, spanned, dstart, dend) -> {
        // Returning "" discards the typed chunk, and returning null keeps it unchanged.
        if (source != null && blockCharacterSet.contains(("" + source))) {
            return "";
        }
        return null;
    };

    // Upper-cases the plate number and strips URLs and separators typed after the initial text
    private void formatEdt() {
        // Captures the field's text at setup. Later clicks overwrite bsx, which changes the prefix
        // this watcher preserves.
        bsx = mBinding.edBsx.getText().toString();
        mBinding.edBsx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String temp = s.toString();
                // setText inside afterTextChanged fires this watcher again; the next pass finds
                // the text already upper-case, so the recursion stops.
                if (!temp.equals(temp.toUpperCase())) {
                    temp = temp.toUpperCase();
                    mBinding.edBsx.setText(temp);
                }
                mBinding.edBsx.setSelection(mBinding.edBsx.getText().length());
                String str = "\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
                // Only the part after the bsx prefix is cleaned. With bsx "" every text matches,
                // so the whole input is the target.
                if (!s.toString().contains(bsx)) {
                    mBinding.edBsx.setSelection(mBinding.edBsx.length());
                } else {
                    String targetString = s.toString();
                    Pattern p = Pattern.compile(str);
                    targetString = targetString.substring(bsx.length());
                    // The checks run in order and strip only the first kind of character found,
                    // but each setText re-enters the watcher. Example: "30A-12.3" first loses "."
                    // to become "30A-123", and the re-entered pass then removes "-" to give
                    // "30A123".
                    if (p.matcher(targetString).matches()) {
                        mBinding.edBsx.setText(bsx + targetString.replaceAll(str, ""));
                        mBinding.edBsx.setSelection(mBinding.edBsx.getText().length());
                    } else if (targetString.contains(",")) {
                        mBinding.edBsx.setText(bsx + targetString.replace(",", ""));
                        mBinding.edBsx.setSelection(mBinding.edBsx.getText().length());

                    } else if (targetString.contains(str)) {
                        mBinding.edBsx.setText(bsx + targetString.replace(str, ""));
                        mBinding.edBsx.setSelection(mBinding.edBsx.getText().length());

                    } else if (targetString.contains(".")) {
                        mBinding.edBsx.setText(bsx + targetString.replace(".", ""));
                        mBinding.edBsx.setSelection(mBinding.edBsx.getText().length());

                    } else if (targetString.contains("-")) {
                        mBinding.edBsx.setText(bsx + targetString.replace("-", ""));
                        mBinding.edBsx.setSelection(mBinding.edBsx.getText().length());

                    } else if (targetString.contains(":")) {
                        mBinding.edBsx.setText(bsx + targetString.replace(":", ""));
                        mBinding.edBsx.setSelection(mBinding.edBsx.getText().length());

                    } else if (targetString.contains(" ")) {
                        mBinding.edBsx.setText(bsx + targetString.replace(" ", ""));
                        mBinding.edBsx.setSelection(mBinding.edBsx.getText().length());

                    }
                }
            }
        });
    }

    /**
     * Shows a non-cancelable progress dialog that both callbacks dismiss. If the network check
     * fails, only a toast is shown and no dialog opens.
     */
    private void getData() {
        if (MD5.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {
            mProgressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
            PelteDorApi dataServices = ServiceUtils.createURL("https://api.example", getContext());
            HashMap<String, String> map = new HashMap<>();
            map.put("Authorization", "Bearer " + token);
            dataServices.getPhamViBHKhacVatChat(map, claimId).enqueue(new Callback<PhamViBaoHiemKhacVatChat>() {
                @Override
                public void onResponse(Call<PhamViBaoHiemKhacVatChat> call, Response<PhamViBaoHiemKhacVatChat> response) {
                    PhamViBaoHiemKhacVatChat apiResponse = response.body();
                    mProgressDialog.dismiss();
                    // A non-2xx status and an empty body are treated alike and show the same
                    // failure toast as a transport error.
                    if (response.isSuccessful() && apiResponse != null) {
                        Log.e("MSG", apiResponse.getMsg());
                        dataPhamViBHVatChats = apiResponse.getData();
                        // The dialog is built from the freshly stored list, so it must run after
                        // dataPhamViBHVatChats is assigned.
                        showDialog();
                    } else {
                        Toast.makeText(getContext(), "Lấy dữ liệu thất bại!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<PhamViBaoHiemKhacVatChat> call, Throwable t) {
                    Toast.makeText(getContext(), "Lấy dữ liệu thất bại!", Toast.LENGTH_SHORT).show();
                    mProgressDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(getContext(), "Không kết nối được với server!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts claim id, vehicle group, plate and scope as a JSON body with the bearer header.
     * Callers pass the save* snapshot, so the server sees the selections confirmed with Agree.
     */
    private void updateBsx(int claimId, int carGroupType, String licensePlates, int scopeId) {
        if (MD5.isNetworkAvailable(Objects.requireNonNull(getContext()))) {
            mProgressDialog = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
            PelteDorApi dataServices = ServiceUtils.createURL("https://api.example", getContext());
            HashMap<String, String> map = new HashMap<>();
            map.put("Authorization", "Bearer " + token);
            JsonObject obj = new JsonObject();
            obj.addProperty("claimId", claimId);
            obj.addProperty("carGroupType", carGroupType);
            obj.addProperty("licensePlates", licensePlates);
            obj.addProperty("scopeId", scopeId);
            dataServices.updateBSX(map, obj).enqueue(new Callback<UpdateBsx>() {
                @Override
                public void onResponse(Call<UpdateBsx> call, Response<UpdateBsx> response) {
                    UpdateBsx apiResponse = response.body();
                    String error = "";
                    // On a successful response errorBody() is null, so the exception is swallowed
                    // and error stays "". On a failed response, error holds the server's message
                    // for the toast.
                    try {
                        ErrorResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                        error = errorResponse.getMessageError();
                    } catch (Exception ex) {
                    }

                    if (apiResponse != null && response.isSuccessful()) {
                        mProgressDialog.dismiss();
                        // A 2xx response still counts as failed unless status is 1.
                        if (apiResponse.getStatus() == 1) {
                            mBinding.edBsx.setText(" ");
                            mData = apiResponse.getListData();
                            // Takes the repair id of the last entry in the returned list, which
                            // therefore needs at least one entry.
                            String infoRepairId = String.valueOf(mData.get(mData.size() - 1).getRepairInforId());
                            Log.e("infoRepairId",String.valueOf(infoRepairId));
                            // The camera path records the plate, rebuilds the adapter over the
                            // updated lists and immediately opens the overall-photo screen with
                            // the new id. The scope-to-type mapping matches the list click
                            // handler.
                            if (checkCamera) {
                                lstBiensoxe.add(licensePlates);
                                repairInforId.add(infoRepairId);
                                mAdapterBienSoXe = new AdapterAddBienSoXe(getActivity(), lstBiensoxe,congViecGiamDinhVien);
                                mBinding.lvBiensoxe.setAdapter(mAdapterBienSoXe);
                                mAdapterBienSoXe.notifyDataSetChanged();
                                mBinding.edBsx.setText("");
                                if (saveScopeId == 2) {
                                    goAnhTongThe(35,0,infoRepairId);
                                } else if (saveScopeId == 3) {
                                    goAnhTongThe(35,1,infoRepairId);
                                } else if (saveScopeId == 5) {
                                    goAnhTongThe(43,2,infoRepairId);
                                }
                            }
                            // The add path records the plate the same way but stays on this screen
                            // and confirms with a toast.
                            if (checkAdd) {
                                lstBiensoxe.add(licensePlates);
                                repairInforId.add(infoRepairId);
                                mAdapterBienSoXe = new AdapterAddBienSoXe(getActivity(), lstBiensoxe,congViecGiamDinhVien);
                                mBinding.lvBiensoxe.setAdapter(mAdapterBienSoXe);
                                mAdapterBienSoXe.notifyDataSetChanged();
                                Toast.makeText(getContext(), "Cập nhật biển số xe thành công!", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getContext(), "Lỗi cập nhật BSX!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mProgressDialog.dismiss();
                        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<UpdateBsx> call, Throwable t) {
                    mProgressDialog.dismiss();
                    Toast.makeText(getContext(), "Lỗi cập nhật BSX!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getContext(), "Không kết nối được với server!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds the non-cancelable scope dialog. Selecting a scope fills the asset-type spinner, and
     * selecting an asset type fills the vehicle-group spinner, each step writing its field on this
     * fragment.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        DialogChonPhamViBaoHiemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_chon_pham_vi_bao_hiem, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        binding.llNhomLoaiXe.setVisibility(View.GONE);
        ArrayList<String> spnList = new ArrayList<>();
        // spnList gets one entry per data item in the same order, so a spinner position indexes
        // straight back into dataPhamViBHVatChats.
        for (DataPhamViBHVatChat data : dataPhamViBHVatChats) {
            String scopeName = data.getScopeName();
            spnList.add(scopeName);
            if (scopeName != null && !scopeName.isEmpty() && !spnList.contains(scopeName)) {
                check = true;
            }
        }

        ArrayAdapter aa = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, spnList);
        binding.spinner.setAdapter(aa);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the chosen label to a scope id; an unlisted label leaves scopeId at its
                // previous value.
                state = parent.getItemAtPosition(position).toString();
                switch (state) {
                    case "TNDS của chủ xe tự nguyện":
                        scopeId = 3;
                        break;
                    case "TNDS của chủ xe đối với hàng hóa":
                        scopeId = 5;
                        break;
                    case "TNDS của chủ xe bắt buộc":
                        scopeId = 2;
                        break;
                }
                SetSpinerLoaitaisan(binding, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.back.setVisibility(View.VISIBLE);
        if (!state.isEmpty() && check) {
            binding.back.setVisibility(View.VISIBLE);
        } else {

            binding.back.setVisibility(View.GONE);
        }
        binding.setOnClickAgree(v -> {
            if (state.isEmpty() && !check && state.equals("")) {
                binding.back.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Bạn chưa chọn phạm vi bảo hiểm", Toast.LENGTH_SHORT).show();
            }
            // For asset code "1", the scope picks the detail-photo type: 2 gives (36, 0), 3 gives
            // (36, 1), 5 gives (44, 2). The dialog is dismissed first even when no scope matches.
            if (assetCode != null) {
                if (assetCode.equals("1")) {
                    dialog.dismiss();
                    if (scopeId == 2) {
                        goAnhChupChiTiet(36, 0);
                    } else if (scopeId == 3) {
                        goAnhChupChiTiet(36, 1);
                    } else if (scopeId == 5) {
                        goAnhChupChiTiet(44, 2);
                    }
                } else if (assetCode.equals("2")) {
                    // For asset code "2", the dialog closes on this screen: the plate layout is
                    // shown, the selections are snapshotted by save, and the list is bound to the
                    // plates filled in by SetSpinerNhomloaixe.
                    mBinding.layout.setVisibility(View.VISIBLE);
                    mBinding.llnen.setVisibility(View.GONE);
                    mBinding.layoutAll.setBackgroundColor(Color.parseColor("#ffffff"));
                    save(scopeId, assetCode, carGroupType);
                    mAdapterBienSoXe = new AdapterAddBienSoXe(getActivity(), lstBiensoxe,congViecGiamDinhVien);
                    mBinding.lvBiensoxe.setAdapter(mAdapterBienSoXe);
                    dialog.dismiss();
                }
            }
        });
        // Cancel leaves the screen entirely, while the back button below only closes the dialog.
        binding.setOnCLickCancel(v -> {
            dialog.dismiss();
            Objects.requireNonNull(getActivity()).onBackPressed();
        });
        binding.setOnClickBack(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    private void SetSpinerLoaitaisan(DialogChonPhamViBaoHiemBinding binding, int index) {

        ArrayList<String> loaitaisanList = new ArrayList<>();
        // index is the chosen scope's position, valid because of the one-to-one order noted above.
        ArrayList<TypeAsset> dataLoaiTaiSan = dataPhamViBHVatChats.get(index).getTypeAsset();
        for (TypeAsset takeassetTmp : dataLoaiTaiSan) {
            loaitaisanList.add(takeassetTmp.getAssetName());
        }
        ArrayAdapter aa = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, loaitaisanList);
        binding.spinnerLoaits.setAdapter(aa);
        binding.spinnerLoaits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                state1 = parent.getItemAtPosition(position).toString();
                switch (state1) {
                    // "Ô tô" sets code "2" and shows the vehicle-group row; "Các loại khác" sets
                    // "1" and hides it. Any other label keeps the previous code.
                    case "Ô tô":
                        binding.llNhomLoaiXe.setVisibility(View.VISIBLE);
                        assetCode = "2";
                        break;
                    case "Các loại khác":
                        binding.llNhomLoaiXe.setVisibility(View.GONE);
                        assetCode = "1";
                        break;
                }
                // Passes the asset position so the vehicle-group spinner reads documents from the
                // chosen asset type.
                SetSpinerNhomloaixe(binding, dataPhamViBHVatChats.get(index).getTypeAsset(), position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void SetSpinerNhomloaixe(DialogChonPhamViBaoHiemBinding binding, ArrayList<TypeAsset> typeAssets, int index) {
        // The labels are not mapped in array order: "Xe con" gives 1, "Xe tải" (second entry)
        // gives 3, and "Xe khách" gives 2.
        String[] Nhom_Loai_xe = {"Xe con", "Xe tải", "Xe khách"};
        ArrayAdapter adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, Nhom_Loai_xe);
        binding.spinnerNhomloaixe.setAdapter(adapter);
        binding.spinnerNhomloaixe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                state2 = parent.getItemAtPosition(position).toString();
                switch (state2) {
                    case "Xe con":
                        carGroupType = 1;
                        break;
                    case "Xe khách":
                        carGroupType = 2;
                        break;
                    case "Xe tải":
                        carGroupType = 3;
                        break;
                }
                // Both parallel lists are rebuilt from scratch on every group change, so they only
                // ever hold the selected group's plates.
                lstBiensoxe.clear();
                repairInforId.clear();
                List<Documents> documentTmp = typeAssets.get(index).getDocuments();
                for (Documents data : documentTmp) {
                    // Keeps only documents whose group name equals the chosen label; documents
                    // with no group name are skipped.
                    if (data.getCarGroupTypeName() != null && data.getCarGroupTypeName().equals(state2)) {
                        lstBiensoxe.add(data.getLicensePlates());
                        repairInforId.add(data.getRepairInforId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Copies the confirmed dialog choices into the save* fields that plate submissions, list
     * clicks and goAnhTongThe read.
     */
    private void save(int savescopeId, String saveassetcode, int savecarGroupType) {
        saveScopeId = savescopeId;
        saveAssetCode = saveassetcode;
        saveCarGroupType = savecarGroupType;
        Log.e("SAVESCOPEID",String.valueOf(savescopeId));
    }

    /**
     * Replaces the content of fl_contain with the detail-photo fragment and adds the transaction
     * to the back stack, so Back returns here.
     */
    private void goAnhChupChiTiet(int type, int position) {
        Objects.requireNonNull(getActivity())
                .getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_contain, AnhChupChiTietFragment
                        .getInstance_Pvvc(type,position,congViecGiamDinhVien))
                .addToBackStack(null).commit();
    }
}
