package com.peltedor.bvgi.eclaim.map.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peltedor.bvgi.eclaim.network.model.Gara;

import java.util.Iterator;
import java.util.List;

/**
 * Helpers of the map and claim creation screens.
 */
public class Utils {

    /**
     * Makes a garage list from the server fit for the garage fields, which show and match garages
     * by nameVN (Gara.toString): null entries are dropped, names are trimmed, and a garage with no
     * Vietnamese name gets its common name, else its English name, else its street. A null list is
     * left alone.
     */
    public static void recoverGaraName(List<Gara> garas) {
        if (garas == null) {
            return;
        }
        Iterator<Gara> iterator = garas.iterator();
        while (iterator.hasNext()) {
            Gara gara = iterator.next();
            if (gara == null) {
                iterator.remove();
                continue;
            }
            String name = firstNotEmpty(gara.getNameVN(), gara.getCommonName(), gara.getNameEN(), gara.getStreetname());
            gara.setNameVN(name);
        }
    }

    private static String firstNotEmpty(String... values) {
        for (String value : values) {
            if (value != null && !value.trim().isEmpty()) {
                return value.trim();
            }
        }
        return "";
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
