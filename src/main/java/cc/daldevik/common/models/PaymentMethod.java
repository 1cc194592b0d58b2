/*
 * Holds a saved payment method: an id, inactive and Apple Pay flags, a redacted card number, and
 * the card brand, id and name, with getters, setters and Parcelable support. writeToParcel and the
 * parcel constructor handle the same seven fields in the same order. CREATOR wraps that
 * constructor, which is how Passenger reads lists of these with createTypedArrayList.
 */
package cc.daldevik.common.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentMethod implements Parcelable {

    /**
     * Boolean flags are boxed and parceled with writeValue, so null stays distinct from false.
     */
    private Boolean inactive;
    private String id;
    private Boolean is_apple_pay;
    private String redacted_number;
    private String card_brand;
    private String card_id;
    private String card_name;

    public Boolean getInactive() {
        return inactive;
    }

    public void setInactive(Boolean inactive) {
        this.inactive = inactive;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getIs_apple_pay() {
        return is_apple_pay;
    }

    public void setIs_apple_pay(Boolean is_apple_pay) {
        this.is_apple_pay = is_apple_pay;
    }

    /**
     * Getter and setter names differ in style, e.g. getRedactedNumber pairs with
     * setRedacted_number, while getIs_apple_pay keeps the underscore.
     */
    public String getRedactedNumber() {
        return redacted_number;
    }

    public void setRedacted_number(String redacted_number) {
        this.redacted_number = redacted_number;
    }

    public String getCardBrand() {
        return card_brand;
    }

    public void setCard_brand(String card_brand) {
        this.card_brand = card_brand;
    }

    public String getCardId() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCardName() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Order inactive, id, is_apple_pay, redacted_number, card_brand, card_id, card_name must
        // match the constructor below; writeString and readString keep null strings as null.
        dest.writeValue(this.inactive);
        dest.writeString(this.id);
        dest.writeValue(this.is_apple_pay);
        dest.writeString(this.redacted_number);
        dest.writeString(this.card_brand);
        dest.writeString(this.card_id);
        dest.writeString(this.card_name);
    }

    /**
     * Leaves every field null.
     */
    public PaymentMethod() {
    }

    protected PaymentMethod(android.os.Parcel in) {
        this.inactive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.id = in.readString();
        this.is_apple_pay = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.redacted_number = in.readString();
        this.card_brand = in.readString();
        this.card_id = in.readString();
        this.card_name = in.readString();
    }

    public static final Parcelable.Creator<PaymentMethod> CREATOR = new Parcelable.Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(android.os.Parcel source) {
            return new PaymentMethod(source);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };
}
