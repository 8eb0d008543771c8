/*
 * Part of the stand-in for Google Play services' location host; see LocationServices.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

/**
 * A fused location client whose last location comes from android.location.LocationManager: the
 * newest last known fix of its providers, null when there is none. The app calls nothing else;
 * the other calls need Google Play services, which this host has not.
 */
class LocationManagerClient implements FusedLocationProviderClient {
    private final LocationManager locationManager;

    LocationManagerClient(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static <T> T noHost() {
        throw new UnsupportedOperationException("needs Google Play services");
    }

    @Override
    public Task<Location> getLastLocation() {
        Location newest = null;
        try {
            for (String provider : locationManager.getAllProviders()) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(newest);
    }

    @Override
    public Task<Location> getLastLocation(LastLocationRequest request) {
        return getLastLocation();
    }

    @Override
    public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
        return noHost();
    }

    @Override
    public Task<Void> flushLocations() {
        return noHost();
    }

    @Override
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        return noHost();
    }

    @Override
    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
        return noHost();
    }

    @Override
    public Task<LocationAvailability> getLocationAvailability() {
        return noHost();
    }

    @Override
    public Task<Void> removeLocationUpdates(PendingIntent intent) {
        return noHost();
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return noHost();
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationListener listener) {
        return noHost();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent) {
        return noHost();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return noHost();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationListener listener, Looper looper) {
        return noHost();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationCallback callback) {
        return noHost();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationListener listener) {
        return noHost();
    }

    @Override
    public Task<Void> setMockLocation(Location location) {
        return noHost();
    }

    @Override
    public Task<Void> setMockMode(boolean mode) {
        return noHost();
    }
}
