/*
 * Records the started trip by appending the driver's position every 5000 ms while the service
 * runs. Static helpers let other code open and delete the same private file between trips.
 */
package cc.daldevik.icarsdriver;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import cc.daldevik.common.BaseApplication;
import cc.daldevik.common.models.Geo;
import cc.daldevik.common.network.ApiClient;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the started trip: each point is appended to the trip file as one Geo JSON object, which
 * DriverService reads back to measure and finalize the trip.
 */
public class TripMeterService extends BackgroundService {
    private static final String TAG = TripMeterService.class.getSimpleName();
    private static final String TRIP_FILE = "trip_meter.raw";

    public static FileInputStream openTripFile() throws FileNotFoundException {
        return BaseApplication.getAppContext().openFileInput(TRIP_FILE);
    }

    public static void deleteTripFile() {
        BaseApplication.getAppContext().deleteFile(TRIP_FILE);
    }

    @Override
    protected long getUpdateInterval() {
        return 5000;
    }

    @Override
    protected void onLocationChanged(Location location) {
        try {
            // MODE_APPEND keeps earlier points. Objects are written back to back with no
            // separator, so a reader has to parse a stream of concatenated JSON objects, for
            // example {"lat":1.0,"lng":2.0}{"lat":1.1,"lng":2.0}.
            FileOutputStream fos = openFileOutput(TRIP_FILE, Context.MODE_APPEND);
            fos.write(ApiClient.getGson().toJson(new Geo(location)).getBytes("UTF8"));
            fos.close();
        } catch (IOException e) {
            // A failed write loses only this point. Recording goes on with the next update.
            Log.e(TAG, "Could not record the trip point", e);
        }
    }
}
