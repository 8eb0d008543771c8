/*
 * Shows the offline claims kept by ClaimOfflineService as a list filtered by registration text and
 * a from/to date range, and lets the user create a new offline claim or set a claim number on a
 * listed one. initView binds the widgets, resets the search to the last 30 days and loads the
 * list. Every load re-reads the whole store, filters it, sorts it by created date and hands the
 * result to the adapter. Creating a claim appends to the full stored list, saves it, reloads, and
 * then opens ChungTuOfflineFragment for the new claim. The claimOffline field is the list the
 * adapter shows, and dialogCapNhatHS indexes into that same list.
 */
package com.peltedor.bvgi.eclaim.fragment.offline;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltedor.bvgi.eclaim.Common;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterGioCVOffline;
import com.peltedor.bvgi.eclaim.network.model.offline.LoaiGD;
import com.peltedor.bvgi.eclaim.object.ChungTuOffline;
import com.peltedor.bvgi.eclaim.object.ClaimOffline;
import com.peltedor.bvgi.eclaim.object.DocumentOffline;
import com.peltedor.bvgi.eclaim.service.ClaimOfflineService;
import com.google.android.gms.common.util.Strings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Screen for the offline work basket; all data comes from ClaimOfflineService and is re-read on
 * every load, so no claim state lives only in this fragment.
 */
public class GioCongViecOfflineFragment extends Fragment {
    private RecyclerView recyclerView;
    private AdapterGioCVOffline adapterGioCVOffline;
    /**
     * Replaced by every loadClaimData call with the filtered and sorted result; the adapter gets
     * this same list, so a position in the adapter is a position here.
     */
    private List<ClaimOffline> claimOffline = new ArrayList<>();
    private ClaimOfflineService claimOfflineService = new ClaimOfflineService();
    private LinearLayout ll_back,ll_search_layout;
    private ImageButton ib_back,ib_search;
    /**
     * Set by clearSearch and the calendar dialogs, but the filter reads the date text fields, so a
     * value here only takes effect once it is written to its field.
     */
    private String search_from,search_to;
    private Button bt_timkiemchung,add_claim;
    private EditText ed_timkiem_chung,ngay_batdau_timkiemchung,ngay_ketthuc_timkiemchung;
    private ImageView img_xoa_timkiem;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs here rather than in onViewCreated, so the first load happens before the
        // view is returned.
        View view = inflater.inflate(R.layout.fragment_gio_cong_viec_offline, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    private void initView(View view){
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_congviec_offline);
        ll_back = view.findViewById(R.id.ll_back);
        ll_search_layout = view.findViewById(R.id.ll_search_layout);
        ib_back = view.findViewById(R.id.ib_back);
        ib_search = view.findViewById(R.id.ib_search);
        add_claim = view.findViewById(R.id.add_claim);
        bt_timkiemchung = view.findViewById(R.id.bt_timkiemchung);

        ed_timkiem_chung = view.findViewById(R.id.ed_timkiem_chung);
        ngay_batdau_timkiemchung =view.findViewById(R.id.ngay_batdau_timkiemchung);
        ngay_ketthuc_timkiemchung = view.findViewById(R.id.ngay_ketthuc_timkiemchung);
        img_xoa_timkiem = view.findViewById(R.id.img_xoa_timkiem);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with the empty initial list; loadClaimData passes it the real list
        // later.
        adapterGioCVOffline = new AdapterGioCVOffline(this,claimOffline);

        // The default dates must be in the fields before the first load, because loadClaimData
        // parses the field text.
        clearSearch();
        loadClaimData();
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        bt_timkiemchung.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyBoard();
                loadClaimData();
            }
        });
        ib_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both showing and hiding the panel reset the search and reload, so hiding it also
                // drops any filter back to the defaults.
                if (ll_search_layout.getVisibility() == View.GONE) {
                    ll_search_layout.setVisibility(View.VISIBLE);
                } else
                    ll_search_layout.setVisibility(View.GONE);
                clearSearch();
                loadClaimData();
            }
        });
        add_claim.setOnClickListener(v -> {
            dialogtaoHS();
        });

        ngay_batdau_timkiemchung.setOnClickListener(v -> {
            showDialogFrom();
        });
        ngay_ketthuc_timkiemchung.setOnClickListener(v -> {
            showDialogTo();
        });
        img_xoa_timkiem.setOnClickListener(v -> {
            clearText();
        });
    }
    private void clearSearch() {
        ed_timkiem_chung.setText("");
        // The default range runs from 30 days ago to today, both as dd/MM/yyyy.
        search_from = getDateBefore30Days();
        search_to = getDate();
        ngay_batdau_timkiemchung.setText(search_from);
        ngay_ketthuc_timkiemchung.setText(search_to);
    }
    private void loadClaimData(){
        // The store is read again on each call, so claims saved from other screens show up here.
        claimOffline = claimOfflineService.getClaims(getContext());
        claimOffline   = claimOfflineService.filterByRegistrationNo(claimOffline, ed_timkiem_chung.getText().toString(), Common.stringToDate(ngay_batdau_timkiemchung.getText().toString()),Common.stringToDate(ngay_ketthuc_timkiemchung.getText().toString()));
        claimOfflineService.sortByCreatedDate(claimOffline);
        adapterGioCVOffline.setClaimOffline(claimOffline);
        // The empty-list message is shown after the adapter gets the list; the adapter is attached
        // again on each load.
        if(claimOffline == null || claimOffline.size() == 0)
            Toast.makeText(getContext(),"Không có sự vụ nào.", Toast.LENGTH_LONG).show();
        recyclerView.setAdapter(adapterGioCVOffline);
    }

    private void closeKeyBoard(){
        // When no view has focus there is no window token to use, so nothing is hidden.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    private void dialogtaoHS(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View layout=getLayoutInflater().inflate(R.layout.dialog_tao_hs_offline,null);
        EditText in_bsx = layout.findViewById(R.id.in_bsx);
        TextView txt_bsx_err = layout.findViewById(R.id.txt_bsx_err);
        Spinner spinner = layout.findViewById(R.id.in_loaiGD);
        dataLoaiGD(spinner);
        Button bt_create=layout.findViewById(R.id.bt_create);
        Button btn_huy=layout.findViewById(R.id.btn_huy);
        builder.setView(layout);
        AlertDialog dialog = builder.create();
        // The checks run in order: empty plate, plate already stored, then inspection type; the
        // first failure stops creation.
        bt_create.setOnClickListener(v -> {
            LoaiGD selectedItem = (LoaiGD) spinner.getSelectedItem();
            if(Strings.isEmptyOrWhitespace(in_bsx.getText().toString())){
                Toast.makeText(getContext(), "Bạn chưa nhập biển số xe thực tế",Toast.LENGTH_LONG).show();
                return;
            }else {
                if(!validBSX(in_bsx,txt_bsx_err)){
                    return;
                }
            }
            // The placeholder entry at spinner position 0 has id 0, so this check also rejects it.
            if(selectedItem == null || selectedItem.getiDLoai() == null || selectedItem.getiDLoai() == 0){
                Toast.makeText(getContext(), "Bạn chưa nhập Loại giám định",Toast.LENGTH_LONG).show();
                return;
            }

            // Each new claim starts with four document groups with ids 2, 6, 17 and 51, each with
            // count 0 and the document slots built by addDocumentOffline.
            List<ChungTuOffline> chungTuOfflineList = new ArrayList<>();
            chungTuOfflineList.add(new ChungTuOffline(2L,"Tờ khai tai nạn",0,addDocumentOffline(2)));
            chungTuOfflineList.add(new ChungTuOffline(6L,"Giấy chứng nhận BH/Hợp đồng BH",0,addDocumentOffline(6)));
            chungTuOfflineList.add(new ChungTuOffline(17L,"Giấy tờ xe của bên mua bảo hiểm",0,addDocumentOffline(17)));
            chungTuOfflineList.add(new ChungTuOffline(51L,"Chứng từ giám định offline",0,addDocumentOffline(51)));

            // The claim number starts empty and is set later by dialogCapNhatHS; the created time
            // includes hours and minutes.
            ClaimOffline claim = new ClaimOffline("",in_bsx.getText().toString(),selectedItem,getDateNow(),chungTuOfflineList);
            // Appending to the full stored list, not to the filtered claimOffline, keeps claims
            // the search hides from being lost on save.
            List<ClaimOffline> claimOfflineList = claimOfflineService.getClaims(getContext());
            if(claimOfflineList == null) claimOfflineList = new ArrayList<>();
            claimOfflineList.add(claim);
            claimOfflineService.save(claimOfflineList, getContext());
            // The list is reloaded before the dialog closes and before the new claim's screen
            // replaces this one.
            loadClaimData();
            dialog.dismiss();
            showClaimOffline(claim);
            Toast.makeText(getContext(), "Tạo mới hồ sơ offline thành công", Toast.LENGTH_LONG).show();
        });

        btn_huy.setOnClickListener(v -> {
            dialog.cancel();
        });
        dialog.show();

        // The watcher is added after the dialog is shown, so validation runs only for text the
        // user types.
        in_bsx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Input is uppercased and stripped of anything but ASCII letters and digits; for
                // example "29a-123.45" becomes "29A12345". The setText call fires this watcher
                // again, but that pass finds no change, so the loop ends.
                if (editable != null) {
                    String beforeStr = editable.toString();
                    String regex = "[^A-Za-z0-9]";
                    String afterStr = beforeStr.toUpperCase().replaceAll(regex, "");
                    // Nếu xâu bị thay đổi tức là có kí tự đặc biệt cần xóa
                    if (!beforeStr.equals(afterStr)) {
                        // Replacing the text resets the cursor, so it is moved to the end to let
                        // typing continue.
                        in_bsx.setText(afterStr);
                        // Đưa con trỏ lên cuối dòng
                        in_bsx.setSelection(in_bsx.length());
                    }
                }
                // Runs on every change, including the nested pass after a correction, so the
                // duplicate error updates while typing.
                validBSX(in_bsx, txt_bsx_err);

            }
        });
    }
    /**
     * The back stack entry lets Back return to this list, which has already been reloaded with the
     * new claim.
     */
    private void showClaimOffline(ClaimOffline claim) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_contain, new ChungTuOfflineFragment(claim))
                .addToBackStack( null )
                .commit();
    }

    /**
     * Returns false when a claim with exactly this registration text already exists among all the
     * stored claims, whatever the search shows. It also sets or clears the error text as a side
     * effect.
     */
    private Boolean validBSX(EditText in_bsx, TextView txt_bsx_err){
        List<ClaimOffline> claimOfflineList = new ArrayList<>();
        // The match is exact and case-sensitive against the text as it stands after the watcher's
        // uppercasing.
        for (ClaimOffline _claim:claimOfflineService.getClaims(getContext())) {
            if(_claim != null && _claim.getRegistrationNo() != null && _claim.getRegistrationNo().equals(in_bsx.getText().toString())){
                claimOfflineList.add(_claim);
                break;
            }
        }

        if(claimOfflineList.size() > 0){
            txt_bsx_err.setText("Đã tồn tại HS offline cho BSX này. Kiểm tra lại giỏ công việc offline.");
            return false;
        }else {
            txt_bsx_err.setText("");
            return true;
        }
    }

    /**
     * Builds the document slots for one group id; any id other than 2, 6, 17 or 51 gives an empty
     * list.
     */
    private List<DocumentOffline> addDocumentOffline(Integer iDTypeDoc){
        List<DocumentOffline> documentOfflineList = new ArrayList<>();
        switch (iDTypeDoc){
            case 2: //"Tờ khai tai nạn";
                documentOfflineList.add(new DocumentOffline(2L,"Tờ khai tai nạn", new ArrayList<>()));
                break;
            case 6: //"Giấy chứng nhận BH/Hợp đồng BH";
                documentOfflineList.add(new DocumentOffline(6L,"Giấy chứng nhận BH/Hợp đồng BH", new ArrayList<>()));
                break;
            case 17: //"Giấy tờ xe của bên mua bảo hiểm";
                // Group 17 expands into three documents with their own ids 8, 7 and 9, unlike the
                // other groups, whose document id equals the group id.
                documentOfflineList.add(new DocumentOffline(8L,"Giấy phép lái xe",new ArrayList<>()));
                documentOfflineList.add(new DocumentOffline(7L,"Giấy đăng ký xe",new ArrayList<>()));
                documentOfflineList.add(new DocumentOffline(9L,"Đăng kiểm xe",new ArrayList<>()));
                break;
            case 51: //"Chứng từ giám định offline";
                documentOfflineList.add(new DocumentOffline(51L,"Chứng từ giám định offline",new ArrayList<>()));
                break;
        }
        return documentOfflineList;
    }

    /**
     * Takes a position in the list as currently shown, opens a dialog for the claim number, and on
     * confirm saves only that claim and reloads.
     */
    public void dialogCapNhatHS(int pos){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View layout=getLayoutInflater().inflate(R.layout.dialog_cap_nhat_hs_offline,null);
        EditText so_ho_so = layout.findViewById(R.id.so_ho_so);
        Button bt_update=layout.findViewById(R.id.bt_update);
        Button btn_huy=layout.findViewById(R.id.btn_huy);
        builder.setView(layout);
        AlertDialog dialog = builder.create();
        bt_update.setOnClickListener(v -> {
            // Whitespace-only input counts as empty and leaves the claim unchanged.
            if(Strings.isEmptyOrWhitespace(so_ho_so.getText().toString())){
                Toast.makeText(getContext(), "Bạn chưa nhập số hồ sơ",Toast.LENGTH_LONG).show();
                return;}
            // pos must index claimOffline in its current filtered and sorted order, the same list
            // the adapter shows. Only that claim is written back; the claims the filter hides stay.
            claimOffline.get(pos).setClaimNumber(so_ho_so.getText().toString());
            claimOfflineService.updateByRegistrationNo(claimOffline.get(pos), getContext());
            loadClaimData();
            dialog.dismiss();
        });

        btn_huy.setOnClickListener(v -> {
            dialog.cancel();
        });
        dialog.show();
    }

    /**
     * Fills the inspection-type spinner with a placeholder of id 0 followed by the three types
     * from Permissions.JobType; the selection is read only when Create is pressed, so the listener
     * does nothing.
     */
    private void dataLoaiGD(Spinner spinner){
        ArrayList<LoaiGD> dataLoaiGD = new ArrayList<>();
        dataLoaiGD.add(new LoaiGD("Chọn loại giám định", 0));
        dataLoaiGD.add(new LoaiGD("Hiện trường", Permissions.JobType.LOAI_GD_HT));
        dataLoaiGD.add(new LoaiGD("Tại xưởng", Permissions.JobType.LOAI_GD_TX));
        dataLoaiGD.add(new LoaiGD("Khác", Permissions.JobType.LOAI_GD_KHAC));

        // ArrayAdapter shows each LoaiGD by its toString.
        ArrayAdapter<LoaiGD> adapter = new ArrayAdapter<LoaiGD>(getContext(), android.R.layout.simple_spinner_item, dataLoaiGD);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    private void showDialogFrom() {
        // With no start date yet, the calendar opens on today.
        if(Strings.isEmptyOrWhitespace(search_from)) search_from = getDate();
        Date date = Common.stringToDate(search_from);
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_calender);
        CalendarView calendarView = dialog.findViewById(R.id.calendarView);
        calendarView.setDate(date.getTime());
        Button btn_thay_doi = dialog.findViewById(R.id.btChon);
        Button btn_huy = dialog.findViewById(R.id.bthuy);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView months are zero-based, hence the +1. Day and month are not
                // zero-padded, so day 5 with month index 2 gives "5/3/" followed by the year,
                // unlike the dd/MM/yyyy defaults.
                search_from = dayOfMonth + "/" + (month + 1) + "/" + year;
            }
        });

        btn_thay_doi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirming writes the picked date to the field the filter reads; moving the
                // calendar and closing another way leaves the field as it was.
                ngay_batdau_timkiemchung.setText(search_from);
                dialog.cancel();
            }
        });
        btn_huy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears both the value and the field, so the next open starts again from
                // today.
                search_from = null;
                ngay_batdau_timkiemchung.setText(search_from);
                dialog.cancel();
            }
        });

        dialog.show();
    }

    private void showDialogTo() {
        // Each open resets search_to to today and the calendar is not preset, so confirming
        // without picking a day writes today.
        search_to = getDate();
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_calender);
        CalendarView calendarView = dialog.findViewById(R.id.calendarView);
        Button btn_thay_doi = dialog.findViewById(R.id.btChon);
        Button btn_huy = dialog.findViewById(R.id.bthuy);

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                search_to = dayOfMonth + "/" + (month + 1) + "/" + year;
            }
        });

        btn_thay_doi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ngay_ketthuc_timkiemchung.setText(search_to);
                dialog.cancel();
            }
        });
        // Cancel clears the end date value and field, the same way as for the start date.
        btn_huy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_to = null;
                ngay_ketthuc_timkiemchung.setText(search_to);
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Clears only the text filter; the date range stays and the list reloads with it.
     */
    private void clearText() {
        ed_timkiem_chung.setText("");
        loadClaimData();
    }

    /**
     * Includes hours and minutes, unlike getDate, so claims created on the same day can still be
     * ordered by time.
     */
    private String getDateNow(){
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        return formatter.format(Calendar.getInstance().getTime());
    }
    private String getDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return dateFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * Calendar.add moves the month and year back as needed, so the 30-day step works across month
     * and year boundaries.
     */
    private String getDateBefore30Days() {
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -30);
        return dateFormat.format(cal.getTime());
    }
}
