/*
 * Holds six Double values (ratePerMinute, ratePerMile, minimumCharge, baseFare, ratePerHour and
 * minimumHour) and marshals them through an Android Parcel. writeToParcel writes them in
 * declaration order and createFromParcel reads them back in the same order. The field defaults
 * survive only on an instance built with the no-arg constructor, because the six-argument
 * constructor and unparcelling both replace every field, even with null.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Rates implements Parcelable
{

    /**
     * These defaults match Market's rate_per_minute through minimum_hour one for one. They are
     * separate literals, so editing one class does not change the other.
     */
    private Double ratePerMinute = 0.75;
    private Double ratePerMile = 3.65;
    private Double minimumCharge = 15.0;
    private Double baseFare = 8.0;
    private Double ratePerHour = 105.0;
    private Double minimumHour = 2.5;
    public final static Creator<Rates> CREATOR = new Creator<Rates>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Rates createFromParcel(Parcel in) {
            // All six fields are Double, so a reordered read would raise no error but would
            // exchange values. For example, minimumCharge 15.0 and baseFare 8.0 would trade
            // places.
            Rates instance = new Rates();
            instance.ratePerMinute = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.ratePerMile = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.minimumCharge = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.baseFare = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.ratePerHour = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.minimumHour = ((Double) in.readValue((Double.class.getClassLoader())));
            return instance;
        }

        // Parcel uses this to allocate typed arrays, and each element starts as null.
        public Rates[] newArray(int size) {
            return (new Rates[size]);
        }

    };

    /**
     * No args constructor for use in serialization
     *
     */
    public Rates() {
    }

    /**
     *
     * @param minimumCharge
     * @param minimumHour
     * @param ratePerMinute
     * @param baseFare
     * @param ratePerMile
     * @param ratePerHour
     */
    public Rates(Double ratePerMinute, Double ratePerMile, Double minimumCharge, Double baseFare, Double ratePerHour, Double minimumHour) {
        // Null arguments are stored as given and do not fall back to the field defaults, so the
        // getters may return null.
        this.ratePerMinute = ratePerMinute;
        this.ratePerMile = ratePerMile;
        this.minimumCharge = minimumCharge;
        this.baseFare = baseFare;
        this.ratePerHour = ratePerHour;
        this.minimumHour = minimumHour;
    }

    /**
     * The value is boxed, so unboxing a null from the constructor, a setter or unparcelling throws
     * NullPointerException.
     */
    public Double getRatePerMinute() {
        return ratePerMinute;
    }

    public void setRatePerMinute(Double ratePerMinute) {
        this.ratePerMinute = ratePerMinute;
    }

    public Double getRatePerMile() {
        return ratePerMile;
    }

    public void setRatePerMile(Double ratePerMile) {
        this.ratePerMile = ratePerMile;
    }

    public Double getMinimumCharge() {
        return minimumCharge;
    }

    public void setMinimumCharge(Double minimumCharge) {
        this.minimumCharge = minimumCharge;
    }

    public Double getBaseFare() {
        return baseFare;
    }

    public void setBaseFare(Double baseFare) {
        this.baseFare = baseFare;
    }

    public Double getRatePerHour() {
        return ratePerHour;
    }

    public void setRatePerHour(Double ratePerHour) {
        this.ratePerHour = ratePerHour;
    }

    public Double getMinimumHour() {
        return minimumHour;
    }

    public void setMinimumHour(Double minimumHour) {
        this.minimumHour = minimumHour;
    }

    /**
     * writeValue tags each Double, and a null is kept as null, so readValue restores exactly what
     * was written. The flags argument is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(ratePerMinute);
        dest.writeValue(ratePerMile);
        dest.writeValue(minimumCharge);
        dest.writeValue(baseFare);
        dest.writeValue(ratePerHour);
        dest.writeValue(minimumHour);
    }

    /**
     * Returning 0 declares that the contents hold no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

}
