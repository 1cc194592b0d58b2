/*
 * Holds four untyped panel values and moves them through Android Parcels. writeToParcel writes
 * them in one fixed order, and CREATOR.createFromParcel reads them back in that order into a new
 * instance.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Tp_drug_testing implements Parcelable
{

    /**
     * All four fields are Object. Each must hold null or a value Parcel.writeValue supports, such
     * as a String, a boxed number, a Map or a Parcelable, or writing throws.
     */
    private Object urine9Panel;
    private Object urine6Panel;
    private Object oral6Panel;
    private Object hair5Panel;
    /**
     * Before filling fields from the parcel, this creator uses the implicit no-argument
     * constructor, which is the only constructor the class has.
     */
    public final static Parcelable.Creator<Tp_drug_testing> CREATOR = new Creator<Tp_drug_testing>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Tp_drug_testing createFromParcel(Parcel in) {
            Tp_drug_testing instance = new Tp_drug_testing();
            instance.urine9Panel = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.urine6Panel = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.oral6Panel = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.hair5Panel = ((Object) in.readValue((Object.class.getClassLoader())));
            return instance;
        }

        // Returns an array of the requested length in which every slot is null.
        public Tp_drug_testing[] newArray(int size) {
            return (new Tp_drug_testing[size]);
        }

    };

    public Object getUrine9Panel() {
        return urine9Panel;
    }

    public void setUrine9Panel(Object urine9Panel) {
        this.urine9Panel = urine9Panel;
    }

    public Object getUrine6Panel() {
        return urine6Panel;
    }

    public void setUrine6Panel(Object urine6Panel) {
        this.urine6Panel = urine6Panel;
    }

    public Object getOral6Panel() {
        return oral6Panel;
    }

    public void setOral6Panel(Object oral6Panel) {
        this.oral6Panel = oral6Panel;
    }

    public Object getHair5Panel() {
        return hair5Panel;
    }

    public void setHair5Panel(Object hair5Panel) {
        this.hair5Panel = hair5Panel;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the reads in createFromParcel. flags is ignored, and null fields
     * come back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(urine9Panel);
        dest.writeValue(urine6Panel);
        dest.writeValue(oral6Panel);
        dest.writeValue(hair5Panel);
    }

}
