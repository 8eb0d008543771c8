package com.peltedor.bvgi.eclaim;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens: the date of the search fields, form checks and the storage
 * state, plus the global flag that lets the photo screens act on images already on the server.
 */
public class Common {

    /**
     * Set by the job lists before a claim's photo screens open: true lets the user delete or open
     * the images that are already on the server (type 2), false keeps them read-only.
     */
    public static boolean choPhepXemAnh = false;

    /**
     * The date format of every date search field ("dd/MM/yyyy").
     */
    public static final String DATE_FORMAT = "dd/MM/yyyy";

    /**
     * Reads a "dd/MM/yyyy" date, such as 05/03/2024. Empty, null or invalid text gives null, which
     * the claim filters read as an open end of the range. Text after the date (a time) is ignored.
     */
    public static Date stringToDate(String date) {
        if (date == null || date.trim().isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        // Not lenient, so 31/02/2024 is refused instead of rolling over to March.
        format.setLenient(false);
        try {
            return format.parse(date.trim());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A field is valid when it holds something other than spaces. Otherwise the message is shown
     * as a toast and false is returned, so the first empty field of a chain stops the check.
     */
    public static boolean checkValidateString(String value, String msg, Context context) {
        if (value == null || value.trim().isEmpty()) {
            showMessage(msg, context);
            return false;
        }
        return true;
    }

    /**
     * An id chosen from a list is valid when it is not 0 (0 means nothing chosen). Otherwise the
     * message is shown as a toast and false is returned.
     */
    public static boolean checkValidateInt(int value, String msg, Context context) {
        if (value == 0) {
            showMessage(msg, context);
            return false;
        }
        return true;
    }

    /**
     * True when the shared external storage is mounted read-write, so photos and videos can go
     * into its "Eclaim" folder; otherwise the app's own Pictures folder is used.
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    private static void showMessage(String msg, Context context) {
        try {
            if (context != null && msg != null) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
