package com.peltedor.bvgi.eclaim.manager;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;

import java.util.List;

/**
 * The device location for the screens that stamp a place on what they send (logout, photos). It
 * answers from android.location.LocationManager, so it works without Google Play services.
 *
 * The object given to the constructor gets the callbacks a GoogleApiClient would give it: when it
 * implements GoogleApiClient.ConnectionCallbacks, onConnected(null) right after construction (on
 * the main thread); when it implements com.google.android.gms.location.LocationListener, every
 * new fix until close(). Location permission must already be granted; without it there is no fix
 * and getLastLocation() answers null.
 */
public class GoogleApiModel {
    private static final String TAG = "GoogleApiModel";
    /** Between updates, in ms; also how much newer a fix must be to beat a more accurate one. */
    private static final long UPDATE_INTERVAL = 5000;
    private static final long TWO_MINUTES = 2 * 60 * 1000;

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    private LocationListener locationListener;
    private Location lastLocation;
    private boolean closed = false;

    private final android.location.LocationListener providerListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            lastLocation = betterLocation(location, lastLocation);
            if (!closed && locationListener != null) {
                locationListener.onLocationChanged(location);
            }
        }

        // Abstract before API 30, so all four are implemented.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * The callbacks go to the context itself when it implements them.
     */
    public GoogleApiModel(Context context) {
        this(context, context);
    }

    /**
     * The callbacks go to callbacks (for example a fragment), which may implement
     * GoogleApiClient.ConnectionCallbacks, com.google.android.gms.location.LocationListener, both
     * or neither.
     */
    public GoogleApiModel(Context context, Object callbacks) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (callbacks instanceof GoogleApiClient.ConnectionCallbacks) {
            connectionCallbacks = (GoogleApiClient.ConnectionCallbacks) callbacks;
        }
        if (callbacks instanceof LocationListener) {
            locationListener = (LocationListener) callbacks;
            requestUpdates();
        }
        if (connectionCallbacks != null) {
            // Posted, so the caller has stored this object before onConnected reads it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!closed && connectionCallbacks != null) {
                        connectionCallbacks.onConnected(null);
                    }
                }
            });
        }
    }

    /**
     * The best fix the device knows: the newest of the GPS, network and passive providers' last
     * fixes and the fixes received since construction, a more accurate one winning unless the
     * other is more than two minutes newer. Null when there is none.
     */
    public Location getLastLocation() {
        Location best = lastLocation;
        if (locationManager == null) {
            return best;
        }
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        List<String> existing = locationManager.getAllProviders();
        for (String provider : providers) {
            if (existing == null || !existing.contains(provider)) {
                continue;
            }
            try {
                best = betterLocation(locationManager.getLastKnownLocation(provider), best);
            } catch (SecurityException e) {
                Log.e(TAG, "no location permission", e);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return best;
    }

    /**
     * Whether a provider that can give a fix (GPS or network) is switched on.
     */
    public boolean checkGPSProvider() {
        if (locationManager == null) {
            return false;
        }
        try {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stops the updates and every callback still pending; getLastLocation keeps working.
     */
    public void close() {
        closed = true;
        handler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(providerListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        connectionCallbacks = null;
        locationListener = null;
    }

    private void requestUpdates() {
        if (locationManager == null) {
            return;
        }
        List<String> existing = locationManager.getAllProviders();
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            if (existing == null || !existing.contains(provider)) {
                continue;
            }
            try {
                locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL, 0, providerListener, Looper.getMainLooper());
            } catch (SecurityException e) {
                Log.e(TAG, "no location permission", e);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The better of two fixes (either may be null).
     */
    static Location betterLocation(Location location, Location current) {
        if (location == null) {
            return current;
        }
        if (current == null) {
            return location;
        }
        long delta = location.getTime() - current.getTime();
        if (delta > TWO_MINUTES) {
            return location;
        }
        if (delta < -TWO_MINUTES) {
            return current;
        }
        if (location.hasAccuracy() && (!current.hasAccuracy() || location.getAccuracy() < current.getAccuracy())) {
            return location;
        }
        if (location.hasAccuracy() == current.hasAccuracy() && location.getAccuracy() == current.getAccuracy() && delta > 0) {
            return location;
        }
        return current;
    }
}
