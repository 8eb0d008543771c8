package com.peltedor.bvgi.eclaim.fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterBsxKhoiChungTu;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.DanhSachAnhSuVuRespon;
import com.peltedor.bvgi.eclaim.network.model.DataFileAnh;
import com.peltedor.bvgi.eclaim.network.model.DataScopes;
import com.peltedor.bvgi.eclaim.network.model.InfoRepairs;
import com.peltedor.bvgi.eclaim.object.PhamViBaoHiemLH;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HoSoChungTuFragment extends Fragment {
    private Integer oldNumberGTX;
    private String token = "";
    private ArrayList<DataScopes> mDataScope;
    private ArrayList<InfoRepairs> mInfoRepair;
    private AdapterBsxKhoiChungTu mAdapterBsxKhoiChungTu;
    private ArrayList<DataFileAnh> mDataFileAnhKhoChungTu;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    private static ArrayList<PhamViBaoHiemLH> mPhamViBaoHiemLH;

    /**
     * Loads the attached document photos of the claim for one document type and updates
     * the photo count labels and lists.
     */
    private void getDanhSanhAnhSuVuTheoCategory(int loaichungtu, TextView number, TextView bhvcOto,
                                                TextView nameChupAnh,
                                                TextView tndsTuNguyen,
                                                TextView tainanlaixe,
                                                TextView tndsHangHoa,
                                                TextView slBhvcOto,
                                                TextView tv_soluong,
                                                TextView slTndsTuNguyen,
                                                TextView slTaiNanLaiXe,
                                                TextView slTndsHangHoa, boolean isGiayPhapLaiXe
                                                ,RecyclerView listBatBuoc, RecyclerView listTuNguyen, RecyclerView listHangHoa) {
        // The outer catch only covers building and sending the request. Exceptions thrown inside
        // the callbacks are not caught here.
        try {

            // A new API client is built on every call, pointed at the claims endpoint and the
            // current context.
            PelteDorApi pelteDorApi = ServiceUtils.createURL("https://claims-api.example", getContext());

            HashMap<String, String> mHeader = new HashMap<>();
            // The token defaults to an empty string, so if it was never set the header is just
            // "Bearer " followed by nothing.
            mHeader.put("Authorization", "Bearer ".concat(token));

            HashMap<String, String> mParams = new HashMap<>();
            // The static congViecGiamDinhVien has to be set before this runs, because its claim
            // URN is read here and its value is also handed to every adapter created below.
            mParams.put("claimUrn", congViecGiamDinhVien.getClaimURN());
            // The document type is sent as text and is also used later to pick which group code in
            // the local data gets processed.
            mParams.put("idLoaiChungTu", String.valueOf(loaichungtu));

            // The request is asynchronous; Retrofit on Android runs these callbacks on the main
            // thread, which is why they can touch the views directly. The fragment's views may
            // already be gone by the time a callback runs.
            pelteDorApi.getDanhSachAnhSuVu(mHeader ,mParams).enqueue(new Callback<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>>() {
                @Override
                public void onResponse(Call<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> call, Response<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> response) {
                    // This stays 0 unless a response body is read, so every error path except 401
                    // is shown as zero photos.
                    Integer soAnh = 0;
                    try {
                        // Only a 401 stops processing here, with a session timeout message. Other
                        // unsuccessful codes fall through, and because their body is null they are
                        // counted as an empty list.
                        if (!response.isSuccessful()) { //code = 401
                            if (response.code() == 401){
                                Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } catch (Exception mE) {
                        mE.printStackTrace();
                    }

                    try {
                        DanhSachAnhSuVuRespon mDanhSachAnhSuVuRespon = new DanhSachAnhSuVuRespon();
                        mDanhSachAnhSuVuRespon.setStatus(true);
                        // A missing body becomes an empty list, so soAnh becomes 0 and the rest of
                        // the method never has to deal with null.
                        mDanhSachAnhSuVuRespon.setSuVuArrayList(response.body() != null ? response.body() : new ArrayList<>());
                        if (mDanhSachAnhSuVuRespon.isStatus()) {

                            try {
                                ArrayList<DanhSachAnhSuVuRespon.AnhSuVu> anhSuVuArrayList = mDanhSachAnhSuVuRespon.getSuVuArrayList();
                                // The number of photos for this document type is the size of the
                                // returned list. Every entry is counted, whatever its documentId.
                                soAnh = anhSuVuArrayList.size();

                                for (DanhSachAnhSuVuRespon.AnhSuVu anhsuvu : anhSuVuArrayList) {
                                    if (anhsuvu.getDocumentId().equals("41")) {
                                        Log.e("DEMANH", String.valueOf(soAnh));
                                    }
                                }
                            } catch (Exception mE) {
                                mE.printStackTrace();
                            }
                        }else {
                            tv_soluong.setText("");
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // The UI update happens after all the parsing blocks, so it still runs when
                    // parsing throws. In that case it uses whatever soAnh had reached by then.
                    updateTextView(nameChupAnh,number,tv_soluong,slBhvcOto,slTndsTuNguyen,slTaiNanLaiXe,slTndsHangHoa,soAnh,listBatBuoc,listTuNguyen,listHangHoa);
                }

                @Override
                public void onFailure(Call<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> call, Throwable t) {
                    // A network failure is treated as zero photos. In the driving-licence case, 0
                    // is added to the running total, which leaves it unchanged.
                    updateTextView(nameChupAnh,number,tv_soluong,slBhvcOto,slTndsTuNguyen,slTaiNanLaiXe,slTndsHangHoa,0,listBatBuoc,listTuNguyen,listHangHoa);
                }

                // Rebuilds every count label and list for one document type. Both the success and
                // the failure paths call it, so the layout is refreshed even when no photos could
                // be loaded.
                private void updateTextView(TextView nameChupAnh,TextView number, TextView tv_soluong, TextView slBhvcOto, TextView slTndsTuNguyen,
                                            TextView slTaiNanLaiXe, TextView slTndsHangHoa, Integer soluong,RecyclerView listBatBuoc, RecyclerView listTuNguyen, RecyclerView listHangHoa) {
                    if (isGiayPhapLaiXe){
                        // For the driving-licence case this keeps a running total in a field
                        // rather than a local. Several calls, one per document type, add into the
                        // same label. For example, 2 photos followed by 3 photos shows "Đã gửi: 5
                        // Ảnh". Anything that reloads this must reset oldNumberGTX first, or the
                        // counts keep piling up.
                        oldNumberGTX+=soluong;
                    }
                    // In the driving-licence case the label shows the accumulated total. Otherwise
                    // it shows only this call's count.
                    Integer tongsoluongchup = isGiayPhapLaiXe ? oldNumberGTX : soluong;
                    if (isGiayPhapLaiXe){
                        // With a total of zero, the visibility and text set earlier are left as
                        // they were. The check at the end still hides the label whenever
                        // tongsoluongchup is 0.
                        if (oldNumberGTX > 0){
                            number.setVisibility(View.VISIBLE);
                            number.setText("Đã gửi: "+tongsoluongchup+" Ảnh");
                        }
                        Log.e("NUMBER",String.valueOf(tongsoluongchup));
                    }
                    // When the claim has insurance scopes, the document types 29, 12, 25, 18 and
                    // 15 show their counts per scope in the switch below. The single total label
                    // is therefore hidden for them. All other types still show the total.
                    if (mPhamViBaoHiemLH != null  && !mPhamViBaoHiemLH.isEmpty()){
                        if (loaichungtu == 29 || loaichungtu == 12 || loaichungtu == 25 || loaichungtu == 18 || loaichungtu ==15){
                            number.setVisibility(View.GONE);
                        }
                        else {
                            number.setText("Đã gửi: "+tongsoluongchup+" Ảnh");
                        }
                    }
                    else {
                        number.setText("Đã gửi: "+tongsoluongchup+" Ảnh");
                    }
                    // Types 52 and 53 always hide the total, whether or not there are scopes,
                    // because their counts are shown per scope below.
                    if (loaichungtu == 52 || loaichungtu == 53){
                        number.setVisibility(View.GONE);
                    }
                    // Each group code is tied to exactly one document type: "2"→29, "3"→12,
                    // "4"→15, "5"→25, "6"→18, "7"→52, "8"→53. Groups that don't match the current
                    // loaichungtu pass through the loop without changing anything. The loop runs
                    // over every group on each call. This list must already be filled before the
                    // response arrives.
                    for (DataFileAnh dataFileAnh : mDataFileAnhKhoChungTu) {
                        String category = dataFileAnh.getGroupCode();
                        // mDataScope and mInfoRepair are fields that get overwritten on every
                        // iteration. After the loop they hold only the values from the last group
                        // and scope, not anything tied to this document type.
                        mDataScope = dataFileAnh.getScopes();

                        for (DataScopes dataScopes : mDataScope) {
                            // Scope ids pick the row: 1 is the vehicle damage row (bhvcOto), 2 is
                            // the main row (nameChupAnh/tv_soluong), 3 is the voluntary liability
                            // row, 4 is the driver accident row, and 5 is the goods liability row.
                            // Each case handles only a subset of these ids.
                            int scopeid = dataScopes.getScopeId();
                            int quantity = dataScopes.getQuantity();
                            mInfoRepair = dataScopes.getInfoRepairs();

                                // A switch on a String compares with equals(), so the group code
                                // must match the exact text, such as "2", and not the number.
                                switch (category) {
                                    case "2":
                                        // For type 29, each scope shows a list of repair entries
                                        // instead of a photo count. When a list is shown, its
                                        // count label is hidden. When there are no entries, both
                                        // the list and its title are hidden.
                                        if (loaichungtu ==29){
                                            if (scopeid == 2){
                                                if (mInfoRepair != null && !mInfoRepair.isEmpty()){
                                                    nameChupAnh.setVisibility(View.VISIBLE);
                                                    listBatBuoc.setVisibility(View.VISIBLE);
                                                    // A new adapter is created for each matching scope.
                                                    // The field keeps only the most recently created
                                                    // one, even though up to three lists may have
                                                    // adapters.
                                                    mAdapterBsxKhoiChungTu = new AdapterBsxKhoiChungTu(getActivity(), mInfoRepair, congViecGiamDinhVien);
                                                    listBatBuoc.setAdapter(mAdapterBsxKhoiChungTu);
                                                    tv_soluong.setVisibility(View.GONE);
                                                }else {
                                                    listBatBuoc.setVisibility(View.GONE);
                                                    nameChupAnh.setVisibility(View.GONE);
                                                }
                                            }
                                           else if (scopeid == 3) {
                                                if (mInfoRepair != null && !mInfoRepair.isEmpty()){
                                                    tndsTuNguyen.setVisibility(View.VISIBLE);
                                                    listTuNguyen.setVisibility(View.VISIBLE);
                                                    mAdapterBsxKhoiChungTu = new AdapterBsxKhoiChungTu(getActivity(), mInfoRepair, congViecGiamDinhVien);
                                                    listTuNguyen.setAdapter(mAdapterBsxKhoiChungTu);
                                                    slTndsTuNguyen.setVisibility(View.GONE);
                                                }else {
                                                    listTuNguyen.setVisibility(View.GONE);
                                                    tndsTuNguyen.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 5){
                                                if (mInfoRepair != null && !mInfoRepair.isEmpty()){
                                                    listHangHoa.setVisibility(View.VISIBLE);
                                                    tndsHangHoa.setVisibility(View.VISIBLE);
                                                    mAdapterBsxKhoiChungTu = new AdapterBsxKhoiChungTu(getActivity(), mInfoRepair, congViecGiamDinhVien);
                                                    listHangHoa.setAdapter(mAdapterBsxKhoiChungTu);
                                                    slTndsHangHoa.setVisibility(View.GONE);
                                                }else {
                                                    listHangHoa.setVisibility(View.GONE);
                                                    tndsHangHoa.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        break;

                                    case "3":
                                        // For type 12 the total label is always hidden, and each
                                        // scope shows its own quantity from the scope data rather
                                        // than soAnh. A quantity of 0 or less hides both the title
                                        // and the count for that row.
                                        if (loaichungtu == 12){
                                            number.setVisibility(View.GONE);
                                            if (scopeid == 2){
                                                // The count text comes from the server-side quantity
                                                // for the scope, so it can differ from the number of
                                                // photos returned by this request.
                                                if (quantity > 0){
                                                    nameChupAnh.setVisibility(View.VISIBLE);
                                                    tv_soluong.setVisibility(View.VISIBLE);
                                                    tv_soluong.setText("Đã gửi: "+quantity+" Ảnh");
                                                }else {
                                                    tv_soluong.setVisibility(View.GONE);
                                                    nameChupAnh.setVisibility(View.GONE);
                                                }
                                            }
                                            //Tu nguyen
                                            else if (scopeid == 3){
                                                if (quantity > 0) {
                                                    slTndsTuNguyen.setVisibility(View.VISIBLE);
                                                    tndsTuNguyen.setVisibility(View.VISIBLE);
                                                    slTndsTuNguyen.setText("Đã gửi: "+quantity+" Ảnh");
                                                }else {
                                                    slTndsTuNguyen.setVisibility(View.GONE);
                                                    tndsTuNguyen.setVisibility(View.GONE);
                                                }
                                            }
                                            // Tai nan lai xe
                                            else if (scopeid == 4){
                                                if (quantity > 0) {
                                                    tainanlaixe.setVisibility(View.VISIBLE);
                                                    slTaiNanLaiXe.setVisibility(View.VISIBLE);
                                                    slTaiNanLaiXe.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    tainanlaixe.setVisibility(View.GONE);
                                                    slTaiNanLaiXe.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        break;

                                    case "4":
                                        // Type 15 shows per-scope quantities for scopes 1, 2, 3
                                        // and 5. Scope 4 isn't handled here, so the driver
                                        // accident row keeps whatever visibility it had before.
                                        if (loaichungtu == 15){
                                            //OTO
                                            if (scopeid == 1){
                                                if (quantity > 0){
                                                    bhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    bhvcOto.setVisibility(View.GONE);
                                                    slBhvcOto.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 2){
                                                if (quantity > 0){
                                                    nameChupAnh.setVisibility(View.VISIBLE);
                                                    tv_soluong.setVisibility(View.VISIBLE);
                                                    tv_soluong.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    nameChupAnh.setVisibility(View.GONE);
                                                    tv_soluong.setVisibility(View.GONE);
                                                }
                                            }
                                            // tu nguyen
                                            else if (scopeid == 3){
                                                if (quantity > 0){
                                                    tndsTuNguyen.setVisibility(View.VISIBLE);
                                                    slTndsTuNguyen.setVisibility(View.VISIBLE);
                                                    slTndsTuNguyen.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    tndsTuNguyen.setVisibility(View.GONE);
                                                    slTndsTuNguyen.setVisibility(View.GONE);
                                                }
                                            }
                                            // TNDS hang hoa
                                            else if (scopeid == 5){
                                                if (quantity > 0){
                                                    tndsHangHoa.setVisibility(View.VISIBLE);
                                                    slTndsHangHoa.setVisibility(View.VISIBLE);
                                                    slTndsHangHoa.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    tndsHangHoa.setVisibility(View.GONE);
                                                    slTndsHangHoa.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        break;
                                    case "5":
                                        if (loaichungtu == 25){
                                            if (scopeid == 1){
                                                if (quantity > 0){
                                                    // The total label is hidden only when scope 1 has
                                                    // photos. For other scopes of type 25 it was already
                                                    // hidden by the scope check above.
                                                    number.setVisibility(View.GONE);
                                                    bhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setText("Đã gửi: "+quantity+" Ảnh");
                                                }else {
                                                    bhvcOto.setVisibility(View.GONE);
                                                    slBhvcOto.setVisibility(View.GONE);
                                                }
                                            }
                                           else if (scopeid == 2){
                                                if (quantity > 0){
                                                    nameChupAnh.setVisibility(View.VISIBLE);
                                                    tv_soluong.setVisibility(View.VISIBLE);
                                                    tv_soluong.setText("Đã gửi: "+quantity+" Ảnh");
                                                }else {
                                                    nameChupAnh.setVisibility(View.GONE);
                                                    tv_soluong.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 3){
                                                if (quantity > 0){
                                                    tndsTuNguyen.setVisibility(View.VISIBLE);
                                                    slTndsTuNguyen.setVisibility(View.VISIBLE);
                                                    slTndsTuNguyen.setText("Đã gửi: "+quantity+" Ảnh");
                                                }else {
                                                    tndsTuNguyen.setVisibility(View.GONE);
                                                    slTndsTuNguyen.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 4){
                                                if (quantity > 0){
                                                    tainanlaixe.setVisibility(View.VISIBLE);
                                                    slTaiNanLaiXe.setVisibility(View.VISIBLE);
                                                    slTaiNanLaiXe.setText("Đã gửi: "+quantity+" Ảnh");
                                                }else {
                                                    tainanlaixe.setVisibility(View.GONE);
                                                    slTaiNanLaiXe.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 5){
                                                if (quantity > 0){
                                                    tndsHangHoa.setVisibility(View.VISIBLE);
                                                    slTndsHangHoa.setVisibility(View.VISIBLE);
                                                    slTndsHangHoa.setText("Đã gửi: "+quantity+" Ảnh");
                                                }else {
                                                    tndsHangHoa.setVisibility(View.GONE);
                                                    slTndsHangHoa.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        break;
                                    case "6":
                                        // Type 18 mixes the two layouts. Scope 1 shows a photo
                                        // count, while scopes 2, 3 and 5 show repair-entry lists
                                        // the same way type 29 does.
                                        if (loaichungtu ==18){
                                            if (scopeid == 1){
                                                if (quantity > 0){
                                                    bhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    bhvcOto.setVisibility(View.GONE);
                                                    slBhvcOto.setVisibility(View.GONE);
                                                }
                                            }
                                                else  if (scopeid == 2){
                                                    if (mInfoRepair != null && !mInfoRepair.isEmpty()){
                                                        listBatBuoc.setVisibility(View.VISIBLE);
                                                        nameChupAnh.setVisibility(View.VISIBLE);
                                                        mAdapterBsxKhoiChungTu = new AdapterBsxKhoiChungTu(getActivity(), mInfoRepair, congViecGiamDinhVien);
                                                        listBatBuoc.setAdapter(mAdapterBsxKhoiChungTu);
                                                        tv_soluong.setVisibility(View.GONE);
                                                    }else {
                                                        listBatBuoc.setVisibility(View.GONE);
                                                        nameChupAnh.setVisibility(View.GONE);
                                                    }
                                            }
                                            else if (scopeid == 3) {
                                                    if (mInfoRepair != null && !mInfoRepair.isEmpty()){
                                                        listTuNguyen.setVisibility(View.VISIBLE);
                                                        tndsTuNguyen.setVisibility(View.VISIBLE);
                                                        mAdapterBsxKhoiChungTu = new AdapterBsxKhoiChungTu(getActivity(), mInfoRepair, congViecGiamDinhVien);
                                                        listTuNguyen.setAdapter(mAdapterBsxKhoiChungTu);
                                                        slTndsTuNguyen.setVisibility(View.GONE);
                                                    }else {
                                                        listTuNguyen.setVisibility(View.GONE);
                                                        tndsTuNguyen.setVisibility(View.GONE);
                                                    }
                                            }
                                            else if (scopeid == 5){
                                                if (mInfoRepair != null && !mInfoRepair.isEmpty()){
                                                        listHangHoa.setVisibility(View.VISIBLE);
                                                        tndsHangHoa.setVisibility(View.VISIBLE);
                                                        mAdapterBsxKhoiChungTu = new AdapterBsxKhoiChungTu(getActivity(), mInfoRepair, congViecGiamDinhVien);
                                                        listHangHoa.setAdapter(mAdapterBsxKhoiChungTu);
                                                        slTndsHangHoa.setVisibility(View.GONE);
                                                    }else {
                                                        listHangHoa.setVisibility(View.GONE);
                                                        tndsHangHoa.setVisibility(View.GONE);
                                                    }
                                            }
                                        }
                                        break;
                                    case "7":
                                        // Types 52 and 53 handle all five scopes with photo
                                        // counts. The total label was already hidden for them
                                        // above.
                                        if (loaichungtu == 52){
                                            if (scopeid == 1){
                                                if (quantity > 0){
                                                    number.setVisibility(View.GONE);
                                                    bhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    bhvcOto.setVisibility(View.GONE);
                                                    slBhvcOto.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 2){
                                                if (quantity > 0){
                                                    nameChupAnh.setVisibility(View.VISIBLE);
                                                    tv_soluong.setVisibility(View.VISIBLE);
                                                    tv_soluong.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    nameChupAnh.setVisibility(View.GONE);
                                                    tv_soluong.setVisibility(View.GONE);
                                                }

                                            }
                                            else if (scopeid == 3){
                                                if (quantity > 0){
                                                    tndsTuNguyen.setVisibility(View.VISIBLE);
                                                    slTndsTuNguyen.setVisibility(View.VISIBLE);
                                                    slTndsTuNguyen.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    tndsTuNguyen.setVisibility(View.GONE);
                                                    slTndsTuNguyen.setVisibility(View.GONE);
                                                }
                                            }

                                            else if (scopeid == 4){
                                                if (quantity > 0){
                                                    tainanlaixe.setVisibility(View.VISIBLE);
                                                    slTaiNanLaiXe.setVisibility(View.VISIBLE);
                                                    slTaiNanLaiXe.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    tainanlaixe.setVisibility(View.GONE);
                                                    slTaiNanLaiXe.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 5){
                                                if (quantity > 0){
                                                    tndsHangHoa.setVisibility(View.VISIBLE);
                                                    slTndsHangHoa.setVisibility(View.VISIBLE);
                                                    slTndsHangHoa.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    tndsHangHoa.setVisibility(View.GONE);
                                                    slTndsHangHoa.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        break;
                                    case "8":
                                        if (loaichungtu == 53){
                                            if (scopeid == 1){
                                                if (quantity > 0){
                                                    number.setVisibility(View.GONE);
                                                    bhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setVisibility(View.VISIBLE);
                                                    slBhvcOto.setText("Đã gửi: "+quantity+" Ảnh");
                                                }else {
                                                    bhvcOto.setVisibility(View.GONE);
                                                    slBhvcOto.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 2){
                                                if (quantity > 0){
                                                    nameChupAnh.setVisibility(View.VISIBLE);
                                                    tv_soluong.setVisibility(View.VISIBLE);
                                                    tv_soluong.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else{
                                                    nameChupAnh.setVisibility(View.GONE);
                                                    tv_soluong.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 3){
                                                if (quantity > 0){
                                                    tndsTuNguyen.setVisibility(View.VISIBLE);
                                                    slTndsTuNguyen.setVisibility(View.VISIBLE);
                                                    slTndsTuNguyen.setText("Đã gửi: "+quantity+" Ảnh");
                                                }else {
                                                    tndsTuNguyen.setVisibility(View.GONE);
                                                    slTndsTuNguyen.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 4){
                                                if (quantity > 0){
                                                    tainanlaixe.setVisibility(View.VISIBLE);
                                                    slTaiNanLaiXe.setVisibility(View.VISIBLE);
                                                    slTaiNanLaiXe.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    tainanlaixe.setVisibility(View.GONE);
                                                    slTaiNanLaiXe.setVisibility(View.GONE);
                                                }
                                            }
                                            else if (scopeid == 5){
                                                if (quantity > 0){
                                                    tndsHangHoa.setVisibility(View.VISIBLE);
                                                    slTndsHangHoa.setVisibility(View.VISIBLE);
                                                    slTndsHangHoa.setText("Đã gửi: "+quantity+" Ảnh");
                                                }
                                                else {
                                                    tndsHangHoa.setVisibility(View.GONE);
                                                    slTndsHangHoa.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        break;
                                }
                           }
                    }
                    // This runs last, so a zero total always ends up hidden, overriding any
                    // VISIBLE set earlier in this method. In the driving-licence case this check
                    // uses the accumulated total, not this call's count.
                    if (tongsoluongchup == 0){
                        number.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception mE) {
            mE.printStackTrace();
        }

    }
}
