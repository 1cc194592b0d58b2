/*
 * Base for started services that request location updates, at an interval each subclass chooses,
 * when created and pass each fix to onLocationChanged on the main looper. startServiceIfNeeded
 * skips a service that is already running. stopServiceAndWait parks its callback in a static map
 * keyed by service class. onDestroy takes that list out and runs it only after the location
 * updates have been removed, so a caller's next step sees no further updates.
 */
package cc.daldevik.icarsdriver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;

import cc.daldevik.common.BaseApplication;
import cc.daldevik.common.location.LocationClient;
import cc.daldevik.common.network.ApiClient;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A service that receives location updates for as long as it runs. Stopping waits until the
 * updates are removed, so a caller can chain the next step after it.
 */
public abstract class BackgroundService extends Service {
    /**
     * A class's list exists only from a stop request on a running service until that service's
     * onDestroy. Several stop calls in that window all add to it, and all of their callbacks run.
     */
    private static final Map<Class<?>, List<ApiClient.Callback<Void>>> pendingStops = new HashMap<>();
    /**
     * For updates whose answer nobody waits for.
     */
    protected static final ApiClient.Callback<Void> IGNORE = new ApiClient.Callback<Void>() {
        @Override
        public void onResult(Void result) {
        }
    };

    private LocationClient.Remover remover;

    public static void startServiceIfNeeded(Class<? extends BackgroundService> serviceClass) {
        if (!BaseApplication.isServiceRunning(serviceClass)) {
            Context context = BaseApplication.getAppContext();
            context.startService(new Intent(context, serviceClass));
        }
    }

    /**
     * The callback runs at once when the service is not running, and otherwise once it has been
     * destroyed.
     */
    public static void stopServiceAndWait(Class<? extends BackgroundService> serviceClass,
            ApiClient.Callback<Void> callback) {
        // Running is read before stopService, which decides between queueing the callback for
        // onDestroy and calling it at once.
        boolean running = BaseApplication.isServiceRunning(serviceClass);
        if (running) {
            List<ApiClient.Callback<Void>> callbacks = pendingStops.get(serviceClass);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                pendingStops.put(serviceClass, callbacks);
            }
            callbacks.add(callback);
        }
        Context context = BaseApplication.getAppContext();
        context.stopService(new Intent(context, serviceClass));
        if (!running) {
            // Called synchronously on the caller's thread, since no onDestroy will come.
            callback.onResult(null);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The interval is in milliseconds, for example 5000 for the trip meter.
        LocationRequest request = LocationRequest.create().setInterval(getUpdateInterval());
        remover = LocationClient.requestLocationUpdates(request, Looper.getMainLooper(),
                new ApiClient.Callback<Location>() {
                    @Override
                    public void onResult(Location location) {
                        onLocationChanged(location);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed before the updates stop, so a stop request made afterwards starts a fresh list.
        // A service stopped without stopServiceAndWait finds null and runs no callbacks.
        final List<ApiClient.Callback<Void>> callbacks = pendingStops.remove(getClass());
        remover.stopUpdates(new ApiClient.Callback<Void>() {
            @Override
            public void onResult(Void result) {
                if (callbacks != null) {
                    for (ApiClient.Callback<Void> callback : callbacks) {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; these services are only started and stopped.
        return null;
    }

    protected abstract long getUpdateInterval();

    protected abstract void onLocationChanged(Location location);
}
