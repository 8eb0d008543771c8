package com.peltedor.bvgi.eclaim.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.manager.interfaceData.OnClickItem;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.GaraNew;
import com.peltedor.bvgi.eclaim.network.model.GaraWeb;
import com.peltedor.bvgi.eclaim.object.PhamViBaoHiemLH;
import com.peltedor.bvgi.eclaim.object.PhotoBlockType;
import java.util.ArrayList;

/**
 * Screen listing the document blocks of one survey job, built from the user's permissions. The job
 * and scope lists are static, so they are shared by every instance of this fragment.
 */
public class HoSoChungTuFragment extends Fragment {
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    private static ArrayList<PhamViBaoHiemLH> mInsuranceAreaList;
    private static ArrayList<PhamViBaoHiemLH> mPhamViBaoHiemLH;
    private RecyclerView mRcvKhoiChungTu;
    private OnClickItem mOnClickItem;
    private AdapterKhoiChungTu1 mAdapterKhoiChungTu;
    private int typeCheckBaoGiaSuaChua;
    private int typeCheckBienBanGiamDinh;
    private int typeCheckThietHaiNguoi;
    private int typeCheckLienQuanKhac;
    private int typeCheck;
    private ArrayList<PhotoBlockType> tableData;


    /**
     * Rebuilds tableData from scratch. The first pass checks the per-block permission prefix that
     * matches the job type: "MF_SURVEYGARA_CAPTURE" for type "2", otherwise
     * "MF_SURVEYREAL_CAPTUREDOC". A second pass then checks "MF_BTV_CAPTURE" for every type. A
     * block permitted in both passes is added twice, and its id is also collected twice.
     */
    private void permissedPhotoBlock() {
        tableData = new ArrayList<>();
        ArrayList<PhotoBlockType> mPhotoBlockType = Permissions.ALL_PHOTO_BLOCK; // các khối chứng từ có trên ứng dụng
        ArrayList<Integer> listId = new ArrayList<>();

        if ("2".equals(congViecGiamDinhVien.getType())) { // giám định tại xưởng // MF_SURVEYGARA_CAPTURE
            for (int i = 0; i < mPhotoBlockType.size(); i++) {
                String id = mPhotoBlockType.get(i).getId();
                String garaRealId = "MF_SURVEYGARA_CAPTURE".concat(id);
                if (Permissions.isPermission(getContext(), garaRealId)) {
                    // Each id is parsed as an int, so an id in ALL_PHOTO_BLOCK that is not a
                    // number throws NumberFormatException here.
                    if (!isGiayToXe(Integer.parseInt(id))) {
                        PhotoBlockType photoBlock = getPhotoBlockFromId(Integer.parseInt(id), mPhotoBlockType);
                        if (photoBlock != null) {
                            this.tableData.add(photoBlock);
                        }
                    } else {
                        // Vehicle-paper ids are only collected at this point. They are merged into
                        // one combined block after all passes.
                        listId.add(Integer.parseInt(id));
                    }
                }
            }
        } else { // MF_SURVEYREAL_CAPTUREDOC
            for (int i = 0; i < mPhotoBlockType.size(); i++) {
                String id = mPhotoBlockType.get(i).getId();
                String realDocId = "MF_SURVEYREAL_CAPTUREDOC".concat(id);
                if (Permissions.isPermission(getContext(), realDocId)) {
                    if (!isGiayToXe(Integer.parseInt(id))) {
                        PhotoBlockType photoBlock = getPhotoBlockFromId(Integer.parseInt(id), mPhotoBlockType);
                        if (photoBlock != null) {
                            this.tableData.add(photoBlock);
                        }
                    } else {
                        listId.add(Integer.parseInt(id));
                    }
                }
            }
        }

        // MF_BTV_CAPTURE
        for (int i = 0; i < mPhotoBlockType.size(); i++) {
            // This pass runs regardless of job type, so BTV permissions add to whatever the
            // survey-type pass added.
            String id = mPhotoBlockType.get(i).getId();
            String reBtvId = "MF_BTV_CAPTURE".concat(id);
            if (Permissions.isPermission(getContext(), reBtvId)) {
                if (!isGiayToXe(Integer.parseInt(id))) {
                    PhotoBlockType photoBlock = getPhotoBlockFromId(Integer.parseInt(id), mPhotoBlockType);
                    if (photoBlock != null) {
                        this.tableData.add(photoBlock);
                    }
                } else {
                    listId.add(Integer.parseInt(id));
                }
            }
        }

        // các khối giấy tờ xe được gộp thành một khối
        if (listId.size() > 0) {
            PhotoBlockType photoBlock = new PhotoBlockType();
            photoBlock.setPermission(false);
            photoBlock.setName("Giấy tờ xe của bên mua bảo hiểm");
            photoBlock.setId("list");
            photoBlock.setList(listId);
            this.tableData.add(photoBlock);
        }
    }

    /**
     * Returns the first block whose string id equals the number, for example 15 matches "15".
     * Returns null when the id is null or has no match.
     */
    private PhotoBlockType getPhotoBlockFromId(Integer id, ArrayList<PhotoBlockType> mPhotoBlockType) {
        if (id != null) {
            for (int i = 0; i < mPhotoBlockType.size(); i++) {
                PhotoBlockType photoBlockType = mPhotoBlockType.get(i);
                String idModel = photoBlockType.getId();
                if (String.valueOf(id).equals(idModel)) {
                    return photoBlockType;
                }
            }
        }
        return null;
    }

    /**
     * Every prefix comparison reduces to comparing the id itself, so this returns true only for
     * ids 7, 8, 9 and 10.
     */
    private boolean isGiayToXe(Integer id) {
        String garaRealId = "MF_SURVEYGARA_CAPTURE".concat(String.valueOf(id));
        String realDocId = "MF_SURVEYREAL_CAPTUREDOC".concat(String.valueOf(id));
        String reBtvId = "MF_BTV_CAPTURE".concat(String.valueOf(id));
        return (garaRealId.equals("MF_SURVEYGARA_CAPTURE7") ||
                realDocId.equals("MF_SURVEYREAL_CAPTUREDOC7") ||
                reBtvId.equals("MF_BTV_CAPTURE7")) ||
                (garaRealId.equals("MF_SURVEYGARA_CAPTURE8") ||
                        realDocId.equals("MF_SURVEYREAL_CAPTUREDOC8") ||
                        reBtvId.equals("MF_BTV_CAPTURE8")) ||
                (garaRealId.equals("MF_SURVEYGARA_CAPTURE9") ||
                        realDocId.equals("MF_SURVEYREAL_CAPTUREDOC9") ||
                        reBtvId.equals("MF_BTV_CAPTURE9")) ||
                (garaRealId.equals("MF_SURVEYGARA_CAPTURE10") ||
                        realDocId.equals("MF_SURVEYREAL_CAPTUREDOC10") ||
                        reBtvId.equals("MF_BTV_CAPTURE10"));
    }

    /**
     * Warns that no insurance scope has been ticked. The click handler uses it whenever a
     * scope-gated block is not ready to open.
     */
    private void showDialogTichChon() {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setTitle("Thông báo");
        alertDialog.setMessage("Hồ sơ chưa tích chọn phạm vi bảo hiểm");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Xác nhận", (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    /**
     * Permitted blocks come first. After them come the fixed video block "26", the offline block
     * "51" and, only for job types "3" and "1" with upload permission, block "2999". The list
     * positions passed to the click handler follow this order.
     */
    private void updatePhotoBlockUI(View view) {
        permissedPhotoBlock();
        /* khối chưng từ video */
        if (tableData != null) {
            PhotoBlockType photoBlockType = new PhotoBlockType();
            photoBlockType.setName("Video giám định");
            photoBlockType.setId("26");
            tableData.add(photoBlockType);
        }
        /* khối chưng từ offline */
        if (tableData != null) {
            PhotoBlockType photoBlockType = new PhotoBlockType();
            photoBlockType.setPermission(false);
            photoBlockType.setName("Chứng từ giám định offline");
            photoBlockType.setId("51");
            tableData.add(photoBlockType);
        }

        /*khối chứng từ chứng từ hiện trường khac*/
        if (tableData != null && congViecGiamDinhVien != null && congViecGiamDinhVien.getType() != null) {
            if ((congViecGiamDinhVien.getType().equals("3") || congViecGiamDinhVien.getType().equals("1")) && Permissions.isPermission(getContext(), "MF_SURVEYREAL_UPLOAD_29")) {
                PhotoBlockType photoBlockType = new PhotoBlockType();
                photoBlockType.setPermission(true);
                photoBlockType.setName("Chứng từ hiện trường khác");
                photoBlockType.setId("2999");
                tableData.add(photoBlockType);
            }
        }

        //update UI//
        for (int i = 0; i < tableData.size(); i++) {
            mAdapterKhoiChungTu = new AdapterKhoiChungTu1(getActivity(), tableData, mOnClickItem);
            mRcvKhoiChungTu.setAdapter(mAdapterKhoiChungTu);
            mAdapterKhoiChungTu.notifyDataSetChanged();

            // Routes a tapped position to its screen. Exact id matches are tested before the
            // prefix-based checks, so ids 18, 26 and 13 never reach the prefix branches below
            // them.
            mOnClickItem = posision -> {
                PhotoBlockType photoBlockType = tableData.get(posision);
                Integer idInteger = null;
                // Ids that are not numeric, such as "list", "2999" or a null id, leave idInteger
                // null.
                try {
                    idInteger = Integer.parseInt(photoBlockType.getId());
                } catch (Exception e) {
                }

                String garaRealId = "MF_SURVEYGARA_CAPTURE".concat(photoBlockType.getId());
                String realDocId = "MF_SURVEYREAL_CAPTUREDOC".concat(photoBlockType.getId());
                String reBtvId = "MF_BTV_CAPTURE".concat(photoBlockType.getId());
                if (photoBlockType.getId().equals("28")) { // khối biển số // biển số xe
                   this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnh_BienSoXe_Fragment.getInstance(congViecGiamDinhVien)).addToBackStack(null).commit();
                } else if (photoBlockType.getId().equals("52")) {
                    // Scope blocks "52" and "53" open only when at least one scope is ticked. For
                    // "52", scope "4" does not count.
                    if(mInsuranceAreaList_selected("52") >0) {
                        FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
                        ChungTu_PhamViFragment.setInstance(photoBlockType.getName(), mInsuranceAreaList, congViecGiamDinhVien);
                        fragmentTransaction.replace(R.id.fl_contain, ChungTu_PhamViFragment.setDocId(52, 54, 54, 56, 0)).addToBackStack(null).commit();
                    }else{
                        showDialogTichChon();
                    }
                } else if(photoBlockType.getId().equals("53")){
                    if(mInsuranceAreaList_selected("53") >0) {
                        FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
                        ChungTu_PhamViFragment.setInstance(photoBlockType.getName(), mInsuranceAreaList, congViecGiamDinhVien);
                        fragmentTransaction.replace(R.id.fl_contain, ChungTu_PhamViFragment.setDocId(53, 55, 55, 57, 58)).addToBackStack(null).commit();
                    }else{
                        showDialogTichChon();
                    }
                } else if (photoBlockType.getId().equals("18")) { // khối báo giá sửa chữa
                    // Each of these typeCheck flags must equal 1 to open its block. Any other
                    // value shows the scope dialog instead.
                    if (typeCheckBaoGiaSuaChua==1){
                        this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, BaoGiaSuaChuaFragment.getInstance(mPhamViBaoHiemLH, congViecGiamDinhVien)).addToBackStack(null).commit();
                    }else{
                        showDialogTichChon();
                    }
                }else if (photoBlockType.getId().equals("25")) {
                    if (typeCheckLienQuanKhac==1){
                        this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChungTuLienQuanKhacFragment.getInstance(mPhamViBaoHiemLH,mInsuranceAreaList, congViecGiamDinhVien)).addToBackStack(null).commit();
                    }else{
                        showDialogTichChon();
                    }
                }else if (photoBlockType.getId().equals("15")) { // khối biên bản giám định
                    if (typeCheckBienBanGiamDinh==1){
                        FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
                        // Falls back to mInsuranceAreaList when mPhamViBaoHiemLH is null.
                        fragmentTransaction.replace(R.id.fl_contain, BienBanGiamDinhFragment.getInstance(mPhamViBaoHiemLH ==null? mInsuranceAreaList: mPhamViBaoHiemLH, congViecGiamDinhVien)).addToBackStack(null).commit();
                    }else{
                        showDialogTichChon();
                    }

                } else if (photoBlockType.getId().equals("12")) { // khối chứng từ thiệt hại về người
                    if (typeCheckThietHaiNguoi==1){
                        FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fl_contain, ChungTuThietHaiVeNguoiFragment.getInstance(mPhamViBaoHiemLH, mInsuranceAreaList, congViecGiamDinhVien)).addToBackStack(null).commit();
                    }else{
                        showDialogTichChon();
                    }
                } else if (photoBlockType.getId().equals("29")) { // khối chứng từ tổn thất phạm vi khác
                    if (typeCheck==1){
                        this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnhTonThatPhamViKhacVatChatFragment.getInstance(congViecGiamDinhVien)).addToBackStack(null).commit();
                    }else{
                        showDialogTichChon();
                    }
                } else if (photoBlockType.getId().equals("26")) { // khối chứng từ video chi tiết
                    this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, VideoChiTietFragment.getInstance(idInteger, congViecGiamDinhVien)).addToBackStack(null).commit();
                } else if (photoBlockType.getId().equals("13")) { // khối chứng từ hiện trường
                    this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnhGiamDinhHienTruongFragment.getInstance(0, congViecGiamDinhVien)).addToBackStack(null).commit();

                } else if (garaRealId.equals("MF_SURVEYGARA_CAPTURE14") || realDocId.equals("MF_SURVEYREAL_CAPTUREDOC14") || reBtvId.equals("MF_BTV_CAPTURE14")) {  // khối chứng từ  loại xe
                    // The vehicle overview opens only for vehicle type ids "1", "2" or "3". For
                    // any other value, including null, the vehicle-type dialog is shown first.
                    if ("1".equals(congViecGiamDinhVien.getLoaixeId()) || "2".equals(congViecGiamDinhVien.getLoaixeId()) || "3".equals(congViecGiamDinhVien.getLoaixeId())) {
                        this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, ChupAnhTongTheTonThatXeFragment.getInstance(congViecGiamDinhVien)).addToBackStack(null).commit();
                    } else {
                        dialogchonloaixe();
                    }
                } else if (garaRealId.equals("MF_SURVEYGARA_CAPTURE18") || realDocId.equals("MF_SURVEYREAL_CAPTUREDOC18") || reBtvId.equals("MF_BTV_CAPTURE18")) { // khối chứng từ báo giá sửa chữa
                    // Quote blocks 18 and 21 are available only for workshop surveys (type "2").
                    // Other survey types get a toast instead.
                    if ("2".equals(congViecGiamDinhVien.getType())) {
                        getListGara(1, idInteger);
                    } else {
                        Toast.makeText(getContext(), "Giám định phải là giám định tại xưởng mới được chụp ảnh báo giá", Toast.LENGTH_LONG).show();
                    }

                } else if (garaRealId.equals("MF_SURVEYGARA_CAPTURE21") || realDocId.equals("MF_SURVEYREAL_CAPTUREDOC21") || reBtvId.equals("MF_BTV_CAPTURE21")) {
                    if ("2".equals(congViecGiamDinhVien.getType())) {
                        getListGara(1, idInteger);
                    } else {
                        Toast.makeText(getContext(), "Giám định phải là giám định tại xưởng mới được chụp ảnh báo giá", Toast.LENGTH_LONG).show();
                    }
                } else { // khối chứng từ giấy tờ xe
                    // If the block's list holds any of the ids 7 to 10, it is the combined
                    // vehicle-paper block and opens the buyer's papers screen.
                    boolean b_giayToXe = false;
                    for (Integer object : photoBlockType.getList()) {
                        if (isGiayToXe(object)) {
                            b_giayToXe = true;
                            break;
                        }
                    }
                    if (b_giayToXe) {
                        this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, GiayToXeCuaBenMuaBaohiemFragment.getInstance(congViecGiamDinhVien)).addToBackStack(null).commit();
                        return;
                    }
                    // Plain numeric blocks open the detail photo screen. Non-numeric ids that
                    // reach this point do nothing.
                    if (idInteger != null) {
                        if (garaRealId.equals("MF_SURVEYGARA_CAPTURE19") || realDocId.equals("MF_SURVEYREAL_CAPTUREDOC19") || reBtvId.equals("MF_BTV_CAPTURE19") ||
                                garaRealId.equals("MF_SURVEYGARA_CAPTURE22") || realDocId.equals("MF_SURVEYREAL_CAPTUREDOC22") || reBtvId.equals("MF_BTV_CAPTURE22")) {
                            if ("2".equals(congViecGiamDinhVien.getType())) {
                                // Blocks 19 and 22 take the first garage of the job, cast to
                                // GaraWeb, and convert it to GaraNew. The garage id string must
                                // parse as an Integer. An empty garage list throws at get(0).
                                GaraWeb garaWeb = (GaraWeb) congViecGiamDinhVien.getListGara().get(0);
                                GaraNew garaNew = new GaraNew();
                                garaNew.setId(Integer.valueOf(garaWeb.getId()));
                                garaNew.setNameVN(garaWeb.getNameVN());
                                this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance(idInteger, congViecGiamDinhVien, garaNew)).addToBackStack(null).commit();
                            } else {
                                Toast.makeText(getContext(), "Giám định phải là giám định tại xưởng mới được chụp ảnh", Toast.LENGTH_LONG).show();
                            }
                            // Returns so that blocks 19 and 22 never fall through to the
                            // garage-less detail screen.
                            return;
                        }
                        this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contain, AnhChupChiTietFragment.getInstance(idInteger, congViecGiamDinhVien)).addToBackStack(null).commit();
                    }
                }
            };
        }
    }

    /**
     * Counts the ticked scopes in mInsuranceAreaList. For claim type "52", scope id "4" is
     * skipped. An empty list gives 0, which callers treat as nothing ticked.
     */
    int mInsuranceAreaList_selected(String ClaimTypeid) {
        int countIsSelect = 0;
        for (PhamViBaoHiemLH mViBaoHiemLH : mInsuranceAreaList){
            if(mViBaoHiemLH.isSelectedScope()){
                if(ClaimTypeid.equals("52") ){
                    if(!mViBaoHiemLH.getClaimScopeId().equals("4")){ // với khối 52 không đếm phạm vi "4"
                        countIsSelect++;
                    }
                }else{
                    countIsSelect++;
                }
            }
        }
        return countIsSelect;
    }
}
