/*
 * Bundles fifteen nullable fields of general info, most typed only as Object, and lets Android
 * pass them in a Parcel. writeToParcel emits the fields with writeValue in declaration order.
 * CREATOR.createFromParcel reads them back into a new instance in the same order, so the write
 * list and the read list together define the layout. Nothing validates or converts values. The
 * accessors only read and assign fields, and the class relies on its implicit no-argument
 * constructor.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Tp_general_info implements Parcelable
{

    /**
     * Object fields accept anything at compile time. writeToParcel throws a RuntimeException if
     * one of them holds a type Parcel.writeValue cannot marshal.
     */
    private Object createdAt;
    private String name;
    private String tcp;
    private Object address;
    private Object adminInfo;
    private Object insurance;
    private Object fullTImeEmployees;
    private Object partTimeEmployees;
    private Object vehiclesInfo;
    private String status;
    private Object drugTesting;
    private Object training;
    private Object backgroundCheck;
    private Object drivers;
    private Object vehicles;
    /**
     * Android finds this creator by its name, CREATOR, when it rebuilds the object from a Parcel.
     */
    public final static Parcelable.Creator<Tp_general_info> CREATOR = new Creator<Tp_general_info>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Tp_general_info createFromParcel(Parcel in) {
            Tp_general_info instance = new Tp_general_info();
            // Each readValue takes the next tagged value. These fifteen reads must match the
            // fifteen writes below one for one, or a missing or swapped line shifts every later
            // field.
            instance.createdAt = ((Object) in.readValue((Object.class.getClassLoader())));
            // Only name, tcp and status are cast to String. The other reads keep whatever type
            // readValue rebuilds, for example an Integer stays an Integer and a Map stays a Map.
            instance.name = ((String) in.readValue((String.class.getClassLoader())));
            instance.tcp = ((String) in.readValue((String.class.getClassLoader())));
            instance.address = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.adminInfo = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.insurance = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.fullTImeEmployees = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.partTimeEmployees = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.vehiclesInfo = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.status = ((String) in.readValue((String.class.getClassLoader())));
            instance.drugTesting = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.training = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.backgroundCheck = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.drivers = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.vehicles = ((Object) in.readValue((Object.class.getClassLoader())));
            return instance;
        }

        // Returns an array of nulls of the requested length.
        public Tp_general_info[] newArray(int size) {
            return (new Tp_general_info[size]);
        }

    };

    public Object getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Object createdAt) {
        this.createdAt = createdAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTcp() {
        return tcp;
    }

    public void setTcp(String tcp) {
        this.tcp = tcp;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public Object getAdminInfo() {
        return adminInfo;
    }

    public void setAdminInfo(Object adminInfo) {
        this.adminInfo = adminInfo;
    }

    public Object getInsurance() {
        return insurance;
    }

    public void setInsurance(Object insurance) {
        this.insurance = insurance;
    }

    public Object getFullTImeEmployees() {
        return fullTImeEmployees;
    }

    public void setFullTImeEmployees(Object fullTImeEmployees) {
        this.fullTImeEmployees = fullTImeEmployees;
    }

    public Object getPartTimeEmployees() {
        return partTimeEmployees;
    }

    public void setPartTimeEmployees(Object partTimeEmployees) {
        this.partTimeEmployees = partTimeEmployees;
    }

    public Object getVehiclesInfo() {
        return vehiclesInfo;
    }

    public void setVehiclesInfo(Object vehiclesInfo) {
        this.vehiclesInfo = vehiclesInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getDrugTesting() {
        return drugTesting;
    }

    public void setDrugTesting(Object drugTesting) {
        this.drugTesting = drugTesting;
    }

    public Object getTraining() {
        return training;
    }

    public void setTraining(Object training) {
        this.training = training;
    }

    public Object getBackgroundCheck() {
        return backgroundCheck;
    }

    public void setBackgroundCheck(Object backgroundCheck) {
        this.backgroundCheck = backgroundCheck;
    }

    public Object getDrivers() {
        return drivers;
    }

    public void setDrivers(Object drivers) {
        this.drivers = drivers;
    }

    public Object getVehicles() {
        return vehicles;
    }

    public void setVehicles(Object vehicles) {
        this.vehicles = vehicles;
    }

    /**
     * Returns 0, so the parcel is not marked as carrying file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order with a type tag for each value, so null fields come
     * back as null. flags is ignored. Keep this list in step with createFromParcel whenever the
     * field list changes.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(createdAt);
        dest.writeValue(name);
        dest.writeValue(tcp);
        dest.writeValue(address);
        dest.writeValue(adminInfo);
        dest.writeValue(insurance);
        dest.writeValue(fullTImeEmployees);
        dest.writeValue(partTimeEmployees);
        dest.writeValue(vehiclesInfo);
        dest.writeValue(status);
        dest.writeValue(drugTesting);
        dest.writeValue(training);
        dest.writeValue(backgroundCheck);
        dest.writeValue(drivers);
        dest.writeValue(vehicles);
    }

}
