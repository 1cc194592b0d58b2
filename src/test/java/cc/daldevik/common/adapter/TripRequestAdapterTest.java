package cc.daldevik.common.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import cc.daldevik.common.activity.TripRequestListFragment;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.common.viewholder.TripViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rows by list position: the history (the application's getMinVersion, 2) shows drop-off and
 * fare and pages on through a spinner row; the future trip lists show pickup and time left.
 */
@RunWith(RobolectricTestRunner.class)
public class TripRequestAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> pagesAsked = new ArrayList<>();

    private final TripRequestListFragment.OnTripRequestSelectedListener listener =
            new TripRequestListFragment.OnTripRequestSelectedListener() {
        @Override
        public void onTripRequestSelected(TripRequest trip) {
        }

        @Override
        public void onPageSelected(int position) {
            pagesAsked.add(position);
        }
    };

    /** A trip two hours and five minutes (and a little) from now. */
    private static TripRequest trip() {
        TripRequest trip = ApiClient.getGson().fromJson("{\"isAirportPickup\":false,\"needsResolution\":false,"
                + "\"pickup_address\":{\"number\":\"400\",\"street_name\":\"Pine St\",\"city\":\"Seattle\",\"state\":\"WA\",\"zipcode\":\"98101\"},"
                + "\"dropoff_address\":{\"number\":\"305\",\"street_name\":\"Harrison St\",\"city\":\"Seattle\",\"state\":\"WA\",\"zipcode\":\"98109\"},"
                + "\"pickup_geo\":{\"lat\":47.6114,\"lng\":-122.3377},\"dropoff_geo\":{\"lat\":47.6205,\"lng\":-122.3493}}",
                TripRequest.class);
        trip.setTripDate(new Date(System.currentTimeMillis() + (125 * 60 + 30) * 1000));
        return trip;
    }

    private TripRequestAdapter adapter(int position) {
        return new TripRequestAdapter(activity, new ArrayList<>(Arrays.asList(trip())), listener, position) {
            @Override
            public Double calculateFare(TripRequest request) {
                return 23.5;
            }
        };
    }

    private TripViewHolder bind(TripRequestAdapter adapter, int row) {
        TripViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(row));
        adapter.onBindViewHolder(holder, row);
        return holder;
    }

    @Test
    public void historyRowsShowDropoffAndFareAndFutureRowsShowPickupAndTimeLeft() {
        TripViewHolder history = bind(adapter(2), 0);
        assertEquals("305, Harrison St, Seattle, WA, 98109", history.contentView.getText().toString());
        assertEquals("$23.50", history.fareView.getText().toString());

        for (int position : new int[]{0, 1}) {
            TripViewHolder future = bind(adapter(position), 0);
            assertEquals("400, Pine St, Seattle, WA, 98101", future.contentView.getText().toString());
            assertEquals("In 2 hours and 5 minutes", future.fareView.getText().toString());
        }
    }

    @Test
    public void onlyTheHistoryHasASpinnerRowThatAsksForTheNextPageUntilPagingEnds() {
        TripRequestAdapter history = adapter(2);
        assertEquals(2, history.getItemCount());
        TripViewHolder spinner = bind(history, 1);
        assertEquals(null, spinner.contentView);
        assertEquals(Arrays.asList(2), pagesAsked);

        history.setShowLoadingItem(false);
        assertEquals(1, history.getItemCount());
        assertEquals(1, adapter(1).getItemCount());
        assertEquals(1, adapter(0).getItemCount());
    }
}
