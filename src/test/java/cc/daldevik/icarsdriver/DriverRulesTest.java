/*
 * Calls DriverService and LoginPrefs directly, with no screen open, to check the rules they keep:
 * the order of the trip queue, when a login keeps the trip meter file, which location and ETA
 * services start or stop for a driver's state, and how the meter's recorded points sum to a
 * distance. Login responses and pushed trips are built from small JSON strings through the app's
 * own Gson.
 */
package cc.daldevik.icarsdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.models.Driver;
import cc.daldevik.common.models.DriverLoginResponse;
import cc.daldevik.common.models.PusherTrip;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.api.DriverService;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DriverRulesTest extends AppTestCase {
    /**
     * A callback that ignores its result, for calls whose effect is read from the service records
     * instead.
     */
    private static final ApiClient.Callback<Void> NOTHING = new ApiClient.Callback<Void>() {
        @Override
        public void onResult(Void result) {
        }
    };

    private static DriverLoginResponse response(String status, String tripId, String tripState) {
        // A null trip id gives an empty trip list, otherwise one trip with that id and state; the
        // token's id is "token", which the login test reads back.
        String trips = tripId == null ? "[]" : "[{\"id\": \"" + tripId + "\", \"state\": \"" + tripState + "\"}]";
        return ApiClient.getGson().fromJson("{\"id\": \"token\", \"userId\": \"drv1\", \"user\": {\"id\": \"drv1\", "
                + "\"driver_status\": \"" + status + "\"}, \"triprequest\": " + trips + "}", DriverLoginResponse.class);
    }

    private static PusherTrip pushed(String id) {
        return ApiClient.getGson().fromJson("{\"tripRequest\": {\"id\": \"" + id + "\"}}", PusherTrip.class);
    }

    /**
     * Drains the shadow's queue of started or stopped services, so each call returns only those
     * recorded since the last call of the same kind.
     */
    private List<String> services(boolean started) {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = started ? shadowOf(app).getNextStartedService()
                : shadowOf(app).getNextStoppedService()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void theTripQueueKeepsItsOrderWhenATripIsOfferedAgainOrLeaves() {
        LoginPrefs.addTripToQueue(pushed("a"));
        LoginPrefs.addTripToQueue(pushed("b"));
        LoginPrefs.addTripToQueue(pushed("c"));
        // Offering a again keeps it first rather than moving it last, and removing b closes the
        // gap, so the key set must iterate in insertion order.
        LoginPrefs.addTripToQueue(pushed("a"));
        LoginPrefs.removeTripFromQueue("b");
        assertEquals(List.of("a", "c"), new ArrayList<>(LoginPrefs.getTripQueue().keySet()));
    }

    @Test
    public void aLoginKeepsTheTripFileOnlyForTheSameCurrentTrip() throws Exception {
        LoginPrefs.saveResponse(response("AVAILABLE", "trip-1", "STARTED"));
        // The stored response has trip-1 started and the trip marked finished, with an empty meter
        // file present.
        LoginPrefs.setTripFinished(true);
        app.openFileOutput("trip_meter.raw", 0).close();

        ApiClient.Callback<Driver> loggedIn = new ApiClient.Callback<Driver>() {
            @Override
            public void onResult(Driver result) {
            }
        };
        DriverService.handleLoginResponse(response("AVAILABLE", "trip-1", "STARTED"), null, loggedIn);
        assertTrue(app.getFileStreamPath("trip_meter.raw").exists());

        // A different current trip discards the file, and the new token is stored.
        DriverService.handleLoginResponse(response("AVAILABLE", "trip-2", "STARTED"), null, loggedIn);
        assertFalse(app.getFileStreamPath("trip_meter.raw").exists());
        assertEquals("token", LoginPrefs.getDecryptedToken(app.getSecretKey()));
    }

    @Test
    public void theDriversStateChoosesWhichServicesRun() {
        LoginPrefs.saveResponse(response("UNAVAILABLE", null, null));
        DriverService.syncDriverState(NOTHING);
        // Unavailable with no trip: both services stop, location first, and none starts.
        assertEquals(List.of("cc.daldevik.icarsdriver.DriverLocationUpdateService",
                "cc.daldevik.icarsdriver.DriverETAUpdateService"), services(false));
        assertEquals(List.of(), services(true));

        LoginPrefs.saveResponse(response("UNAVAILABLE", "trip-1", "ACCEPT"));
        DriverService.syncDriverState(NOTHING);
        // An accepted trip starts both services even though the driver is unavailable.
        assertEquals(List.of("cc.daldevik.icarsdriver.DriverLocationUpdateService",
                "cc.daldevik.icarsdriver.DriverETAUpdateService"), services(true));

        LoginPrefs.saveResponse(response("AVAILABLE", "trip-1", "STARTED"));
        DriverService.startEtaUpdates(NOTHING);
        // During a started trip this call stops only the ETA service.
        assertEquals(List.of("cc.daldevik.icarsdriver.DriverETAUpdateService"), services(false));
    }

    @Test
    public void theTripMeterServiceRecordsEachPointAndTheDistanceSumsThem() throws Exception {
        // The file is emptied first so the distance covers this test's points only.
        TripMeterService.deleteTripFile();
        Robolectric.buildService(TripMeterService.class).create();
        // Points come no more often than the service's interval.
        for (double[] point : new double[][]{{47.6000, -122.3300}, {47.6100, -122.3300}, {47.6100, -122.3200}}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            moveTo(point[0], point[1]);
        }

        float[] first = new float[1];
        float[] second = new float[1];
        // The legs are 0.01 degrees north, about 1.1 km, then 0.01 degrees east at latitude 47.61,
        // about 0.75 km; their sum must match within half a metre.
        Location.distanceBetween(47.6000, -122.3300, 47.6100, -122.3300, first);
        Location.distanceBetween(47.6100, -122.3300, 47.6100, -122.3200, second);
        // The file may still be empty right after the last move, so its first bytes are awaited.
        waitFor(() -> app.getFileStreamPath("trip_meter.raw").length() > 0);
        assertEquals(first[0] + second[0], DriverService.calculateTripDistance(), 0.5);

        TripMeterService.deleteTripFile();
        try (FileOutputStream out = app.openFileOutput("trip_meter.raw", 0)) {
            // A file with a single point has no leg to measure, so the distance is 0.
            out.write("{\"lat\":47.6,\"lng\":-122.33}".getBytes("UTF8"));
        }
        assertEquals(0, DriverService.calculateTripDistance(), 0);
    }
}
