/*
 * Holds a name, a description, an icon string and four untyped values (passengerCapacity,
 * luggageCapacity, rates and pointToPointRates), and marshals them through an Android Parcel.
 * writeToParcel writes the seven fields in declaration order, and the CREATOR reads them back in
 * that order into an instance made by the implicit no-arg constructor. The four Object fields come
 * back with whatever runtime type writeValue recorded for them.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Market_transport_type implements Parcelable
{

    private String name;
    private String description;
    private String icon;
    /**
     * Each Object field accepts anything, but its value must be one Parcel.writeValue can marshal,
     * such as null, a String, a boxed number, a List, a Map or a Parcelable. Any other type makes
     * writeToParcel throw at runtime.
     */
    private Object passengerCapacity;
    private Object luggageCapacity;
    private Object rates;
    private Object pointToPointRates;
    public final static Creator<Market_transport_type> CREATOR = new Creator<Market_transport_type>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Market_transport_type createFromParcel(Parcel in) {
            // Every field starts as null here and is set only from the parcel.
            Market_transport_type instance = new Market_transport_type();
            instance.name = ((String) in.readValue((String.class.getClassLoader())));
            instance.description = ((String) in.readValue((String.class.getClassLoader())));
            instance.icon = ((String) in.readValue((String.class.getClassLoader())));
            // Casting to Object cannot fail, so callers must check the runtime type themselves.
            // For example, a capacity written as an Integer comes back as an Integer, not a
            // Double.
            instance.passengerCapacity = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.luggageCapacity = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.rates = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.pointToPointRates = ((Object) in.readValue((Object.class.getClassLoader())));
            return instance;
        }

        // Parcel uses this to size typed arrays, and every element starts as null.
        public Market_transport_type[] newArray(int size) {
            return (new Market_transport_type[size]);
        }

    };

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Object getPassengerCapacity() {
        return passengerCapacity;
    }

    public void setPassengerCapacity(Object passengerCapacity) {
        this.passengerCapacity = passengerCapacity;
    }

    public Object getLuggageCapacity() {
        return luggageCapacity;
    }

    public void setLuggageCapacity(Object luggageCapacity) {
        this.luggageCapacity = luggageCapacity;
    }

    public Object getRates() {
        return rates;
    }

    public void setRates(Object rates) {
        this.rates = rates;
    }

    public Object getPointToPointRates() {
        return pointToPointRates;
    }

    public void setPointToPointRates(Object pointToPointRates) {
        this.pointToPointRates = pointToPointRates;
    }

    /**
     * This field order is the format that createFromParcel depends on. A new field must go at the
     * matching position in both methods.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(description);
        dest.writeValue(icon);
        dest.writeValue(passengerCapacity);
        dest.writeValue(luggageCapacity);
        dest.writeValue(rates);
        dest.writeValue(pointToPointRates);
    }

    /**
     * Returning 0 declares that no file descriptors are among the contents.
     */
    public int describeContents() {
        return 0;
    }

}
