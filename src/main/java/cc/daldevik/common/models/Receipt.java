/*
 * Holds the charges, distance, addresses, line items and times of one receipt, and moves them
 * across an Android Parcel. The getters and setters pass the private fields through unchanged. The
 * no-argument constructor starts items as an empty list, and the Parcel constructor builds a fresh
 * one. writeToParcel and the Parcel constructor handle the same thirteen fields in the same order,
 * and CREATOR, which getCREATOR also returns, is how Android reaches that constructor. Changing a
 * field in only one of the two shifts every later read.
 */
package cc.daldevik.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Receipt implements Parcelable{

    private Double booking_fee;
    private Double distance_in_miles;
    /**
     * Cost lines of the receipt. Both constructors leave it non-null, but setItems can replace it
     * with anything, null included.
     */
    private List<CostItem> items;
    private String passenger_name;
    private String pickup_address;
    private String dropoff_address;
    private String map_url;
    private Double time_in_minutes;
    private Double total;
    private String payment_info;
    /**
     * This date and the two trip times are parcelled as epoch milliseconds, not as objects.
     */
    private Date booking_date;
    private Date trip_start_time;
    private Date trip_end_time;

    public Receipt() {
        // Because the list starts empty, getItems returns an empty list rather than null until
        // setItems replaces it.
        items = new ArrayList<>();
    }

    /**
     *
     * @return
     * The booking_fee
     */
    public Double getBooking_fee() {
        return booking_fee;
    }

    /**
     *
     * @param booking_fee
     * The booking_fee
     */
    public void setBooking_fee(Double booking_fee) {
        this.booking_fee = booking_fee;
    }

    /**
     *
     * @return
     * The distance_in_miles
     */
    public Double getDistanceInMiles() {
        return distance_in_miles;
    }

    /**
     *
     * @param distance_in_miles
     * The distance_in_miles
     */
    public void setDistance_in_miles(Double distance_in_miles) {
        this.distance_in_miles = distance_in_miles;
    }

    /**
     *
     * @return
     * The items
     */
    public List<CostItem> getItems() {
        // Returns the held list itself, so adding to the result changes this receipt.
        return items;
    }

    /**
     *
     * @param items
     * The items
     */
    public void setItems(List<CostItem> items) {
        // Stores the given reference as is; after setItems(null), getItems returns null.
        this.items = items;
    }

    /**
     *
     * @return
     * The passenger_name
     */
    public String getPassenger_name() {
        return passenger_name;
    }

    /**
     *
     * @param passenger_name
     * The passenger_name
     */
    public void setPassenger_name(String passenger_name) {
        this.passenger_name = passenger_name;
    }

    /**
     *
     * @return
     * The pickup_address
     */
    public String getPickup_address() {
        return pickup_address;
    }

    /**
     *
     * @param pickup_address
     * The pickup_address
     */
    public void setPickup_address(String pickup_address) {
        this.pickup_address = pickup_address;
    }

    /**
     *
     * @return
     * The dropoff_address
     */
    public String getDropoff_address() {
        return dropoff_address;
    }

    /**
     *
     * @param dropoff_address
     * The dropoff_address
     */
    public void setDropoff_address(String dropoff_address) {
        this.dropoff_address = dropoff_address;
    }

    /**
     *
     * @return
     * The map_url
     */
    public String getMap_url() {
        return map_url;
    }

    /**
     *
     * @param map_url
     * The map_url
     */
    public void setMap_url(String map_url) {
        this.map_url = map_url;
    }

    /**
     *
     * @return
     * The time_in_minutes
     */
    public Double getTimeInMinutes() {
        return time_in_minutes;
    }

    /**
     *
     * @param time_in_minutes
     * The time_in_minutes
     */
    public void setTime_in_minutes(Double time_in_minutes) {
        this.time_in_minutes = time_in_minutes;
    }

    /**
     *
     * @return
     * The total
     */
    public Double getTotal() {
        return total;
    }

    /**
     *
     * @param total
     * The total
     */
    public void setTotal(Double total) {
        this.total = total;
    }

    /**
     *
     * @return
     * The payment_info
     */
    public String getPayment_info() {
        return payment_info;
    }

    /**
     *
     * @param payment_info
     * The payment_info
     */
    public void setPayment_info(String payment_info) {
        this.payment_info = payment_info;
    }

    /**
     *
     * @return
     * The bookingDate
     */
    public Date getBooking_date() {
        return booking_date;
    }

    /**
     *
     * @param bookingDate
     * The booking_date
     */
    public void setBooking_date(Date bookingDate) {
        this.booking_date = bookingDate;
    }

    /**
     *
     * @return
     * The tripStartTime
     */
    public Date getTrip_start_time() {
        return trip_start_time;
    }

    /**
     *
     * @param tripStartTime
     * The trip_start_time
     */
    public void setTrip_start_time(Date tripStartTime) {
        this.trip_start_time = tripStartTime;
    }

    /**
     *
     * @return
     * The tripEndTime
     */
    public Date getTrip_end_time() {
        return trip_end_time;
    }

    /**
     *
     * @param tripEndTime
     * The trip_end_time
     */
    public void setTrip_end_time(Date tripEndTime) {
        this.trip_end_time = tripEndTime;
    }

    public static Creator<Receipt> getCREATOR() {
        // Returns the same static CREATOR instance that Android uses.
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled content carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor read for read. Doubles go through
        // writeValue so that null survives instead of becoming 0.0.
        dest.writeValue(this.booking_fee);
        dest.writeValue(this.distance_in_miles);
        // writeList writes the size and then each element through writeValue, so every CostItem
        // must be a type a Parcel can write. The reader rebuilds the elements with CostItem's
        // class loader.
        dest.writeList(this.items);
        dest.writeString(this.passenger_name);
        dest.writeString(this.pickup_address);
        dest.writeString(this.dropoff_address);
        dest.writeString(this.map_url);
        dest.writeValue(this.time_in_minutes);
        dest.writeValue(this.total);
        dest.writeString(this.payment_info);
        // Each date is written as epoch milliseconds, with -1 standing for null. A trip_start_time
        // of new Date(5000) writes 5000 and reads back as new Date(5000).
        dest.writeLong(this.booking_date != null ? this.booking_date.getTime() : -1);
        dest.writeLong(this.trip_start_time != null ? this.trip_start_time.getTime() : -1);
        dest.writeLong(this.trip_end_time != null ? this.trip_end_time.getTime() : -1);

    }


    /**
     * Mirrors writeToParcel field for field; in the shown code only CREATOR calls it.
     */
    protected Receipt(Parcel in) {
        this.booking_fee = (Double) in.readValue(Double.class.getClassLoader());
        this.distance_in_miles = (Double) in.readValue(Double.class.getClassLoader());
        // readList adds into the list it is given rather than returning a new one, so a fresh
        // empty list has to exist first.
        this.items = new ArrayList<>();
        in.readList(this.items, CostItem.class.getClassLoader());
        this.passenger_name = in.readString();
        this.pickup_address = in.readString();
        this.dropoff_address = in.readString();
        this.map_url = in.readString();
        this.time_in_minutes = (Double) in.readValue(Double.class.getClassLoader());
        this.total = (Double) in.readValue(Double.class.getClassLoader());
        this.payment_info = in.readString();
        // -1 maps back to null, and any other value maps to a Date at that many epoch
        // milliseconds. The two trip times below follow the same rule.
        long tmpBookingDate = in.readLong();
        this.booking_date = tmpBookingDate == -1 ? null : new Date(tmpBookingDate);

        long tmpTripStartTime = in.readLong();
        this.trip_start_time = tmpTripStartTime == -1 ? null : new Date(tmpTripStartTime);

        long tmpTripEndTime = in.readLong();
        this.trip_end_time = tmpTripEndTime == -1 ? null : new Date(tmpTripEndTime);
    }

    public static final Creator<Receipt> CREATOR = new Creator<Receipt>() {
        @Override
        public Receipt createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor.
            return new Receipt(source);
        }

        @Override
        public Receipt[] newArray(int size) {
            // Creator contract: returns an array of the given size with every slot null.
            return new Receipt[size];
        }
    };
}
