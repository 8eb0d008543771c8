/*
 * Fragment screen that lets a user hand a claim task to a staff member by choosing a tab, then a
 * BU, then a person, and confirming sends the claim URN, the chosen employee id and the task type
 * to one of two assignment endpoints. getInstance puts the task and its status in static fields
 * that every instance reads, and onCreateView loads the BU id and bearer token from shared
 * preferences before wiring the tab, picker and button listeners. The tab titled by
 * R.string.trong_bu picks the BU from a tree and then an employee list, while any other tab picks
 * from a zone lead BU list and then a lead list. Each picker loads its rows with an asynchronous
 * Retrofit call, fills an adapter in updateUI and filters it from a debounced search box. Changing
 * tab or BU clears the chosen employee, so an employee choice never outlives a change of BU.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.Adapter_Bu;
import com.peltedor.bvgi.eclaim.adapter.Adapter_Employee;
import com.peltedor.bvgi.eclaim.adapter.BUTreeAdapter;
import com.peltedor.bvgi.eclaim.customs.ItemInfo;
import com.peltedor.bvgi.eclaim.customs.MultiLevelListView;
import com.peltedor.bvgi.eclaim.customs.OnItemClickListener;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.BU;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.Employee;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhanCongCongViecFragment extends Fragment {
    /**
     * Written by getInstance on each call and not read anywhere in this class.
     */
    private static PhanCongCongViecFragment mInstance;
    /**
     * Task to assign; static, so a later getInstance call replaces it for every instance,
     * including one already on screen.
     */
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    /**
     * Status passed to getInstance; together with the flag and the task's allowCancle value it
     * picks which assignment endpoint the confirm button calls.
     */
    private static Permissions.TRANGTHAI_SUVU  caseTransInfo = Permissions.TRANGTHAI_SUVU.UNKNOWN;
    private TabLayout mTabLayout;
    /**
     * Id of the chosen employee sent as employeeURN; reset to null by switchTabView and whenever
     * the BU changes, and set only when a row is picked in an employee list.
     */
    private String employeeId = "";
    /**
     * Root BU id read from shared preferences, used as buId for the BU tree and for the zone lead
     * list; the employee lists use the id of mBU instead.
     */
    private String BUID = "";
    /**
     * Title text of the selected tab, compared against R.string.trong_bu to choose which picker
     * and which employee loader run.
     */
    private String tabName;
    /**
     * Currently chosen BU; the employee picker refuses to open while it is null, and picking a BU
     * with a different id clears mEmployee and employeeId.
     */
    private BU mBU;
    private Employee mEmployee;
    private TextView mEmployeeList, mBUList, tv_danhsachnhanvien;
    private SharedPreferences sharedPreferences;

    private EditText ghichu;
    /**
     * Debounce timer shared by every search box listener; each keystroke cancels it and
     * afterTextChanged replaces it with a new one.
     */
    private Timer timer;
    private String token = "";
    private Context context;
    /**
     * Progress dialog shown while an assignment request runs; cancelled in both callbacks and
     * dismissed in onCreateView and onDestroy if still present.
     */
    private ProgressDialog dialogCongViec;
    /**
     * Static and read only in the confirm click; while it stays 0 the first-endpoint choice
     * depends only on the status and the allowCancle value.
     */
    private static int flagNhanVienTruongZoneTrongBu = 0;
    /**
     * Built when the fragment object is constructed, so it posts to that thread's looper; the
     * search timers use it to run adapter filtering off the Timer thread.
     */
    private Handler filterHanlder = new Handler();

    /**
     * Must be called before the fragment is shown, since the confirm and list loaders read the
     * task from the static field it fills.
     */
    public static PhanCongCongViecFragment getInstance(CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViec, Permissions.TRANGTHAI_SUVU status) {
        mInstance = new PhanCongCongViecFragment();
        caseTransInfo = status;
        congViecGiamDinhVien = congViec;
        return mInstance;
    }

    /**
     * Clears the claim id that the confirm click stores, so the preference holds a selected claim
     * only while this view exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sharedPreferences.edit().putString("idclaimselected", "").apply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context must be set before switchTabView runs below, because
        // switchTabView and the callbacks read strings through this field.
        context = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_phancongcongviec, container, false);
        // Makes the activity window resize for the keyboard so the note field and buttons stay
        // reachable; the mode is set on the activity and is not restored here.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mTabLayout = view.findViewById(R.id.tablayoutChon);
        tv_danhsachnhanvien = view.findViewById(R.id.tv_danhsachnhanvien);
        // Token and root BU id come from this preference file; an absent key yields an empty
        // string, which is then sent as is.
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        BUID = sharedPreferences.getString("SP_CURRENT_BU_ID", "");
        token = sharedPreferences.getString("accessttoken", "");

        Button bt_xacnhan = (Button) view.findViewById(R.id.bt_xacnhan);
        employeeId = "";

        // Starts on the in-BU tab; switchTabView below sets the employee label and clears the
        // fields, which must already be looked up by this point.
        tabName = getContext().getString(R.string.trong_bu);

        mBUList = view.findViewById(R.id.buList);
        mEmployeeList = view.findViewById(R.id.employeeList);
        mTabLayout = view.findViewById(R.id.tablayoutChon);
        tv_danhsachnhanvien = view.findViewById(R.id.tv_danhsachnhanvien);
        ghichu = view.findViewById(R.id.tv_ghichu);
        switchTabView(tabName);
        // A progress dialog kept from an earlier view of this same fragment would otherwise stay
        // on screen after the view is rebuilt.
        try {
            if (dialogCongViec != null) {
                dialogCongViec.dismiss();
                dialogCongViec = null;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        //Event click xác nhận chọn
        bt_xacnhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Stores the claim id before the request so other screens can read which claim is
                // being assigned; onDestroyView empties it again.
                if (sharedPreferences != null && congViecGiamDinhVien != null) {
                    sharedPreferences.edit().putString("idclaimselected", congViecGiamDinhVien.getId()).apply();
                }
                // Only the combination status CONG_VIEC_CHUNG, flag 0 and allowCancle "0" uses
                // phanCongCongViec; for example status CONG_VIEC_CHUNG with allowCancle "1" goes
                // to phanCongCongViecMoi.
                boolean checkPhanCong = (caseTransInfo == Permissions.TRANGTHAI_SUVU.CONG_VIEC_CHUNG && flagNhanVienTruongZoneTrongBu == 0 && "0".equals(congViecGiamDinhVien.getAllowCancle())) ? false : true;
                if (!checkPhanCong) {
                    phanCongCongViec(congViecGiamDinhVien);
                } else {
                    phanCongCongViecMoi(congViecGiamDinhVien);
                }
            }
        });

        //Event click button hủy Chọn
        Button bt_huy = (Button) view.findViewById(R.id.bt_huy);
        // Cancel simply pops back through the activity; no request is sent and nothing is stored.
        bt_huy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getActivity().onBackPressed();
            }
        });

        //Even click vào lựa chọn BU
        mBUList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // In the in-BU tab the BU comes from the tree dialog; in any other tab
                // showSelectedDialog sees the buList view and loads the zone lead BU list.
                if (getContext().getString(R.string.trong_bu).equals(tabName)) {
                    showBUTreeDialog();
                } else {
                    showSelectedDialog(mBUList);
                }
            }
        });

        mEmployeeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Employee lists are queried by the id of mBU, so a BU must be chosen first or
                // only a toast is shown.
                if (mBU != null) {
                    showSelectedDialog(mEmployeeList);
                } else {
                    String message = getContext().getString(R.string.require_selected_bu);
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Only a newly selected tab resets the form; reselecting the current tab leaves all
        // choices in place.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchTabView(String.valueOf(tab.getText()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }

    /**
     * Loads the BU hierarchy rooted at BUID and shows it in the given tree view; the result is one
     * root BU, wrapped in a one-item list for the adapter.
     */
    private void getBuParentChild(MultiLevelListView buTree) {
        try {
            PelteDorApi service_peltedor = ServiceUtils.createURL("https://autoclaim-api.example", getContext());
            final HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);
            final HashMap<String, String> body = new HashMap<>();
            // The tree always starts from the BU stored in preferences, not from any BU chosen
            // earlier.
            body.put("buId", BUID);
            Call<BU> buCall = service_peltedor.getBuParentChild(header, body);
            buCall.enqueue(new Callback<BU>() {
                @Override
                public void onResponse(Call<BU> call, retrofit2.Response<BU> rawResponse) {
                    BU result = rawResponse.body();
                    boolean isProcess = false;
                    String messageError = "";
                    int code = 0;
                    // A null body means the call returned no BU, for example on a non-2xx status,
                    // and the error body is read instead.
                    if (result != null) {
                        isProcess = true;
                    }

                    ArrayList<BU> listSubBus = new ArrayList<>();
                    if (result != null)
                        listSubBus.add(result);

                    // When the error body cannot be parsed, or there is none, the generic message
                    // is shown; code stays 0 so the toast below still appears.
                    if (!isProcess) {
                        try {
                            Gson mGson = new Gson();
                            ErrorResponse errorResponse = mGson
                                    .fromJson(rawResponse.errorBody().charStream(), ErrorResponse.class);
                            code = errorResponse.getCode();
                            messageError = errorResponse.getMessageError();
                        } catch (Exception e) {
                            messageError = getContext().getString(R.string.msg_error_common);
                        }
                    } else {
                        code = 1;
                    }
                    // Code 1 marks success; an error body that itself carries code 1 therefore
                    // shows no toast.
                    if (code != 1) {
                        Toast.makeText(getContext(), messageError,
                                Toast.LENGTH_LONG).show();
                    }
                    // The tree is built even on error, with an empty list, so the dialog never
                    // stays without an adapter.
                    updateUI(listSubBus);
                }

                // Network or conversion failure: shows the generic message and an empty tree.
                @Override
                public void onFailure(Call<BU> call, Throwable t) {
                    Toast.makeText(getContext(), getContext().getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    updateUI(new ArrayList<>());
                }

                // Creates a fresh adapter on each load; a group click only marks the row view as
                // selected, and the confirm button later reads the choice through getSelected.
                private void updateUI(ArrayList<BU> listSubBus) {
                    BUTreeAdapter adapterBuTree = new BUTreeAdapter(PhanCongCongViecFragment.this);
                    buTree.setAdapter(adapterBuTree);
                    buTree.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClicked(MultiLevelListView parent, View view,
                                                  Object item, ItemInfo itemInfo) {
                        }

                        @Override
                        public void onGroupItemClicked(MultiLevelListView parent, View view,
                                                       Object item, ItemInfo itemInfo) {
                            view.setSelected(true);
                        }
                    });
                    // Data is set after the listener so clicks are handled from the first rows
                    // shown.
                    adapterBuTree.setDataItems(listSubBus);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigns the task through ganCongViecChoGiamDinhVien and, on success, pops back; a
     * server-reported error code other than 0 is shown in a dialog that offers to leave the
     * screen.
     */
    private void phanCongCongViec(CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        try {
            // Indeterminate and not cancelable by the user, so it stays until a callback cancels
            // it.
            dialogCongViec = ProgressDialog.show(getContext(), "", getContext().getString(R.string.dialog_waiting), true, false);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            PelteDorApi service_peltedor = ServiceUtils.createURL("https://autoclaim-api.example", getContext());
            final HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);
            // Same three fields as phanCongCongViecMoi; only the endpoint and the error handling
            // differ.
            final JsonObject body = new JsonObject();
            body.addProperty("claimURN", congViecGiamDinhVien.getClaimURN());
            body.addProperty("employeeURN", String.valueOf(employeeId));
            body.addProperty("taskType", congViecGiamDinhVien.getType());
            final Call<com.google.gson.JsonObject> result = service_peltedor.ganCongViecChoGiamDinhVien(header, body);
            result.enqueue(new Callback<com.google.gson.JsonObject>() {
                @Override
                public void onResponse(Call<com.google.gson.JsonObject> call,
                                       retrofit2.Response<com.google.gson.JsonObject> rawResponse) {
                    try {
                        // Cancelled before any early return so a 401 or parse failure never leaves
                        // the spinner up.
                        dialogCongViec.cancel();
                        // 401 is treated as an expired session: only the timeout toast is shown
                        // and no error dialog.
                        if (!rawResponse.isSuccessful() && rawResponse.code() == 401) {
                            Toast.makeText(getContext(), getContext().getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    boolean isProcess = false;
                    com.google.gson.JsonObject resultEntity = null;
                    String messageError = "";
                    int code = 0;
                    try {
                        resultEntity = rawResponse.body();
                        if (resultEntity == null) {
                            messageError = getContext().getString(R.string.msg_error_common);
                        } else {
                            try {
                                // String.valueOf on a Gson element gives its JSON text, so a
                                // numeric code 1 parses to 1, while a missing or non-numeric code
                                // throws and is left at 0.
                                messageError = String.valueOf(resultEntity.get("message"));
                                code = Integer.parseInt(String.valueOf(resultEntity.get("code")));
                            } catch (Exception e) {
                                code = 0;
                            }
                            // Any code other than 1 is a failure; an empty message is swapped for
                            // the generic one.
                            if (code == 1) {
                                isProcess = true;
                            } else if ("".equals(messageError)) {
                                messageError = getContext().getString(R.string.msg_error_common);
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(getContext(), context.getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // On failure the error body, when it parses, overrides both code and message
                    // taken from the normal body.
                    try {
                        if (!isProcess) {
                            try {
                                Gson mGson = new Gson();
                                ErrorResponse errorResponse = mGson
                                        .fromJson(rawResponse.errorBody().charStream(), ErrorResponse.class);
                                code = errorResponse.getCode();
                                messageError = errorResponse.getMessageError();
                            } catch (Exception e) {
                            }
                            // Non-zero code: dialog whose positive button leaves the screen and
                            // whose negative button only closes it; code 0, such as after
                            // unparsable input, gets a toast instead.
                            if (code != 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage(messageError).setTitle("Đã có lỗi xảy ra!").setPositiveButton(getContext().getString(R.string.dongy), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        getActivity().onBackPressed();
                                    }
                                }).setNegativeButton(getContext().getString(R.string.dialog_not_acess), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create();
                                builder.show();
                            } else {
                                Toast.makeText(getContext(), messageError,
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Success leaves the screen through onBackPressed after the toast.
                            Toast.makeText(getContext(), "Bạn đã phân công, công việc thành công ", Toast.LENGTH_LONG).show();
                            getActivity().onBackPressed();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getContext(), context.getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    }
                }

                // Network failure: spinner cancelled and generic toast, with the form left as it
                // was for a retry.
                @Override
                public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
                        Toast.makeText(getContext(), context.getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Same request body as phanCongCongViec sent to ganCongViecApiMoi; every failure here ends in
     * a toast and the screen stays open, and success pops back.
     */
    private void phanCongCongViecMoi(CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien) {
        try {
            // Reads the waiting text through the stored application context, which onCreateView
            // set earlier.
            dialogCongViec = ProgressDialog.show(getContext(), "", context.getString(R.string.dialog_waiting), true, false);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            PelteDorApi service_peltedor = ServiceUtils.createURL("https://autoclaim-api.example", getContext());
            final HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);
            final JsonObject body = new JsonObject();
            body.addProperty("claimURN", congViecGiamDinhVien.getClaimURN());
            body.addProperty("employeeURN", String.valueOf(employeeId));
            body.addProperty("taskType", congViecGiamDinhVien.getType());

            // Second assignment endpoint, chosen by the confirm click for every case outside the
            // one combination that uses phanCongCongViec.
            final Call<com.google.gson.JsonObject> result = service_peltedor.ganCongViecApiMoi(header, body);
            result.enqueue(new Callback<com.google.gson.JsonObject>() {
                @Override
                public void onResponse(Call<com.google.gson.JsonObject> call,
                                       retrofit2.Response<com.google.gson.JsonObject> rawResponse) {
                    try {
                        dialogCongViec.cancel();
                        if (!rawResponse.isSuccessful() && rawResponse.code() == 401) {
                            Toast.makeText(getContext(), context.getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    boolean isProcess = false;
                    com.google.gson.JsonObject resultEntity = null;
                    String messageError = "";
                    int code = 0;
                    try {
                        resultEntity = rawResponse.body();
                        // A null body, as with a non-2xx status, keeps code 0 and the generic
                        // message until the error body is tried below.
                        if (resultEntity == null) {
                            messageError = context.getString(R.string.msg_error_common);
                        } else {
                            try {
                                messageError = String.valueOf(resultEntity.get("message"));
                                code = Integer.parseInt(String.valueOf(resultEntity.get("code")));
                            } catch (Exception e) {
                                code = 0;
                            }
                            if (code == 1) {
                                isProcess = true;
                            } else if ("".equals(messageError)) {
                                messageError = context.getString(R.string.msg_error_common);
                            }
                        }
                    } catch (Exception e) {
                        // Unlike phanCongCongViec, an unexpected error here only logs and shows
                        // nothing.
                        e.printStackTrace();
                        return;
                    }
                    try {
                        if (!isProcess) {
                            // Only the message is taken from the error body; the code is ignored
                            // because every failure is shown as a toast.
                            try {
                                Gson mGson = new Gson();
                                ErrorResponse errorResponse = mGson
                                        .fromJson(rawResponse.errorBody().charStream(), ErrorResponse.class);
                                messageError = errorResponse.getMessageError();
                            } catch (Exception e) {
                            }
                            Toast.makeText(getContext(), messageError, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getContext(), "Bạn đã phân công, công việc thành công ", Toast.LENGTH_LONG).show();
                            getActivity().onBackPressed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
                    try {
                        dialogCongViec.cancel();
                        Toast.makeText(getContext(), context.getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Dismissing here avoids a leaked window if the fragment is destroyed while a request is still
     * running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogCongViec != null) {
            dialogCongViec.dismiss();
            dialogCongViec = null;
        }
    }

    /**
     * Clears the note, both labels and every selection, so a BU or employee chosen under one tab
     * is never sent under another.
     */
    private void switchTabView(String tabNameSelected) {
        tabName = tabNameSelected;

        ghichu.setText("");
        mEmployeeList.setText("");
        mBUList.setText("");
        mBU = null;
        mEmployee = null;
        employeeId = null;
        // The label above the employee field names the in-BU list for the trong_bu tab and the
        // zone lead list for any other.
        if (context.getString(R.string.trong_bu).equals(tabName)) {
            tv_danhsachnhanvien.setText(context.getString(R.string.giam_dinh_vien));
        } else {
            tv_danhsachnhanvien.setText(context.getString(R.string.truong_zone));
        }
    }

    /**
     * Builds the BU tree dialog and starts the tree request at once; the tree fills in when the
     * response arrives, possibly after the dialog is visible.
     */
    private void showBUTreeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_bu_tree, null);
        MultiLevelListView buTree = dialogView.findViewById(R.id.buTree);
        Button btXacNhan = dialogView.findViewById(R.id.btXacNhan);
        ImageView iv_delete_stop = dialogView.findViewById(R.id.iv_delete_stop);
        getBuParentChild(buTree);

        builder.setView(dialogView);
        // Built before the listeners so they can close this exact dialog.
        final AlertDialog dialog = builder.create();

        //Nút xác nhận lựa chọn BU
        btXacNhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // getSelected may return nothing or a non-BU; either case leaves currentBu null,
                // which clears the BU choice.
                BU currentBu = null;
                try {
                    currentBu = (BU) buTree.getSelected();
                } catch (Exception e) {
                }
                // The employee choice is kept only when both BUs exist and their ids match; e.g.
                // old id "A" and new id "A" keeps it, new id "B" or no selection clears it.
                boolean trigger = false;
                if (currentBu != null && mBU != null && currentBu.getId() != null
                        && currentBu.getId().equals(mBU.getId())) {
                } else {
                    trigger = true;
                }
                if (trigger) {
                    mEmployee = null;
                    employeeId = null;
                }
                // Confirming with nothing selected sets mBU to null and empties the label, which
                // blocks the employee picker again.
                mBU = currentBu;
                if (mBU != null) {
                    mBUList.setText(mBU.getNameVN());
                } else {
                    mBUList.setText("");
                }
                dialog.dismiss();
            }
        });

        // The close icon cancels without touching mBU.
        iv_delete_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });

        dialog.show();
    }


    /**
     * Shows a searchable list dialog and picks its loader from which field was tapped and, for the
     * employee field, from the current tab.
     */
    private void showSelectedDialog(TextView list) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable by touch or back key, so it closes only through the back controls or a
        // row pick.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_selected_item);
        final ListView selectedItems = dialog.findViewById(R.id.itemList);
        final ImageButton ib_back = (ImageButton) dialog.findViewById(R.id.ib_back);
        LinearLayout ll_back = (LinearLayout) dialog.findViewById(R.id.ll_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The surrounding layout forwards to the button so the larger area closes the
                // dialog as well.
                ib_back.performClick();
            }
        });
        final EditText ed_timkiem = (EditText) dialog.findViewById(R.id.ed_timkiem);
        // The BU field only reaches this dialog outside the trong_bu tab, so it always loads zone
        // lead BUs.
        if (list.getId() == R.id.buList) {
            getTargetZoneLead(selectedItems, dialog, ed_timkiem);
        } else {
            if (context.getString(R.string.trong_bu).equals(tabName)) {
                getTargetEmployee(selectedItems, dialog, ed_timkiem);
            } else {
                targetEmployeeLead(selectedItems, dialog, ed_timkiem);
            }
        }

        // Emptying the search text fires the text watcher, which refilters with an empty query
        // after the debounce delay.
        final ImageView iv_delete = (ImageView) dialog.findViewById(R.id.iv_delete);
        LinearLayout ll_delete = (LinearLayout) dialog.findViewById(R.id.ll_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_timkiem.setText("");
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_delete.performClick();
            }
        });

        dialog.show();
    }

    /**
     * Loads employees of the chosen BU for this claim and fills the dialog list; picking a row
     * sets mEmployee, employeeId and the field label and closes the dialog.
     */
    private void getTargetEmployee(ListView view, Dialog dialog, EditText ed_timkiem) {
        try {
            PelteDorApi service_peltedor = ServiceUtils.createURL("https://autoclaim-api.example", getContext());
            final HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);
            final HashMap<String, String> body = new HashMap<>();
            // mBU is expected to be set by the caller's check; if it is null the exception is
            // swallowed and an empty buId is sent.
            String buID = "";
            try {
                buID = mBU.getId();
            } catch (Exception e) {
            }
            body.put("buId", buID);
            body.put("claimId", congViecGiamDinhVien.getId());
            // Request type is fixed at "1" here and in getTargetZoneLead.
            body.put("type", "1");

            Call<ArrayList<Employee>> resultClaim = service_peltedor.getTargetEmployee(header, body);
            resultClaim.enqueue(new Callback<ArrayList<Employee>>() {
                @Override
                public void onResponse(Call<ArrayList<Employee>> call, Response<ArrayList<Employee>> rawResponse) {
                    ArrayList<Employee> result = rawResponse.body();
                    boolean isProcess = false;
                    String messageError = "";
                    int code = 0;
                    // A null body is replaced by an empty list so updateUI always receives a list.
                    if (result != null)
                        isProcess = true;
                    else
                        result = new ArrayList<>();

                    // Without a body the error body is parsed; any parse failure falls back to the
                    // generic message with code 0.
                    if (!isProcess) {
                        try {
                            Gson mGson = new Gson();
                            ErrorResponse errorResponse = mGson.fromJson(rawResponse.errorBody().charStream(), ErrorResponse.class);
                            code = errorResponse.getCode();
                            messageError = errorResponse.getMessageError();
                        } catch (Exception e1) {
                            messageError = context.getString(R.string.msg_error_common);
                        }
                    } else {
                        code = 1;
                    }
                    // Success sets code 1 above, so the toast only appears when the call failed.
                    if (code != 1) {
                        Toast.makeText(getContext(), messageError, Toast.LENGTH_LONG).show();
                    }
                    updateUI(result);
                }

                @Override
                public void onFailure(Call<ArrayList<Employee>> call, Throwable t) {
                    Toast.makeText(getContext(), context.getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    updateUI(new ArrayList<>());
                }

                // Replaces the list adapter and click listener on each load; the adapter is
                // captured by the search watcher below.
                private void updateUI(ArrayList<Employee> employees) {
                    final Adapter_Employee employeeAdapter = new Adapter_Employee(getContext(), employees);
                    view.setAdapter(employeeAdapter);
                    // Reading through the adapter means a filtered list maps the tapped position
                    // to the row actually shown.
                    view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
                            Employee employee = null;
                            try {
                                employee = (Employee) av.getAdapter().getItem(pos);
                            } catch (Exception e) {

                            }
                            // A row that cannot be read as an Employee clears the choice instead
                            // of keeping the previous one.
                            try {
                                mEmployee = employee;
                                if (mEmployee != null) {
                                    employeeId = mEmployee.getId();
                                    mEmployeeList.setText(mEmployee.getFullName());
                                } else {
                                    employeeId = null;
                                    mEmployeeList.setText("");
                                }
                                // cancel also dismisses the dialog, closing it after every tap.
                                dialog.cancel();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    });

                    // Attached after data arrives, so typing before the response has no effect
                    // until the list is shown.
                    ed_timkiem.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Each keystroke stops the pending filter, so with "a" then "b" typed
                            // within 300 ms only one filter runs, on "ab".
                            if (timer != null) {
                                timer.cancel();
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // A cancelled Timer cannot be reused, so a new one is made for each
                            // edit.
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // The task runs on the Timer's own thread, so filtering is
                                    // posted to the handler instead of touching the adapter there.
                                    filterHanlder.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                employeeAdapter.getFilter().filter(s);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }, 300);
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the BUs that can receive a zone lead assignment for this claim and fills the dialog
     * list; picking one sets mBU and its label like the tree dialog does.
     */
    private void getTargetZoneLead(ListView view, Dialog dialog, EditText ed_timkiem) {

        try {
            PelteDorApi service_peltedor = ServiceUtils.createURL("https://autoclaim-api.example", getContext());
            final HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);
            final HashMap<String, String> body = new HashMap<>();
            // Queried by the root BU from preferences, not by any mBU chosen before.
            body.put("buId", BUID);
            body.put("claimId", congViecGiamDinhVien.getId());
            body.put("type", "1");
            // Errors follow the same rules as getTargetEmployee: null body, error body parse,
            // toast unless code is 1, then an always-built list.
            Call<ArrayList<BU>> resultClaim = service_peltedor.getTargetZoneLead(header, body);
            resultClaim.enqueue(new Callback<ArrayList<BU>>() {
                @Override
                public void onResponse(Call<ArrayList<BU>> call, Response<ArrayList<BU>> rawResponse) {
                    ArrayList<BU> result = rawResponse.body();
                    boolean isProcess = false;
                    String messageError = "";
                    int code = 0;
                    // Null body becomes an empty list so the adapter still gets data.
                    if (result != null) {
                        isProcess = true;
                    } else {
                        result = new ArrayList<>();
                    }

                    if (!isProcess) {
                        try {
                            Gson mGson = new Gson();
                            ErrorResponse errorResponse = mGson.fromJson(rawResponse.errorBody().charStream(), ErrorResponse.class);
                            code = errorResponse.getCode();
                            messageError = errorResponse.getMessageError();
                        } catch (Exception e) {
                            messageError = context.getString(R.string.msg_error_common);
                        }
                    } else {
                        code = 1;
                    }
                    if (code != 1) {
                        Toast.makeText(getContext(), messageError, Toast.LENGTH_LONG).show();
                    }
                    updateUI(result);
                }

                @Override
                public void onFailure(Call<ArrayList<BU>> call, Throwable t) {
                    Toast.makeText(getContext(), context.getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    updateUI(new ArrayList<>());
                }

                // Same adapter and debounced filter pattern as the employee loaders, using the BU
                // adapter.
                private void updateUI(ArrayList<BU> bus) {
                    final Adapter_Bu buadapter = new Adapter_Bu(getContext(), bus);
                    view.setAdapter(buadapter);
                    view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
                            BU bu = null;
                            try {
                                bu = (BU) av.getAdapter().getItem(pos);
                            } catch (Exception e) {
                            }
                            // Same rule as the tree dialog: only a pick with the same non-null id
                            // as mBU keeps the chosen employee.
                            boolean trigger = false;
                            if (bu != null && mBU != null && bu.getId() != null
                                    && bu.getId().equals(mBU.getId())) {
                            } else {
                                trigger = true;
                            }
                            if (trigger) {
                                mEmployee = null;
                                employeeId = null;
                            }
                            mBU = bu;
                            if (mBU != null) {
                                mBUList.setText(mBU.getNameVN());
                            } else {
                                mBUList.setText("");
                            }
                            dialog.dismiss();
                        }
                    });


                    // Shares the timer field with the other loaders, so a new edit stops any
                    // filter still pending from them.
                    ed_timkiem.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (timer != null) {
                                timer.cancel();
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    filterHanlder.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                buadapter.getFilter().filter(s);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }, 300);
                        }
                    });
                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Loads the leads of the chosen BU for the non-trong_bu tab; unlike getTargetEmployee it sends
     * only buId, with no claim id or type.
     */
    private void targetEmployeeLead(ListView view, Dialog dialog, EditText ed_timkiem) {
        try {
            PelteDorApi service_peltedor = ServiceUtils.createURL("https://autoclaim-api.example", getContext());
            final HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);
            final HashMap<String, String> body = new HashMap<>();
            // A null mBU is swallowed and an empty buId is sent.
            String buID = "";
            try {
                buID = mBU.getId();
            } catch (Exception e) {
            }
            body.put("buId", buID);
            // Response and error handling match getTargetEmployee, including the empty list
            // fallback.
            Call<ArrayList<Employee>> resultClaim = service_peltedor.targetEmployeeLead(header, body);
            resultClaim.enqueue(new Callback<ArrayList<Employee>>() {
                @Override
                public void onResponse(Call<ArrayList<Employee>> call, Response<ArrayList<Employee>> rawResponse) {
                    ArrayList<Employee> result = rawResponse.body();
                    boolean isProcess = false;
                    String messageError = "";
                    int code = 0;
                    if (result != null)
                        isProcess = true;
                    else
                        result = new ArrayList<>();

                    if (!isProcess) {
                        try {
                            Gson mGson = new Gson();
                            ErrorResponse errorResponse = mGson.fromJson(rawResponse.errorBody().charStream(), ErrorResponse.class);
                            code = errorResponse.getCode();
                            messageError = errorResponse.getMessageError();
                        } catch (Exception e1) {
                            messageError = context.getString(R.string.msg_error_common);
                        }
                    } else {
                        code = 1;
                    }

                    // Only a failed call, where code was not set to 1, shows a toast.
                    if (code != 1) {
                        Toast.makeText(getContext(), messageError, Toast.LENGTH_LONG).show();
                    }
                    updateUI(result);
                }

                @Override
                public void onFailure(Call<ArrayList<Employee>> call, Throwable t) {
                    Toast.makeText(getContext(), context.getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    updateUI(new ArrayList<>());
                }

                // Row picks update the same employee fields as getTargetEmployee, so the confirm
                // click reads the lead through employeeId.
                private void updateUI(ArrayList<Employee> employees) {

                    final Adapter_Employee employeeAdapter = new Adapter_Employee(getContext(), employees);
                    view.setAdapter(employeeAdapter);
                    view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> av, View v, int pos, long id) {

                            Employee employee = null;
                            try {
                                employee = (Employee) av.getAdapter().getItem(pos);
                            } catch (Exception e) {
                            }
                            try {
                                mEmployee = employee;
                                if (mEmployee != null) {
                                    employeeId = mEmployee.getId();
                                    mEmployeeList.setText(mEmployee.getFullName());
                                } else {
                                    employeeId = null;
                                    mEmployeeList.setText("");
                                }
                                dialog.cancel();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    });


                    // Debounced search over the lead list, 300 ms after the last edit, with
                    // filtering posted back through the handler.
                    ed_timkiem.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (timer != null) {
                                timer.cancel();
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Replaces the shared timer each time; onTextChanged cancels the
                            // previous one before this runs.
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    filterHanlder.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                employeeAdapter.getFilter().filter(s);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }, 300);
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
