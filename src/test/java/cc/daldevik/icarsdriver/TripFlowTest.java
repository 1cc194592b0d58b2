/*
 * Runs whole trips under Robolectric against the test server. An offer is pushed and accepted,
 * then home's trip panel is driven button by button through the notes and airport dialogs,
 * navigation, arrival, start, metering, extra charges and finalization. Positions are fed with
 * moveTo while the test builds the meter, ETA and location services itself; Robolectric only
 * records service starts and does not run them. Results are read back through DriverService or raw
 * calls to the server. Further tests cover a rider cancellation, cancelling in the notes dialog,
 * and a pushed future trip that must be confirmed before the drive.
 */
package cc.daldevik.icarsdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import cc.daldevik.common.CommonUtils;
import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.models.TripMeter;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.activity.HomeScreenActivity;
import cc.daldevik.icarsdriver.activity.TripRequestDetailActivity;
import cc.daldevik.icarsdriver.api.DriverService;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

public class TripFlowTest extends TripTestCase {

    /**
     * Asserts the view is visible before clicking, so a test fails at the step whose button home
     * does not show, instead of clicking a hidden view.
     */
    private static void click(HomeScreenActivity activity, int id) {
        View button = activity.findViewById(id);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as not shown.
     */
    private static boolean shown(HomeScreenActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Distance in metres between two {lat, lng} pairs by Location.distanceBetween, which writes
     * into the first slot of the array. The test sums two such legs to get the distance the meter
     * must report.
     */
    private static float distance(double[] a, double[] b) {
        float[] result = new float[1];
        Location.distanceBetween(a[0], a[1], b[0], b[1], result);
        return result[0];
    }

    @Test
    public void acceptedTripGoesFromItsNotesToAFinalizedMeter() throws Exception {
        HomeScreenActivity activity = startHome();
        // The notes and the airport flag in this body lead to the two dialogs that follow
        // acceptance.
        TripRequest trip = offerTrip("{\"notes\":\"Gate 4, blue door\",\"isAirportPickup\":true}");
        acceptOnQueueScreen();

        // The notes must be acknowledged, then the airport pickup dialog shows.
        waitFor(() -> "Gate 4, blue door".equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the dialog that follows the acknowledged notes is showing before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogMessage(), dialogMessage().contains("status of the flight"));
        assertTrue(LoginPrefs.getCurrentTripRequest().isNoteAcknowledged());

        click(activity, R.id.button_navigate);
        Intent navigation = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // Navigation opens a google.navigation URI. Its target changes once the trip has started,
        // as the second navigate check shows.
        assertEquals(Uri.parse("google.navigation:q=47.6114,-122.3377"), navigation.getData());

        click(activity, R.id.button_arrived);
        waitFor(() -> shown(activity, R.id.button_start_trip));
        assertEquals("ARRIVED", LoginPrefs.getCurrentTripRequest().getState());

        // Places the device at the pickup before starting, so the start does not take the
        // away-from-pickup question tested in TripRulesTest.
        moveTo(PICKUP_LAT, PICKUP_LNG);
        click(activity, R.id.button_start_trip);
        // The meter service starts once the server has answered with the new meter.
        waitFor(() -> shown(activity, R.id.button_end_trip) && among(shadowOf(app)::getNextStartedService, TripMeterService.class));
        // Once started, a meter exists on the server for this trip.
        assertNotNull(TripTestCase.<TripMeter>result(callback -> DriverService.fetchTripMeter(trip.getId(), callback)));
        click(activity, R.id.button_navigate);
        assertEquals(Uri.parse("google.navigation:q=47.5815,-122.3358"), shadowOf(app).getNextStartedActivity().getData());

        // The meter service records the drive until the trip ends.
        ServiceController<TripMeterService> meterService = Robolectric.buildService(TripMeterService.class).create();
        // Three fixes: the pickup, a point between, and the drop-off. The meter's total distance
        // is checked against the sum of the two legs.
        double[][] drive = {{PICKUP_LAT, PICKUP_LNG}, {47.5950, -122.3420}, {DROPOFF_LAT, DROPOFF_LNG}};
        for (double[] point : drive) {
            // Advances simulated time 5 seconds before each fix, spreading the points over time as
            // in a drive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            moveTo(point[0], point[1]);
        }
        click(activity, R.id.button_end_trip);
        waitFor(() -> shown(activity, R.id.charges_panel));
        // The service is destroyed only after the end click has shown the charges panel.
        meterService.destroy();
        assertTrue(!shown(activity, R.id.button_end_trip) && !shown(activity, R.id.button_navigate));

        // The amount 1250 is typed as cents. It is checked on the finalized meter as 12.5.
        click(activity, R.id.button_add_charge);
        View charge = row(activity.findViewById(R.id.list_additional_charges), 0);
        ((EditText) charge.findViewById(R.id.edit_text_description)).setText("Airport parking");
        ((EditText) charge.findViewById(R.id.edit_text_amount)).setText("1250");

        // Before finalizing, no location update service start is pending. This is the contrast for
        // the check after finalizing.
        assertFalse(among(shadowOf(app)::getNextStartedService, DriverLocationUpdateService.class));
        click(activity, R.id.button_finalize_trip);
        waitFor(() -> !shown(activity, R.id.trip_panel));
        assertNull(LoginPrefs.getCurrentTripRequest());
        // The driver is available again: the location service runs and sends a new position.
        assertTrue(among(shadowOf(app)::getNextStartedService, DriverLocationUpdateService.class));
        ServiceController<DriverLocationUpdateService> locationService =
                Robolectric.buildService(DriverLocationUpdateService.class).create();
        moveTo(47.6205, -122.3493);
        // Polls with an empty PUT to the driver record, whose reply holds the stored position,
        // until the new latitude appears.
        waitFor(() -> call("PUT", "/Drivers/drv1", "{}").contains("47.6205"));
        locationService.destroy();

        TripMeter meter = result(callback -> DriverService.fetchTripMeter(trip.getId(), callback));
        assertEquals("finalized", meter.getStatus());
        // The meter's points are base64 text of gzipped JSON. Decoding and gunzipping gives an
        // array with one object per fix. Splitting "[{a},{b},{c}]" on "{" gives 4 pieces, so three
        // fixes count as 3.
        String points = CommonUtils.gunzip(Base64.decode(meter.getGeoPointsCompressed(), Base64.NO_WRAP));
        assertTrue(points, points.startsWith("[{") && points.endsWith("}]"));
        assertEquals(3, points.split("\\{").length - 1);
        assertEquals(distance(drive[0], drive[1]) + distance(drive[1], drive[2]), meter.getTotalDistanceInMeters(), 0.01);
        // Occupied time is in minutes, as the finalize test in TripRulesTest shows, and this short
        // drive stays under one.
        assertTrue(meter.getTimeOccupied() >= 0 && meter.getTimeOccupied() < 1);
        assertEquals("Airport parking", meter.getAdditionalCharges().get(0).text);
        assertEquals(12.5, meter.getAdditionalCharges().get(0).value, 0);
    }

    /** The ETA that the server stores for the trip, 0 before the first. */
    private double storedEta(TripRequest trip) {
        // Reads the raw trip JSON from the server and takes eta_minutes. A missing field yields 0,
        // so the test can poll for the first ETA with > 0.
        JsonElement eta = ApiClient.getGson().fromJson(call("GET", "/TripRequests/" + trip.getId(), null),
                JsonObject.class).get("eta_minutes");
        return eta == null ? 0 : eta.getAsDouble();
    }

    @Test
    public void whileAnAcceptedTripWaitsEachNewPositionSendsTheServerAnEta() throws Exception {
        startHome();
        TripRequest trip = offerTrip("{}");
        acceptOnQueueScreen();
        // Accepting starts the ETA service. The test builds an instance itself so that position
        // changes reach it.
        assertTrue(among(shadowOf(app)::getNextStartedService, DriverETAUpdateService.class));
        ServiceController<DriverETAUpdateService> etaService = Robolectric.buildService(DriverETAUpdateService.class).create();

        moveTo(47.6125, -122.3400);
        waitFor(() -> storedEta(trip) > 0);
        double near = storedEta(trip);
        // Advances the main looper 31 seconds between the two positions. The second, larger ETA is
        // only expected after this gap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        moveTo(47.6205, -122.3493);
        waitFor(() -> storedEta(trip) > near);
        etaService.destroy();
    }

    @Test
    public void aTripTheRiderCancelsLeavesHomeWithoutItAndTheNextOfferOpensTheQueue() throws Exception {
        HomeScreenActivity activity = startHome();
        TripRequest trip = offerTrip("{}");
        acceptOnQueueScreen();
        // Robolectric's getNextStartedService pops each recorded start. Draining the start caused
        // by acceptance means the check after the cancel sees a start caused by the cancel.
        among(shadowOf(app)::getNextStartedService, DriverLocationUpdateService.class);

        // The rider-side cancel carries a URL-encoded reason, which home shows as the dialog
        // message.
        call("POST", "/stub/trips/" + trip.getId() + "/cancel?reason=Rider%20changed%20plans", null);
        waitFor(() -> "Rider changed plans".equals(dialogMessage()));
        showsNoTripAndTakesTheNextOffer(activity);
        assertTrue(among(shadowOf(app)::getNextStartedService, DriverLocationUpdateService.class));
    }

    @Test
    public void cancellingInTheNotesDialogLeavesHomeWithoutTheTripAndTheNextOfferOpensTheQueue() throws Exception {
        HomeScreenActivity activity = startHome();
        TripRequest trip = offerTrip("{\"notes\":\"Gate 4, blue door\"}");
        acceptOnQueueScreen();
        waitFor(() -> "Gate 4, blue door".equals(dialogMessage()));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        showsNoTripAndTakesTheNextOffer(activity);
        // Cancelling in the notes dialog also cancels the trip on the server.
        assertEquals(TripRequest.STATUS_CANCELED,
                TripTestCase.<TripRequest>result(callback -> DriverService.fetchTripRequest(trip.getId(), callback)).getStatus());
    }

    /** Home, brought forward, shows no trip, and the next trip offered opens the queue screen. */
    private void showsNoTripAndTakesTheNextOffer(HomeScreenActivity activity) throws Exception {
        // Expects home to be started again, then pauses and resumes the existing activity so its
        // resume path runs as it would when brought forward.
        nextStarted(HomeScreenActivity.class);
        home.pause().resume();
        assertFalse(shown(activity, R.id.trip_panel));
        assertNull(LoginPrefs.getCurrentTripRequest());
        offerTrip("{}");
        nextStarted(TripRequestDetailActivity.class);
    }

    @Test
    public void startedFutureTripIsConfirmedBeforeTheDriveToThePickup() throws Exception {
        HomeScreenActivity activity = startHome();
        // trip8 is this driver's claimed future trip; its start is pushed to the driver.
        call("POST", "/stub/trips/trip8/start", null);
        nextStarted(HomeScreenActivity.class);
        home.pause().resume();

        // A started future trip shows only the confirm step. Navigate and arrived appear once the
        // confirmation has gone through and the trip is marked driver-confirmed.
        assertTrue(shown(activity, R.id.button_confirm_trip));
        assertTrue(!shown(activity, R.id.button_navigate) && !shown(activity, R.id.button_arrived));
        click(activity, R.id.button_confirm_trip);
        waitFor(() -> shown(activity, R.id.button_arrived));
        assertTrue(shown(activity, R.id.button_navigate) && !shown(activity, R.id.button_confirm_trip));
        assertTrue(LoginPrefs.getCurrentTripRequest().isDriverConfirmed());
    }
}
