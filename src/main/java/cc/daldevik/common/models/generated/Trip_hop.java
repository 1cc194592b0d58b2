/*
 * Holds a stage number plus four untyped values, hops, capturedData, drivers and
 * tripRequestWhenCreated, and moves them through an Android Parcel. Only stage has a default, 0.0.
 * The Object fields accept anything and are limited only by what Parcel.writeValue can flatten.
 * writeToParcel and createFromParcel list the five fields in the same order, and the reader casts
 * stage back to Double.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Trip_hop implements Parcelable {

    /**
     * The 0.0 default holds for a new instance, but a parcelled instance takes whatever was
     * written. After setStage(null) and a round trip, stage is null, not 0.0.
     */
    private Double stage = 0.0;
    /**
     * A Map or List kept here is read back as a HashMap or ArrayList, so code should not rely on
     * the exact collection class surviving the parcel.
     */
    private java.lang.Object hops;
    private java.lang.Object capturedData;
    private java.lang.Object drivers;
    private java.lang.Object tripRequestWhenCreated;

    /**
     * 
     * @return
     *     The stage
     */
    public Double getStage() {
        return stage;
    }

    /**
     * 
     * @param stage
     *     The stage
     */
    public void setStage(Double stage) {
        this.stage = stage;
    }

    /**
     * 
     * @return
     *     The hops
     */
    public java.lang.Object getHops() {
        return hops;
    }

    /**
     * 
     * @param hops
     *     The hops
     */
    public void setHops(java.lang.Object hops) {
        this.hops = hops;
    }

    /**
     * 
     * @return
     *     The capturedData
     */
    public java.lang.Object getCapturedData() {
        return capturedData;
    }

    /**
     * 
     * @param capturedData
     *     The capturedData
     */
    public void setCapturedData(java.lang.Object capturedData) {
        this.capturedData = capturedData;
    }

    /**
     * 
     * @return
     *     The drivers
     */
    public java.lang.Object getDrivers() {
        return drivers;
    }

    /**
     * 
     * @param drivers
     *     The drivers
     */
    public void setDrivers(java.lang.Object drivers) {
        this.drivers = drivers;
    }

    /**
     * 
     * @return
     *     The tripRequestWhenCreated
     */
    public java.lang.Object getTripRequestWhenCreated() {
        return tripRequestWhenCreated;
    }

    /**
     * 
     * @param tripRequestWhenCreated
     *     The tripRequestWhenCreated
     */
    public void setTripRequestWhenCreated(java.lang.Object tripRequestWhenCreated) {
        this.tripRequestWhenCreated = tripRequestWhenCreated;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(stage);
        dest.writeValue(hops);
        dest.writeValue(capturedData);
        dest.writeValue(drivers);
        dest.writeValue(tripRequestWhenCreated);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Trip_hop> CREATOR = new Parcelable.Creator<Trip_hop>() {
        public Trip_hop createFromParcel(Parcel in) {
            Trip_hop instance = new Trip_hop();
            // If the value at the first position is not a Double, the cast throws
            // ClassCastException. The four Object reads after it cannot fail that way.
            instance.stage = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.hops = ((java.lang.Object) in.readValue((java.lang.Object.class.getClassLoader())));
            instance.capturedData = ((java.lang.Object) in.readValue((java.lang.Object.class.getClassLoader())));
            instance.drivers = ((java.lang.Object) in.readValue((java.lang.Object.class.getClassLoader())));
            instance.tripRequestWhenCreated = ((java.lang.Object) in.readValue((java.lang.Object.class.getClassLoader())));
            return instance;
        }

        public Trip_hop[] newArray(int size) {
            return new Trip_hop[size];
        }
    };

}
