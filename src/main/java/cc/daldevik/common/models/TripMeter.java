/*
 * Parcelable record of one metered trip: the pricing rates fixed when the trip starts, plus
 * distance, time, location and charge figures that are filled in later through setters. The
 * constructor stamps the start point and the current time, then takes either the hourly rate or,
 * rate by rate, values from the selected vehicle or the TripRequest. writeToParcel and the Parcel
 * constructor form a pair that must list every field in the same order, so Android can pass a
 * meter between components and restore it.
 */
package cc.daldevik.common.models;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import cc.daldevik.common.LoginPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TripMeter implements Parcelable {

    private String id;
    /**
     * May be null until set; after a parcel round trip it is never null, because the Parcel
     * constructor always creates a list.
     */
    private ArrayList<AdditionalCharge> additional_charges;
    private String geo_points_compressed;
    private Double per_hour_rate;
    private Boolean hourly;
    private String trip_request_id;
    private Double base_fare;
    private Double minimum_charge;
    private Double per_mile_rate;
    private Double per_minute_rate;
    private Geo start_location;
    private Date start_time;
    private String driver_id;
    private Address dropoff_address;
    private Date end_time;
    private Geo final_location;
    private Double time_occupied;
    private Double total_distance_in_meters;
    private Double total_distance_in_miles;
    private Double total_trip_time_in_minutes;
    private String status;
    /**
     * The InCents fields are Integers kept apart from the Double rate fields; nothing here
     * converts between them, so each is set on its own.
     */
    private Integer gratuityInCents;
    private Integer minimumChargeInCents;
    private Integer baseChargeInCents;
    private Integer mileChargeInCents;
    private Integer minuteChargeInCents;
    private Double computedCostOfMarkup;
    private Double computed_charge;
    private Double computed_cost_of_trip;
    private Double cost_of_trip_before_discount;
    private Boolean charged;

    /**
     * Builds a meter at trip start from the device location and the request being served. An
     * hourly request sets only the hourly flag and the hourly rate, which leaves base fare,
     * minimum charge and the per-mile and per-minute rates null. Id, driver, end values and all
     * charge figures stay null until their setters run.
     */
    public TripMeter(Location startLoc, TripRequest originalRequest) {

        setStartLocation(new Geo(startLoc));
        // Calendar.getInstance returns the current moment; the locale shapes only the calendar
        // fields, so getTime gives the same instant for any locale.
        setStartTime(Calendar.getInstance(Locale.getDefault()).getTime());

        if (originalRequest.isHourly()) {
            setHourly(true);
            setPerHourRate(originalRequest.getRatePerHour());
        } else {
            setHourly(false);

            // Read for every non-hourly trip but used only in the closed-network branch. There it
            // must be non-null, since its getters are called without a check.
            final Vehicle vehicle = LoginPrefs.getSelectedVehicle();
            // Each of the four rates falls back on its own, so one meter can mix sources: a
            // vehicle with a null base fare and a rate per mile of 2.5 yields the request's base
            // fare and a per-mile rate of 2.5.
            if (originalRequest.isClosedNetwork()) {
                // Vehicle-specific rates take precedence over the request's rates
                if (vehicle.getBaseFare() != null) {
                    setBaseFare(vehicle.getBaseFare());
                } else {
                    setBaseFare(originalRequest.getBaseFare());
                }

                if (vehicle.getMinimumCharge() != null) {
                    setMinimumCharge(vehicle.getMinimumCharge());
                } else {
                    // Here the minimum charge falls back to a fixed 15, not to the request's
                    // minimum charge as the other branch does.
                    setMinimumCharge(15d);
                }

                if (vehicle.getRatePerMile() != null) {
                    setPerMileRate(vehicle.getRatePerMile());
                } else {
                    setPerMileRate(originalRequest.getRatePerMile());
                }

                if (vehicle.getRatePerMinute() != null) {
                    setPerMinuteRate(vehicle.getRatePerMinute());
                } else {
                    setPerMinuteRate(originalRequest.getRatePerMinute());
                }
            } else {
                // In this branch every rate comes from the request and the vehicle is ignored.
                setBaseFare(originalRequest.getBaseFare());
                setMinimumCharge(originalRequest.getMinimumCharge());
                setPerMileRate(originalRequest.getRatePerMile());
                setPerMinuteRate(originalRequest.getRatePerMinute());
            }
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this meter.
     */
    public ArrayList<AdditionalCharge> getAdditionalCharges() {
        return additional_charges;
    }

    /**
     * Keeps the caller's list by reference; later edits to that list change this meter.
     */
    public void setAdditionalCharges(ArrayList<AdditionalCharge> additional_charges) {
        this.additional_charges = additional_charges;
    }

    public String getGeoPointsCompressed() {
        return geo_points_compressed;
    }

    public void setGeoPointsCompressed(String geo_points_compressed) {
        this.geo_points_compressed = geo_points_compressed;
    }

    public Double getPerHourRate() {
        return per_hour_rate;
    }

    public void setPerHourRate(Double per_hour_rate) {
        this.per_hour_rate = per_hour_rate;
    }

    public Boolean getHourly() {
        return hourly;
    }

    public void setHourly(Boolean hourly) {
        this.hourly = hourly;
    }

    public String getTripRequestId() {
        return trip_request_id;
    }

    public void setTripRequestId(String trip_request_id) {
        this.trip_request_id = trip_request_id;
    }

    public Double getBaseFare() {
        return base_fare;
    }

    public void setBaseFare(Double base_fare) {
        this.base_fare = base_fare;
    }

    public Double getMinimumCharge() {
        return minimum_charge;
    }

    public void setMinimumCharge(Double minimum_charge) {
        this.minimum_charge = minimum_charge;
    }

    public Double getPerMileRate() {
        return per_mile_rate;
    }

    public void setPerMileRate(Double per_mile_rate) {
        this.per_mile_rate = per_mile_rate;
    }

    public Double getPerMinuteRate() {
        return per_minute_rate;
    }

    public void setPerMinuteRate(Double per_minute_rate) {
        this.per_minute_rate = per_minute_rate;
    }

    public Geo getStartLocation() {
        return start_location;
    }

    public void setStartLocation(Geo start_location) {
        this.start_location = start_location;
    }

    public Date getStartTime() {
        return start_time;
    }

    public void setStartTime(Date start_time) {
        this.start_time = start_time;
    }

    public String getDriverId() {
        return driver_id;
    }

    public void setDriverId(String driver_id) {
        this.driver_id = driver_id;
    }

    public Address getDropoffAddress() {
        return dropoff_address;
    }

    public void setDropoffAddress(Address dropoff_address) {
        this.dropoff_address = dropoff_address;
    }

    public Date getEndTime() {
        return end_time;
    }

    public void setEndTime(Date end_time) {
        this.end_time = end_time;
    }

    public Geo getFinalLocation() {
        return final_location;
    }

    public void setFinalLocation(Geo final_location) {
        this.final_location = final_location;
    }

    public Double getTimeOccupied() {
        return time_occupied;
    }

    public void setTimeOccupied(Double time_occupied) {
        this.time_occupied = time_occupied;
    }

    public Double getTotalDistanceInMeters() {
        return total_distance_in_meters;
    }

    public void setTotalDistanceInMeters(Double total_distance_in_meters) {
        this.total_distance_in_meters = total_distance_in_meters;
    }

    public Double getTotalDistanceInMiles() {
        return total_distance_in_miles;
    }

    public void setTotalDistanceInMiles(Double total_distance_in_miles) {
        this.total_distance_in_miles = total_distance_in_miles;
    }

    public Double getTotalTripTimeInMinutes() {
        return total_trip_time_in_minutes;
    }

    public void setTotalTripTimeInMinutes(Double total_trip_time_in_minutes) {
        this.total_trip_time_in_minutes = total_trip_time_in_minutes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getGratuityInCents() {
        return gratuityInCents;
    }

    public void setGratuityInCents(Integer gratuityInCents) {
        this.gratuityInCents = gratuityInCents;
    }

    public Integer getMinimumChargeInCents() {
        return minimumChargeInCents;
    }

    public void setMinimumChargeInCents(Integer minimumChargeInCents) {
        this.minimumChargeInCents = minimumChargeInCents;
    }

    public Integer getBaseChargeInCents() {
        return baseChargeInCents;
    }

    public void setBaseChargeInCents(Integer baseChargeInCents) {
        this.baseChargeInCents = baseChargeInCents;
    }

    public Integer getMileChargeInCents() {
        return mileChargeInCents;
    }

    public void setMileChargeInCents(Integer mileChargeInCents) {
        this.mileChargeInCents = mileChargeInCents;
    }

    public Integer getMinuteChargeInCents() {
        return minuteChargeInCents;
    }

    public void setMinuteChargeInCents(Integer minuteChargeInCents) {
        this.minuteChargeInCents = minuteChargeInCents;
    }

    public Double getComputedCostOfMarkup() {
        return computedCostOfMarkup;
    }

    public void setComputedCostOfMarkup(Double computedCostOfMarkup) {
        this.computedCostOfMarkup = computedCostOfMarkup;
    }

    public Double getComputedCharge() {
        return computed_charge;
    }

    public void setComputedCharge(Double computed_charge) {
        this.computed_charge = computed_charge;
    }

    public Double getComputedCostOfTrip() {
        return computed_cost_of_trip;
    }

    public void setComputedCostOfTrip(Double computed_cost_of_trip) {
        this.computed_cost_of_trip = computed_cost_of_trip;
    }

    public Double getCostOfTripBeforeDiscount() {
        return cost_of_trip_before_discount;
    }

    public void setCostOfTripBeforeDiscount(Double cost_of_trip_before_discount) {
        this.cost_of_trip_before_discount = cost_of_trip_before_discount;
    }

    public Boolean getCharged() {
        return charged;
    }

    public void setCharged(Boolean charged) {
        this.charged = charged;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // A null list is written as a negative length and comes back as an empty list, not null.
        dest.writeList(this.additional_charges);
        dest.writeString(this.geo_points_compressed);
        dest.writeValue(this.per_hour_rate);
        dest.writeValue(this.hourly);
        dest.writeString(this.trip_request_id);
        dest.writeValue(this.base_fare);
        dest.writeValue(this.minimum_charge);
        dest.writeValue(this.per_mile_rate);
        dest.writeValue(this.per_minute_rate);
        // Geo is written with its own writeToParcel, and the caller's flags are passed on.
        dest.writeParcelable(this.start_location, flags);
        // Times go out as epoch milliseconds with -1 standing for null. For example, a time 1500
        // ms after the epoch is written as 1500 and read back as new Date(1500); only a time
        // exactly 1 ms before the epoch would match the null marker.
        dest.writeLong(this.start_time != null ? this.start_time.getTime() : -1);
        dest.writeString(this.driver_id);
        dest.writeParcelable(this.dropoff_address, flags);
        dest.writeLong(this.end_time != null ? this.end_time.getTime() : -1);
        dest.writeParcelable(this.final_location, flags);
        dest.writeValue(this.time_occupied);
        dest.writeValue(this.total_distance_in_meters);
        dest.writeValue(this.total_distance_in_miles);
        dest.writeValue(this.total_trip_time_in_minutes);
        dest.writeString(this.status);
        dest.writeValue(this.gratuityInCents);
        dest.writeValue(this.minimumChargeInCents);
        dest.writeValue(this.baseChargeInCents);
        dest.writeValue(this.mileChargeInCents);
        dest.writeValue(this.minuteChargeInCents);
        dest.writeValue(this.computedCostOfMarkup);
        dest.writeValue(this.computed_charge);
        dest.writeValue(this.computed_cost_of_trip);
        dest.writeValue(this.cost_of_trip_before_discount);
        dest.writeValue(this.charged);
    }

    /**
     * Restores a meter without running the public constructor, so no rates are read again from
     * LoginPrefs or the request; every value comes from the parcel as written.
     */
    protected TripMeter(Parcel in) {
        this.id = in.readString();
        this.additional_charges = new ArrayList<AdditionalCharge>();
        // readList fills the list created just above and uses the AdditionalCharge class loader to
        // rebuild each element.
        in.readList(this.additional_charges, AdditionalCharge.class.getClassLoader());
        this.geo_points_compressed = in.readString();
        // readValue returns null for a written null, and the cast relies on writeValue having
        // recorded a Double at this position; a type that differs between the two sides would
        // throw ClassCastException.
        this.per_hour_rate = (Double) in.readValue(Double.class.getClassLoader());
        this.hourly = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.trip_request_id = in.readString();
        this.base_fare = (Double) in.readValue(Double.class.getClassLoader());
        this.minimum_charge = (Double) in.readValue(Double.class.getClassLoader());
        this.per_mile_rate = (Double) in.readValue(Double.class.getClassLoader());
        this.per_minute_rate = (Double) in.readValue(Double.class.getClassLoader());
        this.start_location = in.readParcelable(Geo.class.getClassLoader());
        long tmpStart_time = in.readLong();
        // Turns the -1 marker back into null; any other value becomes a Date at that many
        // milliseconds.
        this.start_time = tmpStart_time == -1 ? null : new Date(tmpStart_time);
        this.driver_id = in.readString();
        this.dropoff_address = in.readParcelable(Address.class.getClassLoader());
        long tmpEnd_time = in.readLong();
        this.end_time = tmpEnd_time == -1 ? null : new Date(tmpEnd_time);
        this.final_location = in.readParcelable(Geo.class.getClassLoader());
        this.time_occupied = (Double) in.readValue(Double.class.getClassLoader());
        this.total_distance_in_meters = (Double) in.readValue(Double.class.getClassLoader());
        this.total_distance_in_miles = (Double) in.readValue(Double.class.getClassLoader());
        this.total_trip_time_in_minutes = (Double) in.readValue(Double.class.getClassLoader());
        this.status = in.readString();
        this.gratuityInCents = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minimumChargeInCents = (Integer) in.readValue(Integer.class.getClassLoader());
        this.baseChargeInCents = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mileChargeInCents = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minuteChargeInCents = (Integer) in.readValue(Integer.class.getClassLoader());
        this.computedCostOfMarkup = (Double) in.readValue(Double.class.getClassLoader());
        this.computed_charge = (Double) in.readValue(Double.class.getClassLoader());
        this.computed_cost_of_trip = (Double) in.readValue(Double.class.getClassLoader());
        this.cost_of_trip_before_discount = (Double) in.readValue(Double.class.getClassLoader());
        this.charged = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild meters from a parcel, and
     * newArray lets it allocate typed arrays.
     */
    public static final Parcelable.Creator<TripMeter> CREATOR =
            new Parcelable.Creator<TripMeter>() {
                @Override
                public TripMeter createFromParcel(Parcel source) {
                    return new TripMeter(source);
                }

                @Override
                public TripMeter[] newArray(int size) {
                    return new TripMeter[size];
                }
            };
}
