/*
 * Holds a name, a description, untyped telephone, address and geo values, and a flat_rate Double,
 * and moves them through an Android Parcel. writeToParcel and the CREATOR's createFromParcel
 * handle the six fields in the same fixed order. The three-argument constructor sets only name,
 * description and flat_rate, so the Object fields stay null until their setters run.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Point_of_interest implements Parcelable
{

    private String name;
    private String description;
    /**
     * telephone, address and geo must hold values that Parcel.writeValue can marshal, or
     * writeToParcel throws at runtime.
     */
    private Object telephone;
    private Object address;
    private Object geo;
    /**
     * Unlike the Double fields in Market and Rates, flat_rate has no default, so it is null unless
     * it is supplied.
     */
    private Double flat_rate;
    public final static Creator<Point_of_interest> CREATOR = new Creator<Point_of_interest>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Point_of_interest createFromParcel(Parcel in) {
            // Reads mirror writeToParcel's order. If they fall out of step and a non-Double value
            // lands in flat_rate, the Double cast throws ClassCastException.
            Point_of_interest instance = new Point_of_interest();
            instance.name = ((String) in.readValue((String.class.getClassLoader())));
            instance.description = ((String) in.readValue((String.class.getClassLoader())));
            instance.telephone = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.address = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.geo = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.flat_rate = ((Double) in.readValue((Double.class.getClassLoader())));
            return instance;
        }

        // Parcel calls this to allocate typed arrays, and every slot starts as null.
        public Point_of_interest[] newArray(int size) {
            return (new Point_of_interest[size]);
        }

    };

    /**
     * No args constructor for use in serialization
     *
     */
    public Point_of_interest() {
    }

    /**
     *
     * @param description
     * @param flat_rate
     * @param name
     */
    public Point_of_interest(String name, String description, Double flat_rate) {
        this.name = name;
        this.description = description;
        this.flat_rate = flat_rate;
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

    public Object getTelephone() {
        return telephone;
    }

    public void setTelephone(Object telephone) {
        this.telephone = telephone;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public Object getGeo() {
        return geo;
    }

    public void setGeo(Object geo) {
        this.geo = geo;
    }

    public Double getFlat_rate() {
        return flat_rate;
    }

    public void setFlat_rate(Double flat_rate) {
        this.flat_rate = flat_rate;
    }

    /**
     * writeValue keeps nulls. An instance built with the three-argument constructor writes null
     * for telephone, address and geo, and reads back null for each.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(description);
        dest.writeValue(telephone);
        dest.writeValue(address);
        dest.writeValue(geo);
        dest.writeValue(flat_rate);
    }

    /**
     * Returning 0 declares that there are no file descriptors in the contents.
     */
    public int describeContents() {
        return 0;
    }

}
