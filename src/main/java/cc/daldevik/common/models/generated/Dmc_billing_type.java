/*
 * Describes a billing type: four Boolean flags named first_name, last_name, email and phone, a
 * payment type and label, and payment_required and is_cc flags, all carried through Android
 * parcels. Field initialisers give the flags their defaults: true for all but is_cc, which starts
 * false. writeToParcel writes the eight fields in declaration order and CREATOR reads them back in
 * the same order, replacing every default with the parceled value.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Dmc_billing_type implements Parcelable
{

    /**
     * These are boxed Booleans, so null is possible after a setter call or a parcel read; callers
     * unboxing them must allow for it.
     */
    private Boolean first_name = true;
    private Boolean last_name = true;
    private Boolean email = true;
    private Boolean phone = true;
    private String payment_type;
    private String payment_label;
    private Boolean payment_required = true;
    private Boolean is_cc = false;
    public final static Creator<Dmc_billing_type> CREATOR = new Creator<Dmc_billing_type>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Dmc_billing_type createFromParcel(Parcel in) {
            // The empty constructor sets the defaults, but each one is then overwritten by the
            // parceled value, so a null written by the sender stays null here rather than
            // reverting to its default.
            Dmc_billing_type instance = new Dmc_billing_type();
            instance.first_name = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.last_name = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.email = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.phone = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.payment_type = ((String) in.readValue((String.class.getClassLoader())));
            instance.payment_label = ((String) in.readValue((String.class.getClassLoader())));
            instance.payment_required = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.is_cc = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            return instance;
        }

        public Dmc_billing_type[] newArray(int size) {
            return (new Dmc_billing_type[size]);
        }

    }
            ;

    public Dmc_billing_type() {
    }

    /**
     * Field initialisers run before this body, so the flag defaults still hold; only the two
     * payment strings are set.
     */
    public Dmc_billing_type(String payment_type, String payment_label) {
        super();
        this.payment_type = payment_type;
        this.payment_label = payment_label;
    }

    public Boolean getFirst_name() {
        return first_name;
    }

    public void setFirst_name(Boolean first_name) {
        this.first_name = first_name;
    }

    public Boolean getLast_name() {
        return last_name;
    }

    public void setLast_name(Boolean last_name) {
        this.last_name = last_name;
    }

    public Boolean getEmail() {
        return email;
    }

    public void setEmail(Boolean email) {
        this.email = email;
    }

    public Boolean getPhone() {
        return phone;
    }

    public void setPhone(Boolean phone) {
        this.phone = phone;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getPayment_label() {
        return payment_label;
    }

    public void setPayment_label(String payment_label) {
        this.payment_label = payment_label;
    }

    public Boolean getPayment_required() {
        return payment_required;
    }

    public void setPayment_required(Boolean payment_required) {
        this.payment_required = payment_required;
    }

    public Boolean getIs_cc() {
        return is_cc;
    }

    public void setIs_cc(Boolean is_cc) {
        this.is_cc = is_cc;
    }

    /**
     * Eight values in a fixed order; adding a field means adding it at the same position in
     * createFromParcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(first_name);
        dest.writeValue(last_name);
        dest.writeValue(email);
        dest.writeValue(phone);
        dest.writeValue(payment_type);
        dest.writeValue(payment_label);
        dest.writeValue(payment_required);
        dest.writeValue(is_cc);
    }

    public int describeContents() {
        return  0;
    }

}
