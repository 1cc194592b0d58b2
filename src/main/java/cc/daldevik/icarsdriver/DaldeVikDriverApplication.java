package cc.daldevik.icarsdriver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.speech.tts.TextToSpeech;

import cc.daldevik.common.BaseApplication;
import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.activity.TripRequestListFragment;
import cc.daldevik.common.location.LocationClient;
import cc.daldevik.common.models.AboutContent;
import cc.daldevik.common.models.Driver;
import cc.daldevik.common.models.DriverLoginResponse;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.activity.HomeScreenActivity;
import cc.daldevik.icarsdriver.activity.LoginActivity;
import cc.daldevik.icarsdriver.activity.TripRequestDetailActivity;
import cc.daldevik.icarsdriver.api.DriverService;
import cc.daldevik.icarsdriver.fragment.DriverTripListFragment;

import com.pusher.client.PusherOptions;

/**
 * The driver app: its settings, the session, spoken announcements and the notification of the
 * pushed trips that wait in the queue.
 */
public class DaldeVikDriverApplication extends BaseApplication {
    /**
     * Id 0 is the future trip notification of DriverService.
     */
    private static final int TRIP_QUEUE_NOTIFICATION_ID = 1;
    private static TextToSpeech textToSpeech;

    @Override
    public void onCreate() {
        super.onCreate();
        textToSpeech = new TextToSpeech(this, null);
    }

    /**
     * Speaks the text only while voice is on in LoginPrefs.
     */
    public static void announce(String text) {
        if (LoginPrefs.isVoiceEnabled() && textToSpeech != null) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, text);
        }
    }

    /**
     * One notification for all queued pushed trips, opening the queue screen; it goes away when the
     * queue is empty.
     */
    public static void updateTripNotification() {
        BaseApplication application = getInstance();
        NotificationManager notificationManager = (NotificationManager)
                application.getSystemService(Context.NOTIFICATION_SERVICE);
        int count = LoginPrefs.getTripQueueValues().size();
        if (count == 0) {
            notificationManager.cancel(TRIP_QUEUE_NOTIFICATION_ID);
            return;
        }
        Intent intent = new Intent(application, TripRequestDetailActivity.class);
        intent.setAction(TripRequestDetailActivity.TRIP_QUEUE_ACTION);
        Notification notification = new Notification.Builder(application)
                .setContentTitle(application.getResources().getQuantityString(R.plurals.trip_requests_waiting, count, count))
                .setSmallIcon(R.drawable.ic_notification_launcher)
                .setContentIntent(PendingIntent.getActivity(application, TRIP_QUEUE_NOTIFICATION_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build();
        notificationManager.notify(TRIP_QUEUE_NOTIFICATION_ID, notification);
    }

    /**
     * Logs in again with the stored credentials, sending the last known location along as the
     * login screen does.
     */
    @Override
    public void fetchData(final ApiClient.Callback<?> callback) {
        LocationClient.requestLastLocation(new ApiClient.Callback<Location>() {
            @Override
            public void onResult(Location location) {
                DriverService.loginWithPhoenixUser(location, new ApiClient.Callback<Driver>() {
                    @Override
                    public void onResult(Driver driver) {
                        ((ApiClient.Callback) callback).onResult(driver);
                    }
                });
            }
        });
    }

    @Override
    public void fetchAboutContent(ApiClient.Callback<AboutContent> callback) {
        DriverService.fetchAboutContent(callback);
    }

    /**
     * Leaves the driver's push channel and forgets the session, then opens home alone, as sign out
     * does; its login check opens the login screen, and home shows once logged in.
     */
    @Override
    public void resetSession() {
        DriverLoginResponse loginResponse = LoginPrefs.getLoginResponse();
        if (loginResponse != null) {
            DriverService.leaveDriverChannel(loginResponse);
        }
        LoginPrefs.clearSession();
        Intent intent = new Intent(this, HomeScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public Class<?> getMainActivityClass() {
        return LoginActivity.class;
    }

    @Override
    public Class getServiceClass() {
        return DriverService.class;
    }

    @Override
    public String getBaseUrl() {
        return getString(R.string.base_url);
    }

    @Override
    public String getApiKey() {
        return getString(R.string.instabug_key);
    }

    @Override
    public String getClientId() {
        return getString(R.string.client_id);
    }

    @Override
    public String getKeyAlias() {
        return getPackageName() + ".credentials";
    }

    @Override
    public String getPusherKey() {
        return getString(R.string.pusher_key);
    }

    @Override
    public PusherOptions getPusherOptions() {
        return new PusherOptions()
                .setHost(getString(R.string.pusher_host))
                .setWsPort(getResources().getInteger(R.integer.pusher_port))
                .setEncrypted(false);
    }

    /**
     * The trip history, whose rows show fares and page on.
     */
    @Override
    public int getPagedListPosition() {
        return DriverTripListFragment.POSITION_HISTORY;
    }

    @Override
    public TripRequestListFragment createTripListFragment() {
        return new DriverTripListFragment();
    }
}
