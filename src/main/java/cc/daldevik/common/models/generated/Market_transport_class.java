/*
 * Carries a name, a description, a color string and an untyped transportTypes value through an
 * Android Parcel. writeToParcel writes the four fields in declaration order, and createFromParcel
 * reads them back in that same order. No constructor is declared, so the implicit one leaves every
 * field null until a setter or unparcelling fills it.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Market_transport_class implements Parcelable
{

    private String name;
    private String description;
    private String color;
    /**
     * transportTypes must hold a value that Parcel.writeValue can marshal, or writeToParcel throws
     * at runtime.
     */
    private Object transportTypes;
    public final static Creator<Market_transport_class> CREATOR = new Creator<Market_transport_class>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Market_transport_class createFromParcel(Parcel in) {
            Market_transport_class instance = new Market_transport_class();
            // The read order must mirror writeToParcel. name, description and color are all
            // Strings, so a swapped read would mix up their values without any error.
            instance.name = ((String) in.readValue((String.class.getClassLoader())));
            instance.description = ((String) in.readValue((String.class.getClassLoader())));
            instance.color = ((String) in.readValue((String.class.getClassLoader())));
            instance.transportTypes = ((Object) in.readValue((Object.class.getClassLoader())));
            return instance;
        }

        // Parcel uses this to allocate typed arrays, and every element starts as null.
        public Market_transport_class[] newArray(int size) {
            return (new Market_transport_class[size]);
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Object getTransportTypes() {
        return transportTypes;
    }

    public void setTransportTypes(Object transportTypes) {
        this.transportTypes = transportTypes;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(description);
        dest.writeValue(color);
        dest.writeValue(transportTypes);
    }

    /**
     * Returning 0 declares that the contents hold no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

}
