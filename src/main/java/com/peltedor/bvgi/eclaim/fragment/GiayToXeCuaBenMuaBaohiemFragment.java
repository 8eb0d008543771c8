package com.peltedor.bvgi.eclaim.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peltedor.bvgi.eclaim.Activity_ChupAnh_New_Fragment;
import com.peltedor.bvgi.eclaim.Common;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterRecyclerViewGiayPhepLaiXe;
import com.peltedor.bvgi.eclaim.databinding.DialogChinhsuathongtinGiaydkxeBinding;
import com.peltedor.bvgi.eclaim.databinding.DialogChinhsuathongtinGplxBinding;
import com.peltedor.bvgi.eclaim.databinding.DialogChinhsuathongtindangkiemBinding;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.manager.Check;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.DanhSachAnhSuVuRespon;
import com.peltedor.bvgi.eclaim.network.model.ThongTinGiayToXeSuVu;
import com.peltedor.bvgi.eclaim.network.model.UpdateInfoDriving;
import com.peltedor.bvgi.eclaim.object.Config;
import com.peltedor.bvgi.eclaim.object.ImageAlbumObject;
import com.peltedor.bvgi.eclaim.service.UploadImageService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The buyer's vehicle papers (HoSoChungTuFragment's combined block for document ids 7-10): one
 * section per paper the user may photograph, each with its photos (unsent local ones, then those on
 * the server), a capture button and, for the registration (7), the driving licence (8) and the
 * inspection certificate (9), the paper's details. "Gửi ảnh" queues every unsent photo of these
 * papers for UploadImageService, which calls close() when its upload run stops.
 * <p>
 * The papers' details are read from the back end (getThongTinGiayToXeSuVu) and each edit of the
 * dialogs is sent to it as an UpdateInfoDriving (updateInfoDriving).
 */
public class GiayToXeCuaBenMuaBaohiemFragment extends Fragment {

    private static final int GIAY_DANG_KY_XE = 7;
    private static final int GIAY_PHEP_LAI_XE = 8;
    private static final int GIAY_DANG_KIEM = 9;
    private static final int HUONG_DAN_BO_SUNG = 10;
    private static final int[] GIAY_TO_XE = {GIAY_DANG_KY_XE, GIAY_PHEP_LAI_XE, GIAY_DANG_KIEM, HUONG_DAN_BO_SUNG};

    private static final String DATE_FORMAT = "dd/MM/yyyy";
    // Vietnamese driving licence classes; the first entry leaves the typed class as it is.
    private static final String[] HANG_GPLX = {"", "A1", "A2", "A3", "A4", "B1", "B2", "C", "D", "E", "FB2", "FC", "FD", "FE"};

    private static GiayToXeCuaBenMuaBaohiemFragment instance;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;
    private static long idalbum;

    private DataBaseHanlder db;
    private String token = "";
    private String iDNhanVien = "";
    private LinearLayout llDanhSachGiayTo;
    private Button btGuiAnh;
    private ProgressDialog dialogGuiAnh;
    private final List<GiayTo> danhSachGiayTo = new ArrayList<>();
    private UpdateInfoDriving thongTinGiayTo;

    private boolean isEnabledRealCaptureDoc = false;
    private boolean isEnabledGaraCaptureDoc = false;
    private boolean isEnabledBTVCapture = false;

    /**
     * One paper's section on screen.
     */
    private static class GiayTo {
        final int loaiHoSoChungTu;
        final String ten;
        final ArrayList<ImageAlbumObject> listAnh = new ArrayList<>();
        final ArrayList<ImageAlbumObject> listAnhServer = new ArrayList<>();
        TextView tvSoLuong;
        TextView tvThongTin;
        AdapterRecyclerViewGiayPhepLaiXe adapter;

        GiayTo(int loaiHoSoChungTu, String ten) {
            this.loaiHoSoChungTu = loaiHoSoChungTu;
            this.ten = ten;
        }
    }

    /**
     * One shared fragment, as the other photo screens: each call points it at the given job. The
     * album id is the claim URN, which must be numeric.
     */
    public static GiayToXeCuaBenMuaBaohiemFragment getInstance(CongViecGiamDinhVienRespon.CongViecGiamDinhVien cvgdv) {
        if (instance == null) {
            instance = new GiayToXeCuaBenMuaBaohiemFragment();
        }
        congViecGiamDinhVien = cvgdv;
        idalbum = Long.parseLong(cvgdv.getClaimURN());
        return instance;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_giaytoxe_cuabenmuabaohiem, container, false);
        Config.Current_Fragment = this;
        isEnabledRealCaptureDoc = Permissions.isPermission(getContext(), "MF_SURVEYREAL_CAPTUREDOC");
        isEnabledGaraCaptureDoc = Permissions.isPermission(getContext(), "MF_SURVEYGARA_CAPTURE");
        isEnabledBTVCapture = Permissions.isPermission(getContext(), "MF_IMAGE_BTV");
        try {
            db = DataBaseHanlder.getInstance(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        iDNhanVien = sharedPreferences.getString("idnhanvien", "");
        token = sharedPreferences.getString("accessttoken", "");

        llDanhSachGiayTo = view.findViewById(R.id.ll_danhsach_giayto);
        btGuiAnh = view.findViewById(R.id.bt_guianh_giayto);
        ImageButton ibBack = view.findViewById(R.id.ib_back_giayto);
        LinearLayout llBack = view.findViewById(R.id.ll_back_giayto);
        ibBack.setOnClickListener(v -> getActivity().onBackPressed());
        llBack.setOnClickListener(v -> getActivity().onBackPressed());
        btGuiAnh.setOnClickListener(v -> guiAnh());

        thongTinGiayTo = docThongTinGiayTo();
        taoDanhSachGiayTo(inflater);
        getThongTinGiayTo();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Config.Current_Fragment = this;
        // Back from the camera or the photo detail: local rows may have changed.
        taiLaiDanhSachAnh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            for (GiayTo giayTo : danhSachGiayTo) {
                hienThiAnh(giayTo);
            }
        }
    }

    /**
     * Called by UploadImageService when its upload run stops, sent or failed: closes the wait
     * dialog, says the photos were sent only when sent is true, and reloads the lists, the sent
     * photos now coming from the server.
     */
    public void close(boolean sent) {
        try {
            if (dialogGuiAnh != null && dialogGuiAnh.isShowing()) {
                dialogGuiAnh.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (sent) {
                Toast.makeText(getContext(), "Đã gửi ảnh thành công", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        taiLaiDanhSachAnh();
    }

    /**
     * A paper is shown when its capture permission is granted, by the same rule HoSoChungTuFragment
     * uses to put it into the combined block.
     */
    private boolean coQuyenGiayTo(int loaiHoSoChungTu) {
        String id = String.valueOf(loaiHoSoChungTu);
        boolean coQuyen;
        if ("2".equals(congViecGiamDinhVien.getType())) {
            coQuyen = Permissions.isPermission(getContext(), "MF_SURVEYGARA_CAPTURE".concat(id));
        } else {
            coQuyen = Permissions.isPermission(getContext(), "MF_SURVEYREAL_CAPTUREDOC".concat(id));
        }
        return coQuyen || Permissions.isPermission(getContext(), "MF_BTV_CAPTURE".concat(id));
    }

    private void taoDanhSachGiayTo(LayoutInflater inflater) {
        danhSachGiayTo.clear();
        llDanhSachGiayTo.removeAllViews();
        for (final int loai : GIAY_TO_XE) {
            if (!coQuyenGiayTo(loai)) {
                continue;
            }
            final GiayTo giayTo = new GiayTo(loai, Permissions.getNameFrom(String.valueOf(loai)));
            View item = inflater.inflate(R.layout.item_giaytoxe_cuabenmuabaohiem, llDanhSachGiayTo, false);
            ((TextView) item.findViewById(R.id.tv_ten_giayto)).setText(giayTo.ten);
            giayTo.tvSoLuong = item.findViewById(R.id.tv_soluong_giayto);
            giayTo.tvThongTin = item.findViewById(R.id.tv_thongtin_giayto);
            RecyclerView rvAnh = item.findViewById(R.id.rv_anh_giayto);
            rvAnh.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            giayTo.adapter = new AdapterRecyclerViewGiayPhepLaiXe(getActivity(), giayTo.listAnh);
            rvAnh.setAdapter(giayTo.adapter);

            Button btSuaThongTin = item.findViewById(R.id.bt_sua_thongtin_giayto);
            if (loai == HUONG_DAN_BO_SUNG) {
                // The supplement guide has photos only.
                btSuaThongTin.setVisibility(View.GONE);
                giayTo.tvThongTin.setVisibility(View.GONE);
            } else {
                btSuaThongTin.setOnClickListener(v -> suaThongTin(loai));
            }
            item.findViewById(R.id.bt_chupanh_giayto).setOnClickListener(v -> chupAnh(giayTo));

            llDanhSachGiayTo.addView(item);
            danhSachGiayTo.add(giayTo);
        }
        hienThiThongTinGiayTo();
    }

    private void taiLaiDanhSachAnh() {
        for (GiayTo giayTo : danhSachGiayTo) {
            hienThiAnh(giayTo);
            getDanhSachAnhServer(giayTo);
        }
    }

    /**
     * Rebuilds a paper's list in place (the adapter holds it): unsent local photos, marked as
     * uploading when already queued, then the server photos last loaded.
     */
    private void hienThiAnh(GiayTo giayTo) {
        if (db == null || getContext() == null) {
            return;
        }
        giayTo.listAnh.clear();
        List<ImageAlbumObject> listLocal = db.selectSomeImageALBUM(idalbum, giayTo.loaiHoSoChungTu, 0L);
        List<ImageAlbumObject> listQueue = db.selectSomeImageQUEUE(iDNhanVien);
        for (ImageAlbumObject image : listLocal) {
            if (image.getType() != 0) {
                continue;
            }
            image.setThoigiangui("Chưa gửi");
            for (ImageAlbumObject queued : listQueue) {
                if (!TextUtils.isEmpty(image.getPath()) && image.getPath().equals(queued.getPath())) {
                    image.setPercent(0);
                    image.setIsUpload();
                }
            }
            giayTo.listAnh.add(image);
        }
        giayTo.listAnh.addAll(giayTo.listAnhServer);
        giayTo.adapter.notifyDataSetChanged();
        giayTo.tvSoLuong.setText(getString(R.string.title_image) + " " + giayTo.listAnh.size());
        capNhatNutGuiAnh();
    }

    /**
     * "Gửi ảnh" shows while a paper has an unsent photo that is not queued yet.
     */
    private void capNhatNutGuiAnh() {
        boolean coAnhChuaGui = false;
        for (GiayTo giayTo : danhSachGiayTo) {
            for (ImageAlbumObject image : giayTo.listAnh) {
                if (image.getType() == 0 && image.getIsUpload() == ImageAlbumObject.UPLOAD_NONE) {
                    coAnhChuaGui = true;
                    break;
                }
            }
        }
        btGuiAnh.setVisibility(coAnhChuaGui ? View.VISIBLE : View.GONE);
    }

    /**
     * The paper's photos on the server (getDanhSachAnhSuVu with the paper as document type). On
     * failure the section shows its local photos only.
     */
    private void getDanhSachAnhServer(final GiayTo giayTo) {
        PelteDorApi service = ServiceUtils.createURL("https://claimapi.example", getContext());
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + token);
        HashMap<String, String> body = new HashMap<>();
        body.put("claimUrn", String.valueOf(congViecGiamDinhVien.getClaimURN()));
        body.put("garaURN", "");
        body.put("idLoaiChungTu", String.valueOf(giayTo.loaiHoSoChungTu));

        service.getDanhSachAnhSuVu(header, body).enqueue(new Callback<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>>() {
            @Override
            public void onResponse(Call<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> call, Response<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> response) {
                if (getContext() == null) {
                    return;
                }
                if (!response.isSuccessful() && response.code() == 401) {
                    Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                    return;
                }
                giayTo.listAnhServer.clear();
                ArrayList<DanhSachAnhSuVuRespon.AnhSuVu> listServer = response.body() != null ? response.body() : new ArrayList<>();
                for (int i = 0; i < listServer.size(); i++) {
                    DanhSachAnhSuVuRespon.AnhSuVu anhSuVu = listServer.get(i);
                    ImageAlbumObject image = new ImageAlbumObject();
                    // Type 2: on the server; the adapter deletes it through xoaAnh with the album
                    // id as claim URN.
                    image.setType(ImageAlbumObject.TYPE_SERVER);
                    image.setIdimage(i);
                    image.setIdalbum(idalbum);
                    image.setClaimId(congViecGiamDinhVien.getId());
                    image.setLoaiHoSoChungTu(giayTo.loaiHoSoChungTu);
                    image.setDiachi(anhSuVu.getAddress());
                    image.setKinhdo(anhSuVu.getLongtitude());
                    image.setVido(anhSuVu.getLatitude());
                    image.setPath(anhSuVu.getFileurl());
                    image.setPath_thumbnail_small(anhSuVu.getFileurl());
                    image.setThoigianchup(anhSuVu.getCreateddate());
                    image.setThoigiangui(anhSuVu.getCreateddate());
                    image.setGhichu(anhSuVu.getNote());
                    giayTo.listAnhServer.add(image);
                }
                hienThiAnh(giayTo);
            }

            @Override
            public void onFailure(Call<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> call, Throwable t) {
                giayTo.listAnhServer.clear();
                hienThiAnh(giayTo);
            }
        });
    }

    /**
     * Capture follows the album rule: the permission for the job type (or the BTV one), and a job
     * that allows photos and is neither status 1 nor 2.
     */
    private void chupAnh(GiayTo giayTo) {
        String type = congViecGiamDinhVien.getType();
        boolean coQuyenChup = ("2".equals(type) && isEnabledGaraCaptureDoc)
                || (!"2".equals(type) && isEnabledRealCaptureDoc)
                || isEnabledBTVCapture;
        if (!coQuyenChup) {
            Toast.makeText(getContext(), getString(R.string.toast_msg_capture_permission), Toast.LENGTH_LONG).show();
            return;
        }
        if (!congViecGiamDinhVien.isChoPhepChupAnh()
                || congViecGiamDinhVien.getStatus() == Permissions.JobStatus.NO_ASSIGN || congViecGiamDinhVien.getStatus() == Permissions.JobStatus.NOT_RECEIVED) {
            Toast.makeText(getContext(), getString(R.string.toast_msg_khongduocchupanh), Toast.LENGTH_LONG).show();
            return;
        }
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_contain, Activity_ChupAnh_New_Fragment.getInstance(idalbum, congViecGiamDinhVien.getId(), "",
                        0L, giayTo.loaiHoSoChungTu, "", "0", giayTo.ten))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Queues every unsent photo of the papers and starts the upload, unless one is running (it then
     * picks the new rows up).
     */
    private void guiAnh() {
        int count = 0;
        List<Integer> loaiGiayTo = new ArrayList<>();
        for (GiayTo giayTo : danhSachGiayTo) {
            loaiGiayTo.add(giayTo.loaiHoSoChungTu);
        }
        for (ImageAlbumObject image : db.selectSomeImageALBUM(idalbum)) {
            if ((image.getType() == 0 || image.getType() == 1) && loaiGiayTo.contains(image.getLoaiHoSoChungTu())) {
                image.setIdalbum_server(0L);
                db.insertImageQUEUE(image);
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        if (!Check.isUpload) {
            try {
                dialogGuiAnh = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(getContext(), "Đang gửi ảnh", Toast.LENGTH_LONG).show();
            getContext().startService(new Intent(getContext(), UploadImageService.class));
        }
        btGuiAnh.setVisibility(View.GONE);
        for (GiayTo giayTo : danhSachGiayTo) {
            hienThiAnh(giayTo);
        }
    }

    private void suaThongTin(int loaiHoSoChungTu) {
        switch (loaiHoSoChungTu) {
            case GIAY_DANG_KY_XE:
                editGiayDangKyXe();
                break;
            case GIAY_PHEP_LAI_XE:
                editGiayPhepLaiXe();
                break;
            case GIAY_DANG_KIEM:
                editDangKiem();
                break;
            default:
                break;
        }
    }

    private void editGiayDangKyXe() {
        final DialogChinhsuathongtinGiaydkxeBinding binding = DialogChinhsuathongtinGiaydkxeBinding.inflate(getLayoutInflater());
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(binding.getRoot());
        binding.edTenChuXe.setText(thongTinGiayTo.getOcrCarOwner());
        binding.setOnCLickCancel(v -> dialog.dismiss());
        binding.setOnClickAgree(v -> {
            String tenChuXe = binding.edTenChuXe.getText().toString().trim();
            if (!Common.checkValidateString(tenChuXe, getString(R.string.cam_msg_nhap_ten_chu_xe), getContext())) {
                return;
            }
            thongTinGiayTo.setOcrCarOwner(tenChuXe);
            luuThongTinGiayTo();
            dialog.dismiss();
        });
        binding.executePendingBindings();
        dialog.show();
    }

    private void editGiayPhepLaiXe() {
        final DialogChinhsuathongtinGplxBinding binding = DialogChinhsuathongtinGplxBinding.inflate(getLayoutInflater());
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(binding.getRoot());
        binding.edTenChuXe.setText(thongTinGiayTo.getDriverName());
        binding.edNgaySinh.setText(thongTinGiayTo.getDriverBirthday());
        binding.edDiaChi.setText(thongTinGiayTo.getDriverAddress());
        binding.edBangLaiSo.setText(thongTinGiayTo.getDriverLicenseNo());
        binding.edHangBangLai.setText(thongTinGiayTo.getDriverClass());
        binding.edTuNgay.setText(thongTinGiayTo.getDriverLicenseFromDate());
        binding.edDenNgay.setText(thongTinGiayTo.getDriverLicenseToDate());

        ArrayAdapter<String> hangAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, HANG_GPLX);
        hangAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(hangAdapter);
        int hangHienTai = Arrays.asList(HANG_GPLX).indexOf(thongTinGiayTo.getDriverClass());
        binding.spinner.setSelection(Math.max(hangHienTai, 0));
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    binding.edHangBangLai.setText(HANG_GPLX[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.setOnClickBirthday(v -> chonNgay(binding.edNgaySinh));
        binding.setOnClickTuNgay(v -> chonNgay(binding.edTuNgay));
        binding.setOnClickDenNgay(v -> chonNgay(binding.edDenNgay));
        binding.setOnCLickCancel(v -> dialog.dismiss());
        binding.setOnClickAgree(new EditGiayPhepLaiXeOnClickListener(this, binding.edTenChuXe, binding.edNgaySinh,
                binding.edDiaChi, binding.edBangLaiSo, binding.edHangBangLai, binding.edTuNgay, binding.edDenNgay, dialog));
        binding.executePendingBindings();
        dialog.show();
    }

    /**
     * "Đồng ý" of the driving licence dialog (through EditGiayPhepLaiXeOnClickListener, which
     * passes the fields in the dialog's order): name and licence number are required, the validity
     * must not end before it starts. The details are then kept and the dialog closes.
     */
    public void _lambda$editGiayPhepLaiXe$29$com_peltedor_bvgi_eclaim_fragment_GiayToXeCuaBenMuaBaohiemFragment(
            EditText edTenChuXe, EditText edNgaySinh, EditText edDiaChi, EditText edBangLaiSo,
            EditText edHangBangLai, EditText edTuNgay, EditText edDenNgay, Dialog dialog, View view) {
        String hoTen = edTenChuXe.getText().toString().trim();
        String soBangLai = edBangLaiSo.getText().toString().trim();
        if (!Common.checkValidateString(hoTen, getString(R.string.cam_msg_nhap_ho_ten), getContext())
                || !Common.checkValidateString(soBangLai, getString(R.string.cam_msg_nhap_so_gplx), getContext())) {
            return;
        }
        String tuNgay = edTuNgay.getText().toString().trim();
        String denNgay = edDenNgay.getText().toString().trim();
        if (!kiemTraKhoangNgay(tuNgay, denNgay)) {
            return;
        }
        thongTinGiayTo.setDriverName(hoTen);
        thongTinGiayTo.setDriverBirthday(edNgaySinh.getText().toString().trim());
        thongTinGiayTo.setDriverAddress(edDiaChi.getText().toString().trim());
        thongTinGiayTo.setDriverLicenseNo(soBangLai.toUpperCase(Locale.ROOT));
        thongTinGiayTo.setDriverClass(edHangBangLai.getText().toString().trim().toUpperCase(Locale.ROOT));
        thongTinGiayTo.setDriverLicenseFromDate(tuNgay);
        thongTinGiayTo.setDriverLicenseToDate(denNgay);
        luuThongTinGiayTo();
        dialog.dismiss();
    }

    private void editDangKiem() {
        final DialogChinhsuathongtindangkiemBinding binding = DialogChinhsuathongtindangkiemBinding.inflate(getLayoutInflater());
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(binding.getRoot());
        binding.edSoDangKiem.setText(thongTinGiayTo.getInspectionCertificateNo());
        binding.edNamSanXuat.setText(thongTinGiayTo.getYearOfManufacture());
        binding.edTuNgay.setText(thongTinGiayTo.getInspectionFromDate());
        binding.edDenNgay.setText(thongTinGiayTo.getInspectionToDate());
        binding.setOnClickTuNgay(v -> chonNgay(binding.edTuNgay));
        binding.setOnClickDenNgay(v -> chonNgay(binding.edDenNgay));
        binding.setOnCLickCancel(v -> dialog.dismiss());
        binding.setOnClickAgree(v -> {
            String soDangKiem = binding.edSoDangKiem.getText().toString().trim();
            String namSanXuat = binding.edNamSanXuat.getText().toString().trim();
            if (!Common.checkValidateString(soDangKiem, getString(R.string.cam_msg_nhap_so_dang_kiem), getContext())) {
                return;
            }
            if (!namSanXuat.isEmpty() && !namSanXuatHopLe(namSanXuat)) {
                Toast.makeText(getContext(), getString(R.string.cam_msg_nam_san_xuat_sai), Toast.LENGTH_LONG).show();
                return;
            }
            String tuNgay = binding.edTuNgay.getText().toString().trim();
            String denNgay = binding.edDenNgay.getText().toString().trim();
            if (!kiemTraKhoangNgay(tuNgay, denNgay)) {
                return;
            }
            thongTinGiayTo.setInspectionCertificateNo(soDangKiem.toUpperCase(Locale.ROOT));
            thongTinGiayTo.setYearOfManufacture(namSanXuat);
            thongTinGiayTo.setInspectionFromDate(tuNgay);
            thongTinGiayTo.setInspectionToDate(denNgay);
            luuThongTinGiayTo();
            dialog.dismiss();
        });
        binding.executePendingBindings();
        dialog.show();
    }

    /**
     * A four-digit year from 1900 to the current one.
     */
    private static boolean namSanXuatHopLe(String namSanXuat) {
        if (!namSanXuat.matches("\\d{4}")) {
            return false;
        }
        int nam = Integer.parseInt(namSanXuat);
        return nam >= 1900 && nam <= Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Both dates optional; when both are given the end must not come before the start.
     */
    private boolean kiemTraKhoangNgay(String tuNgay, String denNgay) {
        Date from = parseNgay(tuNgay);
        Date to = parseNgay(denNgay);
        if (from != null && to != null && to.before(from)) {
            Toast.makeText(getContext(), getString(R.string.cam_msg_khoang_ngay_sai), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private static Date parseNgay(String ngay) {
        if (TextUtils.isEmpty(ngay)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        format.setLenient(false);
        try {
            return format.parse(ngay);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A date picker opening on the field's date (today when empty) that writes dd/MM/yyyy back.
     */
    private void chonNgay(final EditText edNgay) {
        Calendar calendar = Calendar.getInstance();
        Date hienTai = parseNgay(edNgay.getText().toString().trim());
        if (hienTai != null) {
            calendar.setTime(hienTai);
        }
        new DatePickerDialog(getContext(), (picker, year, month, dayOfMonth) ->
                edNgay.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", dayOfMonth, month + 1, year)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private UpdateInfoDriving docThongTinGiayTo() {
        UpdateInfoDriving thongTin = new UpdateInfoDriving();
        try {
            thongTin.setClaimId(Integer.valueOf(congViecGiamDinhVien.getId()));
        } catch (Exception e) {
            // A non-numeric claim id leaves claimId unset.
        }
        return thongTin;
    }

    /**
     * The papers' details the back end holds for the claim (getThongTinGiayToXeSuVu), shown under
     * their papers; without a reply each paper shows "Chưa có thông tin".
     */
    private void getThongTinGiayTo() {
        PelteDorApi service = ServiceUtils.createURL("https://claimapi.example", getContext());
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + token);
        HashMap<String, String> body = new HashMap<>();
        body.put("claimUrn", String.valueOf(congViecGiamDinhVien.getClaimURN()));
        service.getThongTinGiayToXeSuVu(header, body).enqueue(new Callback<ThongTinGiayToXeSuVu>() {
            @Override
            public void onResponse(Call<ThongTinGiayToXeSuVu> call, Response<ThongTinGiayToXeSuVu> response) {
                if (getContext() == null) {
                    return;
                }
                if (!response.isSuccessful() && response.code() == 401) {
                    Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                    return;
                }
                ThongTinGiayToXeSuVu thongTin = response.body();
                if (thongTin == null) {
                    return;
                }
                thongTinGiayTo.setDriverName(thongTin.getGplxHoTen());
                thongTinGiayTo.setDriverBirthday(thongTin.getGplxNgaySinh());
                thongTinGiayTo.setDriverAddress(thongTin.getGplxDiaChiChiTiet());
                thongTinGiayTo.setDriverPlace(thongTin.getGplxDiaChiTheoPostcode());
                thongTinGiayTo.setDriverLicenseNo(thongTin.getGplxSoBangLaiXe());
                thongTinGiayTo.setDriverClass(thongTin.getGplxHangBang());
                thongTinGiayTo.setDriverLicenseFromDate(thongTin.getGplxHieuLucBangLaiTuNgay());
                thongTinGiayTo.setDriverLicenseToDate(thongTin.getGplxHieuLucBangLaiDenNgay());
                thongTinGiayTo.setOcrCarOwner(thongTin.getGdkyHoTen());
                thongTinGiayTo.setOcrCarManufacture(thongTin.getGdkyNhanHieu());
                thongTinGiayTo.setOcrCarModel(thongTin.getGdkySoLoai());
                thongTinGiayTo.setRegistrationNo(thongTin.getGdkySo());
                thongTinGiayTo.setRegistrationDate(thongTin.getGdkyDangKyLanDauNgay());
                thongTinGiayTo.setInspectionCertificateNo(thongTin.getGdkiemSoDangKiem());
                thongTinGiayTo.setYearOfManufacture(thongTin.getGdkiemNamSanXuat());
                thongTinGiayTo.setInspectionToDate(thongTin.getDkiemHieuLucDangKiemDenNgay());
                hienThiThongTinGiayTo();
            }

            @Override
            public void onFailure(Call<ThongTinGiayToXeSuVu> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends the details as they now stand (updateInfoDriving). Saved (code 1), they show under their
     * papers; otherwise the screen reads back what the back end holds.
     */
    private void luuThongTinGiayTo() {
        final ProgressDialog dialogLuu = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
        PelteDorApi service = ServiceUtils.createURL("https://claimapi.example", getContext());
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + token);
        service.updateInfoDriving(header, thongTinGiayTo).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dialogLuu.dismiss();
                if (getContext() == null) {
                    return;
                }
                if (!response.isSuccessful() && response.code() == 401) {
                    Toast.makeText(getContext(), getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                    return;
                }
                int code = 0;
                try {
                    code = Integer.parseInt(String.valueOf(response.body().get("code")));
                } catch (Exception e) {
                    // No body or no numeric code: not saved.
                }
                if (code == 1) {
                    hienThiThongTinGiayTo();
                    Toast.makeText(getContext(), getString(R.string.cam_msg_da_luu_thong_tin), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    getThongTinGiayTo();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dialogLuu.dismiss();
                if (getContext() != null) {
                    Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    getThongTinGiayTo();
                }
            }
        });
    }

    /**
     * Each paper's details under its title; "Chưa có thông tin" until entered.
     */
    private void hienThiThongTinGiayTo() {
        for (GiayTo giayTo : danhSachGiayTo) {
            StringBuilder thongTin = new StringBuilder();
            switch (giayTo.loaiHoSoChungTu) {
                case GIAY_DANG_KY_XE:
                    themDong(thongTin, R.string.lbl_ten_chu_xe, thongTinGiayTo.getOcrCarOwner());
                    break;
                case GIAY_PHEP_LAI_XE:
                    themDong(thongTin, R.string.lbl_ho_ten, thongTinGiayTo.getDriverName());
                    themDong(thongTin, R.string.lbl_ngay_sinh, thongTinGiayTo.getDriverBirthday());
                    themDong(thongTin, R.string.lbl_dia_chi, thongTinGiayTo.getDriverAddress());
                    themDong(thongTin, R.string.lbl_so_giay_phep_lai_xe, thongTinGiayTo.getDriverLicenseNo());
                    themDong(thongTin, R.string.lbl_hang_giay_phep_lai_xe, thongTinGiayTo.getDriverClass());
                    themDong(thongTin, R.string.cam_lbl_hieu_luc, khoangNgay(thongTinGiayTo.getDriverLicenseFromDate(), thongTinGiayTo.getDriverLicenseToDate()));
                    break;
                case GIAY_DANG_KIEM:
                    themDong(thongTin, R.string.lbl_so_dang_kiem, thongTinGiayTo.getInspectionCertificateNo());
                    themDong(thongTin, R.string.lbl_nam_san_xuat, thongTinGiayTo.getYearOfManufacture());
                    themDong(thongTin, R.string.cam_lbl_hieu_luc, khoangNgay(thongTinGiayTo.getInspectionFromDate(), thongTinGiayTo.getInspectionToDate()));
                    break;
                default:
                    continue;
            }
            giayTo.tvThongTin.setText(thongTin.length() > 0 ? thongTin.toString() : getString(R.string.cam_lbl_chua_co_thong_tin));
        }
    }

    private void themDong(StringBuilder thongTin, int nhan, String giaTri) {
        if (TextUtils.isEmpty(giaTri)) {
            return;
        }
        if (thongTin.length() > 0) {
            thongTin.append('\n');
        }
        thongTin.append(getString(nhan)).append(": ").append(giaTri);
    }

    private static String khoangNgay(String tuNgay, String denNgay) {
        if (TextUtils.isEmpty(tuNgay) && TextUtils.isEmpty(denNgay)) {
            return null;
        }
        return (tuNgay == null ? "" : tuNgay) + " - " + (denNgay == null ? "" : denNgay);
    }
}
