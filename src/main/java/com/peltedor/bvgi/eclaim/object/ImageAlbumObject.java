package com.peltedor.bvgi.eclaim.object;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One photo or video of a claim's album: a local row (tables anhalbum, videoalbum, imageQueue,
 * videoQueue), an image already on the server, or the camera tile that opens the camera. It is
 * Serializable so the detail screens get the list through an intent; the tile's bitmap is not
 * carried.
 */
public class ImageAlbumObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Not uploading. */
    public static final int UPLOAD_NONE = 0;
    /** Being uploaded; Percent tells how far. */
    public static final int UPLOAD_RUNNING = 1;
    /** Type 2: the image is on the server. */
    public static final int TYPE_SERVER = 2;
    /** Id of the local row (anhalbum/videoalbum), the drawable of the camera tile, or the position of a server image. */
    private int idimage;
    /** The claim's album: the claimURN the images belong to. */
    private long idalbum;
    /** The album id on the server, once known. */
    private long idalbum_server;
    /** Claim id. */
    private String claimId;
    /** Garage id (garage documents). */
    private String garaId;
    /** Employee who took the image. */
    private String idnhanvien;
    /** The user's note. */
    private String ghichu;
    /** Album (shop) name. */
    private String tendaily;
    /** Capture time, "dd-MM-yyyy HH:mm:ss.SSS". */
    private String thoigianchup;
    /** Send time; "" or "Chưa gửi" while unsent. */
    private String thoigiangui;
    /** Longitude of the capture. */
    private double kinhdo;
    /** Latitude of the capture. */
    private double vido;
    /** Accuracy of that fix, in metres. */
    private double acc;
    /** Address of the capture. */
    private String diachi;
    /** File name under the Eclaim folder, a content:// Uri (API 30+), or the server URL. */
    private String path;
    /** Thumbnail: the server URL, or null for a local file. */
    private String path_thumbnail_small;
    /** 0 captured, not sent; 1 selected in edit mode; 2 on the server; 3 the camera tile. */
    private int type;
    /** Image kind inside the document (sub-document). */
    private long loaiImage;
    /** Document type (documentListId). */
    private int loaiHoSoChungTu;
    /** Garage URN. */
    private String garaUrn;
    /** Garage type. */
    private String garaType;
    /** Repair info (licence plate) id. */
    private int infoRepairId;
    /** 0 repair, 1 replacement. */
    private int loaiSuaChuaThayThe;
    /** The repairSolution value sent with the upload. */
    private String repairSolution;
    /** Upload progress, 0-100. */
    private int percent;
    /** Upload state: UPLOAD_NONE or UPLOAD_RUNNING. */
    private int isUpload = UPLOAD_NONE;
    /** The camera tile's picture; not serialized. */
    private transient Bitmap img_bitmap;

    public ImageAlbumObject() {
    }

    public int getIdimage() {
        return idimage;
    }

    public void setIdimage(int idimage) {
        this.idimage = idimage;
    }

    public long getIdalbum() {
        return idalbum;
    }

    public void setIdalbum(long idalbum) {
        this.idalbum = idalbum;
    }

    public long getIdalbum_server() {
        return idalbum_server;
    }

    public void setIdalbum_server(long idalbum_server) {
        this.idalbum_server = idalbum_server;
    }

    public String getClaimId() {
        return claimId;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    public String getGaraId() {
        return garaId;
    }

    public void setGaraId(String garaId) {
        this.garaId = garaId;
    }

    public String getIdnhanvien() {
        return idnhanvien;
    }

    public void setIdnhanvien(String idnhanvien) {
        this.idnhanvien = idnhanvien;
    }

    public String getGhichu() {
        return ghichu;
    }

    public void setGhichu(String ghichu) {
        this.ghichu = ghichu;
    }

    public String getTendaily() {
        return tendaily;
    }

    public void setTendaily(String tendaily) {
        this.tendaily = tendaily;
    }

    public String getThoigianchup() {
        return thoigianchup;
    }

    public void setThoigianchup(String thoigianchup) {
        this.thoigianchup = thoigianchup;
    }

    public String getThoigiangui() {
        return thoigiangui;
    }

    public void setThoigiangui(String thoigiangui) {
        this.thoigiangui = thoigiangui;
    }

    public double getKinhdo() {
        return kinhdo;
    }

    public void setKinhdo(double kinhdo) {
        this.kinhdo = kinhdo;
    }

    public double getVido() {
        return vido;
    }

    public void setVido(double vido) {
        this.vido = vido;
    }

    public double getAcc() {
        return acc;
    }

    public void setAcc(double acc) {
        this.acc = acc;
    }

    public String getDiachi() {
        return diachi;
    }

    public void setDiachi(String diachi) {
        this.diachi = diachi;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath_thumbnail_small() {
        return path_thumbnail_small;
    }

    public void setPath_thumbnail_small(String path_thumbnail_small) {
        this.path_thumbnail_small = path_thumbnail_small;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getLoaiImage() {
        return loaiImage;
    }

    public void setLoaiImage(long loaiImage) {
        this.loaiImage = loaiImage;
    }

    public int getLoaiHoSoChungTu() {
        return loaiHoSoChungTu;
    }

    public void setLoaiHoSoChungTu(int loaiHoSoChungTu) {
        this.loaiHoSoChungTu = loaiHoSoChungTu;
    }

    public String getGaraUrn() {
        return garaUrn;
    }

    public void setGaraUrn(String garaUrn) {
        this.garaUrn = garaUrn;
    }

    public String getGaraType() {
        return garaType;
    }

    public void setGaraType(String garaType) {
        this.garaType = garaType;
    }

    public int getInfoRepairId() {
        return infoRepairId;
    }

    public void setInfoRepairId(int infoRepairId) {
        this.infoRepairId = infoRepairId;
    }

    public int getLoaiSuaChuaThayThe() {
        return loaiSuaChuaThayThe;
    }

    public void setLoaiSuaChuaThayThe(int loaiSuaChuaThayThe) {
        this.loaiSuaChuaThayThe = loaiSuaChuaThayThe;
    }

    public String getRepairSolution() {
        return repairSolution;
    }

    public void setRepairSolution(String repairSolution) {
        this.repairSolution = repairSolution;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    /**
     * UPLOAD_RUNNING once setIsUpload() was called, else UPLOAD_NONE.
     */
    public int getIsUpload() {
        return isUpload;
    }

    /**
     * Marks the image as being uploaded, so the grid shows its progress bar.
     */
    public void setIsUpload() {
        this.isUpload = UPLOAD_RUNNING;
    }

    /**
     * Whether the image lives on the device: every type but 2 (on the server), the camera tile
     * included. An image just uploaded becomes type 2 and is then shown like a server image.
     */
    public boolean isLocalFile() {
        return type != TYPE_SERVER;
    }

    public Bitmap getImg_bitmap() {
        return img_bitmap;
    }

    public void setImg_bitmap(Bitmap img_bitmap) {
        this.img_bitmap = img_bitmap;
    }
}
