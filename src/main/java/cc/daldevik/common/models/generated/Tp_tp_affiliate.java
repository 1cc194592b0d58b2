/*
 * Holds an affiliate record's fee, approval amount and time, invite details, creation value and
 * two names, and copies them to and from an Android Parcel. Two fields start with defaults,
 * approved at 0.0 and tpAffiliateName at "Unknown", but the four-argument constructor and the
 * parcel reader can both replace them, including with null. writeToParcel and createFromParcel
 * walk the same eight fields in the same order, and the reader casts each value back to its
 * declared type.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Tp_tp_affiliate implements Parcelable {

    private Double fee;
    /**
     * This default applies only to instances that never had approved set or read from a parcel.
     * createFromParcel overwrites it, so a parcelled null stays null rather than returning to 0.0.
     */
    private Double approved = 0.0;
    private String approvedWhen;
    private String inviteCode;
    private String inviteEmail;
    /**
     * Typed Object, so a Map or List kept here comes back from a parcel as a HashMap or ArrayList.
     */
    private java.lang.Object createdAt;
    /**
     * The "Unknown" default survives only the no-arg constructor. new Tp_tp_affiliate(5.0,
     * created, null, "ref") stores null here, because the constructor assigns its argument as
     * given.
     */
    private String tpAffiliateName = "Unknown";
    private String tpReferrerName;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Tp_tp_affiliate() {
    }

    /**
     * 
     * @param fee
     * @param createdAt
     * @param tpReferrerName
     * @param tpAffiliateName
     */
    public Tp_tp_affiliate(Double fee, java.lang.Object createdAt, String tpAffiliateName, String tpReferrerName) {
        // Sets only four fields. approved keeps 0.0, and approvedWhen, inviteCode and inviteEmail
        // stay null.
        this.fee = fee;
        this.createdAt = createdAt;
        this.tpAffiliateName = tpAffiliateName;
        this.tpReferrerName = tpReferrerName;
    }

    /**
     * 
     * @return
     *     The fee
     */
    public Double getFee() {
        return fee;
    }

    /**
     * 
     * @param fee
     *     The fee
     */
    public void setFee(Double fee) {
        this.fee = fee;
    }

    /**
     * 
     * @return
     *     The approved
     */
    public Double getApproved() {
        return approved;
    }

    /**
     * 
     * @param approved
     *     The approved
     */
    public void setApproved(Double approved) {
        this.approved = approved;
    }

    /**
     * 
     * @return
     *     The approvedWhen
     */
    public String getApprovedWhen() {
        return approvedWhen;
    }

    /**
     * 
     * @param approvedWhen
     *     The approvedWhen
     */
    public void setApprovedWhen(String approvedWhen) {
        this.approvedWhen = approvedWhen;
    }

    /**
     * 
     * @return
     *     The inviteCode
     */
    public String getInviteCode() {
        return inviteCode;
    }

    /**
     * 
     * @param inviteCode
     *     The inviteCode
     */
    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * 
     * @return
     *     The inviteEmail
     */
    public String getInviteEmail() {
        return inviteEmail;
    }

    /**
     * 
     * @param inviteEmail
     *     The inviteEmail
     */
    public void setInviteEmail(String inviteEmail) {
        this.inviteEmail = inviteEmail;
    }

    /**
     * 
     * @return
     *     The createdAt
     */
    public java.lang.Object getCreatedAt() {
        return createdAt;
    }

    /**
     * 
     * @param createdAt
     *     The createdAt
     */
    public void setCreatedAt(java.lang.Object createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * 
     * @return
     *     The tpAffiliateName
     */
    public String getTpAffiliateName() {
        return tpAffiliateName;
    }

    /**
     * 
     * @param tpAffiliateName
     *     The tpAffiliateName
     */
    public void setTpAffiliateName(String tpAffiliateName) {
        this.tpAffiliateName = tpAffiliateName;
    }

    /**
     * 
     * @return
     *     The tpReferrerName
     */
    public String getTpReferrerName() {
        return tpReferrerName;
    }

    /**
     * 
     * @param tpReferrerName
     *     The tpReferrerName
     */
    public void setTpReferrerName(String tpReferrerName) {
        this.tpReferrerName = tpReferrerName;
    }


    /**
     * Writes fee, approved, approvedWhen, inviteCode, inviteEmail, createdAt, tpAffiliateName and
     * tpReferrerName in that order. createFromParcel depends on exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(fee);
        dest.writeValue(approved);
        dest.writeValue(approvedWhen);
        dest.writeValue(inviteCode);
        dest.writeValue(inviteEmail);
        dest.writeValue(createdAt);
        dest.writeValue(tpAffiliateName);
        dest.writeValue(tpReferrerName);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Tp_tp_affiliate> CREATOR = new Parcelable.Creator<Tp_tp_affiliate>() {
        public Tp_tp_affiliate createFromParcel(Parcel in) {
            // Built with the no-arg constructor, so the defaults are set first and then replaced
            // field by field from the parcel.
            Tp_tp_affiliate instance = new Tp_tp_affiliate();
            // The cast throws ClassCastException if the value at this position is not a Double,
            // which is what happens when the writer and reader orders drift apart.
            instance.fee = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.approved = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.approvedWhen = ((String) in.readValue((String.class.getClassLoader())));
            instance.inviteCode = ((String) in.readValue((String.class.getClassLoader())));
            instance.inviteEmail = ((String) in.readValue((String.class.getClassLoader())));
            instance.createdAt = ((java.lang.Object) in.readValue((java.lang.Object.class.getClassLoader())));
            instance.tpAffiliateName = ((String) in.readValue((String.class.getClassLoader())));
            instance.tpReferrerName = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public Tp_tp_affiliate[] newArray(int size) {
            return new Tp_tp_affiliate[size];
        }
    };

}
