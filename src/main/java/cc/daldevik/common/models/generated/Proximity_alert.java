/*
 * Holds driverId, lat, lng, arrival, timeout, createdAt and updatedAt as untyped values, and
 * marshals them through an Android Parcel. writeToParcel writes the seven values in declaration
 * order and createFromParcel reads them back in that order, so the two lists must be edited
 * together. Because every field is Object, whoever sets a value decides its type, and that type
 * comes back as writeValue tagged it.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Proximity_alert implements Parcelable
{

    private Object driverId;
    private Object lat;
    private Object lng;
    /**
     * The explicit null matches Java's default, so arrival starts unset under both constructors.
     */
    private Object arrival = null;
    private Object timeout;
    private Object createdAt;
    private Object updatedAt;
    public final static Creator<Proximity_alert> CREATOR = new Creator<Proximity_alert>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Proximity_alert createFromParcel(Parcel in) {
            // All fields are Object, so a reordered read would not raise a cast error. Values
            // would simply land in the wrong fields, for example lat and lng trading places.
            Proximity_alert instance = new Proximity_alert();
            instance.driverId = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.lat = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.lng = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.arrival = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.timeout = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.createdAt = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.updatedAt = ((Object) in.readValue((Object.class.getClassLoader())));
            return instance;
        }

        // Parcel uses this to allocate typed arrays, and each element starts as null.
        public Proximity_alert[] newArray(int size) {
            return (new Proximity_alert[size]);
        }

    };

    /**
     * No args constructor for use in serialization
     * 
     */
    public Proximity_alert() {
    }

    /**
     * 
     * @param lat
     * @param lng
     * @param driverId
     */
    public Proximity_alert(Object driverId, Object lat, Object lng) {
        // Only driverId, lat and lng are set. arrival, timeout, createdAt and updatedAt stay null
        // until their setters run.
        this.driverId = driverId;
        this.lat = lat;
        this.lng = lng;
    }

    public Object getDriverId() {
        return driverId;
    }

    public void setDriverId(Object driverId) {
        this.driverId = driverId;
    }

    /**
     * The raw Object is returned, so callers must cast it to whatever type was stored, and it may
     * be null.
     */
    public Object getLat() {
        return lat;
    }

    public void setLat(Object lat) {
        this.lat = lat;
    }

    public Object getLng() {
        return lng;
    }

    public void setLng(Object lng) {
        this.lng = lng;
    }

    public Object getArrival() {
        return arrival;
    }

    public void setArrival(Object arrival) {
        this.arrival = arrival;
    }

    public Object getTimeout() {
        return timeout;
    }

    public void setTimeout(Object timeout) {
        this.timeout = timeout;
    }

    public Object getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Object createdAt) {
        this.createdAt = createdAt;
    }

    public Object getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Object updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Each value must be a type that writeValue can marshal, or this method throws at runtime.
     * Null values are written and read back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(driverId);
        dest.writeValue(lat);
        dest.writeValue(lng);
        dest.writeValue(arrival);
        dest.writeValue(timeout);
        dest.writeValue(createdAt);
        dest.writeValue(updatedAt);
    }

    /**
     * Returning 0 declares that the contents hold no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

}
