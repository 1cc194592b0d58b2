package cc.daldevik.common.location;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.f;
import com.google.android.gms.location.h;

import cc.daldevik.common.BaseApplication;
import cc.daldevik.common.PermissionHelper;
import cc.daldevik.common.network.ApiClient;

/**
 * Each instance starts work as soon as it is built. Results reach the callback only after location
 * permission is granted.
 */
public class LocationClient
{
    private static final String tag = LocationClient.class.getSimpleName();

    com.google.android.gms.common.api.c_2 client;

    private f locationCallback;

    /**
     * This is the single-result mode used by requestLastLocation. It never sets locationCallback,
     * so there is nothing for a Remover to stop.
     */
    private LocationClient(final ApiClient.Callback<Location> callback)
    {
        client = BaseApplication.buildGoogleApiClient(createConnectionCallbacks(callback), createConnectionFailedListener());
        client.b();
    }

    public LocationClient(final LocationRequest request, final Looper looper, final ApiClient.Callback<Location> callback)
    {
        client = BaseApplication.buildGoogleApiClient(createUpdatesConnectionCallbacks(request, looper, callback), createConnectionFailedListener());
        client.b();
    }

    private com.google.android.gms.common.api.c_2.b_2 createConnectionCallbacks (final ApiClient.Callback<Location> callback)
    {
        return new com.google.android.gms.common.api.c_2.b_2() {
            @Override
            public void a(Bundle bundle) {
                PermissionHelper.checkLocationPermission(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() throws SecurityException{

                        Location location = h.b.a(client);
                        if (location == null) {
                            // No last known location, request a single high accuracy update
                            h.b.a(client, LocationRequest.a().a(100).b(1),
                                new f() {
                                    @Override
                                    public void a(Location locationResult) {
                                        callback.onResult(locationResult);
                                    }
                                });
                        } else {
                            callback.onResult(location);
                        }
                    }
                });


            }

            @Override
            public void a(int cause) {

            }
        };
    }

    private com.google.android.gms.common.api.c_2.b_2 createUpdatesConnectionCallbacks(final LocationRequest request, final Looper looper, final ApiClient.Callback<Location> callback)
    {
        return new com.google.android.gms.common.api.c_2.b_2() {
            @Override
            public void a(Bundle bundle) {
                PermissionHelper.checkLocationPermission(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() throws SecurityException{
                        // This is kept in a field so stopUpdates can remove this same callback
                        // later. It stays null until permission is granted.
                        locationCallback = new f() {
                            @Override
                            public void a(Location location) {
                                callback.onResult(location);
                            }
                        };
                        request.a(100);
                        // A null looper selects the overload that takes none.
                        if (looper == null) {
                            h.b.a(client, request, locationCallback);
                        } else {
                            h.b.a(client, request, locationCallback, looper);
                        }
                    }
                });
            }

            @Override
            public void a(int cause) {

            }
        };
    }

    private com.google.android.gms.common.api.c_2.c_3 createConnectionFailedListener()
    {

        return new com.google.android.gms.common.api.c_2.c_3() {
            @Override
            public void a(ConnectionResult connectionResult) {

            }
        };
    }


    /**
     * stopUpdates runs on the looper's thread. Handler needs a non-null looper here, even though
     * the request path accepts null.
     */
    public Remover createRemover(final Looper looper)
    {
        return new Remover() {
            @Override
            public void stopUpdates(final ApiClient.Callback<Void> callback) {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        if (client.d()) {
                            if (locationCallback != null) {
                                h.b.a(client, locationCallback).a();
                            }
                            client.c();
                        } else if (client.e()) {
                            client.c();
                        }
                        // This is reached in every branch, so the caller always gets a null result
                        // once teardown has run.
                        callback.onResult(null);
                    }
                });
            }
        };
    }

    /**
     * The instance is not returned, and the location arrives only through the callback.
     */
    public static void requestLastLocation(ApiClient.Callback<Location> callback)
    {
        new LocationClient(callback);
    }

    public static Remover requestLocationUpdates(LocationRequest request, Looper looper, ApiClient.Callback<Location> callback)
    {
        LocationClient client = new LocationClient(request, looper, callback);
        // The Remover posts to the same looper that was passed for updates.
        return client.createRemover(looper);
    }

    public interface Remover
    {
        void stopUpdates(ApiClient.Callback<Void> callback);
    }
}
