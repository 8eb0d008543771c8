package com.peltedor.bvgi.eclaim.network;

import com.google.gson.JsonObject;
import com.peltedor.bvgi.eclaim.network.model.AddressPlaceDetail;
import com.peltedor.bvgi.eclaim.network.model.AnhXeThamGiaBaoHiem;
import com.peltedor.bvgi.eclaim.network.model.AutocompleteResponse;
import com.peltedor.bvgi.eclaim.network.model.BU;
import com.peltedor.bvgi.eclaim.network.model.BienSoXe;
import com.peltedor.bvgi.eclaim.network.model.CategoryImageRespon;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.network.model.DanhSachAnhSuVuRespon;
import com.peltedor.bvgi.eclaim.network.model.Employee;
import com.peltedor.bvgi.eclaim.network.model.Gara;
import com.peltedor.bvgi.eclaim.network.model.GaraListClaimRespon;
import com.peltedor.bvgi.eclaim.network.model.HangXe;
import com.peltedor.bvgi.eclaim.network.model.InforSearchPolicy;
import com.peltedor.bvgi.eclaim.network.model.LichSuTonThatRespon;
import com.peltedor.bvgi.eclaim.network.model.ModelXe;
import com.peltedor.bvgi.eclaim.network.model.MucDichXe;
import com.peltedor.bvgi.eclaim.network.model.NguyenNhanTonThatRespon;
import com.peltedor.bvgi.eclaim.network.model.PhamViBaoHiemKhacVatChat;
import com.peltedor.bvgi.eclaim.network.model.PhamViBaoHiemResPonse;
import com.peltedor.bvgi.eclaim.network.model.SoLuongFileAnhKhoiChungTu;
import com.peltedor.bvgi.eclaim.network.model.SuCo;
import com.peltedor.bvgi.eclaim.network.model.SupportPlan;
import com.peltedor.bvgi.eclaim.network.model.ThongTinGiayToXeSuVu;
import com.peltedor.bvgi.eclaim.network.model.UpdateBsx;
import com.peltedor.bvgi.eclaim.network.model.UpdateInfoDriving;
import com.peltedor.bvgi.eclaim.network.model.callvideo.DangnhapCallvideo;
import com.peltedor.bvgi.eclaim.network.model.callvideo.LichSuCallvideo;
import com.peltedor.bvgi.eclaim.network.model.loginOTP.CreatePasswordNew;
import com.peltedor.bvgi.eclaim.network.model.timkiemtonthatxe.Data;
import com.peltedor.bvgi.eclaim.network.model.trangchu_chitiet.DanhSachTrangChuChiTiet;
import com.peltedor.bvgi.eclaim.network.model.trangchu_chitiet.NoiDungChiTietGara;
import com.peltedor.bvgi.eclaim.object.JobType;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The back end of the app, one method a call site. Each path is the method's own name, relative to
 * the base URL the caller gives ServiceUtils.createURL, and the server routes on that last path
 * segment only (whatever the host), reading query, JSON body, form fields and multipart parts
 * together, so keep the paths equal to the method names. A method whose caller passes a map or a
 * JsonObject posts it as the JSON body; a method with only scalar arguments is a GET with query
 * parameters. Every call but createPassword carries "Authorization: Bearer token".
 */
public interface PelteDorApi {

    // Job lists and dashboard

    @POST("apiLayThongTinCongViecGiamDinhVien")
    Call<ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien>> apiLayThongTinCongViecGiamDinhVien(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("getWorkCartBTV")
    Call<ArrayList<CongViecGiamDinhVienRespon.CongViecGiamDinhVien>> getWorkCartBTV(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("apiTimKiemChungCongViecGiamDinhVien")
    Call<CongViecGiamDinhVienRespon> apiTimKiemChungCongViecGiamDinhVien(
            @HeaderMap Map<String, String> headers, @Query("page") int page, @Body JsonObject body);

    @POST("apiTrangChuChiTiet")
    Call<DanhSachTrangChuChiTiet> apiTrangChuChiTiet(
            @HeaderMap Map<String, String> headers, @Query("page") int page, @Body JsonObject body);

    @POST("getJobDataBlock")
    Call<ArrayList<JobType>> getJobDataBlock(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    // Accept, assign, status

    @POST("chapNhanTuChoiCongViec")
    Call<JsonObject> chapNhanTuChoiCongViec(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("chapNhanTuChoiCongViecTimKiemTrung")
    Call<JsonObject> chapNhanTuChoiCongViecTimKiemTrung(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("ganCongViecChoGiamDinhVien")
    Call<JsonObject> ganCongViecChoGiamDinhVien(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("ganCongViecApiMoi")
    Call<JsonObject> ganCongViecApiMoi(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("getBuParentChild")
    Call<BU> getBuParentChild(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("getTargetEmployee")
    Call<ArrayList<Employee>> getTargetEmployee(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("getTargetZoneLead")
    Call<ArrayList<BU>> getTargetZoneLead(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("targetEmployeeLead")
    Call<ArrayList<Employee>> targetEmployeeLead(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("layThongTinTruongZoneTheoPostCode")
    Call<ArrayList<Employee>> layThongTinTruongZoneTheoPostCode(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("updateByClaimStatus")
    Call<JsonObject> updateByClaimStatus(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    // Inspection completion and scheduling

    @POST("hoanThanhHienTruong")
    Call<JsonObject> hoanThanhHienTruong(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("hoanThanhTaiXuong")
    Call<JsonObject> hoanThanhTaiXuong(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("apiGetSoLuongAnhTX")
    Call<String> apiGetSoLuongAnhTX(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("apiGetSoLuongAnhHT")
    Call<String> apiGetSoLuongAnhHT(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("saveAppointmentAndPlace")
    Call<JsonObject> saveAppointmentAndPlace(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    // Support plan and reserves

    @POST("getDanhMucPhamViBaoHiem")
    Call<PhamViBaoHiemResPonse> getDanhMucPhamViBaoHiem(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("getClaimCurrentSupportPlan")
    Call<SupportPlan> getClaimCurrentSupportPlan(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("getSupportPlan")
    Call<ArrayList<SupportPlan>> getSupportPlan(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("saveSupportPlan")
    Call<JsonObject> saveSupportPlan(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("capNhatPhamViBaoHiem")
    Call<JsonObject> capNhatPhamViBaoHiem(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    // Policy and claim data

    @POST("searchPolicy")
    Call<ArrayList<InforSearchPolicy>> searchPolicy(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("updateClaimPolicy")
    Call<JsonObject> updateClaimPolicy(
            @HeaderMap Map<String, String> headers, @Body InforSearchPolicy body);

    @GET("getThongTinHopDongBaoHiem")
    Call<InforSearchPolicy> getThongTinHopDongBaoHiem(
            @HeaderMap Map<String, String> headers, @Query("policyURN") String policyURN,
            @Query("registerNo") String registerNo);

    @POST("getThongTinLichSuTonThat")
    Call<ArrayList<LichSuTonThatRespon.LichSuTonThat>> getThongTinLichSuTonThat(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("realLicensePlate")
    Call<JsonObject> realLicensePlate(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("apiCapNhatBienKiemSoat")
    Call<JsonObject> apiCapNhatBienKiemSoat(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("updateAccidentPlace")
    Call<JsonObject> updateAccidentPlace(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("updateCarInfoToVTI")
    Call<JsonObject> updateCarInfoToVTI(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    /** The claim's paper details {claimUrn} (GiayToXeCuaBenMuaBaohiemFragment). */
    @POST("getThongTinGiayToXeSuVu")
    Call<ThongTinGiayToXeSuVu> getThongTinGiayToXeSuVu(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    /** The licence, registration and inspection details edited there. */
    @POST("updateInfoDriving")
    Call<JsonObject> updateInfoDriving(
            @HeaderMap Map<String, String> headers, @Body UpdateInfoDriving body);

    @GET("getPurposeCarFromVTI")
    Call<ArrayList<MucDichXe>> getPurposeCarFromVTI(@HeaderMap Map<String, String> headers);

    @POST("getCompanyCarFromVTI")
    Call<ArrayList<HangXe>> getCompanyCarFromVTI(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("getModelCarFromVTI")
    Call<ArrayList<ModelXe>> getModelCarFromVTI(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("createIncident")
    Call<JsonObject> createIncident(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    // Reference lists

    @GET("getDanhSachNguyenNhanTonThat")
    Call<ArrayList<NguyenNhanTonThatRespon.NguyenNhanTonThat>> getDanhSachNguyenNhanTonThat(
            @HeaderMap Map<String, String> headers);

    @GET("getDanhSachSuCo")
    Call<ArrayList<SuCo>> getDanhSachSuCo(@HeaderMap Map<String, String> headers);

    @GET("getDanhSachGara")
    Call<ArrayList<Gara>> getDanhSachGara(@HeaderMap Map<String, String> headers);

    @GET("getAutoComplete")
    Call<AutocompleteResponse> getAutoComplete(
            @HeaderMap Map<String, String> headers, @Query("input") String input);

    @GET("getAddressPlaceDetail")
    Call<AddressPlaceDetail> getAddressPlaceDetail(
            @HeaderMap Map<String, String> headers, @Query("placeId") String placeId);

    // Photos and documents

    @POST("getDanhSachAnhSuVu")
    Call<ArrayList<DanhSachAnhSuVuRespon.AnhSuVu>> getDanhSachAnhSuVu(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @GET("getDanhSachAnhThamGiaBaoHiem")
    Call<ArrayList<AnhXeThamGiaBaoHiem>> getDanhSachAnhThamGiaBaoHiem(
            @HeaderMap Map<String, String> headers, @Query("claimId") int claimId);

    @POST("xoaAnh")
    Call<String> xoaAnh(@HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @GET("getFileImage")
    Call<SoLuongFileAnhKhoiChungTu> getFileImage(
            @HeaderMap Map<String, String> headers, @Query("claimId") int claimId);

    /**
     * Part "files" carries the image; claimId, documentListId and displayColor go in the query.
     */
    @Multipart
    @POST("fileUploadMobileV1")
    Call<Object> fileUploadMobileV1(
            @Header("Authorization") String authorization, @Part MultipartBody.Part files,
            @QueryMap Map<String, String> params);

    @POST("offlineSync")
    Call<Object> offlineSync(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("getDanhMucAnh")
    Call<ArrayList<CategoryImageRespon.CategoryImage>> getDanhMucAnh(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("apiTimKiemLoptrong")
    Call<ArrayList<CategoryImageRespon.CategoryImage>> apiTimKiemLoptrong(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("apiTimKiemLop")
    Call<ArrayList<CategoryImageRespon.CategoryImage>> apiTimKiemLop(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("apiTimKiemTonThatXe")
    Call<ArrayList<Data>> apiTimKiemTonThatXe(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("apiTimKiemTonThatXeKhacVatChat")
    Call<ArrayList<Data>> apiTimKiemTonThatXeKhacVatChat(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @GET("getPhamViBHKhacVatChat")
    Call<PhamViBaoHiemKhacVatChat> getPhamViBHKhacVatChat(
            @HeaderMap Map<String, String> headers, @Query("claimId") int claimId);

    @POST("updateBSX")
    Call<UpdateBsx> updateBSX(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    @GET("getDanhSachBsx")
    Call<BienSoXe> getDanhSachBsx(
            @HeaderMap Map<String, String> headers, @Query("claimId") int claimId,
            @Query("scopeId") int scopeId);

    @POST("getGaraListOfClaim")
    Call<GaraListClaimRespon> getGaraListOfClaim(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("getGaraDanhMucChungTu")
    Call<ArrayList<Gara>> getGaraDanhMucChungTu(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("getNoiDungDanhMucChungTu")
    Call<ArrayList<NoiDungChiTietGara.NoiDungChiTiet>> getNoiDungDanhMucChungTu(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("getNoiDungDanhMucChungTu_Gara")
    Call<NoiDungChiTietGara> getNoiDungDanhMucChungTu_Gara(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    /** Raw PDF bytes. */
    @GET("getDataFile")
    Call<ResponseBody> getDataFile(
            @HeaderMap Map<String, String> headers, @Query("claimId") int claimId,
            @Query("garaId") int garaId);

    // Account and video call

    @POST("thayDoiMatKhau")
    Call<JsonObject> thayDoiMatKhau(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    /** The only call without an Authorization header. */
    @POST("createPassword")
    Call<CreatePasswordNew> createPassword(@Body Map<String, String> body);

    @POST("apiDangNhapVideoCall")
    Call<DangnhapCallvideo> apiDangNhapVideoCall(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("getLichSuCallVideo")
    Call<LichSuCallvideo> getLichSuCallVideo(
            @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    /** Sets a claim's job status {claimURN, claimNumber, status[, claimId]} (utils.UpdateClaimStatus). */
    @POST("updateClaimStatus")
    Call<JsonObject> updateClaimStatus(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);

    /** Assigns a claim to the signed-in inspector {claimURN} (utils.UpdateClaimStatus). */
    @POST("assignMe")
    Call<JsonObject> assignMe(
            @HeaderMap Map<String, String> headers, @Body JsonObject body);
}
