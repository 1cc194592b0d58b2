/*
 * Checks rules below the trip screens: break timers that make an unavailable driver available
 * again, the figures finalizeTrip writes to the meter, cents-first typing of extra charge amounts,
 * and a start away from the pickup that asks the driver before metering begins. Most tests call
 * DriverService directly and block on its callbacks with result. Simulated time moves with the
 * main looper, which the tests rely on to run the timer posted on DriverService.mainHandler.
 * Server state is read back with fetchTripMeter.
 */
package cc.daldevik.icarsdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.content.Context.LOCATION_SERVICE;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.models.AdditionalCharge;
import cc.daldevik.common.models.Driver;
import cc.daldevik.common.models.TripMeter;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.icarsdriver.adapter.AdditionalChargeAdapter;
import cc.daldevik.icarsdriver.api.DriverService;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.viewholder.AdditionalChargeHolder;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TripRulesTest extends TripTestCase {

    /**
     * The driver status cached in the login response, polled after a break ends.
     */
    private static String status() {
        return LoginPrefs.getLoginResponse().getUser().getDriverStatus();
    }

    /**
     * True while idleRunnable is posted on DriverService's handler, that is, while a break timer
     * is pending.
     */
    private static boolean breakTimerSet() {
        return DriverService.mainHandler.hasCallbacks(DriverService.idleRunnable);
    }

    /**
     * Each unavailable call must reach the server and come back UNAVAILABLE before time is moved.
     */
    private static void goUnavailable(String reason) {
        Driver driver = result(callback -> DriverService.setUnavailable(reason, callback));
        assertEquals("UNAVAILABLE", driver.getDriverStatus());
    }

    /**
     * Runs main-looper tasks that fall due within the duration, advancing Robolectric's clock.
     */
    private static void passTime(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void breaksTurnTheDriverAvailableWhenTheyEndAndOtherReasonsDoNot() {
        logIn();
        String[] reasons = app.getResources().getStringArray(R.array.unavailable_reasons);
        // The first two reasons are breaks of 15 and 30 minutes. One second short of the length,
        // the timer is still pending; the last second fires it and the status turns AVAILABLE. For
        // reasons[1], that is 29:59, then 0:01.
        int[] minutes = {15, 30};
        for (int i = 0; i < minutes.length; i++) {
            goUnavailable(reasons[i]);
            passTime(Duration.ofMinutes(minutes[i]).minusSeconds(1));
            assertTrue(reasons[i], breakTimerSet());
            passTime(Duration.ofSeconds(1));
            waitFor(() -> "AVAILABLE".equals(status()));
        }

        // Another reason, or going available, ends a pending break timer.
        goUnavailable(reasons[1]);
        // Switching from a break to reasons[2], which has no timer, removes the pending 30-minute
        // one.
        goUnavailable(reasons[2]);
        assertFalse(breakTimerSet());
        goUnavailable(reasons[0]);
        // Going available also clears the pending 15-minute timer.
        Driver driver = result(DriverService::setAvailable);
        assertEquals("AVAILABLE", driver.getDriverStatus());
        assertFalse(breakTimerSet());
    }

    @Test
    public void finalizeTakesTheMinutesSinceTheMetersStartAndMilesFromItsMeters() throws Exception {
        logIn();
        TripRequest trip = offerTrip("{}");
        // Accepts directly, without the queue screen. postMeter then gives the trip a meter whose
        // points are an empty JSON array.
        TripTestCase.<Void>result(callback -> DriverService.acceptTripRequestWithFallback(trip, callback));
        postMeter(trip.getId(), "[]");

        // A start back-dated by 25.5 minutes, as a start with the server's offsets has.
        TripMeter meter = result(callback -> DriverService.fetchTripMeter(trip.getId(), callback));
        // 1530000 ms is 25.5 minutes: 25.5 × 60 × 1000.
        meter.setStartTime(new Date(new Date().getTime() - 1530000));
        Location end = new Location(LocationManager.GPS_PROVIDER);
        end.setLatitude(DROPOFF_LAT);
        end.setLongitude(DROPOFF_LNG);
        // A final copy for the lambda, since meter is reassigned below.
        TripMeter sent = meter;
        // The distance is passed as 8046.7 m, which is five miles at 1609.34 m a mile.
        TripTestCase.<Void>result(callback -> DriverService.finalizeTrip(LoginPrefs.getLoginResponse().getUserId(),
                LoginPrefs.getCurrentTripRequest(), sent, "", end, callback, 8046.7));
        // Finalizing also clears the current trip in LoginPrefs.
        assertNull(LoginPrefs.getCurrentTripRequest());

        meter = result(callback -> DriverService.fetchTripMeter(trip.getId(), callback));
        assertEquals("finalized", meter.getStatus());
        // Both occupied and total minutes run from the back-dated start, so both are 25.5 within
        // 0.05 minutes, which is 3 seconds.
        assertEquals(25.5, meter.getTimeOccupied(), 0.05);
        assertEquals(25.5, meter.getTotalTripTimeInMinutes(), 0.05);
        assertEquals(8046.7, meter.getTotalDistanceInMeters(), 0);
        assertEquals(5.0, meter.getTotalDistanceInMiles(), 1e-5);
        // The end location passed in becomes the meter's final location.
        assertEquals(DROPOFF_LAT, meter.getFinalLocation().getLat(), 0);
    }

    @Test
    public void chargeAmountsAreTypedAsCents() {
        TripRequest trip = new TripRequest();
        AdditionalChargeAdapter adapter = new AdditionalChargeAdapter(trip);
        // A new trip gives an adapter with no rows. The charge added afterwards is seen through
        // the trip's own list.
        assertEquals(0, adapter.getItemCount());
        AdditionalCharge charge = new AdditionalCharge();
        charge.value = 3.5;
        trip.getAdditionalCosts().add(charge);
        AdditionalChargeHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0);
        EditText amount = holder.getAmountInput();
        // An existing value of 3.5 shows only as the hint, so the first typed digits start a new
        // amount.
        assertEquals("$3.50", amount.getHint().toString());

        // Digits shift in from the right as cents. 1234 gives 12.34; adding 5 gives 123.45; adding
        // 67 gives 12345.67 with a grouping comma; adding 8 gives 123456.78. The cursor stays at
        // the end after each reformat.
        String[][] typed = {{"1234", "12.34", "$12.34"}, {"5", "123.45", "$123.45"}, {"67", "12345.67", "$12,345.67"},
                {"8", "123456.78", "$123,456.78"}};
        for (String[] step : typed) {
            amount.append(step[0]);
            assertEquals(Double.parseDouble(step[1]), charge.value, 0);
            assertEquals(step[2], amount.getText().toString());
            assertEquals(amount.length(), amount.getSelectionEnd());
        }
        // Deleting the last digit shifts the cents back; an empty field is zero.
        amount.getText().delete(amount.length() - 1, amount.length());
        assertEquals(12345.67, charge.value, 0);
        // An emptied field is rewritten as $0.00, not left blank.
        amount.setText("");
        assertEquals(0, charge.value, 0);
        assertEquals("$0.00", amount.getText().toString());

        // The description field writes straight into the bound charge's text.
        holder.getDescriptionInput().setText("Tolls");
        assertEquals("Tolls", charge.text);

        // The row reused for another charge, as scrolling reuses it, types into that charge alone.
        AdditionalCharge parking = new AdditionalCharge();
        parking.text = "Parking";
        trip.getAdditionalCosts().add(parking);
        // Rebinding to position 1 moves the holder's listeners to the parking charge. Typing 250
        // then sets 2.5 on it, while the first charge keeps its cleared value and its text.
        adapter.onBindViewHolder(holder, 1);
        // A charge with no typed value starts with empty text.
        assertEquals("", amount.getText().toString());
        amount.append("250");
        assertEquals(2.5, parking.value, 0);
        assertEquals(0, charge.value, 0);
        assertEquals("Tolls", charge.text);

        // A currency written with another symbol and a no-break space takes the next digit too.
        Locale locale = Locale.getDefault();
        // German format puts the euro sign after the amount, behind a no-break space, as in 0,12
        // €. Typing 1 then 2 must still shift the digits in to give 0.12.
        Locale.setDefault(Locale.GERMANY);
        try {
            adapter.onBindViewHolder(holder, 1);
            amount.append("1");
            amount.append("2");
            assertEquals(0.12, parking.value, 0);
        } finally {
            // Restores the default locale even when an assertion fails, so later tests format in
            // their usual locale.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aStartAwayFromThePickupAsksAndYesCountsTheDrivingSinceArriving() throws Exception {
        startHome();
        TripRequest trip = offerTrip("{}");
        TripTestCase.<Void>result(callback -> DriverService.acceptTripRequestWithFallback(trip, callback));
        // Arrival is marked directly, so the trip is at the pickup stage before the start.
        TripTestCase.<TripRequest>result(DriverService::markArrivedAtPickup);
        Location far = null;
        // Sends two fixes north of the pickup, at 47.62 and then 47.63, each as a geo point after
        // arriving. The later one is where start is pressed.
        for (double lat : new double[]{47.6200, 47.6300}) {
            moveTo(lat, PICKUP_LNG);
            far = ((LocationManager) app.getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // An effectively final copy for the lambda.
            Location point = far;
            TripTestCase.<Void>result(callback -> DriverService.sendGeoPoint(point, callback));
        }

        Location start = far;
        AtomicReference<TripRequest> started = new AtomicReference<>();
        // Starting away from the pickup makes the app ask first. The callback's result is stored
        // but not checked.
        DriverService.startTrip(trip.getId(), start, new ApiClient.Callback<TripRequest>() {
            @Override
            public void onResult(TripRequest result) {
                started.set(result);
            }
        });
        waitFor(() -> dialogMessage() != null && dialogMessage().contains("pick up location"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The meter only exists after the Yes answer has been handled, so the fetch repeats until
        // one comes back.
        waitFor(() -> {
            TripMeter meter = result(callback -> DriverService.fetchTripMeter(trip.getId(), callback));
            return meter != null;
        });
        TripMeter meter = result(callback -> DriverService.fetchTripMeter(trip.getId(), callback));
        float[] between = new float[1];
        // Yes counts the distance between the two fixes sent since arriving: 0.01° of latitude,
        // about 1.1 km, within 2 m. It starts the meter at the first fix, 47.6200, rather than
        // where start was pressed.
        Location.distanceBetween(47.6200, PICKUP_LNG, 47.6300, PICKUP_LNG, between);
        assertEquals(between[0], meter.getTotalDistanceInMeters(), 2);
        assertEquals(47.6200, meter.getStartLocation().getLat(), 1e-9);
    }
}
