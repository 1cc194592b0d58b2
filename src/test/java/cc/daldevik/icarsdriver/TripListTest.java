/*
 * Checks the trip lists the driver sees: history paging with its trailing spinner row,
 * pull-to-refresh, the upcoming and available future trips on home, and the empty states. Trips
 * are added through the test server before or during a test. The static loadedList and row
 * helpers, which TripDetailTest also uses, wait for RecyclerView rows to bind before they are
 * read. Counts in the assertions follow the server's data: pages of 10 history trips, and trips
 * trip1 to trip8 in the test data.
 */
package cc.daldevik.icarsdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.daldevik.common.activity.TripRequestListFragment;
import cc.daldevik.common.viewholder.TripViewHolder;
import cc.daldevik.icarsdriver.activity.HistoryActivity;
import cc.daldevik.icarsdriver.activity.HomeScreenActivity;
import cc.daldevik.icarsdriver.activity.TripRequestDetailActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The trip lists as the driver opens them: the history, and the upcoming and available future
 * trips from the home screen.
 */
public class TripListTest extends AppTestCase {

    /** A past trip of drv1, dated now, offered only to drv2 so that no push reaches this app. */
    private String addPastTrip() throws IOException {
        // The trip goes only to drv2, while driver_id puts it in drv1's history. FINISHED makes it
        // a past trip, and finalCostToDriver is the fare the list shows.
        String json = call("POST", "/stub/trips?driverId=drv2", "{\"status\":\"FINISHED\",\"state\":\"FINISHED\","
                + "\"driver_id\":\"drv1\",\"finalCostToDriver\":12.5}");
        // The same extraction as in TripDetailTest: the body is replaced by the captured trip id.
        return json.replaceAll("(?s).*\"id\":\"(trip\\d+)\".*", "$1");
    }

    /**
     * Waits until the list view exists, has an adapter and has bound position 0, so a list that is
     * still loading keeps the wait going.
     */
    static RecyclerView loadedList(Activity activity) {
        waitFor(() -> {
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
            return list != null && list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null;
        });
        return (RecyclerView) activity.findViewById(R.id.list);
    }

    /**
     * Rows off screen have no holder, so the list is scrolled to the position before the wait for
     * its holder.
     */
    static TripViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (TripViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void historyShowsPastTripsWithDateDropoffAndFareAndLoadsPagesAtTheSpinnerRow() throws IOException {
        // The eight added trips are dated now and sort ahead of trip1 and trip2, which puts trip1
        // at position 8.
        for (int i = 0; i < 8; i++) {
            addPastTrip();
        }
        logIn();
        ActivityController<HistoryActivity> history = Robolectric.buildActivity(HistoryActivity.class).setup();
        RecyclerView list = loadedList(history.get());

        // The server pages by 10: the 8 new trips, then trip1 and trip2, then the spinner row.
        TripViewHolder trip1 = row(list, 8);
        assertEquals("trip1", trip1.trip.getId());
        // The date reads as a capitalised three-letter weekday, a comma, a two-digit day, an
        // unpadded hour, two-digit minutes and am or pm.
        assertTrue(trip1.idView.getText().toString(), trip1.idView.getText().toString()
                .matches("[A-Z][a-z]{2}, \\d\\d \\d{1,2}:\\d\\d[ap]m"));
        assertTrue(trip1.contentView.getText().toString().startsWith("2401, Utah Ave S, Seattle"));
        // Row 0 is one of the added trips, whose 12.5 fare shows as $12.50.
        assertEquals("$12.50", row(list, 0).fareView.getText().toString());

        // Showing the spinner row loads trip4 and trip3; the empty third page removes the spinner.
        waitFor(() -> {
            // Each poll scrolls to the last item so the spinner row binds and loads the next page.
            // 12 items means the 10 of page one plus trip4 and trip3, with the spinner removed.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 12;
        });
        assertEquals("trip3", row(list, 11).trip.getId());

        // Recreated, as a rotation does, the history still loads the next page at the spinner row.
        history.recreate();
        RecyclerView restored = history.get().findViewById(R.id.list);
        // After recreation the adapter may not be attached yet, so each poll checks it before
        // scrolling. Reaching 12 again shows that the spinner row still loads further pages.
        waitFor(() -> {
            if (restored.getAdapter() != null) {
                restored.scrollToPosition(restored.getAdapter().getItemCount() - 1);
            }
            return restored.getAdapter() != null && restored.getAdapter().getItemCount() == 12;
        });
    }

    @Test
    public void pullingTheHistoryDownReloadsItFromTheFirstPage() throws Exception {
        logIn();
        Activity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = loadedList(activity);
        assertEquals("trip1", row(list, 0).trip.getId());
        // Added after the list loaded, so it appears only if the refresh refetches the first page.
        // Dated now, it becomes row 0.
        String added = addPastTrip();

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipeContainer);
        // The pull gesture shows the spinner and calls the layout's listener when it is let go.
        swipe.setRefreshing(true);
        // mListener is SwipeRefreshLayout's private field holding the listener set on the layout.
        // Reflection calls it as a released pull would; if the support library renames the field,
        // this fails with NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The spinner turning off marks the reload as finished.
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(added, row(loadedList(activity), 0).trip.getId());
    }

    @Test
    public void upcomingTripsShowTimeLeftOpenTheirDetailAndReloadOnAStatusUpdate() throws IOException {
        logIn();
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        home.findViewById(R.id.text_view_upcoming).performClick();
        RecyclerView list = loadedList(home);
        // The logged-in driver has two upcoming trips in the test data, trip7 first.
        assertEquals(2, list.getAdapter().getItemCount());
        TripViewHolder trip7 = row(list, 0);
        assertTrue(trip7.contentView.getText().toString().startsWith("17801, International Blvd"));
        // Time left is 48 hours minus the seconds the test has run, so either 47 hours 59 or 48
        // hours 0 is accepted.
        assertTrue(trip7.fareView.getText().toString(),
                trip7.fareView.getText().toString().matches("In (47 hours and 59|48 hours and 0) minutes"));

        trip7.itemView.performClick();
        Activity detail = Robolectric.buildActivity(TripRequestDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Pickup: 17801, International Blvd, SeaTac, WA, 98158",
                ((TextView) detail.findViewById(R.id.pickupAddress)).getText().toString());
        // Upcoming trips are already claimed, so their detail hides accept.
        assertEquals(View.GONE, detail.findViewById(R.id.acceptButton).getVisibility());

        // A future trip the rider side books for this driver, two hours ahead.
        call("POST", "/stub/trips?driverId=drv1", "{\"status\":\"future\"}");
        // The list refetches after this call. Three rows, with the new two-hour trip ahead of
        // trip7's 48 hours, show the reload.
        TripRequestListFragment.notifyStatusUpdate();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertTrue(row(list, 0).fareView.getText().toString().matches("In (1 hours and 59|2 hours and 0) minutes"));
    }

    @Test
    public void emptyListsOfferABookingAtPositionZeroAndSayNoTripsElsewhere() throws IOException {
        // The history before login: nothing is fetched, and an empty first page comes back.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ((TripRequestListFragment) history.getSupportFragmentManager().findFragmentById(R.id.content))
                .getTripRequestsCallback().onResult(new ArrayList<>());
        // Feeding the fragment's callback an empty list directly shows the no-data text.
        // visibleText gives null for a hidden view, so a hidden message fails the equality.
        assertEquals(app.getString(R.string.no_data_available), visibleText(history, R.id.text_view_empty_message));

        // Cancelling the three seeded future trips leaves both of home's lists empty.
        for (String id : new String[]{"trip6", "trip7", "trip8"}) {
            call("POST", "/stub/trips/" + id + "/cancel", null);
        }
        logIn();
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        home.findViewById(R.id.text_view_available).performClick();
        // The available list shows the booking container instead of the plain empty message, and
        // the progress bar is hidden.
        waitFor(() -> home.findViewById(R.id.no_future_rides_container) != null
                && home.findViewById(R.id.no_future_rides_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.text_view_empty_message).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.trip_history_progress_bar).getVisibility());

        home.findViewById(R.id.text_view_upcoming).performClick();
        // Upcoming shows the no-data text instead and hides the booking container.
        waitFor(() -> app.getString(R.string.no_data_available).equals(visibleText(home, R.id.text_view_empty_message)));
        assertEquals(View.GONE, home.findViewById(R.id.no_future_rides_container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.trip_history_progress_bar).getVisibility());
    }

    /**
     * Returns null for a missing or non-visible view, so stale text in a hidden view cannot pass
     * an equality check.
     */
    private static String visibleText(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }
}
