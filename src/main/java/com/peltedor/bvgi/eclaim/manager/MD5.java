package com.peltedor.bvgi.eclaim.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.peltedor.bvgi.eclaim.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * General helpers, despite the name: dates and times in the app's formats, money, accent-free
 * text search, the network state, reverse geocoding and the exit dialog.
 *
 * Formats: dates of the search fields are "dd/MM/yyyy"; times the user picks or sees are
 * "dd/MM/yyyy HH:mm:ss" (the date-time pickers build "dd-MM-yyyy HH:mm:ss" and
 * formatChangePointDateTime3 turns the dashes into slashes); the server's times are read in
 * either style or in ISO form ("yyyy-MM-dd'T'HH:mm:ss").
 */
public class MD5 {

    private static final String FORMAT_NGAY = "dd/MM/yyyy";
    private static final String FORMAT_NGAY_GIO = "dd/MM/yyyy HH:mm:ss";
    private static final String FORMAT_NGAY_GIO_PHUT = "dd/MM/yyyy HH:mm";

    /**
     * Every form a time reaches the app in: from the server, from the pickers and from the photo
     * rows ("dd-MM-yyyy HH:mm:ss.SSS"). Longer patterns come first so a time is not cut short.
     */
    private static final String[] INPUT_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "dd/MM/yyyy HH:mm:ss.SSS", "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm", "dd/MM/yyyy",
            "dd-MM-yyyy HH:mm:ss.SSS", "dd-MM-yyyy HH:mm:ss", "dd-MM-yyyy HH:mm", "dd-MM-yyyy"
    };

    private static final Pattern DIACRITICS = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    // ---------------------------------------------------------------- dates

    /**
     * The date x days before today, "dd/MM/yyyy"; the job lists start their range 30 days back.
     */
    public static String getxDayBefore(int x) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -x);
        return format(calendar.getTime(), FORMAT_NGAY);
    }

    /**
     * Today, "dd/MM/yyyy".
     */
    public static String getNgayHienTai() {
        return format(Calendar.getInstance().getTime(), FORMAT_NGAY);
    }

    /**
     * Now, "dd/MM/yyyy HH:mm:ss": the same form as a time picked in the date-time dialogs.
     */
    public static String getThoiGianHienTai() {
        return format(Calendar.getInstance().getTime(), FORMAT_NGAY_GIO);
    }

    /**
     * Now to the minute, "dd/MM/yyyy HH:mm", for comparing with a picked time.
     */
    public static String getThoiGianHienTaiV2() {
        return format(Calendar.getInstance().getTime(), FORMAT_NGAY_GIO_PHUT);
    }

    /**
     * A time for display, "dd/MM/yyyy HH:mm:ss", from any known form (the photo rows keep
     * "dd-MM-yyyy HH:mm:ss.SSS"). Text that is not a time, such as "Chưa gửi", is returned as it
     * is; null gives "".
     */
    public static String formatChangePointDateTime(String time) {
        Date date = parseDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return format(date, FORMAT_NGAY_GIO);
    }

    /**
     * A time for display, "dd/MM/yyyy HH:mm:ss"; the stamp drawn on a photo.
     */
    public static String formatChangePointDateTime(Date time) {
        if (time == null) {
            return "";
        }
        return format(time, FORMAT_NGAY_GIO);
    }

    /**
     * A server time shown in the lists, "dd/MM/yyyy HH:mm"; a value without a time of day (the
     * insurance period) stays a date, "dd/MM/yyyy". Text that is not a time is returned as it is.
     */
    public static String formatChangePointDateTime2(String time) {
        Date date = parseDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return format(date, hasTime(time) ? FORMAT_NGAY_GIO_PHUT : FORMAT_NGAY);
    }

    /**
     * A time picked in the dialogs ("dd-MM-yyyy HH:mm:ss") written with slashes,
     * "dd/MM/yyyy HH:mm:ss", the form the claim forms check and send. Text that is not a time is
     * returned as it is.
     */
    public static String formatChangePointDateTime3(String time) {
        Date date = parseDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return format(date, FORMAT_NGAY_GIO);
    }

    /**
     * The day of an appointment (the resume date of a paused job), "dd/MM/yyyy". Text that is not
     * a time is returned as it is.
     */
    public static String formatChangePointDateTim4(String time) {
        Date date = parseDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return format(date, FORMAT_NGAY);
    }

    /**
     * Orders two times, earlier first: negative when the first is earlier, 0 when equal, positive
     * when later. A missing or unreadable time sorts after every real one.
     */
    public static int compareDate(String date1, String date2) {
        Date d1 = parseDate(date1);
        Date d2 = parseDate(date2);
        if (d1 == null && d2 == null) {
            return 0;
        }
        if (d1 == null) {
            return 1;
        }
        if (d2 == null) {
            return -1;
        }
        return d1.compareTo(d2);
    }

    // ---------------------------------------------------------------- money and text

    /**
     * An amount in the Vietnamese way, dots between thousands and a comma before decimals:
     * 1500000 gives "1.500.000", 1234.5 gives "1.234,5".
     */
    public static String formatTienChuanLH(double amount) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.##", symbols);
        return decimalFormat.format(amount);
    }

    /**
     * The same for an amount that arrives as text ("1500000", "1500000.0"). Text that is not a
     * number is returned as it is; null gives "".
     */
    public static String formatTienChuanLH(String amount) {
        if (amount == null) {
            return "";
        }
        String value = amount.trim();
        if (value.isEmpty()) {
            return "";
        }
        try {
            return formatTienChuanLH(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * Whether text contains the search, ignoring case and Vietnamese accents: "Nguyễn Văn Đức"
     * contains "van duc". A null text contains nothing; an empty search is in every text.
     */
    public static boolean containsStringKhongDau(String text, String search) {
        if (text == null) {
            return false;
        }
        if (search == null || search.isEmpty()) {
            return true;
        }
        String source = removeAccent(text).toLowerCase(Locale.getDefault());
        String key = removeAccent(search).toLowerCase(Locale.getDefault());
        return source.contains(key);
    }

    /**
     * Strips the Vietnamese accents: "Đường Lê Lợi" gives "Duong Le Loi". Null gives "".
     */
    public static String removeAccent(String text) {
        if (text == null) {
            return "";
        }
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        String plain = DIACRITICS.matcher(decomposed).replaceAll("");
        // đ and Đ are letters of their own, not a d with a mark, so NFD leaves them.
        return plain.replace('đ', 'd').replace('Đ', 'D');
    }

    /**
     * The JSON text of a key, or an empty quoted string when the object or key is missing.
     */
    public static String optionalJsonText(JsonObject obj, String key) {
        if (obj == null || !obj.has(key) || obj.get(key).isJsonNull()) {
            return "\"\"";
        }
        return String.valueOf(obj.get(key));
    }

    // ---------------------------------------------------------------- device

    /**
     * Whether the device has a connected network (Wi-Fi or mobile).
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The street address at a point, its lines joined with ", ", through the device's geocoder.
     * No geocoder, no network, no match or the 0,0 of a missing fix give "".
     */
    public static String getDiaChi(Context context, double vido, double kinhdo) {
        if (context == null || (vido == 0 && kinhdo == 0) || !Geocoder.isPresent()) {
            return "";
        }
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(vido, kinhdo, 1);
            if (addresses == null || addresses.isEmpty()) {
                return "";
            }
            Address address = addresses.get(0);
            List<String> parts = new ArrayList<>();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addPart(parts, address.getAddressLine(i));
            }
            if (parts.isEmpty()) {
                addPart(parts, address.getFeatureName());
                addPart(parts, address.getThoroughfare());
                addPart(parts, address.getSubLocality());
                addPart(parts, address.getLocality());
                addPart(parts, address.getSubAdminArea());
                addPart(parts, address.getAdminArea());
                addPart(parts, address.getCountryName());
            }
            return join(parts);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Asks whether to leave the app, after a failed logout. "Thoát" closes every screen of the
     * app (on an Activity) or goes to the home screen (from a service or receiver context, where
     * the dialog cannot be shown and nothing happens).
     */
    public static void ShowDialogThoat(final Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.common_dialog_thoat_title));
            builder.setMessage(context.getString(R.string.common_dialog_thoat_message));
            builder.setNegativeButton(context.getString(R.string.common_dialog_thoat_huy), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(context.getString(R.string.common_dialog_thoat_dongy), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (context instanceof Activity) {
                        ((Activity) context).finishAffinity();
                    } else {
                        Intent home = new Intent(Intent.ACTION_MAIN);
                        home.addCategory(Intent.CATEGORY_HOME);
                        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(home);
                    }
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- private

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The first of INPUT_FORMATS that reads the whole text, or null.
     */
    private static Date parseDate(String time) {
        if (time == null) {
            return null;
        }
        String value = time.trim();
        if (value.isEmpty()) {
            return null;
        }
        for (String pattern : INPUT_FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }

    private static boolean hasTime(String time) {
        return time != null && time.indexOf(':') >= 0;
    }

    private static void addPart(List<String> parts, String part) {
        if (part != null && !part.trim().isEmpty() && !parts.contains(part.trim())) {
            parts.add(part.trim());
        }
    }

    private static String join(List<String> parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(part);
        }
        return builder.toString();
    }
}
