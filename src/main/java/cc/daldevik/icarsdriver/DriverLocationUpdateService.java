package cc.daldevik.icarsdriver;

import android.location.Location;

import cc.daldevik.icarsdriver.api.DriverService;

/**
 * Sends the driver's position to the server while the driver is available or has a trip.
 */
public class DriverLocationUpdateService extends BackgroundService {
    @Override
    protected long getUpdateInterval() {
        return 10000;
    }

    @Override
    protected void onLocationChanged(Location location) {
        DriverService.sendGeoPoint(location, IGNORE);
    }
}
