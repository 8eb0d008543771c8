package com.peltedor.bvgi.eclaim.map.data;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Map helpers of the address picker (MapsFragment), one per process.
 */
public class GoogleMaps {
    private static final float ZOOM_CURRENT_LOCATION = 16.0f;
    private static GoogleMaps instance;
    private final Context context;

    private GoogleMaps(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GoogleMaps getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMaps(context);
        }
        return instance;
    }

    /**
     * Replaces the map's markers with one at latLng, titled with its address (reverse geocoded;
     * "Vị trí hiện tại" when no address is found), and centres the map on it. A null map does
     * nothing. IOException comes from the geocoder when its service cannot be reached.
     */
    public void setupCurrentLocation(LatLng latLng, GoogleMap map) throws IOException {
        if (map == null || latLng == null) {
            return;
        }
        String title = "Vị trí hiện tại";
        if (Geocoder.isPresent()) {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                title = addresses.get(0).getAddressLine(0);
            }
        }
        map.clear();
        map.addMarker(new MarkerOptions().position(latLng).title(title));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_CURRENT_LOCATION));
    }
}
