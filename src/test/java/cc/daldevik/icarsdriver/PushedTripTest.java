/*
 * Checks how trips pushed by the server reach the driver app. The tests ask the server's endpoints
 * under /stub to offer, start or redirect a trip. They then wait for the result in LoginPrefs, in
 * started activities, in spoken text, in notifications or in a local broadcast. offerTrip returns
 * the offered trip's id once it is in the trip queue, and acceptOfferedTrip builds on it to make
 * that trip the current one, so tests that need a current trip call acceptOfferedTrip first.
 */
package cc.daldevik.icarsdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.activity.HomeScreenActivity;
import cc.daldevik.icarsdriver.activity.MessageActivity;
import cc.daldevik.icarsdriver.activity.TripRequestDetailActivity;
import cc.daldevik.icarsdriver.api.DriverService;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;

public class PushedTripTest extends AppTestCase {

    /**
     * The endpoint answers with the trip as JSON, and parsing it with the app's own Gson yields
     * the id. Returning only after the queue holds that id lets callers read the queue entry
     * without a race.
     */
    private String offerTrip() throws Exception {
        String json = call("POST", "/stub/trips?driverId=drv1", "{}");
        String id = ApiClient.getGson().fromJson(json, TripRequest.class).getId();
        waitFor(() -> LoginPrefs.getTripQueue().containsKey(id));
        return id;
    }

    private TripRequest acceptOfferedTrip() throws Exception {
        String id = offerTrip();
        AtomicReference<Boolean> accepted = new AtomicReference<>(false);
        // The queued entry's TripRequest is accepted. The callback sets the flag, and once it has
        // fired the accepted trip is read back as the current trip request.
        DriverService.acceptTripRequestWithFallback(LoginPrefs.getTripQueue().get(id).getTripRequest(),
                new ApiClient.Callback<Void>() {
                    @Override
                    public void onResult(Void result) {
                        accepted.set(true);
                    }
                });
        waitFor(accepted::get);
        return LoginPrefs.getCurrentTripRequest();
    }

    @Test
    public void anOfferedTripIsQueuedAnnouncedAndOpensTheQueueScreen() throws Exception {
        // The MessageActivity is built before the login and the offer, so that an activity exists
        // to start the queue screen from when the push arrives.
        Activity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        logInAndListen();
        offerTrip();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TripRequestDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TripRequestDetailActivity.TRIP_QUEUE_ACTION, intent.getAction());
        assertEquals("A new trip request has been received.", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void withNoScreenShowingTheQueueNotificationFollowsTheQueue() throws Exception {
        logInAndListen();
        String id = offerTrip();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no activity built, the offer shows up as a single notification whose content intent
        // carries the queue action.
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        assertEquals(TripRequestDetailActivity.TRIP_QUEUE_ACTION,
                shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent().getAction());

        // Emptying the queue and refreshing the notification directly must remove it, so the count
        // drops to 0.
        LoginPrefs.removeTripFromQueue(id);
        DaldeVikDriverApplication.updateTripNotification();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aClaimedFutureTripThatStartsBecomesTheCurrentTrip() throws Exception {
        logInAndListen();
        // No offer or accept is made first; the start call alone must make trip7 current, in the
        // ACCEPT state, with a notification posted at id 0.
        call("POST", "/stub/trips/trip7/start", null);

        waitFor(() -> LoginPrefs.getCurrentTripRequest() != null);
        assertEquals("trip7", LoginPrefs.getCurrentTripRequest().getId());
        assertEquals("ACCEPT", LoginPrefs.getCurrentTripRequest().getState());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(0));
    }

    @Test
    public void aDestinationChangeReplacesTheCurrentTripAndIsBroadcast() throws Exception {
        logInAndListen();
        TripRequest trip = acceptOfferedTrip();
        AtomicReference<Intent> broadcast = new AtomicReference<>();
        // The receiver is registered after the accept and filters on the change-destination
        // action, so only the destination change sets it.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.set(intent);
            }
        }, new IntentFilter(ApiClient.ACTION_PUSHER_CHANGE_DESTINATION));

        call("POST", "/stub/trips/" + trip.getId() + "/destination", "{\"dropoff_geo\": {\"lat\": 47.45, \"lng\": -122.30}}");
        waitFor(() -> broadcast.get() != null);
        // The new latitude must show up in the stored current trip, with its id unchanged, and in
        // the broadcast's reason extra.
        assertEquals(47.45, LoginPrefs.getCurrentTripRequest().getDropoffGeo().getLat(), 1e-9);
        assertEquals(trip.getId(), LoginPrefs.getCurrentTripRequest().getId());
        assertTrue(broadcast.get().getStringExtra("reason").contains("47.45"));
    }
}
