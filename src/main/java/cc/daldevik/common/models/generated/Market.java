/*
 * Holds a market's flags, name, description, Geojson shape, Double pricing and availability
 * figures and an untyped transportClasses value, and carries them through an Android Parcel.
 * writeToParcel writes the thirteen fields in a fixed order, and the CREATOR's createFromParcel
 * reads them back in that same order into a fresh instance, so the two sequences must change
 * together. Every Boolean and Double field starts with a default, but unparcelling and the
 * twelve-argument constructor overwrite each one they touch, so a null passed in or written out
 * stays null rather than falling back to the default.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Market implements Parcelable
{

    private Boolean inactive = false;
    private Boolean airport = false;
    private String name;
    private String description;
    private Geojson geojson;
    /**
     * These rate defaults equal the matching fields in Rates one for one. They are separate
     * literals, so changing one set does not change the other.
     */
    private Double rate_per_minute = 0.75;
    private Double rate_per_mile = 3.65;
    private Double minimum_charge = 15.0;
    private Double base_fare = 8.0;
    private Double rate_per_hour = 105.0;
    private Double minimum_hour = 2.5;
    /**
     * transportClasses may hold anything, but its value must be a type Parcel.writeValue can
     * marshal, such as a String, boxed number, List, Map or Parcelable. Any other type makes
     * writeToParcel throw at runtime.
     */
    private Object transportClasses;
    private Double availability = 12.0;
    /**
     * Android looks up this public static field by the exact name CREATOR when unmarshalling, so
     * it must not be renamed.
     */
    public final static Creator<Market> CREATOR = new Creator<Market>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Market createFromParcel(Parcel in) {
            // The no-arg constructor applies the field defaults first, but each one is then
            // replaced by the parcelled value, even when that value is null.
            Market instance = new Market();
            // Reads must follow writeToParcel's order exactly. If the minimum_charge and base_fare
            // reads were swapped, an instance written with 15.0 and 8.0 would come back with those
            // values exchanged. No error would be raised, because both are Double.
            instance.inactive = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.airport = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.name = ((String) in.readValue((String.class.getClassLoader())));
            instance.description = ((String) in.readValue((String.class.getClassLoader())));
            // readValue rebuilds the geojson from the tag writeValue recorded, and uses the given
            // loader if it was written as a Parcelable or Serializable. A null geojson comes back
            // as null.
            instance.geojson = ((Geojson) in.readValue((Geojson.class.getClassLoader())));
            instance.rate_per_minute = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.rate_per_mile = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.minimum_charge = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.base_fare = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.rate_per_hour = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.minimum_hour = ((Double) in.readValue((Double.class.getClassLoader())));
            // The cast to Object cannot fail. The runtime type is whatever readValue builds for
            // the tag that writeValue recorded.
            instance.transportClasses = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.availability = ((Double) in.readValue((Double.class.getClassLoader())));
            return instance;
        }

        // Parcel calls this to allocate typed arrays of Market, and every slot starts as null.
        public Market[] newArray(int size) {
            return (new Market[size]);
        }

    };

    /**
     * No args constructor for use in serialization
     *
     */
    public Market() {
    }

    /**
     *
     * @param minimum_charge
     * @param inactive
     * @param transportClasses
     * @param rate_per_minute
     * @param minimum_hour
     * @param airport
     * @param rate_per_mile
     * @param base_fare
     * @param name
     * @param availability
     * @param geojson
     * @param rate_per_hour
     */
    public Market(Boolean inactive, Boolean airport, String name, Geojson geojson, Double rate_per_minute, Double rate_per_mile, Double minimum_charge, Double base_fare, Double rate_per_hour, Double minimum_hour, Object transportClasses, Double availability) {
        // description is not a parameter, so it stays null until setDescription runs. Every other
        // field, including the rate defaults, is replaced even by a null argument.
        this.inactive = inactive;
        this.airport = airport;
        this.name = name;
        this.geojson = geojson;
        this.rate_per_minute = rate_per_minute;
        this.rate_per_mile = rate_per_mile;
        this.minimum_charge = minimum_charge;
        this.base_fare = base_fare;
        this.rate_per_hour = rate_per_hour;
        this.minimum_hour = minimum_hour;
        this.transportClasses = transportClasses;
        this.availability = availability;
    }

    /**
     * The value is boxed and can be null after setInactive(null) or unparcelling, so unboxing it
     * in a condition would throw NullPointerException.
     */
    public Boolean getInactive() {
        return inactive;
    }

    public void setInactive(Boolean inactive) {
        this.inactive = inactive;
    }

    public Boolean getAirport() {
        return airport;
    }

    public void setAirport(Boolean airport) {
        this.airport = airport;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Geojson getGeojson() {
        return geojson;
    }

    public void setGeojson(Geojson geojson) {
        this.geojson = geojson;
    }

    public Double getRate_per_minute() {
        return rate_per_minute;
    }

    public void setRate_per_minute(Double rate_per_minute) {
        this.rate_per_minute = rate_per_minute;
    }

    public Double getRate_per_mile() {
        return rate_per_mile;
    }

    public void setRate_per_mile(Double rate_per_mile) {
        this.rate_per_mile = rate_per_mile;
    }

    public Double getMinimum_charge() {
        return minimum_charge;
    }

    public void setMinimum_charge(Double minimum_charge) {
        this.minimum_charge = minimum_charge;
    }

    public Double getBase_fare() {
        return base_fare;
    }

    public void setBase_fare(Double base_fare) {
        this.base_fare = base_fare;
    }

    public Double getRate_per_hour() {
        return rate_per_hour;
    }

    public void setRate_per_hour(Double rate_per_hour) {
        this.rate_per_hour = rate_per_hour;
    }

    public Double getMinimum_hour() {
        return minimum_hour;
    }

    public void setMinimum_hour(Double minimum_hour) {
        this.minimum_hour = minimum_hour;
    }

    public Object getTransportClasses() {
        return transportClasses;
    }

    public void setTransportClasses(Object transportClasses) {
        this.transportClasses = transportClasses;
    }

    public Double getAvailability() {
        return availability;
    }

    public void setAvailability(Double availability) {
        this.availability = availability;
    }

    /**
     * writeValue tags each value with its type so readValue can rebuild it, and it preserves null.
     * The flags argument is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(inactive);
        dest.writeValue(airport);
        dest.writeValue(name);
        dest.writeValue(description);
        dest.writeValue(geojson);
        dest.writeValue(rate_per_minute);
        dest.writeValue(rate_per_mile);
        dest.writeValue(minimum_charge);
        dest.writeValue(base_fare);
        dest.writeValue(rate_per_hour);
        dest.writeValue(minimum_hour);
        dest.writeValue(transportClasses);
        dest.writeValue(availability);
    }

    /**
     * Returning 0 declares that the parcelled contents hold no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

}
