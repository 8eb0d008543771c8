/*
 * Central holder of app-wide constant strings and mutable static state. The final String constants
 * are names that other code uses as keys and tags. The non-final static fields are process-wide
 * variables that any class can read and reassign. Nothing here saves them, so their values last
 * only as long as the process.
 */
package com.peltedor.bvgi.eclaim.object;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class Config {
    /**
     * As a static final String initialised from a literal, this is a compile-time constant that
     * javac inlines into every place that uses it.
     */
    public static final String UrlServer = "http://api.example/";
    /**
     * Each KEY_ value is the literal name itself, so changing the string changes the key under
     * which data is looked up, not just a label.
     */
    public static final String KEY_SPNAME = "Eclam";
    public static final String KEY_SPREMEMBER = "KSmartS_Remember";
    public static final String KEY_IPSV = "IPSV";
    public static final String VersionCode = "1.0";
    public static final String KEY_ACCOUNT = "username";
    public static final String KEY_ACCOUNT_NAME = "firtandlastname";
    public static final String KEY_IDNV = "idnhanvien";
    public static final String KEY_TOKEN_FIREBASE = "firebasetoken";
    public static final String KEY_TENNV = "tennv";
    public static final String KEY_ABOUT = "ABOUT";
    public static final String KEY_IDCT = "idct";
    public static final String KEY_TENDANGNHAP = "tendangnhap";
    public static final String KEY_TOPIC = "logintopic";
    public static final String KEY_GPS = "KSGPS";
    /**
     * TAG_ constants differ from KEY_ constants only by prefix. Their string values must match
     * whatever reads or writes under those names elsewhere.
     */
    public static final String TAG_STATUS = "status";
    public static final String TAG_MSG = "msg";
    public static final String TAG_DATA = "data";
    public static final String TAG_IDCUAHANG = "idcuahang";
    public static final String TAG_TENCUAHANG = "TenCuaHang";
    public static final String TAG_GOIUNGDUNG = "goiungdung";
    public static final String TAG_MAKHACHHANG = "MaCuaHang";
    public static final String TAG_THOIGIANLAYVITRI = "thoigianLlayvitri";
    public static final String KEY_IDQLLH = "idqllh";
    public static final String KEY_IDNHOM = "loginnhom";
    public static final String TAG_THOIGIANCAPNHAT = "thoigiancapnhatbantin";
    public static final String KEY_THOIGIANCAPNHAT = "thoigiancapnhat";
    public static final String KEY_TENNHANVIEN = "tennhanvien";
    public static final String KEY_DIENTHOAITRUNGTAM = "dienthoaitrungtam";
    public static final String TAG_IDCHECKIN = "idcheckin";
    public static final String TAG_DIACHICUAHANG = "DiaChi";
    public static final String TAG_SDTCUAHANG = "SoDienThoai";
    public static final String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";
    /**
     * Boolean wrappers start non-null. Assigning null later would make unboxing in a plain
     * if-condition throw NullPointerException.
     */
    public static Boolean flagguixongalbum = false;
    public static Activity Current_Activity = new Activity();
    public static Fragment Current_Fragment = new Fragment();
    public static Boolean Check_Zone_GDV = true;
    /**
     * Plain mutable int with no bounds check. Any class may overwrite it at runtime, and every
     * reader then sees the new value.
     */
    public static int thoigianguibantinketnoi = 20000;
    public static int chophepguibantinketnoi = 1;
    public static String thoigianvaodiem = "";
    public static Boolean CHOPHEPVAODIEMKHONGKEHOACH = false;
    /**
     * Has no initializer, so it is null until some code assigns it.
     */
    public static String ACTIVE_ACTIVITY;
}
