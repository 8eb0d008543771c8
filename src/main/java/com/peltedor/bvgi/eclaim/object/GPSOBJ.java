/*
 * Serializable record of one location sample for an employee. It holds coordinates, speed, device,
 * battery, connection and GPS-status codes, client and server time strings, and a flag with
 * package names tied to GPS spoofing detection. The full constructor fills every field and always
 * sets id to 0. The no-argument constructor leaves numbers at 0 and strings null for later setter
 * calls.
 */
package com.peltedor.bvgi.eclaim.object;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field makes earlier serialized instances fail to deserialize.
 */
public class GPSOBJ implements Serializable {
    //Gán cứng id = 0
    private int id;
    /**
     * Plain int code with no range check. Its meaning comes only from the callers that set it.
     */
    private int type;
    private String idnhanvien;
    /**
     * Coordinates are stored as given, with no range validation and no use of Double.NaN as an
     * unset marker. An unset instance reads 0.0, 0.0.
     */
    private double kinhdo;
    private double vido;
    /**
     * Both time fields are free-form strings, so no date format is enforced here. Parsing or
     * comparing them depends on what the callers write.
     */
    private String thoigian;
    private String thoigianserver;
    /**
     * Battery state and accuracy are kept as strings, unlike the numeric coordinates and speed.
     */
    private String tinhtrangpin;
    private String device;
    private String accuracy;
    /**
     * These three int status codes default to 0 when the no-argument constructor is used.
     */
    private int loaiketnoi;
    private int trangThaiKetnoiGPS;
    private int trangThaiTietKiemPin;
    private double speed;
    private String iDPush;
    private int statusFakeGPS; // Trạng thái có sử dụng GPS ảo.
    private String paketNameFakes; // Tên gói ứng dụng ảo sử dụng khi sử dụng GPS ảo.


    public double getSpeed() {
        return speed;
    }

    public String getiDPush() {
        return iDPush;
    }

    public void setiDPush(String iDPush) {
        this.iDPush = iDPush;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getTrangThaiTietKiemPin() {
        return trangThaiTietKiemPin;
    }

    public void setTrangThaiTietKiemPin(int trangThaiTietKiemPin) {
        this.trangThaiTietKiemPin = trangThaiTietKiemPin;
    }

    public int getTrangThaiKetnoiGPS() {
        return trangThaiKetnoiGPS;
    }

    public void setTrangThaiKetnoiGPS(int trangThaiKetnoiGPS) {
        this.trangThaiKetnoiGPS = trangThaiKetnoiGPS;
    }

    public int getLoaiketnoi() {
        return loaiketnoi;
    }

    public void setLoaiketnoi(int loaiketnoi) {
        this.loaiketnoi = loaiketnoi;
    }

    public int getStatusFakeGPS() {
        return statusFakeGPS;
    }

    public void setStatusFakeGPS(int statusFakeGPS) {
        this.statusFakeGPS = statusFakeGPS;
    }

    public String getPaketNameFakes() {
        return paketNameFakes;
    }

    public void setPaketNameFakes(String paketNameFakes) {
        this.paketNameFakes = paketNameFakes;
    }

    public String getThoigianserver() {
        return thoigianserver;
    }

    public void setThoigianserver(String thoigianserver) {
        this.thoigianserver = thoigianserver;
    }

    public GPSOBJ()
    {}
    /**
     * The parameter order differs from the field order: iDPush comes last, after statusFakeGPS and
     * paketNameFakes. Callers must match this order, and swapping the two trailing Strings would
     * compile silently.
     */
    public GPSOBJ(String idnhanvien, int type, double kinhdo, double vido, String thoigian, String thoigianserver, String tinhtrangpin, String device, String accuracy,int loaiketnoi,int trangThaiKetnoiGPS,int trangThaiTietKiemPin,double speed,int statusFakeGPS,String paketNameFakes,String iDPush) {
        this.id = 0;
        this.type = type;
        this.idnhanvien = idnhanvien;
        this.kinhdo = kinhdo;
        this.vido = vido;
        this.thoigian = thoigian;
        this.thoigianserver = thoigianserver;
        this.tinhtrangpin = tinhtrangpin;
        this.device = device;
        this.accuracy = accuracy;
        this.loaiketnoi = loaiketnoi;
        this.trangThaiKetnoiGPS = trangThaiKetnoiGPS;
        this.trangThaiTietKiemPin = trangThaiTietKiemPin;
        this.speed = speed;
        this.iDPush = iDPush;
        this.statusFakeGPS = statusFakeGPS;
        this.paketNameFakes = paketNameFakes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    /**
     * Overrides the 0 fixed by the full constructor.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getIdnhanvien() {
        return idnhanvien;
    }

    public void setIdnhanvien(String idnhanvien) {
        this.idnhanvien = idnhanvien;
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

    public String getThoigian() {
        return thoigian;
    }

    public void setThoigian(String thoigian) {
        this.thoigian = thoigian;
    }

    public String getTinhtrangpin() {
        return tinhtrangpin;
    }

    public void setTinhtrangpin(String tinhtrangpin) {
        this.tinhtrangpin = tinhtrangpin;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }
}
