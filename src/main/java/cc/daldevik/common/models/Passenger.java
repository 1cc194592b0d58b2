/*
 * Extends PhoenixUser with passenger data: profile image, payment methods, address, a Stripe id,
 * referral flags and link, and a LinkedIn id, and makes the whole object Parcelable. writeToParcel
 * first lets the superclass write its fields, then appends this class's fields. The parcel
 * constructor calls super(in) first and reads the same fields in the same order. CREATOR builds
 * instances through that constructor, and getCREATOR returns it.
 */
package cc.daldevik.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Passenger extends PhoenixUser implements Parcelable {
    /**
     * Gson maps the JSON key linkedInId to this field; since the annotation name matches the field
     * name, it keeps the key fixed if the field is renamed.
     */
    @SerializedName("linkedInId")
    private String linkedInId;

    public String getLinkedInId() {
        return linkedInId;
    }

    public void setLinkedInId(String linkedInId) {
        this.linkedInId = linkedInId;
    }

    private String imageURL;
    private List<PaymentMethod> payment_method;
    private Address address;
    private String stripe_id;
    private Boolean referral;
    private Boolean charge_pending;
    private String referral_link;

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public List<PaymentMethod> getPaymentMethod() {
        return payment_method;
    }

    public void setPaymentMethod(List<PaymentMethod> payment_method) {
        this.payment_method = payment_method;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getStripeId() {
        return stripe_id;
    }

    public void setStripeId(String stripe_id) {
        this.stripe_id = stripe_id;
    }

    public Boolean getReferral() {
        return referral;
    }

    public void setReferral(Boolean referral) {
        this.referral = referral;
    }

    public Boolean getCharge_pending() {
        return charge_pending;
    }

    public void setCharge_pending(Boolean charge_pending) {
        this.charge_pending = charge_pending;
    }

    public static Parcelable.Creator<Passenger> getCREATOR() {
        return CREATOR;
    }

    /**
     * Leaves this class's fields null.
     */
    public Passenger(){}

    public String getReferralLink() {
        return referral_link;
    }

    public void setReferralLink(String referral_link) {
        this.referral_link = referral_link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Superclass fields must come first because the parcel constructor calls super(in) before
        // reading anything here.
        super.writeToParcel(dest, flags);
        dest.writeString(this.imageURL);
        // writeTypedList writes the count and then each PaymentMethod's own writeToParcel output,
        // which createTypedArrayList reads back with PaymentMethod.CREATOR; a null list comes back
        // as null.
        dest.writeTypedList(this.payment_method);
        dest.writeParcelable(this.address, flags);
        dest.writeString(this.stripe_id);
        dest.writeValue(this.referral);
        dest.writeValue(this.charge_pending);
        dest.writeString(this.referral_link);
        // linkedInId is written last and read last in the constructor; any new field must sit at
        // the same position in both.
        dest.writeString(this.linkedInId);
    }

    protected Passenger(android.os.Parcel in) {
        super(in);
        this.imageURL = in.readString();
        this.payment_method = in.createTypedArrayList(PaymentMethod.CREATOR);
        // Rebuilds the address written by writeParcelable, returning null if null was written.
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.stripe_id = in.readString();
        this.referral = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.charge_pending = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.referral_link = in.readString();
        this.linkedInId = in.readString();
    }

    public static final Parcelable.Creator<Passenger> CREATOR = new Parcelable.Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(android.os.Parcel source) {
            return new Passenger(source);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };
}
