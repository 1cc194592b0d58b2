/*
 * Keeps eight vehicle-related values and makes them Parcelable for Android: seven are untyped
 * Object and one is a String. writeToParcel writes them in declaration order.
 * CREATOR.createFromParcel reads them back in that order into a new instance built by the implicit
 * no-argument constructor. This shared order is the only format. No count is checked or converted,
 * so a value comes back as whatever type readValue rebuilds.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Tp_general_info_vehicles implements Parcelable
{

    /**
     * Nothing keeps the Object count fields numeric. A boxed value comes back from a parcel as the
     * same type it was written as: an Integer 3 stays an Integer, and a Double 3.0 stays a Double.
     */
    private Object numberOfVehicles;
    private Object numberOfSedans;
    private Object numberOfSuv;
    private Object numberOfVans;
    private Object numberOfSprinters;
    private Object maxAgeOfVehicle;
    private Object maintenanceInHouse;
    private String maintenanceFrequency;
    /**
     * Public, static and named CREATOR so that Android can rebuild the type from a Parcel.
     */
    public final static Parcelable.Creator<Tp_general_info_vehicles> CREATOR = new Creator<Tp_general_info_vehicles>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Tp_general_info_vehicles createFromParcel(Parcel in) {
            Tp_general_info_vehicles instance = new Tp_general_info_vehicles();
            // The reads must mirror writeToParcel one for one. An extra or missing read shifts
            // every later field.
            instance.numberOfVehicles = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.numberOfSedans = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.numberOfSuv = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.numberOfVans = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.numberOfSprinters = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.maxAgeOfVehicle = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.maintenanceInHouse = ((Object) in.readValue((Object.class.getClassLoader())));
            // This is the only typed read. Values written by writeToParcel always fit the String
            // cast, because the field is a String.
            instance.maintenanceFrequency = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        // Only allocates the array, and every slot is null.
        public Tp_general_info_vehicles[] newArray(int size) {
            return (new Tp_general_info_vehicles[size]);
        }

    };

    public Object getNumberOfVehicles() {
        return numberOfVehicles;
    }

    public void setNumberOfVehicles(Object numberOfVehicles) {
        this.numberOfVehicles = numberOfVehicles;
    }

    public Object getNumberOfSedans() {
        return numberOfSedans;
    }

    public void setNumberOfSedans(Object numberOfSedans) {
        this.numberOfSedans = numberOfSedans;
    }

    public Object getNumberOfSuv() {
        return numberOfSuv;
    }

    public void setNumberOfSuv(Object numberOfSuv) {
        this.numberOfSuv = numberOfSuv;
    }

    public Object getNumberOfVans() {
        return numberOfVans;
    }

    public void setNumberOfVans(Object numberOfVans) {
        this.numberOfVans = numberOfVans;
    }

    public Object getNumberOfSprinters() {
        return numberOfSprinters;
    }

    public void setNumberOfSprinters(Object numberOfSprinters) {
        this.numberOfSprinters = numberOfSprinters;
    }

    public Object getMaxAgeOfVehicle() {
        return maxAgeOfVehicle;
    }

    public void setMaxAgeOfVehicle(Object maxAgeOfVehicle) {
        this.maxAgeOfVehicle = maxAgeOfVehicle;
    }

    public Object getMaintenanceInHouse() {
        return maintenanceInHouse;
    }

    public void setMaintenanceInHouse(Object maintenanceInHouse) {
        this.maintenanceInHouse = maintenanceInHouse;
    }

    public String getMaintenanceFrequency() {
        return maintenanceFrequency;
    }

    public void setMaintenanceFrequency(String maintenanceFrequency) {
        this.maintenanceFrequency = maintenanceFrequency;
    }

    /**
     * Returns 0, so no file descriptor is flagged.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Null values are written with a null tag and read back as null. Keep this
     * order matched to createFromParcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(numberOfVehicles);
        dest.writeValue(numberOfSedans);
        dest.writeValue(numberOfSuv);
        dest.writeValue(numberOfVans);
        dest.writeValue(numberOfSprinters);
        dest.writeValue(maxAgeOfVehicle);
        dest.writeValue(maintenanceInHouse);
        dest.writeValue(maintenanceFrequency);
    }

}
