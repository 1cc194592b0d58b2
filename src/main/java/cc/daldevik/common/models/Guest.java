/*
 * Holds a guest's name, contact details, payment method string and a payment-required flag, and
 * implements Parcelable so it can pass between Android components.
 */
package cc.daldevik.common.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Guest implements Parcelable {

    /**
     * Package-private with no accessors, so only classes in this package read or set these
     * directly.
     */
    String firstName;
    String lastName;
    String email;
    String phone;
    String countryCode;
    String dmcPaymentMethod;
    Boolean paymentRequired;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Strings use writeString and the Boolean uses writeValue so null survives; the parcel
        // constructor must read them in this exact order, firstName through paymentRequired.
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.countryCode);
        dest.writeString(this.dmcPaymentMethod);
        dest.writeValue(this.paymentRequired);
    }

    public Guest() {
    }

    protected Guest(android.os.Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.countryCode = in.readString();
        this.dmcPaymentMethod = in.readString();
        // paymentRequired stays a nullable Boolean, so an unset flag round-trips as null rather
        // than false.
        this.paymentRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<Guest> CREATOR = new Parcelable.Creator<Guest>() {
        @Override
        public Guest createFromParcel(android.os.Parcel source) {
            return new Guest(source);
        }

        @Override
        public Guest[] newArray(int size) {
            return new Guest[size];
        }
    };
}
