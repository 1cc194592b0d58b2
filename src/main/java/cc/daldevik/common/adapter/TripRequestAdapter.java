/*
 * Binds trip requests to RecyclerView rows for one of several lists, told apart by comparing
 * listPosition with BaseApplication's paged list position. Each trip row shows the trip date, an
 * address, a fare or a countdown, airport and reported icons, and a MapView whose pins and camera
 * are set by drawRoutePins once the map is ready. Tapping a row passes its trip to the listener
 * when one is set. More trips for the paged list arrive through addTrips. Subclasses supply
 * calculateFare.
 */
package cc.daldevik.common.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.daldevik.common.BaseApplication;
import cc.daldevik.common.CommonUtils;
import cc.daldevik.common.R;
import cc.daldevik.common.activity.TripRequestListFragment;
import cc.daldevik.common.models.Address;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.common.viewholder.TripViewHolder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * For the list position equal to getPagedListPosition, a trailing spinner row (view type 1) is
 * added while showLoadingItem is true. Binding that row asks the listener for the next page.
 */
public abstract class TripRequestAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list object is kept, so addTrips also grows the list the caller passed in.
     */
    private final List<TripRequest> trips;
    private final TripRequestListFragment.OnTripRequestSelectedListener listener;
    private Activity activity;
    /**
     * Identifies this list: it is compared with the paged list position and passed back in
     * onPageSelected.
     */
    private int listPosition;
    /**
     * Starts true, so the paged list shows the spinner row from the start; setShowLoadingItem does
     * not notify, so refresh must follow for the row count to change.
     */
    private boolean showLoadingItem = true;

    @Override
    public TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTripViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTripViewHolder((TripViewHolder) holder, position);
    }


    public TripRequestAdapter(Activity activity, List<TripRequest> items,
                              TripRequestListFragment.OnTripRequestSelectedListener listener, int listPosition) {
        this.activity = activity;
        this.trips = items;
        this.listener = listener;
        this.listPosition = listPosition;
    }

    public abstract Double calculateFare(TripRequest request);

    public TripViewHolder createTripViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_spinner, parent, false);
            return new TripViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_trip_history, parent, false);
            return new TripViewHolder(view);
        }
    }

    public void bindTripViewHolder(final TripViewHolder holder, int position) {
        if (position < trips.size()) {
            holder.trip = trips.get(position);
            Address address;
            String fare;
            // The paged list shows the dropoff address and fare; the others show the pickup
            // address and the time left until the trip.
            if (listPosition == BaseApplication.getInstance().getPagedListPosition()) {
                address = holder.trip.getDropoffAddress();
                fare = String.format(activity.getString(R.string.dollars), calculateFare(holder.trip));
            } else {
                address = holder.trip.getPickupAddress();
                // A trip 150 minutes away gives milli 9,000,000, minutes 150, h 2 and m 30, so "In
                // 2 hours and 30 minutes"; a trip 90 minutes past gives h -1 and m -30.
                long milli = holder.trip.getTripDate().getTime() - Calendar.getInstance(Locale.getDefault()).getTime().getTime();
                long minutes = milli / (1000 * 60);
                long m = minutes % 60;
                long h = minutes / 60;
                fare = "In " + h + " hours and " + m + " minutes";
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM, dd h:mma", Locale.getDefault());
            dateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
            String date = dateFormat.format(holder.trip.getTripDate());
            // Only the literal AM and PM markers are lowercased; locales that format other markers
            // keep them as they are.
            date = date.replace("AM", "am").replace("PM", "pm");
            holder.idView.setText(date);
            // A null address leaves contentView's current text in place.
            if (address != null) {
                holder.contentView.setText(address.toString());
            }
            holder.fareView.setText(fare);
            holder.airportIcon.setVisibility(holder.trip.getAirportPickup() ? View.VISIBLE : View.GONE);
            holder.reportedIcon.setVisibility(holder.trip.getNeedsResolution() ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyTripSelected(holder);
                }
            });
            // mapReady and map live on the holder, so a recycled holder redraws pins on its
            // existing map instead of initialising the MapView again.
            if (holder.mapReady) {
                drawRoutePins(holder.map, holder);
            } else {
                // MapView needs onCreate before getMapAsync. The stored callback reads holder.trip
                // when it fires, so it draws whatever trip the holder is bound to by then.
                holder.mapView.onCreate(null);
                holder.mapCallback = new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        holder.mapReady = true;
                        holder.map = googleMap;
                        drawRoutePins(googleMap, holder);
                    }
                };
                holder.mapView.getMapAsync(holder.mapCallback);
            }
            holder.mapView.setClickable(false);
        } else {
            // Fires on every bind of the spinner row, so a spinner that is rebound can ask for a
            // page more than once.
            listener.onPageSelected(this.listPosition);
        }
    }

    /**
     * addMarker removes the markers stored on the holder before adding new ones, so reused rows do
     * not pile up pins. Pickup is anchored at its bottom centre and dropoff at its bottom left.
     * fitRoute then fits both with bottom padding 20 and zooms one step out.
     */
    public void drawRoutePins(GoogleMap googleMap, TripViewHolder holder) {
        LatLng pickup = holder.trip.getPickupGeo().toLatLng();
        LatLng dropoff = holder.trip.getDropoffGeo().toLatLng();
        holder.pickupMarker = CommonUtils.addMarker(R.drawable.pin_pick_up, pickup, holder.pickupMarker, googleMap, .5f, 1);
        holder.dropoffMarker = CommonUtils.addMarker(R.drawable.pin_destination_inactive, dropoff, holder.dropoffMarker, googleMap, 0, 1);
        CommonUtils.fitRoute(googleMap, pickup, dropoff, -1, 20, null);
    }

    private void notifyTripSelected(TripViewHolder holder) {
        if (null != listener) {
            // Notify the listener that a trip has been selected.
            listener.onTripRequestSelected(holder.trip);
        }
    }

    @Override
    public int getItemCount() {
        // The spinner row is counted only for this list and only while showLoadingItem is
        // true. That is why getItemViewType can test position == size without checking the flag.
        if (listPosition == BaseApplication.getInstance().getPagedListPosition() && showLoadingItem) {
            return trips.size() + 1;
        } else {
            return trips.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any other position uses the default view type, 0, which gets the trip layout.
        if (listPosition == BaseApplication.getInstance().getPagedListPosition() && position == trips.size()) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    public void addTrips(List<TripRequest> requests) {
        // notifyDataSetChanged rebinds every row, including the spinner row while it is still
        // counted.
        trips.addAll(requests);
        notifyDataSetChanged();
    }

    public void setShowLoadingItem(boolean showLoadingItem) {
        this.showLoadingItem = showLoadingItem;
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
