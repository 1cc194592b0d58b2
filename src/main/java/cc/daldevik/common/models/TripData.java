/*
 * Parcelable envelope that pairs two string codes, rq and rt, with an optional TripRequest, so one
 * trip message can travel between Android components inside a Bundle or Intent. Fields leave and
 * return through the parcel in the fixed order rq, rt, trip.
 */
package cc.daldevik.common.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TripData implements Parcelable {
    /**
     * String codes kept as constants; nothing in this class checks rq or rt against them, so any
     * string is stored exactly as given.
     */
    public static final String REQUEST_TYPE_NEW_REQUEST = "NEWREQ";
    public static final String REQUEST_TYPE_ASSIGNED = "TPREQ";
    public static final String REQUEST_TYPE_STATUS_CHANGE = "TPSTAT";
    public static final String TIME_OUT = "TIMOUT";
    public static final String TRIP_STARTED = "IDKMSU";
    public static final String TRIP_COMPLETED = "TRPDONE";
    public static final String DRIVER_CANCELLED = "DRVKIL";
    public static final String DRIVER_AT_PICKUP = "ATPIKUPD";

    private String rq;
    private String rt;
    private TripRequest trip;

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public TripRequest getTrip() {
        return trip;
    }

    public void setTrip(TripRequest trip) {
        this.trip = trip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rq);
        dest.writeString(this.rt);
        // A null trip is written as a null marker and read back as null.
        dest.writeParcelable(this.trip, 0);
    }

    public TripData() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. The TripRequest class loader lets the
     * parcel rebuild the nested object.
     */
    protected TripData(Parcel in) {
        this.rq = in.readString();
        this.rt = in.readString();
        this.trip = in.readParcelable(TripRequest.class.getClassLoader());
    }

    public static final Parcelable.Creator<TripData> CREATOR = new Parcelable.Creator<TripData>() {
        @Override
        public TripData createFromParcel(Parcel source) {
            return new TripData(source);
        }

        @Override
        public TripData[] newArray(int size) {
            return new TripData[size];
        }
    };
}
