/*
 * Holds four yes/no training flags as boxed Booleans and moves them through an Android Parcel.
 * Because they are boxed, each flag has three states: true, false, and null for not set. The
 * parcel round trip keeps all three, since writeValue tags null separately. The writer and the
 * CREATOR's reader handle defensive, situationalAwareness, emergency and cpr in that same order.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Tp_training implements Parcelable {

    /**
     * Starts null, so code that unboxes it into a boolean throws NullPointerException until a
     * value is set.
     */
    private Boolean defensive;
    private Boolean situationalAwareness;
    private Boolean emergency;
    private Boolean cpr;

    /**
     * 
     * @return
     *     The defensive
     */
    public Boolean getDefensive() {
        return defensive;
    }

    /**
     * 
     * @param defensive
     *     The defensive
     */
    public void setDefensive(Boolean defensive) {
        this.defensive = defensive;
    }

    /**
     * 
     * @return
     *     The situationalAwareness
     */
    public Boolean getSituationalAwareness() {
        return situationalAwareness;
    }

    /**
     * 
     * @param situationalAwareness
     *     The situationalAwareness
     */
    public void setSituationalAwareness(Boolean situationalAwareness) {
        this.situationalAwareness = situationalAwareness;
    }

    /**
     * 
     * @return
     *     The emergency
     */
    public Boolean getEmergency() {
        return emergency;
    }

    /**
     * 
     * @param emergency
     *     The emergency
     */
    public void setEmergency(Boolean emergency) {
        this.emergency = emergency;
    }

    /**
     * 
     * @return
     *     The cpr
     */
    public Boolean getCpr() {
        return cpr;
    }

    /**
     * 
     * @param cpr
     *     The cpr
     */
    public void setCpr(Boolean cpr) {
        this.cpr = cpr;
    }


    /**
     * The order here must match createFromParcel. The four values share one type, so a mismatch
     * would silently swap flags rather than fail.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(defensive);
        dest.writeValue(situationalAwareness);
        dest.writeValue(emergency);
        dest.writeValue(cpr);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Tp_training> CREATOR = new Parcelable.Creator<Tp_training>() {
        public Tp_training createFromParcel(Parcel in) {
            Tp_training instance = new Tp_training();
            // readValue returns the boxed Boolean written earlier, or null if null was written.
            instance.defensive = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.situationalAwareness = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.emergency = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.cpr = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            return instance;
        }

        public Tp_training[] newArray(int size) {
            return new Tp_training[size];
        }
    };

}
