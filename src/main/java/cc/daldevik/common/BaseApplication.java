/*
 * Acts as a process-wide singleton that follows activity lifecycle callbacks to know which
 * activity is in front and whether any are started or resumed. onCreate stores the instance and
 * application context, so the static getters return null until it has run. It also builds a
 * location-enabled Google API client and checks running services. It lazily creates a key store
 * whose symmetric key is fetched or generated under an alias a subclass supplies. The abstract
 * methods let each concrete app provide its endpoints, keys, data fetching and screens.
 */
package cc.daldevik.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import cc.daldevik.common.activity.TripRequestListFragment;
import cc.daldevik.common.models.AboutContent;
import cc.daldevik.common.network.ApiClient;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.pusher.client.PusherOptions;
import com.yakivmospan.scytale.Store;

import javax.crypto.SecretKey;

/**
 * Base application with convenience methods and fields.
 */
public abstract class BaseApplication extends Application
        implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = BaseApplication.class.getSimpleName();

    /**
     * Incremented in onActivityResumed and decremented in onActivityPaused, so it holds the number
     * of resumed activities and is 0 while the app is in the background.
     */
    protected static int resumedActivityCount;
    private static int startedActivityCount;
    private static BaseApplication instance;
    protected static Context appContext;
    /**
     * Set by the create, start and resume callbacks and cleared only when the last started
     * activity stops, so it can point to an activity that is paused but still started.
     */
    private static Activity currentActivity;
    private static Store cryptoHelper;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded by anything that runs later.
        MultiDex.install(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Returns true if the application is debuggable
     */
    public static boolean isDebuggable() {
        return (getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Anything that runs before this line sees null from getInstance and getAppContext,
        // including LoginPrefs, whose static prefs field reads getAppContext when the class is
        // first used.
        instance = this;
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(this);
    }

    public static GoogleApiClient buildGoogleApiClient(
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Only the location services API is added; build does not connect the client, so callers
        // must connect it and receive the outcome through the passed callbacks.
        return new GoogleApiClient.Builder(getAppContext())
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener)
                .addApi(LocationServices.API)
                .build();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns true if a service with the passed service class name is currently running.
     *
     * @param serviceClass must be the class of the service itself.
     */
    public static boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; a match needs the exact fully
        // qualified class name, so passing a superclass or interface of the service finds nothing.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public Store getCryptoHelper() {
        // Created on first use and cached in a static field, so every caller shares one key store.
        if (cryptoHelper == null) {
            cryptoHelper = new Store(getApplicationContext());
        }
        return cryptoHelper;
    }

    public SecretKey getSecretKey() {
        // The first call generates a symmetric key under getKeyAlias and later calls load that
        // same key, so values encrypted in earlier sessions can still be decrypted; null is passed
        // as the second argument both times.
        if (!getCryptoHelper().hasKey(getKeyAlias()))
            return getCryptoHelper().generateSymmetricKey(getKeyAlias(), null);
        else return getCryptoHelper().getSymmetricKey(getKeyAlias(), null);
    }

    public static boolean hasStartedActivities() {
        return startedActivityCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivityCount++;
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedActivityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        // The current activity is cleared only when the count reaches 0; with two started
        // activities stopping one after the other, it stays set after the first stop and becomes
        // null after the second.
        if (!hasStartedActivities()) {
            currentActivity = null;
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public abstract void fetchData(ApiClient.Callback<?> callback);

    public abstract void fetchAboutContent(ApiClient.Callback<AboutContent> callback);

    public abstract void resetSession();

    public abstract Class<?> getMainActivityClass();

    public abstract Class getServiceClass();

    public abstract String getBaseUrl();

    public abstract String getApiKey();

    public abstract String getPusherKey();

    public abstract PusherOptions getPusherOptions();

    public abstract String getClientId();

    public abstract String getKeyAlias();

    public abstract int getPagedListPosition();

    public abstract TripRequestListFragment createTripListFragment();
}
