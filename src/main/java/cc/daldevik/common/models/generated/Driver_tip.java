/*
 * Represents a tip record with an untyped creation time, amount, charge data and payout date, plus
 * a payout flag. It is parcelable in a fixed five-field order, and writeToParcel and
 * CREATOR.createFromParcel must keep that same sequence.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Driver_tip implements Parcelable {
    private Object createdAt;
    /**
     * Untyped, so nothing here enforces a numeric form and callers must cast after checking the
     * type.
     */
    private Object amount;
    /**
     * False by default, but both the four-argument constructor and parcel reads can set it to
     * null.
     */
    private Boolean payedOut = false;
    private Object stripeChargeObject;
    private Object payedOutDate;



    public Driver_tip(){}

    /**
     * Never sets payedOutDate, so it stays null until set through its setter or read from a
     * parcel.
     */
    public Driver_tip(Object createdAt,Object amount,Boolean payedOut,Object stripeChargeObject){
        this.createdAt = createdAt;
        this.amount = amount;
        this.payedOut = payedOut;
        this.stripeChargeObject = stripeChargeObject;

    }


    public Object getCreatedAt(){
        return this.createdAt;
    }
    public void setCreatedAt(Object createdAt){
        this.createdAt = createdAt;
    }



    public Object getAmount(){
        return this.amount;
    }
    public void setAmount(Object amount){
        this.amount = amount;
    }




    public Boolean getPayedOut(){
        return this.payedOut;
    }
    public void setPayedOut(Boolean payedOut){
        this.payedOut = payedOut;
    }



    public Object getStripeChargeObject(){
        return this.stripeChargeObject;
    }
    public void setStripeChargeObject(Object stripeChargeObject){
        this.stripeChargeObject = stripeChargeObject;
    }


    public Object getPayedOutDate(){
        return this.payedOutDate;
    }
    public void setPayedOutDate(Object payedOutDate){
        this.payedOutDate = payedOutDate;
    }




    public static final Parcelable.Creator<Driver_tip> CREATOR = new Parcelable.Creator<Driver_tip>() {

        @Override
        public Driver_tip createFromParcel(Parcel in) {
            Driver_tip instance = new Driver_tip();
            instance.createdAt = in.readValue(Object.class.getClassLoader());
            instance.amount = in.readValue(Object.class.getClassLoader());
            instance.payedOut = (Boolean) in.readValue(Boolean.class.getClassLoader());
            instance.stripeChargeObject = in.readValue(Object.class.getClassLoader());
            // Read last to match its last position in writeToParcel.
            instance.payedOutDate = in.readValue(Object.class.getClassLoader());
            return instance;
        }

        @Override
        public Driver_tip[] newArray(int size) {
            return (new Driver_tip[size]);
        }

    };


    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(createdAt);
        dest.writeValue(amount);
        dest.writeValue(payedOut);
        dest.writeValue(stripeChargeObject);
        dest.writeValue(payedOutDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
