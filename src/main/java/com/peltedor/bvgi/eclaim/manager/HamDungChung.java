package com.peltedor.bvgi.eclaim.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Device checks and small helpers shared by the services ("hàm dùng chung").
 */
public class HamDungChung {

    /**
     * 1 when the battery saver is on (the GPS reports are then throttled by the system and the
     * user is told so), 0 when it is off or cannot be read.
     */
    public static int checkPowerSaveMode(Context context) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null && powerManager.isPowerSaveMode()) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Whether the GPS provider is switched on in the location settings.
     */
    public static boolean checkGPS(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Encodes a value for a query string or form body (UTF-8, spaces as "+"); null gives "".
     */
    public static String EncodeHttpPost(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
    }

    /**
     * Removes the media-store rows of a file that was deleted from disk, so the gallery no longer
     * lists it. Returns the number of rows removed.
     */
    public static int deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        if (contentResolver == null || file == null) {
            return 0;
        }
        String absolutePath = file.getAbsolutePath();
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = absolutePath;
        }
        int deleted = 0;
        try {
            Uri uri = MediaStore.Files.getContentUri("external");
            String where = MediaStore.MediaColumns.DATA + "=?";
            deleted = contentResolver.delete(uri, where, new String[]{canonicalPath});
            // A path through a symbolic link (/sdcard) is stored under its real path, or the other
            // way round, so the second form is tried too.
            if (deleted == 0 && !absolutePath.equals(canonicalPath)) {
                deleted = contentResolver.delete(uri, where, new String[]{absolutePath});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }
}
