/*
 * Holds a latitude and longitude that can be filled from a Location, turned into a map LatLng, and
 * passed between components as a Parcel.
 */
package cc.daldevik.common.models;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * A point as a flat JSON object with named lat and lng, e.g. {"lat":40.7,"lng":-74.0}. Both are
 * boxed and start null.
 */
public class Geo implements Parcelable {

    private Double lat;
    private Double lng;

    public Geo() {
    }

    /**
     * Location returns primitives, so a Geo built this way always has both coordinates set.
     */
    public Geo(Location location) {
        this.lat = location.getLatitude();
        this.lng = location.getLongitude();
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    /**
     * Unboxes both coordinates, so it throws when either is null.
     */
    public LatLng toLatLng() {
        return new LatLng(lat, lng);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps nulls, so a Geo with an unset coordinate survives parcelling. The order
        // lat then lng must match the Parcel constructor.
        dest.writeValue(this.lat);
        dest.writeValue(this.lng);
    }

    protected Geo(Parcel in) {
        // Reads back in the order writeToParcel wrote; each value is null or a Double.
        this.lat = (Double) in.readValue(Double.class.getClassLoader());
        this.lng = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<Geo> CREATOR = new Parcelable.Creator<Geo>() {
        @Override
        public Geo createFromParcel(Parcel source) {
            return new Geo(source);
        }

        @Override
        public Geo[] newArray(int size) {
            return new Geo[size];
        }
    };
}
