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
 * The fused location client of the library, except that the last location comes from
 * android.location.LocationManager: the newest last known fix of its providers, null when there is
 * none. Every other call goes to the library's client as it is.
 */
class LocationManagerClient implements FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final FusedLocationProviderClient library;

    LocationManagerClient(Context context, FusedLocationProviderClient library) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        this.library = library;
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
        return library.getApiKey();
    }

    @Override
    public Task<Void> flushLocations() {
        return library.flushLocations();
    }

    @Override
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        return library.getCurrentLocation(priority, token);
    }

    @Override
    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
        return library.getCurrentLocation(request, token);
    }

    @Override
    public Task<LocationAvailability> getLocationAvailability() {
        return library.getLocationAvailability();
    }

    @Override
    public Task<Void> removeLocationUpdates(PendingIntent intent) {
        return library.removeLocationUpdates(intent);
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return library.removeLocationUpdates(callback);
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationListener listener) {
        return library.removeLocationUpdates(listener);
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent) {
        return library.requestLocationUpdates(request, intent);
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return library.requestLocationUpdates(request, callback, looper);
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationListener listener, Looper looper) {
        return library.requestLocationUpdates(request, listener, looper);
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationCallback callback) {
        return library.requestLocationUpdates(request, executor, callback);
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationListener listener) {
        return library.requestLocationUpdates(request, executor, listener);
    }

    @Override
    public Task<Void> setMockLocation(Location location) {
        return library.setMockLocation(location);
    }

    @Override
    public Task<Void> setMockMode(boolean mode) {
        return library.setMockMode(mode);
    }
}
