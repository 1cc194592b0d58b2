/*
 * Shows one trip in a mode chosen in initContent: from the local trip queue when the intent
 * carries TRIP_QUEUE_ACTION, otherwise from a parcelled TripRequest extra, which is then split by
 * status into future and past. The tripRequest field holds whichever trip is on screen, and every
 * button handler reads it, so it is set before the trip is displayed. Queued trips can be accepted
 * or declined, and both refresh the trip notification; future trips can only be accepted. A past
 * trip also gets a map whose route comes from the trip's meter, plus an issue form that posts to
 * the server.
 */
package cc.daldevik.icarsdriver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import okhttp3.ResponseBody;

import cc.daldevik.common.CommonUtils;
import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.activity.AuthActivity;
import cc.daldevik.common.models.Driver;
import cc.daldevik.common.models.PusherTrip;
import cc.daldevik.common.models.TripMeter;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.DaldeVikDriverApplication;
import cc.daldevik.icarsdriver.R;
import cc.daldevik.icarsdriver.api.DriverService;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;

/**
 * One trip: the first queued pushed trip (opened with TRIP_QUEUE_ACTION) to accept or decline, an
 * available future trip to accept, or a past trip with its metered route and an issue report.
 */
public class TripRequestDetailActivity extends AuthActivity {

    public static final String TRIP_QUEUE_ACTION = "cc.daldevik.icarsdriver.action.TRIP_QUEUE";
    /**
     * Key for the parcelled TripRequest; createIntent writes it and initContent reads it.
     */
    private static final String EXTRA_TRIP = "trip";

    private TextView dateView, pickupView, dropoffView, fareView;
    private Button acceptButton, declineButton, reportIssueButton;
    private View reportIssueContainer;
    private Spinner categorySpinner;
    private EditText noteInput;
    private MapView mapView;
    private GoogleMap map;
    /**
     * The trip on screen; showQueuedTrip replaces it after each decline, so the handlers act on
     * the trip the driver sees.
     */
    private TripRequest tripRequest;

    /**
     * Sets no action on the intent, so isQueue is false and initContent reads the trip from this
     * extra.
     */
    public static Intent createIntent(Context context, TripRequest trip) {
        Intent intent = new Intent(context, TripRequestDetailActivity.class);
        intent.putExtra(EXTRA_TRIP, trip);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_request_detail);
        dateView = (TextView) findViewById(R.id.tripDate);
        pickupView = (TextView) findViewById(R.id.pickupAddress);
        dropoffView = (TextView) findViewById(R.id.dropoffAddress);
        fareView = (TextView) findViewById(R.id.fare);
        acceptButton = (Button) findViewById(R.id.acceptButton);
        declineButton = (Button) findViewById(R.id.declineButton);
        reportIssueContainer = findViewById(R.id.reportIssueContainer);
        categorySpinner = (Spinner) findViewById(R.id.issueCategory);
        noteInput = (EditText) findViewById(R.id.issueNote);
        reportIssueButton = (Button) findViewById(R.id.reportIssueButton);
        mapView = (MapView) findViewById(R.id.map_view);
        // MapView needs the onCreate lifecycle call with the saved state; it is made here even
        // though only past trips make the map visible.
        mapView.onCreate(savedInstanceState);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button serves queued and future trips; the intent action, not the
                // trip's status, picks the server call.
                if (isQueue()) {
                    // The accepted trip becomes the current one and the home screen shows it.
                    DriverService.acceptTripRequestWithFallback(tripRequest, new ApiClient.Callback<Void>() {
                        @Override
                        public void onResult(Void result) {
                            DaldeVikDriverApplication.updateTripNotification();
                            startActivity(DriverService.createHomeScreenIntent());
                            finish();
                        }
                    });
                } else {
                    // A future trip moves to the upcoming list, which DriverService refreshes.
                    DriverService.acceptTripRequest(tripRequest, new ApiClient.Callback<Void>() {
                        @Override
                        public void onResult(Void result) {
                            finish();
                        }
                    });
                }
            }
        });
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverService.declineTrip(new ApiClient.Callback<Driver>() {
                    @Override
                    public void onResult(Driver result) {
                        // The queue entry is removed only inside the success callback, after the
                        // server has answered the decline.
                        LoginPrefs.removeTripFromQueue(tripRequest.getId());
                        DaldeVikDriverApplication.updateTripNotification();
                        // Moves on to the next queued trip or closes the screen; with two trips
                        // queued, declining the first shows the second.
                        showQueuedTrip();
                    }
                });
            }
        });
        reportIssueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverService.reportIssue(tripRequest.getId(), categorySpinner.getSelectedItem().toString(),
                        noteInput.getText().toString(), new ApiClient.Callback<ResponseBody>() {
                    @Override
                    public void onResult(ResponseBody result) {
                        // The note is cleared once the server has answered, and the chosen
                        // category stays selected for another report.
                        noteInput.setText("");
                        CommonUtils.showMessage(TripRequestDetailActivity.this, getString(R.string.issue_reported));
                    }
                });
            }
        });
    }

    @Override
    protected void initContent() {
        // Queue mode returns early: it never reads the extra and never makes the map or the issue
        // form visible.
        if (isQueue()) {
            showQueuedTrip();
            return;
        }
        // Read again on each call, which resets the field to the passed trip.
        tripRequest = getIntent().getParcelableExtra(EXTRA_TRIP);
        showTrip();
        // Any status other than STATUS_FUTURE takes the past-trip branch.
        if (TripRequest.STATUS_FUTURE.equals(tripRequest.getStatus())) {
            // A future trip nobody has claimed yet can be accepted; a claimed one is only shown.
            acceptButton.setVisibility(tripRequest.getPreFutureDriver() == null ? View.VISIBLE : View.GONE);
        } else {
            // Only this branch makes the issue form and the map visible.
            reportIssueContainer.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.VISIBLE);
            // initContent runs on every resume, and the route is drawn once.
            if (map == null) {
                mapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        // The map is stored before drawRoute, which hands it to the route helpers.
                        map = googleMap;
                        drawRoute();
                    }
                });
            }
        }
    }

    private boolean isQueue() {
        // The intent action alone decides the mode; queue mode ignores any trip extra.
        return TRIP_QUEUE_ACTION.equals(getIntent().getAction());
    }

    /**
     * Shows the first queued pushed trip, or closes the screen when the queue is empty.
     */
    private void showQueuedTrip() {
        // Read fresh on every call, so a removal done just before, as after a decline, is already
        // reflected.
        Collection<PusherTrip> queue = LoginPrefs.getTripQueueValues();
        if (queue.isEmpty()) {
            finish();
            return;
        }
        // Takes the first value the collection's iterator yields, so which trip comes first
        // depends on the order LoginPrefs returns.
        tripRequest = queue.iterator().next().getTripRequest();
        showTrip();
        // Queue mode sets both buttons visible itself; the future branch sets only the accept
        // button.
        acceptButton.setVisibility(View.VISIBLE);
        declineButton.setVisibility(View.VISIBLE);
    }

    private void showTrip() {
        // In an English locale a trip on March 5 at 15:07 formats as "Mar, 05 3:07PM" and, after
        // the replacements below, shows as "Mar, 05 3:07pm".
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM, dd h:mma", Locale.getDefault());
        // The zone comes from a fresh Calendar, which uses the device's default zone.
        dateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
        // Falls back to the request date when the trip has no scheduled date.
        dateView.setText(dateFormat.format(tripRequest.getTripDate() != null ? tripRequest.getTripDate()
                : tripRequest.getRequestDate()).replace("AM", "am").replace("PM", "pm"));
        // A missing address leaves the label with an empty value rather than skipping it.
        pickupView.setText(getString(R.string.detail_pickup, tripRequest.getPickupAddress() != null
                ? tripRequest.getPickupAddress().toString() : ""));
        dropoffView.setText(getString(R.string.detail_dropoff, tripRequest.getDropoffAddress() != null
                ? tripRequest.getDropoffAddress().toString() : ""));
        // A past trip shows what the driver earned, any other trip its estimate.
        Double fare = tripRequest.getFinalCostToDriver() != null ? tripRequest.getFinalCostToDriver()
                : tripRequest.getEstimatedCost();
        // With neither a final cost nor an estimate the fare line is left empty.
        fareView.setText(fare != null ? getString(R.string.dollars, fare) : "");
    }

    private void drawRoute() {
        // Runs only from onMapReady, so the map field is set by the time the meter arrives.
        DriverService.fetchTripMeter(tripRequest.getId(), new ApiClient.Callback<TripMeter>() {
            @Override
            public void onResult(TripMeter meter) {
                // A trip without a meter (404) has no route to draw.
                if (meter != null) {
                    ArrayList<LatLng> route = CommonUtils.drawTripRoute(meter, map);
                    // The camera moves only when the helper returns a route, framed from its first
                    // to its last point.
                    if (route != null) {
                        CommonUtils.fitRoute(map, route.get(0), route.get(route.size() - 1), -1, 20, route);
                    }
                }
            }
        });
    }
}
