/*
 * Holds the data returned when a driver logs in: session fields (id, ttl, created, userId), the
 * driver record, two trip request lists, a vehicle list, the last vehicle, a picker flag and a
 * greeting. It is a plain getter/setter holder with no logic. The three list fields start as empty
 * ArrayLists, so a fresh instance returns empty lists rather than null. Each list setter replaces
 * the reference outright and will store null if given null.
 */
package cc.daldevik.common.models;

import java.util.ArrayList;
import java.util.List;

public class DriverLoginResponse {

    /**
     * Backs getTripRequests and setTripRequests despite the singular field name.
     */
    private List<TripRequest> triprequest = new ArrayList<>();
    private List<Vehicle> tp_vehicle = new ArrayList<>();
    private List<TripRequest> pendingTripRequests = new ArrayList<>();
    private String id;
    private Integer ttl;
    private String tp_name;
    private String created;
    private String userId;
    private Vehicle last_vehicle;
    /**
     * Boxed Boolean, so it is null until set; unboxing it to boolean while null throws
     * NullPointerException.
     */
    private Boolean showVehiclePicker;
    private String greeting;

    private Driver user;


    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public Integer getTtl() {
        return ttl;
    }


    public void setTtl(Integer ttl) {
        this.ttl = ttl;
    }


    public String getCreated() {
        return created;
    }


    public void setCreated(String created) {
        this.created = created;
    }


    public String getUserId() {
        return userId;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Returns the live list, not a copy, so a caller that adds to it changes this object.
     */
    public List<TripRequest> getTripRequests() {
        return triprequest;
    }


    public void setTripRequests(List<TripRequest> triprequest) {
        this.triprequest = triprequest;
    }


    public Boolean getShowVehiclePicker() {
        return showVehiclePicker;
    }


    public void setShowVehiclePicker(Boolean showVehiclePicker) {
        this.showVehiclePicker = showVehiclePicker;
    }


    /**
     * Accessor names differ in style here: getTpVehicle pairs with setTp_vehicle, and getTpName
     * pairs with setTp_name.
     */
    public List<Vehicle> getTpVehicle() {
        return tp_vehicle;
    }

    public void setTp_vehicle(List<Vehicle> tp_vehicle) {
        this.tp_vehicle = tp_vehicle;
    }


    public String getTpName() {
        return tp_name;
    }


    public void setTp_name(String tp_name) {
        this.tp_name = tp_name;
    }


    public List<TripRequest> getPendingTripRequests() {
        return pendingTripRequests;
    }


    public void setPendingTripRequests(List<TripRequest> pendingTripRequests) {
        this.pendingTripRequests = pendingTripRequests;
    }


    public Driver getUser() {
        return user;
    }


    public void setUser(Driver user) {
        this.user = user;
    }


    public Vehicle getLastVehicle() {
        return last_vehicle;
    }


    public void setLastVehicle(Vehicle last_vehicle) {
        this.last_vehicle = last_vehicle;
    }


    public String getGreeting() {
        return greeting;
    }


    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

}
