/*
 * Gets the device location from the fused location provider through a Google API client, either
 * once or as a continuous stream. Each static entry point creates a LocationClient whose
 * constructor builds and connects its own client. The work then runs in onConnected, inside the
 * onGranted callback of a location permission check. requestLastLocation delivers the last known
 * location, or one high-accuracy update when there is none, and disconnects first.
 * requestLocationUpdates keeps delivering updates and returns a Remover, whose stopUpdates removes
 * the listener, disconnects on the looper's thread and then reports null.
 */
package cc.daldevik.common.location;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import cc.daldevik.common.BaseApplication;
import cc.daldevik.common.PermissionHelper;
import cc.daldevik.common.network.ApiClient;

public class LocationClient
{
    private static final String tag = LocationClient.class.getSimpleName();

    /**
     * Shared by the connection callbacks and the Remover; every location call goes through it.
     */
    GoogleApiClient client;

    /**
     * Set only in the continuous mode's onGranted. While it is still null, the Remover skips the
     * removal call and only disconnects.
     */
    private LocationListener locationCallback;

    /**
     * This is the single-result mode used by requestLastLocation. It never sets locationCallback,
     * so there is nothing for a Remover to stop, and it disconnects once the location is there.
     */
    private LocationClient(final ApiClient.Callback<Location> callback)
    {
        client = BaseApplication.buildGoogleApiClient(createConnectionCallbacks(callback), createConnectionFailedListener());
        client.connect();
    }

    /**
     * Continuous mode. The caller's request object is changed in place: its priority is forced to
     * high accuracy once connected.
     */
    public LocationClient(final LocationRequest request, final Looper looper, final ApiClient.Callback<Location> callback)
    {
        client = BaseApplication.buildGoogleApiClient(createUpdatesConnectionCallbacks(request, looper, callback), createConnectionFailedListener());
        client.connect();
    }

    private GoogleApiClient.ConnectionCallbacks createConnectionCallbacks (final ApiClient.Callback<Location> callback)
    {
        return new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                PermissionHelper.checkLocationPermission(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() throws SecurityException{

                        Location location = LocationServices.FusedLocationApi.getLastLocation(client);
                        // With no last known location, a request limited by setNumUpdates(1)
                        // stands in for it, and its listener disconnects before it reports.
                        if (location == null) {
                            // No last known location, request a single high accuracy update
                            LocationServices.FusedLocationApi.requestLocationUpdates(client, LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setNumUpdates(1),
                                new LocationListener() {
                                    @Override
                                    public void onLocationChanged(Location locationResult) {
                                        client.disconnect();
                                        callback.onResult(locationResult);
                                    }
                                });
                        } else {
                            // Disconnects before the callback, so the client is finished by the
                            // time the caller gets its single result.
                            client.disconnect();
                            callback.onResult(location);
                        }
                    }
                });


            }

            @Override
            public void onConnectionSuspended(int cause) {

            }
        };
    }

    private GoogleApiClient.ConnectionCallbacks createUpdatesConnectionCallbacks(final LocationRequest request, final Looper looper, final ApiClient.Callback<Location> callback)
    {
        return new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                PermissionHelper.checkLocationPermission(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() throws SecurityException{
                        locationCallback = new LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                callback.onResult(location);
                            }
                        };
                        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                        // A non-null looper makes updates arrive on that looper's thread.
                        if (looper == null) {
                            LocationServices.FusedLocationApi.requestLocationUpdates(client, request, locationCallback);
                        } else {
                            LocationServices.FusedLocationApi.requestLocationUpdates(client, request, locationCallback, looper);
                        }
                    }
                });
            }

            @Override
            public void onConnectionSuspended(int cause) {

            }
        };
    }

    private GoogleApiClient.OnConnectionFailedListener createConnectionFailedListener()
    {

        return new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {

            }
        };
    }


    /**
     * stopUpdates runs on the looper's thread, or on the main thread for the null looper that the
     * request path accepts.
     */
    public Remover createRemover(final Looper looper)
    {
        return new Remover() {
            @Override
            public void stopUpdates(final ApiClient.Callback<Void> callback) {
                // Removal and disconnect run on the same looper as the updates. await() blocks
                // that thread until the removal result comes back.
                new Handler(looper != null ? looper : Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (client.isConnected()) {
                            if (locationCallback != null) {
                                LocationServices.FusedLocationApi.removeLocationUpdates(client, locationCallback).await();
                            }
                            client.disconnect();
                        } else if (client.isConnecting()) {
                            client.disconnect();
                        }
                        // Reports null in every branch, including when the client had already
                        // disconnected.
                        callback.onResult(null);
                    }
                });
            }
        };
    }

    /**
     * Returns nothing; the instance stays reachable only through its client's callbacks.
     */
    public static void requestLastLocation(ApiClient.Callback<Location> callback)
    {
        new LocationClient(callback);
    }

    public static Remover requestLocationUpdates(LocationRequest request, Looper looper, ApiClient.Callback<Location> callback)
    {
        LocationClient client = new LocationClient(request, looper, callback);
        // The Remover is built with the same looper that the updates use.
        return client.createRemover(looper);
    }

    public interface Remover
    {
        void stopUpdates(ApiClient.Callback<Void> callback);
    }
}
