package cc.daldevik.icarsdriver;

import android.location.Location;

import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.api.DriverService;

/**
 * Sends the driver's position for the passenger's ETA while an accepted trip waits for pickup.
 */
public class DriverETAUpdateService extends BackgroundService {
    private static final ApiClient.Callback<Void> IGNORE = new ApiClient.Callback<Void>() {
        @Override
        public void onResult(Void result) {
        }
    };

    @Override
    protected long getUpdateInterval() {
        return 30000;
    }

    @Override
    protected void onLocationChanged(Location location) {
        DriverService.sendEtaUpdate(location, IGNORE);
    }
}
