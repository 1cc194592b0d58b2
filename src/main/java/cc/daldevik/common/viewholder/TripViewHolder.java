package cc.daldevik.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.daldevik.common.R;
import cc.daldevik.common.models.TripRequest;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;

/**
 * Holds one trip row's views, found by id in the constructor, together with the map state for that
 * row. The public fields for the trip, map, markers, ready callback and mapReady flag are never
 * assigned here, so whatever binds the row fills them in. toString adds the content text to the
 * default string.
 */
public class TripViewHolder extends RecyclerView.ViewHolder {
    public final TextView idView;
    public final TextView contentView;

    public final MapView mapView;
    public final TextView fareView;

    public final ImageView airportIcon;
    public final ImageView reportedIcon;

    public TripRequest trip;

    public GoogleMap map;

    public Marker pickupMarker;
    public Marker dropoffMarker;

    public OnMapReadyCallback mapCallback;
    /**
     * Starts false, and nothing in this class changes it.
     */
    public boolean mapReady;


    public TripViewHolder(View view) {
        super(view);

        idView = (TextView) view.findViewById(R.id.id);
        contentView = (TextView) view.findViewById(R.id.content);

        mapView = (MapView) view.findViewById(R.id.map_view);
        fareView = (TextView) view.findViewById(R.id.fare);

        airportIcon = (ImageView) view.findViewById(R.id.airportImageView);
        reportedIcon = (ImageView) view.findViewById(R.id.reportedImageView);
    }

    @Override
    public String toString() {
        return super.toString() + " '" + contentView.getText() + "'";
    }

}
