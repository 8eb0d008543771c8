package com.peltedor.bvgi.eclaim.object;

import java.util.ArrayList;

/**
 * A claim's photo album (table album): where and when it was made, by whom, and its images.
 */
public class AlbumObject {
    /** Created on the device, nothing sent yet. */
    public static final int TYPE_CHUA_GUI = 0;
    /** Some of its images are on the server. */
    public static final int TYPE_DANG_GUI = 1;
    /** Every image is on the server. */
    public static final int TYPE_DA_GUI = 2;

    /** Local id (id_album_db); the image rows store it as idalbum. */
    private long id;
    /** The album's id on the server, 0 until known. */
    private long id_server;
    private String tencuahang;
    private String ghichu;
    private double kinhdo;
    private double vido;
    private double accuracy;
    /** Creation time, "dd/MM/yyyy HH:mm:ss". */
    private String thoigiantao;
    private String diachi;
    private String idnv;
    private long id_khachhang;
    /** The send state: TYPE_CHUA_GUI, TYPE_DANG_GUI or TYPE_DA_GUI. */
    private int type;
    private int idloaialbum;
    private int idchucnangalbum;
    private ArrayList<ImageAlbumObject> listImage = new ArrayList<>();

    public AlbumObject() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId_server() {
        return id_server;
    }

    public void setId_server(long id_server) {
        this.id_server = id_server;
    }

    public String getTencuahang() {
        return tencuahang;
    }

    public void setTencuahang(String tencuahang) {
        this.tencuahang = tencuahang;
    }

    public String getGhichu() {
        return ghichu;
    }

    public void setGhichu(String ghichu) {
        this.ghichu = ghichu;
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

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public String getThoigiantao() {
        return thoigiantao;
    }

    public void setThoigiantao(String thoigiantao) {
        this.thoigiantao = thoigiantao;
    }

    public String getDiachi() {
        return diachi;
    }

    public void setDiachi(String diachi) {
        this.diachi = diachi;
    }

    public String getIdnv() {
        return idnv;
    }

    public void setIdnv(String idnv) {
        this.idnv = idnv;
    }

    public long getId_khachhang() {
        return id_khachhang;
    }

    public void setId_khachhang(long id_khachhang) {
        this.id_khachhang = id_khachhang;
    }

    /**
     * The send state as it was set (a new album is TYPE_CHUA_GUI).
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The send state its images give: TYPE_DA_GUI when every image (the camera tile aside) is on
     * the server, TYPE_DANG_GUI when some are, TYPE_CHUA_GUI when none is. Without images it is
     * the state that was set.
     */
    public int getRealType() {
        int count = 0;
        int sent = 0;
        if (listImage != null) {
            for (ImageAlbumObject image : listImage) {
                if (image == null || image.getType() == 3) {
                    continue;
                }
                count++;
                if (image.getType() == 2) {
                    sent++;
                }
            }
        }
        if (count == 0) {
            return type;
        }
        if (sent == count) {
            return TYPE_DA_GUI;
        }
        return sent > 0 ? TYPE_DANG_GUI : TYPE_CHUA_GUI;
    }

    public int getIdloaialbum() {
        return idloaialbum;
    }

    public void setIdloaialbum(int idloaialbum) {
        this.idloaialbum = idloaialbum;
    }

    public int getIdchucnangalbum() {
        return idchucnangalbum;
    }

    public void setIdchucnangalbum(int idchucnangalbum) {
        this.idchucnangalbum = idchucnangalbum;
    }

    public ArrayList<ImageAlbumObject> getListImage() {
        return listImage;
    }

    public void setListImage(ArrayList<ImageAlbumObject> listImage) {
        this.listImage = listImage;
    }
}
