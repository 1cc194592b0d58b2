/*
 * Drives TripRequestDetailActivity under Robolectric from three entry points: a trip pushed to the
 * logged-in driver, a row picked from home's available future trips, and a row from the history.
 * Offers are posted to the test server. The test waits until the pushed trip lands in the
 * LoginPrefs trip queue, then builds the detail screen from the intent that home started. Each
 * test clicks the screen's buttons and checks the resulting LoginPrefs state, the next started
 * activity, the notifications shown or data fetched back through DriverService.
 */
package cc.daldevik.icarsdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.models.DriverMessage;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.activity.HistoryActivity;
import cc.daldevik.icarsdriver.activity.HomeScreenActivity;
import cc.daldevik.icarsdriver.activity.TripRequestDetailActivity;
import cc.daldevik.icarsdriver.api.DriverService;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The trip detail screen as the driver reaches it: from a pushed offer, from the available future
 * trips and from the history.
 */
public class TripDetailTest extends AppTestCase {

    /**
     * Request body for a second offer whose pickup differs from the one an empty body gets, so the
     * declining test can tell the two queued trips apart by their pickup text.
     */
    private static final String PIKE_ST = "{\"pickup_address\":{\"number\":\"85\",\"street_name\":\"Pike St\","
            + "\"city\":\"Seattle\",\"state\":\"WA\",\"zipcode\":\"98101\"},\"pickup_geo\":{\"lat\":47.6097,\"lng\":-122.3422}}";

    /**
     * Set by startHome and read by offerTrip, which takes the queue intent from this activity. The
     * future-trip test, which logs in without the push channel, assigns it directly.
     */
    private HomeScreenActivity home;

    /** Logs in with the driver's push channel live, and opens home. */
    private void startHome() throws InterruptedException {
        // Called before home is built, so that offers posted afterwards can reach this driver
        // through the push channel.
        logInAndListen();
        home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
    }

    /** Offers an instant trip to drv1 alone, as the rider side does, and waits until the app opens its queue. */
    private TripRequestDetailActivity offerTrip(String body) throws IOException {
        // The regex keeps only the trip id from the server's JSON answer. (?s) lets .* span
        // newlines, and the whole body is replaced by the captured group, so a body holding
        // "id":"trip12" yields trip12. If nothing matches, the body comes back unchanged and the
        // queue check below cannot match it.
        String id = call("POST", "/stub/trips?driverId=drv1", body).replaceAll("(?s).*\"id\":\"(trip\\d+)\".*", "$1");
        // The push arrives asynchronously, so the test polls until the trip is queued before it
        // looks for the activity that home started.
        waitFor(() -> LoginPrefs.getTripQueue().containsKey(id));
        // Home answers the queued trip by starting the detail screen with the queue action. The
        // intent is checked before it is used to build that screen.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TripRequestDetailActivity.TRIP_QUEUE_ACTION, intent.getAction());
        return Robolectric.buildActivity(TripRequestDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads a TextView's text by id; a view of another type fails with ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Turns a DriverService call that answers through an ApiClient.Callback into a blocking call.
     * The lambda is handed a callback that stores the value, and the test polls until it is set. A
     * null answer cannot be told apart from no answer, so a call that yields null keeps the wait
     * polling.
     */
    private <T> T fetch(Consumer<ApiClient.Callback<T>> request) {
        AtomicReference<T> result = new AtomicReference<>();
        request.accept(new ApiClient.Callback<T>() {
            @Override
            public void onResult(T value) {
                result.set(value);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void acceptingAPushedTripMakesItCurrentAndGoesHome() throws Exception {
        startHome();
        TripRequestDetailActivity detail = offerTrip("{}");
        // With a single offer, the queue's only value is the trip just pushed. Its id is kept to
        // check that this trip becomes the current one.
        String id = LoginPrefs.getTripQueueValues().iterator().next().getTripRequest().getId();
        // An offer posted with an empty body shows this pickup, prefixed and with its address
        // parts joined by commas.
        assertEquals("Pickup: 400, Pine St, Seattle, WA, 98101", text(detail, R.id.pickupAddress));
        // Decline is visible for a pushed, queued trip; the trip opened from the available list
        // expects it GONE.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.declineButton).getVisibility());

        detail.findViewById(R.id.acceptButton).performClick();
        // Finishing marks the end of the accept round trip, so LoginPrefs is only checked after
        // it.
        waitFor(detail::isFinishing);
        assertEquals(id, LoginPrefs.getCurrentTripRequest().getId());
        assertEquals("ACCEPT", LoginPrefs.getCurrentTripRequest().getState());
        assertTrue(LoginPrefs.getTripQueue().isEmpty());
        assertEquals(HomeScreenActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningAPushedTripShowsTheNextQueuedOneThenCloses() throws Exception {
        startHome();
        // The first offer's detail screen is not kept. The second offer's screen is used, with
        // both trips in the queue.
        offerTrip("{}");
        TripRequestDetailActivity detail = offerTrip(PIKE_ST);
        assertEquals(2, LoginPrefs.getTripQueue().size());
        // Although this screen was started for the Pike St offer, it shows the earlier, empty-body
        // trip first.
        assertEquals("Pickup: 400, Pine St, Seattle, WA, 98101", text(detail, R.id.pickupAddress));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        detail.findViewById(R.id.declineButton).performClick();
        // Declining removes the shown trip from the queue asynchronously, and the checks below
        // depend on this wait.
        waitFor(() -> LoginPrefs.getTripQueue().size() == 1);
        assertEquals("Pickup: 85, Pike St, Seattle, WA, 98101", text(detail, R.id.pickupAddress));
        // With one trip left, a single notification counts the waiting requests, and the screen
        // stays open on the Pike St trip.
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("1 trip request waiting", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertFalse(detail.isFinishing());

        // Declining the last trip empties the queue, which both closes the screen and clears the
        // waiting-request notification.
        detail.findViewById(R.id.declineButton).performClick();
        waitFor(detail::isFinishing);
        assertTrue(LoginPrefs.getTripQueue().isEmpty());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void acceptingAnAvailableFutureTripMovesItToUpcoming() {
        // Logs in without starting the push channel; this path uses only the available list.
        logIn();
        home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        home.findViewById(R.id.text_view_available).performClick();
        // Uses the TripListTest helpers, which wait until the list's rows are bound.
        RecyclerView available = TripListTest.loadedList(home);
        TripListTest.row(available, 0).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        TripRequestDetailActivity detail = Robolectric.buildActivity(TripRequestDetailActivity.class, intent).setup().get();
        assertEquals("Pickup: 5400, Ballard Ave NW, Seattle, WA, 98107", text(detail, R.id.pickupAddress));
        // A trip opened from the available list can be accepted but not declined.
        assertEquals(View.GONE, detail.findViewById(R.id.declineButton).getVisibility());

        detail.findViewById(R.id.acceptButton).performClick();
        waitFor(detail::isFinishing);
        // After accepting, the trip, trip6 in the test data, comes first among the claimed future
        // trips fetched back from the server.
        List<TripRequest> upcoming = fetch(DriverService::fetchClaimedFutureTrips);
        assertEquals("trip6", upcoming.get(0).getId());
    }

    @Test
    public void aPastTripShowsItsMeteredRouteAndTakesAnIssueReport() {
        logIn();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // With no trips added, row 0 of the history is trip1, which the issue report below is
        // checked against.
        TripListTest.row(TripListTest.loadedList(history), 0).itemView.performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        TripRequestDetailActivity detail = Robolectric.buildActivity(TripRequestDetailActivity.class, intent).setup().get();
        assertEquals("Drop-off: 2401, Utah Ave S, Seattle, WA, 98134", text(detail, R.id.dropoffAddress));
        // Past trips hide accept.
        assertEquals(View.GONE, detail.findViewById(R.id.acceptButton).getVisibility());

        // The camera fits the metered route, whose points reach east of both ends of the trip.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((MapView) detail.findViewById(R.id.map_view)).getMapAsync(map::set);
        // The map loads asynchronously and reports a zero target at first. A nonzero latitude
        // shows that the camera has been moved.
        waitFor(() -> map.get() != null && map.get().getCameraPosition().target.latitude != 0);
        LatLng centre = map.get().getCameraPosition().target;
        // The tolerance of 1e-4 degrees is about 11 m of latitude.
        assertEquals(47.59645, centre.latitude, 1e-4);
        assertEquals(-122.33335, centre.longitude, 1e-4);

        ((Spinner) detail.findViewById(R.id.issueCategory)).setSelection(1);
        ((EditText) detail.findViewById(R.id.issueNote)).setText("Closed road on 4th Ave");
        // The screen clears the note once the report has been sent, so the server-side checks wait
        // for that.
        detail.findViewById(R.id.reportIssueButton).performClick();
        waitFor(() -> text(detail, R.id.issueNote).isEmpty());
        TripRequest trip1 = fetch(callback -> DriverService.fetchTripRequest("trip1", callback));
        // Category 1 of the spinner appears in the driver message as "(Route problem)". The
        // message body also serves as the failure text.
        assertTrue(trip1.getNeedsResolution());
        List<DriverMessage> messages = fetch(DriverService::fetchDriverMessages);
        assertTrue(messages.get(0).getBody(), messages.get(0).getBody().contains("(Route problem)"));
    }
}
