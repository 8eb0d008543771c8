/*
 * Stand-in for play-services-location's LocationServices while the app runs on Robolectric, where
 * Google Play services (the on-device app the fused location client talks to) is missing, so a
 * location request would never answer. The build adds stubs/playservices/src to
 * the test sources: the test classes come ahead of target/classes on the class path the app runs
 * from, so this class is found before the library's own, which stays as published.
 */
package com.google.android.gms.location;

import android.app.Activity;

/**
 * Only the member the app calls: its fused location client answers the last location from
 * android.location.LocationManager (LocationManagerClient).
 */
public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new LocationManagerClient(activity);
    }
}
