package cc.daldevik.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds a driver record extending PhoenixUser, with profile, rating, status, location, timestamp
 * and flag fields. Every field is a boxed or reference type, so each can be null. writeToParcel
 * writes only the fields declared in this class, in a fixed order, and CREATOR reads them back in
 * that same order into a new Driver. Any change to one sequence must be made to the other.
 */
public class Driver extends PhoenixUser implements Parcelable {
    /**
     * The two driver_status values named here.
     */
    public static final String STATUS_AVAILABLE = "AVAILABLE";
    public static final String STATUS_UNAVAILABLE = "UNAVAILABLE";

    private String imageURL;
    private Double plus_rating;
    private Double minus_rating;
    private String driver_status;
    private Boolean dev;
    private String reason;
    private Geo geo;
    private List<Double> geo_location;
    private Date createdAt;
    private Date updatedAt;
    private Boolean viewedQuiz;
    private String type;
    private Boolean requiresVehicleCheck;
    private Boolean privateOnly;

    public Driver() {
    }

    /**
     * Sets only the timestamps; every other field stays null.
     */
    public Driver(Date createdAt, Date updatedAt) {
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public Double getPlus_rating() {
        return plus_rating;
    }

    public void setPlus_rating(Double plus_rating) {
        this.plus_rating = plus_rating;
    }

    public Double getMinus_rating() {
        return minus_rating;
    }

    public void setMinus_rating(Double minus_rating) {
        this.minus_rating = minus_rating;
    }

    public String getDriverStatus() {
        return driver_status;
    }

    public void setDriverStatus(String driver_status) {
        this.driver_status = driver_status;
    }

    public Boolean getDev() {
        return dev;
    }

    public void setDev(Boolean dev) {
        this.dev = dev;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Geo getGeo() {
        return geo;
    }

    public void setGeo(Geo geo) {
        this.geo = geo;
    }

    public List<Double> getGeo_location() {
        return geo_location;
    }

    public void setGeoLocation(List<Double> location) {
        this.geo_location = location;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Boolean getViewedQuiz() {
        return viewedQuiz;
    }

    public void setViewedQuiz(Boolean viewedQuiz) {
        this.viewedQuiz = viewedQuiz;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getRequiresVehicleCheck() {
        return requiresVehicleCheck;
    }

    public void setRequiresVehicleCheck(Boolean requiresVehicleCheck) {
        this.requiresVehicleCheck = requiresVehicleCheck;
    }

    public Boolean getPrivateOnly() {
        return privateOnly;
    }

    public void setPrivateOnly(Boolean privateOnly) {
        this.privateOnly = privateOnly;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each value, so null and boxed values come back as
        // they were; Dates go through its Serializable path.
        dest.writeValue(this.imageURL);
        dest.writeValue(this.plus_rating);
        dest.writeValue(this.minus_rating);
        dest.writeValue(this.driver_status);
        dest.writeValue(this.dev);
        dest.writeValue(this.reason);
        dest.writeValue(this.geo);
        // Written as a list, not a value, so it must be read with readList at the same position.
        dest.writeList(this.geo_location);
        dest.writeValue(this.createdAt);
        dest.writeValue(this.updatedAt);
        dest.writeValue(this.viewedQuiz);
        dest.writeValue(this.type);
        dest.writeValue(this.requiresVehicleCheck);
        dest.writeValue(this.privateOnly);
    }

    public static final Parcelable.Creator<Driver> CREATOR = new Parcelable.Creator<Driver>() {
        public Driver createFromParcel(Parcel source) {
            // Assigns the private fields directly, since CREATOR is inside the class.
            Driver driver = new Driver();
            driver.imageURL = (String) source.readValue(String.class.getClassLoader());
            driver.plus_rating = (Double) source.readValue(Double.class.getClassLoader());
            driver.minus_rating = (Double) source.readValue(Double.class.getClassLoader());
            driver.driver_status = (String) source.readValue(String.class.getClassLoader());
            driver.dev = (Boolean) source.readValue(Boolean.class.getClassLoader());
            driver.reason = (String) source.readValue(String.class.getClassLoader());
            driver.geo = (Geo) source.readValue(Geo.class.getClassLoader());
            // The reader always creates a list, so a null geo_location comes back as an empty
            // list.
            driver.geo_location = new ArrayList<>();
            source.readList(driver.geo_location, Geo.class.getClassLoader());
            driver.createdAt = (Date) source.readValue(Date.class.getClassLoader());
            driver.updatedAt = (Date) source.readValue(Date.class.getClassLoader());
            driver.viewedQuiz = (Boolean) source.readValue(Boolean.class.getClassLoader());
            driver.type = (String) source.readValue(String.class.getClassLoader());
            driver.requiresVehicleCheck = (Boolean) source.readValue(Boolean.class.getClassLoader());
            driver.privateOnly = (Boolean) source.readValue(Boolean.class.getClassLoader());
            return driver;
        }

        public Driver[] newArray(int size) {
            return new Driver[size];
        }
    };
}
