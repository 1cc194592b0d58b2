/*
 * Drives the home screen that startHome opens for a logged-in driver, together with the screens it
 * leads to: the map's camera and pins, going unavailable and available, the count links, the trip
 * conflict list, the more screen's notes, call and cancel, and the message list. Screens started
 * by a tap are built by hand from the intent Robolectric recorded, and a reason picked on the
 * reason screen is handed back to its caller with receiveResult. Outcomes are checked on the
 * views, in the records of started activities and services, and on the server through
 * DriverService.
 */
package cc.daldevik.icarsdriver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.fragment.TouchInterceptMapFragment;
import cc.daldevik.common.models.NotificationCount;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.icarsdriver.activity.HomeScreenActivity;
import cc.daldevik.icarsdriver.activity.MessageActivity;
import cc.daldevik.icarsdriver.activity.MoreScreenActivity;
import cc.daldevik.icarsdriver.activity.ReasonActivity;
import cc.daldevik.icarsdriver.activity.TripRequestDetailActivity;
import cc.daldevik.icarsdriver.api.DriverService;
import cc.daldevik.icarsdriver.fragment.DriverTripListFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

public class HomeScreenTest extends TripTestCase {

    private static GoogleMap mapOf(HomeScreenActivity activity) {
        // The map arrives through a callback, so it is held in a reference and the main looper is
        // run until it is set.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((TouchInterceptMapFragment) activity.getFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map.set(googleMap);
                    }
                });
        waitFor(() -> map.get() != null);
        return map.get();
    }

    /** Picks the reason at the position on the reason screen that the activity started for its result. */
    private static void pickReason(Activity activity, int requestCode, int reasonsId, int position) {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, pick.requestCode);
        // The caller must pass the resource's whole reason list, in order, as the reasons extra.
        assertArrayEquals(activity.getResources().getStringArray(reasonsId), pick.intent.getStringArrayExtra("reasons"));
        ReasonActivity reasons = Robolectric.buildActivity(ReasonActivity.class, pick.intent).setup().get();
        row(reasons.findViewById(R.id.list), position).performClick();
        assertTrue(reasons.isFinishing());
        // The reason screen's result code and data are delivered to the caller as the returning
        // screen's result, which is what moves the caller on.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
    }

    @Test
    public void mapShowsTheDriverThenTheCurrentTripsPins() throws Exception {
        HomeScreenActivity activity = startHome();
        GoogleMap map = mapOf(activity);
        // The markers list is read from the map's private field to count pins.
        List<Marker> markers = ReflectionHelpers.getField(map, "markers");
        waitFor(() -> map.getCameraPosition().zoom == 15);
        // Before any trip the camera centers exactly on the position startApp reported, at zoom
        // 15.
        assertEquals(47.6097, map.getCameraPosition().target.latitude, 0);
        assertEquals(-122.3331, map.getCameraPosition().target.longitude, 0);
        assertTrue(markers.isEmpty());

        offerTrip("{}");
        acceptOnQueueScreen();
        // The camera takes in both pins.
        assertEquals(2, markers.size());
        // The target is the midpoint of pickup and dropoff: latitudes of 47.60 and 47.62, for
        // instance, would give 47.61.
        assertEquals((PICKUP_LAT + DROPOFF_LAT) / 2, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals((PICKUP_LNG + DROPOFF_LNG) / 2, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void goesUnavailableWithAReasonAndAvailableAgain() throws Exception {
        HomeScreenActivity activity = startHome();
        TextView status = activity.findViewById(R.id.text_view_status);
        TextView button = activity.findViewById(R.id.button_availability);
        assertEquals("AVAILABLE", status.getText().toString());
        assertEquals(app.getString(R.string.home_go_unavailable), button.getText().toString());

        among(shadowOf(app)::getNextStoppedService, Object.class);
        button.performClick();
        // Request code 1 and the third entry of the unavailable reasons, which ends up stored on
        // the user as "End of shift".
        pickReason(activity, 1, R.array.unavailable_reasons, 2);
        waitFor(() -> "UNAVAILABLE".equals(status.getText().toString()));
        assertEquals("End of shift", LoginPrefs.getLoginResponse().getUser().getReason());
        assertEquals(app.getString(R.string.home_go_available), button.getText().toString());
        // Going unavailable stops the location updates; going available again starts them.
        assertTrue(among(shadowOf(app)::getNextStoppedService, DriverLocationUpdateService.class));

        among(shadowOf(app)::getNextStartedService, Object.class);
        button.performClick();
        waitFor(() -> "AVAILABLE".equals(status.getText().toString()));
        assertTrue(among(shadowOf(app)::getNextStartedService, DriverLocationUpdateService.class));
    }

    @Test
    public void countsShowAndLeadToTheirScreens() throws Exception {
        HomeScreenActivity activity = startHome();
        TextView messages = activity.findViewById(R.id.text_view_messages);
        assertEquals("Messages (2)", messages.getText().toString());
        assertEquals("Upcoming (2)", ((TextView) activity.findViewById(R.id.text_view_upcoming)).getText().toString());
        // The counts come from the seeded server data: two messages, two upcoming trips, one
        // available.
        assertEquals("Available (1)", ((TextView) activity.findViewById(R.id.text_view_available)).getText().toString());

        messages.performClick();
        nextStarted(MessageActivity.class);
        // Each count view is paired with the list position its tap must open.
        int[][] lists = {{R.id.text_view_upcoming, DriverTripListFragment.POSITION_UPCOMING},
                {R.id.text_view_available, DriverTripListFragment.POSITION_AVAILABLE}};
        for (int[] list : lists) {
            activity.findViewById(list[0]).performClick();
            waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.trip_list) != null);
            assertEquals(list[1], ((DriverTripListFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.trip_list)).getPosition());
            assertTrue(activity.findViewById(R.id.trip_list).isShown());
            // Back hides the list again, so the next count's tap starts from the plain home
            // screen.
            activity.onBackPressed();
            waitFor(() -> !activity.findViewById(R.id.trip_list).isShown());
        }
    }

    @Test
    public void tripConflictsShowAndOpenOnTap() throws Exception {
        HomeScreenActivity activity = startHome();
        RecyclerView conflicts = activity.findViewById(R.id.list_trip_conflicts);
        waitFor(conflicts::isShown);
        // The header, then trip7 and trip8 whose times overlap.
        assertEquals(3, conflicts.getAdapter().getItemCount());
        // Row 2 is the second conflicting trip, and its detail screen receives it as the
        // parcelable "trip" extra.
        row(conflicts, 2).performClick();
        TripRequest trip = nextStarted(TripRequestDetailActivity.class).getParcelableExtra("trip");
        assertEquals("trip8", trip.getId());
    }

    @Test
    public void moreScreenShowsNotesCallsThePassengerAndCancelsWithAReason() throws Exception {
        HomeScreenActivity activity = startHome();
        TripRequest trip = offerTrip("{\"notes\":\"Gate 4\"}");
        acceptOnQueueScreen();
        activity.findViewById(R.id.button_more).performClick();
        MoreScreenActivity more = Robolectric.buildActivity(MoreScreenActivity.class,
                nextStarted(MoreScreenActivity.class)).setup().get();

        more.findViewById(R.id.notes).performClick();
        // The notes tap shows the trip's notes in a dialog.
        assertEquals("Gate 4", dialogMessage());

        // Telephony and the CALL_PHONE permission are in place before the tap, which is then
        // expected to start a direct ACTION_CALL to the passenger's number.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        more.findViewById(R.id.contactPassenger).performClick();
        // Peeking waits for the call without taking it from the queue, so the next read gets that
        // same intent.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:+1 2065550142"), call.getData());

        more.findViewById(R.id.cancelButton).performClick();
        // Request code 7 and the first cancel reason, stored on the trip as "Passenger did not
        // show up".
        pickReason(more, 7, R.array.cancel_reasons, 0);
        waitFor(more::isFinishing);
        // Home is paused and resumed as on returning from the more screen, and only then is the
        // trip panel expected hidden.
        home.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.trip_panel).getVisibility());
        // The server's copy of the trip confirms the cancel and its reason.
        TripRequest cancelled = result(callback -> DriverService.fetchTripRequest(trip.getId(), callback));
        assertEquals(TripRequest.STATUS_CANCELED, cancelled.getStatus());
        assertEquals("Passenger did not show up", cancelled.getReason());
    }

    @Test
    public void messagesShowTheirAttributesInBoldAndTappingOneMarksItRead() {
        logIn();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // The adapter is only set once the messages have loaded.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        // Newest first: msg3, msg2, then msg1 with its two attributes.
        Spanned welcome = (Spanned) ((TextView) row(list, 2).findViewById(R.id.text)).getText();
        // Exactly two bold spans, each covering one attribute of the welcome message and nothing
        // more.
        StyleSpan[] bold = welcome.getSpans(0, welcome.length(), StyleSpan.class);
        assertEquals(2, bold.length);
        for (StyleSpan span : bold) {
            assertEquals(Typeface.BOLD, span.getStyle());
            String text = welcome.subSequence(welcome.getSpanStart(span), welcome.getSpanEnd(span)).toString();
            assertTrue(text, text.equals("Harbor Cars") || text.equals("ABC1234"));
        }

        // The list is expected to get a new adapter after the tap, so comparing instances tells
        // when the reload has happened.
        RecyclerView.Adapter<?> before = list.getAdapter();
        row(list, 1).findViewById(R.id.text).performClick();
        waitFor(() -> list.getAdapter() != before);
        assertEquals("Airport pickups wait at Door 00 with a name sign.", dialogMessage());
        NotificationCount count = result(DriverService::fetchNotificationCount);
        // Reading msg2 leaves one unread message, one fewer than the two the home screen counts.
        assertEquals(1, count.getMessages().longValue());
    }
}
