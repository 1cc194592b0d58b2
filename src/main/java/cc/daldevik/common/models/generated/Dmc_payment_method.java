/*
 * Holds an untyped payment method value, who set it up and whom it belongs to as strings, and an
 * isNetTerms flag defaulting to false, carried through Android parcels. writeToParcel writes the
 * four fields in declaration order and CREATOR reads them back in that order into an instance from
 * the empty constructor.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Dmc_payment_method implements Parcelable
{

    /**
     * Must be a type Parcel.writeValue can marshal, for instance a Parcelable or a String, or
     * writeToParcel throws.
     */
    private Object paymentMethod;
    private String setupBy;
    private String belongsTo;
    private Boolean isNetTerms = false;
    public final static Creator<Dmc_payment_method> CREATOR = new Creator<Dmc_payment_method>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Dmc_payment_method createFromParcel(Parcel in) {
            Dmc_payment_method instance = new Dmc_payment_method();
            instance.paymentMethod = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.setupBy = ((String) in.readValue((String.class.getClassLoader())));
            instance.belongsTo = ((String) in.readValue((String.class.getClassLoader())));
            // The false default is replaced by whatever was written, null included.
            instance.isNetTerms = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            return instance;
        }

        public Dmc_payment_method[] newArray(int size) {
            return (new Dmc_payment_method[size]);
        }

    }
            ;

    public Dmc_payment_method() {
    }

    /**
     * Sets all four fields, so passing null for isNetTerms overrides the false default with null.
     */
    public Dmc_payment_method(Object paymentMethod, String setupBy, String belongsTo, Boolean isNetTerms) {
        super();
        this.paymentMethod = paymentMethod;
        this.setupBy = setupBy;
        this.belongsTo = belongsTo;
        this.isNetTerms = isNetTerms;
    }

    public Object getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(Object paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getSetupBy() {
        return setupBy;
    }

    public void setSetupBy(String setupBy) {
        this.setupBy = setupBy;
    }

    public String getBelongsTo() {
        return belongsTo;
    }

    public void setBelongsTo(String belongsTo) {
        this.belongsTo = belongsTo;
    }

    public Boolean getIsNetTerms() {
        return isNetTerms;
    }

    public void setIsNetTerms(Boolean isNetTerms) {
        this.isNetTerms = isNetTerms;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(paymentMethod);
        dest.writeValue(setupBy);
        dest.writeValue(belongsTo);
        dest.writeValue(isNetTerms);
    }

    /**
     * Returns 0: nothing written here is flagged as a file descriptor.
     */
    public int describeContents() {
        return  0;
    }

}
