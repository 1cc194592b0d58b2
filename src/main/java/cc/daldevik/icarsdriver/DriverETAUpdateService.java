package cc.daldevik.icarsdriver;

import android.location.Location;

import cc.daldevik.icarsdriver.api.DriverService;

/**
 * Sends the driver's position for the passenger's ETA while an accepted trip waits for pickup.
 */
public class DriverETAUpdateService extends BackgroundService {
    @Override
    protected long getUpdateInterval() {
        return 30000;
    }

    @Override
    protected void onLocationChanged(Location location) {
        DriverService.sendEtaUpdate(location, IGNORE);
    }
}
