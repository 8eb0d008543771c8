package com.peltedor.bvgi.eclaim.object;

/**
 * The camera settings the capture screen keeps between uses (table configcamera): the flash mode
 * and which camera is used.
 */
public class CameraOBJ {
    public static final String FLASH_AUTO = "auto";
    public static final String FLASH_ON = "on";
    public static final String FLASH_OFF = "off";
    public static final int CAMERA_BACK = 0;
    public static final int CAMERA_FRONT = 1;

    /** Flash mode: "auto", "on" or "off" (the android.hardware.Camera.Parameters values). */
    private String chonFlash = FLASH_AUTO;
    /** 0 the back camera, 1 the front camera. */
    private int chuyencamera = CAMERA_BACK;

    public CameraOBJ() {
    }

    public CameraOBJ(String chonFlash, int chuyencamera) {
        this.chonFlash = chonFlash;
        this.chuyencamera = chuyencamera;
    }

    public String getChonFlash() {
        return chonFlash;
    }

    public void setChonFlash(String chonFlash) {
        this.chonFlash = chonFlash;
    }

    public int getChuyencamera() {
        return chuyencamera;
    }

    public void setChuyencamera(int chuyencamera) {
        this.chuyencamera = chuyencamera;
    }
}
