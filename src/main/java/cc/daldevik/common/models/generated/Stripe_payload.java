/*
 * Holds a token, an amount, an email and four other text fields for a Stripe payload, and makes
 * them Parcelable so they can cross Android component boundaries. writeToParcel and
 * CREATOR.createFromParcel use the same fixed field order with writeValue and readValue, and that
 * order is the whole format. The accessors only read and assign fields.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Stripe_payload implements Parcelable
{

    private String stripeToken;
    private String customerDescription;
    private Double amount;
    private String receipt_email;
    private String isAuth;
    private String description;
    private String customer;
    /**
     * Must stay public, static and named CREATOR so that Android can find it when unparceling.
     */
    public final static Parcelable.Creator<Stripe_payload> CREATOR = new Creator<Stripe_payload>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Stripe_payload createFromParcel(Parcel in) {
            Stripe_payload instance = new Stripe_payload();
            // Reads in the same order as writeToParcel. Each readValue takes the next tagged
            // value, so a mismatch shifts every later field into the wrong place.
            instance.stripeToken = ((String) in.readValue((String.class.getClassLoader())));
            instance.customerDescription = ((String) in.readValue((String.class.getClassLoader())));
            // Returns a Double only when a Double was written. An amount written as null comes
            // back as null.
            instance.amount = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.receipt_email = ((String) in.readValue((String.class.getClassLoader())));
            instance.isAuth = ((String) in.readValue((String.class.getClassLoader())));
            instance.description = ((String) in.readValue((String.class.getClassLoader())));
            instance.customer = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public Stripe_payload[] newArray(int size) {
            return (new Stripe_payload[size]);
        }

    };

    public Stripe_payload() {
    }

    /**
     * Leaves description and customer null. They get a value only through their setters or by
     * unparceling.
     */
    public Stripe_payload(String stripeToken, String customerDescription, Double amount, String receipt_email, String isAuth) {
        super();
        this.stripeToken = stripeToken;
        this.customerDescription = customerDescription;
        this.amount = amount;
        this.receipt_email = receipt_email;
        this.isAuth = isAuth;
    }

    public String getStripeToken() {
        return stripeToken;
    }

    public void setStripeToken(String stripeToken) {
        this.stripeToken = stripeToken;
    }

    public String getCustomerDescription() {
        return customerDescription;
    }

    public void setCustomerDescription(String customerDescription) {
        this.customerDescription = customerDescription;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getReceipt_email() {
        return receipt_email;
    }

    public void setReceipt_email(String receipt_email) {
        this.receipt_email = receipt_email;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    /**
     * Returns 0, so no file descriptors are flagged among the written values.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. Each field is written with a type tag, so null strings and a null amount
     * come back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(stripeToken);
        dest.writeValue(customerDescription);
        dest.writeValue(amount);
        dest.writeValue(receipt_email);
        dest.writeValue(isAuth);
        dest.writeValue(description);
        dest.writeValue(customer);
    }

}
