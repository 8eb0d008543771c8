/*
 * Stand-in for play-services-location's LocationServices while the app runs on Robolectric, where
 * Google Play services (the on-device app the fused location client talks to) is missing, so a
 * location request would never answer (PLAN.md "Hosts"). The build adds stubs/playservices/src to
 * the test sources: the test classes come ahead of target/classes on the class path the app runs
 * from, so this class is found before the library's own, which stays as published.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.location.zzau;
import com.google.android.gms.internal.location.zzbp;
import com.google.android.gms.internal.location.zzbv;
import com.google.android.gms.internal.location.zzbz;
import com.google.android.gms.internal.location.zzcc;
import com.google.android.gms.internal.location.zzce;

/**
 * The library's members as the library sets them up, except that the fused location client
 * answers the last location from android.location.LocationManager (LocationManagerClient).
 */
public class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = zzbp.zzb;
    public static final FusedLocationProviderApi FusedLocationApi = new zzau();
    public static final GeofencingApi GeofencingApi = new zzbv();
    public static final SettingsApi SettingsApi = new zzcc();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new LocationManagerClient(activity, new zzbp(activity));
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new LocationManagerClient(context, new zzbp(context));
    }

    public static GeofencingClient getGeofencingClient(Activity activity) {
        return new zzbz(activity);
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new zzbz(context);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new zzce(activity);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new zzce(context);
    }
}
