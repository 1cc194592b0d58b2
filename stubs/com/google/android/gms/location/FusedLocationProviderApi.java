/*
 * A plain stand-in for Google Play services' FusedLocationProviderApi, for running without the
 * Play services app (a host program these machines lack), which fuses the device's locations.
 * Here Android's LocationManager serves them: the last location is the newest last known location
 * of the enabled providers, and updates come from the GPS provider for PRIORITY_HIGH_ACCURACY and
 * from the network provider otherwise, as often as the provider reports.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> listeners = new ConcurrentHashMap<>();

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = getLocationManager(client);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return last;
    }

    /**
     * Updates arrive on the calling thread's looper.
     */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        return requestLocationUpdates(client, request, listener, Looper.myLooper());
    }

    public PendingResult<Status> requestLocationUpdates(final GoogleApiClient client, final LocationRequest request,
                                                        final LocationListener listener, Looper looper) {
        android.location.LocationListener forward = new android.location.LocationListener() {
            private int delivered = 0;

            @Override
            public void onLocationChanged(Location location) {
                delivered++;
                if (delivered >= request.getNumUpdates()) {
                    removeLocationUpdates(client, listener);
                }
                listener.onLocationChanged(location);
            }
        };
        listeners.put(listener, forward);
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        getLocationManager(client).requestLocationUpdates(provider, request.getInterval(), 0, forward, looper);
        return new PendingResult<>(new Status());
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            getLocationManager(client).removeUpdates(forward);
        }
        return new PendingResult<>(new Status());
    }

    private static LocationManager getLocationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
