/*
 * Holds six untyped values about insurance coverage and lets Android flatten them into a Parcel
 * and rebuild them. Each value is set and read through a plain getter and setter with no checks,
 * so any object or null is accepted. writeToParcel and the CREATOR's createFromParcel form a pair:
 * the writer emits the six fields with writeValue in one fixed order, and the reader pulls them
 * back with readValue in the same order. Both lists must therefore change together.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Tp_insurance_coverage implements Parcelable {

    /**
     * Typed as Object, so whatever value is set, including null, is kept as is. When parcelled,
     * the value must be a type Parcel.writeValue can flatten, or writing fails at runtime.
     */
    private java.lang.Object commercialLiability;
    private java.lang.Object generalLiability;
    private java.lang.Object medical;
    private java.lang.Object personalInjury;
    private java.lang.Object physical;
    private java.lang.Object expirationDate;

    /**
     * 
     * @return
     *     The commercialLiability
     */
    public java.lang.Object getCommercialLiability() {
        return commercialLiability;
    }

    /**
     * 
     * @param commercialLiability
     *     The commercialLiability
     */
    public void setCommercialLiability(java.lang.Object commercialLiability) {
        this.commercialLiability = commercialLiability;
    }

    /**
     * 
     * @return
     *     The generalLiability
     */
    public java.lang.Object getGeneralLiability() {
        return generalLiability;
    }

    /**
     * 
     * @param generalLiability
     *     The generalLiability
     */
    public void setGeneralLiability(java.lang.Object generalLiability) {
        this.generalLiability = generalLiability;
    }

    /**
     * 
     * @return
     *     The medical
     */
    public java.lang.Object getMedical() {
        return medical;
    }

    /**
     * 
     * @param medical
     *     The medical
     */
    public void setMedical(java.lang.Object medical) {
        this.medical = medical;
    }

    /**
     * 
     * @return
     *     The personalInjury
     */
    public java.lang.Object getPersonalInjury() {
        return personalInjury;
    }

    /**
     * 
     * @param personalInjury
     *     The personalInjury
     */
    public void setPersonalInjury(java.lang.Object personalInjury) {
        this.personalInjury = personalInjury;
    }

    /**
     * 
     * @return
     *     The physical
     */
    public java.lang.Object getPhysical() {
        return physical;
    }

    /**
     * 
     * @param physical
     *     The physical
     */
    public void setPhysical(java.lang.Object physical) {
        this.physical = physical;
    }

    /**
     * 
     * @return
     *     The expirationDate
     */
    public java.lang.Object getExpirationDate() {
        return expirationDate;
    }

    /**
     * 
     * @param expirationDate
     *     The expirationDate
     */
    public void setExpirationDate(java.lang.Object expirationDate) {
        this.expirationDate = expirationDate;
    }


    /**
     * Writes the fields in the order commercialLiability, generalLiability, medical,
     * personalInjury, physical, expirationDate. Each writeValue call stores a type tag before the
     * value, so null is written as its own tag and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(commercialLiability);
        dest.writeValue(generalLiability);
        dest.writeValue(medical);
        dest.writeValue(personalInjury);
        dest.writeValue(physical);
        dest.writeValue(expirationDate);
    }

    /**
     * Returns 0 because the class flags no special contents, such as file descriptors, in what it
     * writes.
     */
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Tp_insurance_coverage> CREATOR = new Parcelable.Creator<Tp_insurance_coverage>() {
        public Tp_insurance_coverage createFromParcel(Parcel in) {
            Tp_insurance_coverage instance = new Tp_insurance_coverage();
            // The reader must match the writer position by position. Swapping two lines here would
            // put one coverage value into another field with no error, since every field is typed
            // Object and no cast checks it.
            instance.commercialLiability = in.readValue(java.lang.Object.class.getClassLoader());
            instance.generalLiability = in.readValue(java.lang.Object.class.getClassLoader());
            instance.medical = in.readValue(java.lang.Object.class.getClassLoader());
            instance.personalInjury = in.readValue(java.lang.Object.class.getClassLoader());
            instance.physical = in.readValue(java.lang.Object.class.getClassLoader());
            instance.expirationDate = in.readValue(java.lang.Object.class.getClassLoader());
            return instance;
        }

        public Tp_insurance_coverage[] newArray(int size) {
            return new Tp_insurance_coverage[size];
        }
    };

}
