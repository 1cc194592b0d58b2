/*
 * Holds trip feedback: a success flag, a text reason, and two Boolean flags named minus_driver and
 * minus_tp. It moves them through an Android Parcel. The one-argument constructor sets only
 * successful, and the other three stay null until set. writeToParcel and createFromParcel handle
 * the fields in the same order: successful, reason, minus_driver, minus_tp.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Trip_feedback implements Parcelable {

    private Boolean successful;
    private String reason;
    /**
     * Boxed, so null, true and false are all distinct and all survive the parcel round trip.
     * Unboxing null throws NullPointerException.
     */
    private Boolean minus_driver;
    private Boolean minus_tp;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Trip_feedback() {
    }

    /**
     * 
     * @param successful
     */
    public Trip_feedback(Boolean successful) {
        this.successful = successful;
    }

    /**
     * 
     * @return
     *     The successful
     */
    public Boolean getSuccessful() {
        return successful;
    }

    /**
     * 
     * @param successful
     *     The successful
     */
    public void setSuccessful(Boolean successful) {
        this.successful = successful;
    }

    /**
     * 
     * @return
     *     The reason
     */
    public String getReason() {
        return reason;
    }

    /**
     * 
     * @param reason
     *     The reason
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * 
     * @return
     *     The minus_driver
     */
    public Boolean getMinus_driver() {
        return minus_driver;
    }

    /**
     * 
     * @param minus_driver
     *     The minus_driver
     */
    public void setMinus_driver(Boolean minus_driver) {
        this.minus_driver = minus_driver;
    }

    /**
     * 
     * @return
     *     The minus_tp
     */
    public Boolean getMinus_tp() {
        return minus_tp;
    }

    /**
     * 
     * @param minus_tp
     *     The minus_tp
     */
    public void setMinus_tp(Boolean minus_tp) {
        this.minus_tp = minus_tp;
    }


    /**
     * Because reason sits between the Boolean fields, a reader that skipped it would hit a String
     * where a Boolean is expected and throw ClassCastException at the cast.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(successful);
        dest.writeValue(reason);
        dest.writeValue(minus_driver);
        dest.writeValue(minus_tp);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Trip_feedback> CREATOR = new Parcelable.Creator<Trip_feedback>() {
        public Trip_feedback createFromParcel(Parcel in) {
            // Fields are assigned directly rather than through setters, so any logic later added
            // to a setter would not run here.
            Trip_feedback instance = new Trip_feedback();
            instance.successful = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.reason = ((String) in.readValue((String.class.getClassLoader())));
            instance.minus_driver = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.minus_tp = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            return instance;
        }

        public Trip_feedback[] newArray(int size) {
            return new Trip_feedback[size];
        }
    };

}
