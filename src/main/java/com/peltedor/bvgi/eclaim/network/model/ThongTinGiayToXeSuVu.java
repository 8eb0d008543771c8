/*
 * Holds, as plain String fields, the values Gson reads from or writes to a JSON object for one
 * claim, keyed by claimUrn. The fields fall into prefix groups (gplx, gdky, gdkiem and a single
 * dkiem field), and each JSON key is spelled exactly like its field name. No value is parsed,
 * checked or converted: dates and years stay text, a key missing from the JSON leaves its field
 * null, and each getter simply returns what the matching setter or Gson last stored.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Has no declared constructor, so Gson and callers use the implicit no-argument one, and every
 * field starts as null until it is set.
 */
public class ThongTinGiayToXeSuVu {

    /**
     * Identifies the claim these values belong to and is carried as text, like every other field
     * here.
     */
    @SerializedName("claimUrn")
    private String claimUrn;

    /**
     * First of the gplx group; changing an annotation value changes the JSON key the server sees,
     * while renaming only the Java field does not.
     */
    @SerializedName("gplxHoTen")
    private String gplxHoTen;

    @SerializedName("gplxSoBangLaiXe")
    private String gplxSoBangLaiXe;

    /**
     * This field and the next are stored independently, so nothing here ensures both are set or
     * that their values agree in format or order.
     */
    @SerializedName("gplxHieuLucBangLaiTuNgay")
    private String gplxHieuLucBangLaiTuNgay;

    @SerializedName("gplxHieuLucBangLaiDenNgay")
    private String gplxHieuLucBangLaiDenNgay;

    @SerializedName("gplxQuocGia")
    private String gplxQuocGia;

    @SerializedName("gplxDiaChiChiTiet")
    private String gplxDiaChiChiTiet;

    /**
     * Its accessors sit after those of gplxHangBang rather than in field order, which matters only
     * when looking for them.
     */
    @SerializedName("gplxDiaChiTheoPostcode")
    private String gplxDiaChiTheoPostcode;

    @SerializedName("gplxNgaySinh")
    private String gplxNgaySinh;

    @SerializedName("gplxLoaiXeDuocDieuKhien")
    private String gplxLoaiXeDuocDieuKhien;

    @SerializedName("gplxHangBang")
    private String gplxHangBang;

    @SerializedName("gplxThoiHan")
    private String gplxThoiHan;

    /**
     * Start of the gdky group; these keys must match the server's names exactly, since Gson does
     * no case folding or loose matching.
     */
    @SerializedName("gdkyHoTen")
    private String gdkyHoTen;

    @SerializedName("gdkyDiaChi")
    private String gdkyDiaChi;

    @SerializedName("gdkyNhanHieu")
    private String gdkyNhanHieu;

    @SerializedName("gdkySoLoai")
    private String gdkySoLoai;

    @SerializedName("gdkySo")
    private String gdkySo;

    /**
     * Kept as a String, so a value such as 2015 arrives as text, and any numeric comparison needs
     * an explicit parse by the caller.
     */
    @SerializedName("gdkyNamSanXuat")
    private String gdkyNamSanXuat;

    @SerializedName("gdkyDangKyLanDauNgay")
    private String gdkyDangKyLanDauNgay;

    /**
     * Start of the gdkiem group, which has NamSanXuat and NhanHieu keys of its own alongside the
     * gdky ones; the two sets are stored separately and never synchronised.
     */
    @SerializedName("gdkiemNamSanXuat")
    private String gdkiemNamSanXuat;

    @SerializedName("gdkiemSoDangKiem")
    private String gdkiemSoDangKiem;

    @SerializedName("gdkiemNhanHieuXe")
    private String gdkiemNhanHieuXe;

    @SerializedName("gdkiemLoaiXe")
    private String gdkiemLoaiXe;

    /**
     * Unlike the group above, its key and accessors begin with dkiem, so code that selects fields
     * by the gdkiem prefix will not pick it up.
     */
    @SerializedName("dkiemHieuLucDangKiemDenNgay")
    private String dkiemHieuLucDangKiemDenNgay;

    /**
     * Accessors for gplxThoiHan come first, ahead of claimUrn, out of declaration order.
     */
    public String getGplxThoiHan() {
        return gplxThoiHan;
    }

    /**
     * Setters store the argument as given, including null or an empty string, with no trimming or
     * validation.
     */
    public void setGplxThoiHan(String gplxThoiHan) {
        this.gplxThoiHan = gplxThoiHan;
    }

    public String getClaimUrn() {
        return claimUrn;
    }

    public void setClaimUrn(String claimUrn) {
        this.claimUrn = claimUrn;
    }

    public String getGplxHoTen() {
        return gplxHoTen;
    }

    public void setGplxHoTen(String gplxHoTen) {
        this.gplxHoTen = gplxHoTen;
    }

    public String getGplxSoBangLaiXe() {
        return gplxSoBangLaiXe;
    }

    public void setGplxSoBangLaiXe(String gplxSoBangLaiXe) {
        this.gplxSoBangLaiXe = gplxSoBangLaiXe;
    }

    public String getGplxHieuLucBangLaiTuNgay() {
        return gplxHieuLucBangLaiTuNgay;
    }

    public void setGplxHieuLucBangLaiTuNgay(String gplxHieuLucBangLaiTuNgay) {
        this.gplxHieuLucBangLaiTuNgay = gplxHieuLucBangLaiTuNgay;
    }

    public String getGplxHieuLucBangLaiDenNgay() {
        return gplxHieuLucBangLaiDenNgay;
    }

    public void setGplxHieuLucBangLaiDenNgay(String gplxHieuLucBangLaiDenNgay) {
        this.gplxHieuLucBangLaiDenNgay = gplxHieuLucBangLaiDenNgay;
    }

    public String getGplxQuocGia() {
        return gplxQuocGia;
    }

    public void setGplxQuocGia(String gplxQuocGia) {
        this.gplxQuocGia = gplxQuocGia;
    }

    public String getGplxDiaChiChiTiet() {
        return gplxDiaChiChiTiet;
    }

    public void setGplxDiaChiChiTiet(String gplxDiaChiChiTiet) {
        this.gplxDiaChiChiTiet = gplxDiaChiChiTiet;
    }

    public String getGplxNgaySinh() {
        return gplxNgaySinh;
    }

    public void setGplxNgaySinh(String gplxNgaySinh) {
        this.gplxNgaySinh = gplxNgaySinh;
    }

    public String getGplxLoaiXeDuocDieuKhien() {
        return gplxLoaiXeDuocDieuKhien;
    }

    public void setGplxLoaiXeDuocDieuKhien(String gplxLoaiXeDuocDieuKhien) {
        this.gplxLoaiXeDuocDieuKhien = gplxLoaiXeDuocDieuKhien;
    }

    public String getGplxHangBang() {
        return gplxHangBang;
    }

    public void setGplxHangBang(String gplxHangBang) {
        this.gplxHangBang = gplxHangBang;
    }

    public String getGplxDiaChiTheoPostcode() {
        return gplxDiaChiTheoPostcode;
    }

    public void setGplxDiaChiTheoPostcode(String gplxDiaChiTheoPostcode) {
        this.gplxDiaChiTheoPostcode = gplxDiaChiTheoPostcode;
    }

    public String getGdkyHoTen() {
        return gdkyHoTen;
    }

    public void setGdkyHoTen(String gdkyHoTen) {
        this.gdkyHoTen = gdkyHoTen;
    }

    public String getGdkyDiaChi() {
        return gdkyDiaChi;
    }

    public void setGdkyDiaChi(String gdkyDiaChi) {
        this.gdkyDiaChi = gdkyDiaChi;
    }

    public String getGdkyNhanHieu() {
        return gdkyNhanHieu;
    }

    public void setGdkyNhanHieu(String gdkyNhanHieu) {
        this.gdkyNhanHieu = gdkyNhanHieu;
    }

    public String getGdkySoLoai() {
        return gdkySoLoai;
    }

    public void setGdkySoLoai(String gdkySoLoai) {
        this.gdkySoLoai = gdkySoLoai;
    }

    public String getGdkySo() {
        return gdkySo;
    }

    public void setGdkySo(String gdkySo) {
        this.gdkySo = gdkySo;
    }

    public String getGdkyNamSanXuat() {
        return gdkyNamSanXuat;
    }

    public void setGdkyNamSanXuat(String gdkyNamSanXuat) {
        this.gdkyNamSanXuat = gdkyNamSanXuat;
    }

    public String getGdkyDangKyLanDauNgay() {
        return gdkyDangKyLanDauNgay;
    }

    public void setGdkyDangKyLanDauNgay(String gdkyDangKyLanDauNgay) {
        this.gdkyDangKyLanDauNgay = gdkyDangKyLanDauNgay;
    }

    public String getGdkiemNamSanXuat() {
        return gdkiemNamSanXuat;
    }

    public void setGdkiemNamSanXuat(String gdkiemNamSanXuat) {
        this.gdkiemNamSanXuat = gdkiemNamSanXuat;
    }

    public String getGdkiemSoDangKiem() {
        return gdkiemSoDangKiem;
    }

    public void setGdkiemSoDangKiem(String gdkiemSoDangKiem) {
        this.gdkiemSoDangKiem = gdkiemSoDangKiem;
    }

    public String getGdkiemNhanHieuXe() {
        return gdkiemNhanHieuXe;
    }

    public void setGdkiemNhanHieuXe(String gdkiemNhanHieuXe) {
        this.gdkiemNhanHieuXe = gdkiemNhanHieuXe;
    }

    public String getGdkiemLoaiXe() {
        return gdkiemLoaiXe;
    }

    public void setGdkiemLoaiXe(String gdkiemLoaiXe) {
        this.gdkiemLoaiXe = gdkiemLoaiXe;
    }

    public String getDkiemHieuLucDangKiemDenNgay() {
        return dkiemHieuLucDangKiemDenNgay;
    }

    public void setDkiemHieuLucDangKiemDenNgay(String dkiemHieuLucDangKiemDenNgay) {
        this.dkiemHieuLucDangKiemDenNgay = dkiemHieuLucDangKiemDenNgay;
    }
}
