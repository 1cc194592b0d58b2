/*
 * Holds a list of points, each a Double array, plus total distance and duration, and moves them
 * across an Android Parcel. writeToParcel writes geoPoints first, then duration, then distance,
 * which is not the order the fields are declared in. The Parcel constructor reads them in that
 * same written order.
 */
package cc.daldevik.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Holds geo points as well as total duration and distance data to a point.
 */
public class StartOffsetData implements Parcelable{

    private Double totalDistanceInMeters;
    private Double totalDurationInMinutes;
    private ArrayList<Double[]> geoPoints;

    public Double getTotalDistanceInMeters() {
        return totalDistanceInMeters;
    }

    public void setTotalDistanceInMeters(Double totalDistanceInMeters) {
        this.totalDistanceInMeters = totalDistanceInMeters;
    }

    public Double getTotalDurationInMinutes() {
        return totalDurationInMinutes;
    }

    public void setTotalDurationInMinutes(Double totalDurationInMinutes) {
        this.totalDurationInMinutes = totalDurationInMinutes;
    }

    public ArrayList<Double[]> getGeoPoints() {
        return geoPoints;
    }

    public void setGeoPoints(ArrayList<Double[]> geoPoints) {
        this.geoPoints = geoPoints;
    }


    /**
     * Leaves all three fields null, geoPoints included.
     */
    public StartOffsetData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, matched read for read by the Parcel constructor. Both
        // totals are Doubles, so swapping them in only one place would quietly exchange the two
        // values.
        dest.writeList(this.geoPoints);
        dest.writeValue(this.totalDurationInMinutes);
        dest.writeValue(this.totalDistanceInMeters);
    }

    protected StartOffsetData(Parcel in) {
        // readList fills the list it is given, so a fresh list is made first.
        this.geoPoints = new ArrayList<>();
        in.readList(this.geoPoints, Double[].class.getClassLoader());
        this.totalDurationInMinutes = (Double) in.readValue(Double.class.getClassLoader());
        this.totalDistanceInMeters = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Creator<StartOffsetData> CREATOR = new Creator<StartOffsetData>() {
        @Override
        public StartOffsetData createFromParcel(Parcel source) {
            return new StartOffsetData(source);
        }

        @Override
        public StartOffsetData[] newArray(int size) {
            return new StartOffsetData[size];
        }
    };
}
