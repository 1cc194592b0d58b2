/*
 * Feeds the shared trip list fragment with the driver's data: the fragment's position picks the
 * DriverService fetch, and every row's price is the trip's final cost to the driver.
 */
package cc.daldevik.icarsdriver.fragment;

import cc.daldevik.common.activity.TripRequestListFragment;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.icarsdriver.api.DriverService;

/**
 * The driver's trip lists by position: available future trips, claimed future trips, and the
 * history, which pages on.
 */
public class DriverTripListFragment extends TripRequestListFragment {
    public static final int POSITION_AVAILABLE = 0;
    public static final int POSITION_UPCOMING = 1;
    public static final int POSITION_HISTORY = 2;

    @Override
    public void fetchTrips() {
        switch (getPosition()) {
            case POSITION_AVAILABLE:
                DriverService.fetchAvailableTrips(getTripRequestsCallback());
                break;
            case POSITION_UPCOMING:
                DriverService.fetchClaimedFutureTrips(getTripRequestsCallback());
                break;
            // The default branch covers POSITION_HISTORY and any position not listed above; only
            // this branch pages.
            default:
                DriverService.fetchPastTrips(getTripRequestsCallback(), getPage());
                // The page advances after each request, so if it starts at 0, successive calls
                // fetch pages 0, 1, 2 and so on.
                setPage(getPage() + 1);
        }
    }

    @Override
    protected boolean isUpcoming() {
        // Every position except history counts as upcoming, including any unlisted one.
        return getPosition() != POSITION_HISTORY;
    }

    @Override
    protected Double getPrice(TripRequest data) {
        return data.getFinalCostToDriver();
    }
}
