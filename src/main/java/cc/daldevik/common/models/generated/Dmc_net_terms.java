/*
 * Holds net terms: an approved Double defaulting to 0, who approved it and when as strings, a full
 * and a short name, and a payment frequency from the nested Frequency enum, defaulting to the
 * constant for "2w". All six fields travel through Android parcels, written and read in the same
 * order. Frequency maps between each constant and its wire string through a static map filled once
 * when the enum loads.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class Dmc_net_terms implements Parcelable
{

    private Double approved = 0d;
    private String approvedBy;
    private String approvedWhen;
    private String dmcName;
    private String shortName;
    /**
     * Resolved through fromValue each time an instance is created, so it is _2_W until a setter or
     * parcel read replaces it.
     */
    private Dmc_net_terms.Frequency frequency = Frequency.fromValue("2w");
    public final static Creator<Dmc_net_terms> CREATOR = new Creator<Dmc_net_terms>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Dmc_net_terms createFromParcel(Parcel in) {
            Dmc_net_terms instance = new Dmc_net_terms();
            instance.approved = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.approvedBy = ((String) in.readValue((String.class.getClassLoader())));
            instance.approvedWhen = ((String) in.readValue((String.class.getClassLoader())));
            instance.dmcName = ((String) in.readValue((String.class.getClassLoader())));
            instance.shortName = ((String) in.readValue((String.class.getClassLoader())));
            // Enums are Serializable, so writeValue stores the constant in serialized form and
            // readValue returns the matching constant.
            instance.frequency = ((Dmc_net_terms.Frequency) in.readValue((Dmc_net_terms.Frequency.class.getClassLoader())));
            return instance;
        }

        public Dmc_net_terms[] newArray(int size) {
            return (new Dmc_net_terms[size]);
        }

    }
            ;

    public Dmc_net_terms() {
    }

    public Double getApproved() {
        return approved;
    }

    public void setApproved(Double approved) {
        this.approved = approved;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getApprovedWhen() {
        return approvedWhen;
    }

    public void setApprovedWhen(String approvedWhen) {
        this.approvedWhen = approvedWhen;
    }

    public String getDmcName() {
        return dmcName;
    }

    public void setDmcName(String dmcName) {
        this.dmcName = dmcName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public Dmc_net_terms.Frequency getFrequency() {
        return frequency;
    }

    public void setFrequency(Dmc_net_terms.Frequency frequency) {
        this.frequency = frequency;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(approved);
        dest.writeValue(approvedBy);
        dest.writeValue(approvedWhen);
        dest.writeValue(dmcName);
        dest.writeValue(shortName);
        dest.writeValue(frequency);
    }

    public int describeContents() {
        return  0;
    }

    public enum Frequency {

        _2_W("2w"),
        _1_M("1m");
        /**
         * Filled by the static block below with one entry per constant, keyed by its wire string.
         */
        private static Map<String, Dmc_net_terms.Frequency> constants = new HashMap<String, Dmc_net_terms.Frequency>();

        static {
            for (Dmc_net_terms.Frequency c: values()) {
                constants.put(c.value, c);
            }
        }

        private final String value;

        private Frequency(String value) {
            this.value = value;
        }

        /**
         * Returns the wire string, so fromValue(c.toString()) gives back c; for example,
         * _1_M.toString() is "1m".
         */
        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Looks the string up in constants; any string other than "2w" or "1m", null included,
         * throws IllegalArgumentException whose message is the input.
         */
        public static Dmc_net_terms.Frequency fromValue(String value) {
            Dmc_net_terms.Frequency constant = constants.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
