/*
 * Builds the driver's home from the stored login response and current trip. refresh re-reads the
 * status, trip panel, map, notification counts and conflicts. It runs from initContent, after each
 * button's server call returns, and on local Pusher broadcasts while the screen is resumed. The
 * trip panel shows only the buttons that fit the trip's state, and an ended trip keeps an editable
 * charge list in chargeTrip until it is finalized. The map arrives asynchronously, so showMap runs
 * both when the map is ready and on every refresh.
 */
package cc.daldevik.icarsdriver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.daldevik.common.CommonUtils;
import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.activity.TripRequestListFragment;
import cc.daldevik.common.fragment.TouchInterceptMapFragment;
import cc.daldevik.common.location.LocationClient;
import cc.daldevik.common.models.AdditionalCharge;
import cc.daldevik.common.models.Driver;
import cc.daldevik.common.models.DriverLoginResponse;
import cc.daldevik.common.models.NotificationCount;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.R;
import cc.daldevik.icarsdriver.adapter.AdditionalChargeAdapter;
import cc.daldevik.icarsdriver.adapter.TripConflictAdapter;
import cc.daldevik.icarsdriver.api.DriverService;
import cc.daldevik.icarsdriver.fragment.DriverTripListFragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * The driver's main screen: the map with the driver's position and the current trip, the
 * available / unavailable switch, the counts of messages, upcoming and available trips, the trip
 * conflicts, and the next step of the current trip by its state.
 */
public class HomeScreenActivity extends BaseDriverActivity implements TripRequestListFragment.OnTripRequestSelectedListener {

    // Request code 0 is the login launch of AuthActivity.
    private static final int REQUEST_UNAVAILABLE_REASON = 1;

    private TextView statusView, messagesView, upcomingView, availableView, tripView;
    private Button availabilityButton, profileButton, confirmButton, navigateButton, arrivedButton,
            startButton, endButton, moreButton, addChargeButton, finalizeButton;
    private View tripPanel, chargesPanel, tripListContainer;
    private RecyclerView conflictsView, chargesView;
    private GoogleMap map;
    private TripRequestListFragment listFragment;
    /**
     * Mirrors the last status shown and decides which way the availability button switches.
     */
    private boolean available;
    /**
     * The ended trip whose additional charges are being edited, kept across refreshes so that the
     * edits stay until finalizing.
     */
    private TripRequest chargeTrip;
    /**
     * The trip whose special notes and airport pickup dialogs this screen has shown.
     */
    private String noticedTripId;

    // A destination change or a Pusher connection change re-reads everything shown.
    private final BroadcastReceiver pusherReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        statusView = (TextView) findViewById(R.id.text_view_status);
        availabilityButton = (Button) findViewById(R.id.button_availability);
        profileButton = (Button) findViewById(R.id.button_profile);
        messagesView = (TextView) findViewById(R.id.text_view_messages);
        upcomingView = (TextView) findViewById(R.id.text_view_upcoming);
        availableView = (TextView) findViewById(R.id.text_view_available);
        conflictsView = (RecyclerView) findViewById(R.id.list_trip_conflicts);
        tripPanel = findViewById(R.id.trip_panel);
        tripView = (TextView) findViewById(R.id.text_view_trip);
        confirmButton = (Button) findViewById(R.id.button_confirm_trip);
        navigateButton = (Button) findViewById(R.id.button_navigate);
        arrivedButton = (Button) findViewById(R.id.button_arrived);
        startButton = (Button) findViewById(R.id.button_start_trip);
        endButton = (Button) findViewById(R.id.button_end_trip);
        moreButton = (Button) findViewById(R.id.button_more);
        chargesPanel = findViewById(R.id.charges_panel);
        chargesView = (RecyclerView) findViewById(R.id.list_additional_charges);
        addChargeButton = (Button) findViewById(R.id.button_add_charge);
        finalizeButton = (Button) findViewById(R.id.button_finalize_trip);
        tripListContainer = findViewById(R.id.trip_list);

        // The map comes from the platform fragment manager, while the trip lists use the support
        // manager, so the two never share a back stack.
        TouchInterceptMapFragment mapFragment = (TouchInterceptMapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Until this point showMap returns early. Drawing here catches up on any refresh
                // that ran before the map was ready.
                map = googleMap;
                showMap();
            }
        });

        availabilityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going unavailable first asks for a reason, and the server call happens in
                // onActivityResult. Going available calls the server at once.
                if (available) {
                    Intent intent = new Intent(HomeScreenActivity.this, ReasonActivity.class);
                    // ReasonActivity gets the reason list under "reasons" and returns the choice
                    // under "selected-reason".
                    intent.putExtra("reasons", getResources().getStringArray(R.array.unavailable_reasons));
                    startActivityForResult(intent, REQUEST_UNAVAILABLE_REASON);
                } else {
                    DriverService.setAvailable(new ApiClient.Callback<Driver>() {
                        @Override
                        public void onResult(Driver result) {
                            refresh();
                        }
                    });
                }
            }
        });
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeScreenActivity.this, ProfileActivity.class));
            }
        });
        messagesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeScreenActivity.this, MessageActivity.class));
            }
        });
        upcomingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTripList(DriverTripListFragment.POSITION_UPCOMING);
            }
        });
        availableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTripList(DriverTripListFragment.POSITION_AVAILABLE);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirms the stored current trip; the refresh afterwards hides the confirm
                // button once the stored trip reports the driver confirmed.
                DriverService.confirmFutureTrip(LoginPrefs.getCurrentTripRequest(), new ApiClient.Callback<Void>() {
                    @Override
                    public void onResult(Void result) {
                        refresh();
                    }
                });
            }
        });
        navigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // To the pickup until the trip starts, then to the drop-off.
                TripRequest trip = LoginPrefs.getCurrentTripRequest();
                CommonUtils.openNavigation(HomeScreenActivity.this, TripRequest.STATE_STARTED.equals(trip.getState())
                        ? trip.getDropoffGeo() : trip.getPickupGeo());
            }
        });
        arrivedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverService.markArrivedAtPickup(new ApiClient.Callback<TripRequest>() {
                    @Override
                    public void onResult(TripRequest result) {
                        refresh();
                    }
                });
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting needs a position, so the server call waits for the last known location
                // and sends it with the stored trip's id.
                LocationClient.requestLastLocation(new ApiClient.Callback<Location>() {
                    @Override
                    public void onResult(Location location) {
                        DriverService.startTrip(LoginPrefs.getCurrentTripRequest().getId(), location,
                                new ApiClient.Callback<TripRequest>() {
                            @Override
                            public void onResult(TripRequest result) {
                                refresh();
                            }
                        });
                    }
                });
            }
        });
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationClient.requestLastLocation(new ApiClient.Callback<Location>() {
                    @Override
                    public void onResult(Location location) {
                        // Unlike startTrip, no trip id is passed here.
                        DriverService.endTrip(location, new ApiClient.Callback<TripRequest>() {
                            @Override
                            public void onResult(TripRequest result) {
                                refresh();
                            }
                        });
                    }
                });
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeScreenActivity.this, MoreScreenActivity.class));
            }
        });
        addChargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edits chargeTrip's own list, which the adapter was built on, so the new empty
                // charge is the last row. chargeTrip is set whenever the charges panel is visible,
                // since showTrip assigns it for every ended trip.
                chargeTrip.getAdditionalCosts().add(new AdditionalCharge());
                chargesView.getAdapter().notifyItemInserted(chargeTrip.getAdditionalCosts().size() - 1);
            }
        });
        finalizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finalizeTripMeter reads the charges from the stored trip.
                LoginPrefs.setCurrentTripRequest(chargeTrip);
                // finalizeTripMeter also needs the last known position, so the call waits for it.
                LocationClient.requestLastLocation(new ApiClient.Callback<Location>() {
                    @Override
                    public void onResult(Location location) {
                        DriverService.finalizeTripMeter(location, new ApiClient.Callback<Void>() {
                            @Override
                            public void onResult(Void result) {
                                refresh();
                            }
                        });
                    }
                });
            }
        });

        // The list container goes away with the last list popped by Back.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Only an empty back stack hides the container. Popping one of several stacked
                // lists leaves it shown.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    tripListContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so broadcasts sent while the screen is
        // paused do not refresh it.
        IntentFilter filter = new IntentFilter(ApiClient.ACTION_PUSHER_CHANGE_DESTINATION);
        filter.addAction(ApiClient.ACTION_PUSHER_CONNECTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(pusherReceiver, filter);
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, mirroring registration after super.onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pusherReceiver);
        super.onPause();
    }

    /**
     * A login that asks for the vehicle picker opens it first: the selected vehicle to confirm, or
     * the list when there is none.
     */
    @Override
    protected void initContent() {
        DriverLoginResponse loginResponse = LoginPrefs.getLoginResponse();
        // Boolean.TRUE.equals treats a null flag as false. The picker opens on top, and refresh
        // still runs underneath it.
        if (loginResponse != null && Boolean.TRUE.equals(loginResponse.getShowVehiclePicker())) {
            startActivity(new Intent(this, SelectVehicleActivity.class));
        }
        refresh();
    }

    /**
     * Everything shown comes from the stored login response, so nothing is shown without one.
     */
    private void refresh() {
        DriverLoginResponse loginResponse = LoginPrefs.getLoginResponse();
        if (loginResponse == null) {
            // Without a stored login there is no status, trip or count to show, so the screen
            // keeps whatever it last showed.
            return;
        }
        // Reads the driver's status from the stored login response, not from a fresh server call.
        showStatus(loginResponse.getUser().getDriverStatus());
        showTrip(LoginPrefs.getCurrentTripRequest());
        showMap();
        DriverService.fetchNotificationCount(new ApiClient.Callback<NotificationCount>() {
            @Override
            public void onResult(NotificationCount result) {
                // A missing count shows as 0 through count, for example a null unclaimed value
                // gives home_available with 0.
                messagesView.setText(getString(R.string.home_messages, count(result.getMessages())));
                upcomingView.setText(getString(R.string.home_upcoming, count(result.getUpcoming())));
                availableView.setText(getString(R.string.home_available, count(result.getUnclaimed())));
            }
        });
        // Shown again only when the server reports conflicts, since an empty result never calls
        // back.
        conflictsView.setVisibility(View.GONE);
        // Each result builds a new adapter. A tap on a conflict opens that trip's details.
        DriverService.fetchTripConflicts(new ApiClient.Callback<List<TripRequest>>() {
            @Override
            public void onResult(List<TripRequest> trips) {
                conflictsView.setAdapter(new TripConflictAdapter(HomeScreenActivity.this, trips,
                        new TripConflictAdapter.TripConflictListener() {
                    @Override
                    public void onTripClicked(TripRequest trip, View itemView) {
                        startActivity(TripRequestDetailActivity.createIntent(HomeScreenActivity.this, trip));
                    }
                }));
                conflictsView.setVisibility(View.VISIBLE);
            }
        });
    }

    private static long count(Long value) {
        // Maps null to 0 so that unboxing never throws.
        return value == null ? 0 : value;
    }

    private void showStatus(String status) {
        // Any status other than STATUS_AVAILABLE, including null, counts as unavailable and shows
        // red.
        available = Driver.STATUS_AVAILABLE.equals(status);
        statusView.setText(status);
        // Animates from the current color, so repeated refreshes with an unchanged status settle
        // on the same color.
        CommonUtils.animateTextColor(statusView.getCurrentTextColor(),
                ContextCompat.getColor(this, available ? R.color.colorPrimary : R.color.red), statusView);
        availabilityButton.setText(available ? R.string.home_go_unavailable : R.string.home_go_available);
    }

    /**
     * ACCEPT: confirm a future trip the server started, otherwise navigate to the pickup and mark
     * the arrival. ARRIVED: start. STARTED until ended: navigate to the drop-off and end. Any
     * other state, or an ended trip: edit the additional charges and finalize.
     */
    private void showTrip(final TripRequest trip) {
        if (trip == null) {
            tripPanel.setVisibility(View.GONE);
            return;
        }
        tripPanel.setVisibility(View.VISIBLE);
        tripView.setText(String.format(getString(R.string.this_dash_that), trip.getPickupAddress(), trip.getDropoffAddress()));
        boolean accepted = TripRequest.STATE_ACCEPT.equals(trip.getState());
        boolean arrived = TripRequest.STATE_ARRIVED.equals(trip.getState());
        // A STARTED trip stops counting as driving once LoginPrefs reports the trip finished, and
        // then falls through to ended.
        boolean driving = TripRequest.STATE_STARTED.equals(trip.getState()) && !LoginPrefs.isTripFinished();
        // For example, ACCEPT with wasFuture true and not yet confirmed shows only the confirm
        // button. Navigate and arrived stay hidden until the driver confirms.
        boolean unconfirmed = accepted && Boolean.TRUE.equals(trip.getWasFuture()) && !trip.isDriverConfirmed();
        // The leftover case covers every state other than ACCEPT and ARRIVED, plus a finished
        // STARTED trip. It shows only the charges panel.
        boolean ended = !accepted && !arrived && !driving;
        confirmButton.setVisibility(unconfirmed ? View.VISIBLE : View.GONE);
        navigateButton.setVisibility((accepted && !unconfirmed) || driving ? View.VISIBLE : View.GONE);
        arrivedButton.setVisibility(accepted && !unconfirmed ? View.VISIBLE : View.GONE);
        startButton.setVisibility(arrived ? View.VISIBLE : View.GONE);
        endButton.setVisibility(driving ? View.VISIBLE : View.GONE);
        chargesPanel.setVisibility(ended ? View.VISIBLE : View.GONE);
        // Each refresh reads a new stored trip object, so chargeTrip is replaced only when the
        // trip id differs. This keeps the unsaved charge edits, and the adapter is rebuilt only on
        // replacement.
        if (ended && (chargeTrip == null || !chargeTrip.getId().equals(trip.getId()))) {
            chargeTrip = trip;
            chargesView.setAdapter(new AdditionalChargeAdapter(chargeTrip));
        }

        // showSpecialNotes is called at most once per trip id for this activity instance, and only
        // after any future-trip confirmation.
        if (accepted && !unconfirmed && !trip.getId().equals(noticedTripId)) {
            noticedTripId = trip.getId();
            DriverService.showSpecialNotes(this, trip, new ApiClient.Callback<Void>() {
                @Override
                public void onResult(Void result) {
                    // Stores the acknowledgement, so the notes are not asked again.
                    LoginPrefs.setCurrentTripRequest(trip);
                    // The airport pickup dialog follows only after the notes callback, so the two
                    // dialogs never appear together.
                    if (Boolean.TRUE.equals(trip.getAirportPickup())) {
                        DriverService.showAirportPickupDialog(HomeScreenActivity.this, null);
                    }
                }
            });
        }
    }

    /**
     * Does nothing until the map is ready. The current trip gets its pins and a camera fitted to
     * them; without a trip the camera goes to the driver.
     */
    private void showMap() {
        if (map == null) {
            return;
        }
        // Clears the earlier pins first, because each refresh adds them again.
        map.clear();
        final TripRequest trip = LoginPrefs.getCurrentTripRequest();
        if (trip != null) {
            // Both pickup and drop-off need both coordinates here, since toLatLng unboxes them.
            LatLng pickup = trip.getPickupGeo().toLatLng();
            LatLng dropoff = trip.getDropoffGeo().toLatLng();
            CommonUtils.addMarker(R.drawable.pin_pick_up, pickup, null, map, 0.5f, 1f);
            CommonUtils.addMarker(R.drawable.pin_destination_inactive, dropoff, null, map, 0f, 1f);
            CommonUtils.fitRoute(map, pickup, dropoff, -1, 20, null);
        }
        LocationClient.requestLastLocation(new ApiClient.Callback<Location>() {
            @Override
            public void onResult(Location location) {
                // The my-location layer turns on only once a last location arrives. With a trip,
                // the camera stays fitted to the route.
                map.setMyLocationEnabled(true);
                if (trip == null) {
                    // Without a trip, centers on the driver at zoom level 15.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(location.getLatitude(), location.getLongitude()), 15));
                }
            }
        });
    }

    /**
     * Shows the list at the given position over the screen; Back closes it.
     */
    private void showTripList(int position) {
        // Kept so that onPageSelected can refetch this list.
        listFragment = TripRequestListFragment.newInstance(position);
        tripListContainer.setVisibility(View.VISIBLE);
        // replace keeps one list in the container at a time. addToBackStack lets Back pop it,
        // after which the back stack listener hides the container.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.trip_list, listFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked reason takes the driver off duty. Every other result goes to the superclass.
        if (requestCode == REQUEST_UNAVAILABLE_REASON && resultCode == RESULT_OK) {
            // The chosen reason goes to the server with the status change, and the screen
            // refreshes once it answers.
            DriverService.setUnavailable(data.getStringExtra("selected-reason"), new ApiClient.Callback<Driver>() {
                @Override
                public void onResult(Driver result) {
                    refresh();
                }
            });
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTripRequestSelected(TripRequest trip) {
        // A trip picked in a list opens its details over this screen, the same way a tapped
        // conflict does.
        startActivity(TripRequestDetailActivity.createIntent(this, trip));
    }

    @Override
    public void onPageSelected(int position) {
        // Refetches the trips of the list most recently opened by showTripList.
        listFragment.fetchTrips();
    }
}
