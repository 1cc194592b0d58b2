/*
 * Lists conflicting trips below a single header row. Each trip row shows the date, the pickup
 * address, the time left until the trip, an airport icon and a small map with pickup and drop-off
 * markers. Position 0 is the header (view type 1) and trip i sits at position i + 1, so the count
 * adds one and binding subtracts one. A row's map is set up once per holder; later binds reuse the
 * stored map and redraw the markers. Row taps go to an optional listener.
 */
package cc.daldevik.icarsdriver.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.daldevik.common.CommonUtils;
import cc.daldevik.common.models.Address;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.common.viewholder.TripViewHolder;
import cc.daldevik.icarsdriver.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TripConflictAdapter extends RecyclerView.Adapter<TripViewHolder> {

    private Activity activity;
    private final List<TripRequest> trips;
    private final TripConflictListener listener;

    public TripConflictAdapter(Activity activity, List<TripRequest> trips, TripConflictListener listener) {
        this.activity = activity;
        this.trips = trips;
        this.listener = listener;
    }

    @Override
    public TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        TripViewHolder returnHolder;
        // View type 1 comes only from getItemViewType, for position 0.
        if (viewType == 1) {

            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip_conflict_header, parent, false);
            returnHolder = new TripViewHolder(headerView);

        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip_conflict, parent, false);
            returnHolder = new TripViewHolder(view);
        }

        return returnHolder;
    }

    @Override
    public void onBindViewHolder(final TripViewHolder holder, int position) {

        // The header row has no trip to bind
        if (getItemViewType(position) == 1) {
            return;
        }

        // This shifts past the header, so position 1 shows trip 0.
        final TripRequest trip = trips.get(position - 1);
        // Stored on the holder so that drawRoute, the click handler and the map callback all read
        // the trip this row shows now.
        holder.trip = trip;

        Address address = trip.getPickupAddress();
        Calendar now = Calendar.getInstance(Locale.getDefault());
        long diffMs = trip.getTripDate().getTime() - now.getTime().getTime();
        // Integer division truncates partial minutes, for example 150,000 ms gives 2. A trip
        // already in the past gives a negative count.
        long diffMinutes = diffMs / (60 * 1000);

        // For example, 125 minutes gives "In 2 hours and 5 minutes".
        String formattedTime = "In " + diffMinutes / 60 + " hours and " + diffMinutes % 60 + " minutes";
        SimpleDateFormat sdf = new SimpleDateFormat("MMM, dd h:mma", Locale.getDefault());
        sdf.setTimeZone(Calendar.getInstance().getTimeZone());

        String date = sdf.format(trip.getTripDate());
        // The "a" pattern letter prints the AM/PM marker; these replaces lowercase it. They change
        // nothing in locales whose markers differ.
        date = date.replace("AM", "am");
        date = date.replace("PM", "pm");

        holder.idView.setText(date);
        holder.contentView.setText(address.toString());
        holder.fareView.setText(formattedTime);
        holder.airportIcon.setVisibility(trip.getAirportPickup() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyTripClicked(holder);
                holder.itemView.setSelected(true);
            }
        });

        // On the first bind, the MapView is created and the map is requested asynchronously. The
        // callback stores the map and sets mapReady, so later binds of this holder draw at once.
        // Because the callback reads holder.trip, a row rebound before its map arrives draws the
        // most recently bound trip.
        if (holder.mapReady) {
            drawRoute(holder.map, holder);
        } else {
            holder.mapView.onCreate(null);
            holder.mapCallback = new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    holder.mapReady = true;
                    holder.map = googleMap;
                    drawRoute(googleMap, holder);
                }
            };

            holder.mapView.getMapAsync(holder.mapCallback);
        }
        holder.mapView.setClickable(false);
    }

    /**
     * Takes the trip's pickup and drop-off coordinates from holder.trip. The holder's previous
     * markers are passed to CommonUtils.addMarker, and the returned markers are kept for the next
     * draw.
     */
    public void drawRoute(GoogleMap map, TripViewHolder holder) {

        final LatLng pickup = holder.trip.getPickupGeo().toLatLng();
        LatLng destination = holder.trip.getDropoffGeo().toLatLng();

        holder.pickupMarker =  CommonUtils.addMarker(R.drawable.pin_pick_up, pickup, holder.pickupMarker, map, 0.5f, 1f);
        holder.dropoffMarker = CommonUtils.addMarker(R.drawable.pin_destination_inactive, destination, holder.dropoffMarker, map, 0f, 1f);
        CommonUtils.fitRoute(map, pickup, destination, -1, 20, null);

    }

    /**
     * When no listener was supplied, taps only mark the row as selected.
     */
    private void notifyTripClicked(TripViewHolder holder) {
        if (listener != null) {
            listener.onTripClicked(holder.trip, holder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        return trips.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions other than 0 fall back to the adapter's default view type.
        return position == 0 ? 1 : super.getItemViewType(position);
    }

    public interface TripConflictListener {
        void onTripClicked(TripRequest trip, View itemView);
    }
}
