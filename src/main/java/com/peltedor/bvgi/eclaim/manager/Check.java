package com.peltedor.bvgi.eclaim.manager;

import com.peltedor.bvgi.eclaim.object.ImageAlbumObject;

import java.util.ArrayList;

/**
 * Process-wide state shared by the screens and services. Every field is static and lives until the
 * process dies; nothing here is saved.
 */
public class Check {
    /**
     * Cleared before a forced or password-change logout so the logout runs only once.
     */
    public static boolean chechLogOut = true;
    /**
     * True between a successful sign-in and the logout.
     */
    public static boolean isLogin = false;
    /**
     * Last result of the GPS upload and the network check; drives the online/offline notification.
     */
    public static boolean isOnline = false;
    /**
     * True while UploadImageService or UploadVideoService runs, so logout asks first and the photo
     * screens do not start a second upload.
     */
    public static boolean isUpload = false;
    /**
     * Set while the photo detail screen is sending images, so a note typed meanwhile is not saved
     * over the row being sent.
     */
    public static boolean check_status_sendimage = false;
    /**
     * Set to stop the photo grid from opening the camera from its "+" tile.
     */
    public static boolean dungthemdaucongchupanh = false;
    /**
     * The image list the detail screens page through. It is the same object the grid shows, never
     * null; callers may replace it with their own list.
     */
    public static ArrayList<ImageAlbumObject> listImage = new ArrayList<>();
}
