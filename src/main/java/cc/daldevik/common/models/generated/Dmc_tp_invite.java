/*
 * Holds one invite record as a plain bean of nullable strings, two approval flags and an untyped
 * creation value, and lets Android pass it between components as a Parcelable. Callers fill it
 * through the constructors and setters. writeToParcel then flattens the nineteen fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order into a fresh instance.
 * Both sides must list the fields identically, because a Parcel stores values by position with no
 * field names.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Dmc_tp_invite implements Parcelable {
    private String initiatedBy;
    private String tpEmail;
    private String tpEmails;
    private String clientEmail;
    private String clientEmails;
    /**
     * Starts false rather than null for objects built in code. A parcel read replaces it with
     * whatever was written, so it still comes back null if null was set before writing.
     */
    private Boolean dmcApproved = false;
    private String dmcApprovedBy;
    private String dmcApprovedWhen;
    /**
     * Same default and parcel behaviour as dmcApproved: false when built in code, but a parceled
     * null overrides it.
     */
    private Boolean tpApproved = false;
    private String tpApprovedBy;
    private String tpApprovedWhen;
    private String selectedMarkets;
    private String firstName;
    private String lastName;
    private String belongsTo;
    private String clientName;
    private String tpName;
    private String inviteCode;
    /**
     * Typed as Object so any value that Parcel.writeValue supports can be stored here. A value of
     * any other type makes writeToParcel throw, and readers must check the runtime type before
     * casting.
     */
    private Object createdAt;


    public Dmc_tp_invite(){}

    /**
     * Sets only the three given fields. Every other String stays null and both approval flags keep
     * their false defaults.
     */
    public Dmc_tp_invite(String initiatedBy,String belongsTo,String clientName){
        this.initiatedBy = initiatedBy;
        this.belongsTo = belongsTo;
        this.clientName = clientName;

    }




    public String getInitiatedBy(){
        return this.initiatedBy;
    }
    public void setInitiatedBy(String initiatedBy){
        this.initiatedBy = initiatedBy;
    }




    public String getTpEmail(){
        return this.tpEmail;
    }
    public void setTpEmail(String tpEmail){
        this.tpEmail = tpEmail;
    }

    public String getTpEmails(){
        return this.tpEmails;
    }
    public void setTpEmails(String tpEmails){
        this.tpEmails = tpEmails;
    }

    public String getClientEmail(){
        return this.clientEmail;
    }
    public void setClientEmail(String clientEmail){
        this.clientEmail = clientEmail;
    }


    public String getClientEmails(){
        return this.clientEmails;
    }
    public void setClientEmails(String clientEmails){
        this.clientEmails = clientEmails;
    }



    public Boolean getDmcApproved(){
        return this.dmcApproved;
    }
    /**
     * Accepts null, which replaces the false default and is written to the parcel as a null value.
     */
    public void setDmcApproved(Boolean dmcApproved){
        this.dmcApproved = dmcApproved;
    }


    public String getDmcApprovedBy(){
        return dmcApprovedBy;
    }
    public void setDmcApprovedBy(String dmcApprovedBy){
        this.dmcApprovedBy = dmcApprovedBy;
    }



    public String getDmcApprovedWhen(){
        return this.dmcApprovedWhen;
    }
    public void setDmcApprovedWhen(String dmcApprovedWhen){
        this.dmcApprovedWhen = dmcApprovedWhen;
    }


    public Boolean getTpApproved(){
        return this.tpApproved;
    }
    public void setTpApproved(Boolean tpApproved){
        this.tpApproved = tpApproved;
    }

    public String getTpApprovedBy(){
        return this.tpApprovedBy;
    }
    public void setTpApprovedBy(String tpApprovedBy){
        this.tpApprovedBy = tpApprovedBy;
    }

    public String getTpApprovedWhen(){
        return this.tpApprovedWhen;
    }
    public void setTpApprovedWhen(String tpApprovedWhen){
        this.tpApprovedWhen = tpApprovedWhen;
    }



    public String getSelectedMarkets(){
        return this.selectedMarkets;
    }
    public void setSelectedMarkets(String selectedMarkets){
        this.selectedMarkets = selectedMarkets;
    }




    public String getFirstName(){
        return this.firstName;
    }
    public void setFirstName(String firstName){
        this.firstName = firstName;
    }


    public String getLastName(){
        return this.lastName;
    }
    public void setLastName(String lastName){
        this.lastName = lastName;
    }


    public String getBelongsTo(){
        return this.belongsTo;
    }
    public void setBelongsTo(String belongsTo){
        this.belongsTo = belongsTo;
    }



    public String getClientName(){
        return this.clientName;
    }
    public void setClientName(String clientName){
        this.clientName = clientName;
    }



    public String getTpName(){
        return this.tpName;
    }
    public void setTpName(String tpName) {
        this.tpName = tpName;
    }

    public String getInviteCode(){
        return this.inviteCode;
    }
    public void setInviteCode(String inviteCode){
        this.inviteCode = inviteCode;
    }



    public Object getCreatedAt(){
        return this.createdAt;
    }
    public void setCreatedAt(Object createdAt){
        this.createdAt = createdAt;
    }






    /**
     * Rebuilds an invite from a parcel produced by writeToParcel. It starts from the no-arg
     * constructor, so the false flag defaults exist briefly and are then overwritten by the
     * parceled values.
     */
    public static final Parcelable.Creator<Dmc_tp_invite> CREATOR = new Parcelable.Creator<Dmc_tp_invite>() {

        @Override
        public Dmc_tp_invite createFromParcel(Parcel in) {
            Dmc_tp_invite instance = new Dmc_tp_invite();
            // Each readValue consumes the next type-tagged value. The class loader only matters
            // for Parcelable or Serializable values, so it goes unused for Strings and Booleans.
            // Reordering any of these reads relative to writeToParcel shifts every later field: a
            // cast then fails with ClassCastException, or one String silently lands in another
            // String field.
            instance.initiatedBy = (String) in.readValue(String.class.getClassLoader());
            instance.tpEmail = (String) in.readValue(String.class.getClassLoader());
            instance.tpEmails = (String) in.readValue(String.class.getClassLoader());
            instance.clientEmail = (String) in.readValue(String.class.getClassLoader());
            instance.clientEmails = (String) in.readValue(String.class.getClassLoader());
            instance.dmcApproved = (Boolean) in.readValue(Boolean.class.getClassLoader());
            instance.dmcApprovedBy = (String) in.readValue(String.class.getClassLoader());
            instance.dmcApprovedWhen = (String) in.readValue(String.class.getClassLoader());
            instance.tpApproved = (Boolean) in.readValue(Boolean.class.getClassLoader());
            instance.tpApprovedBy = (String) in.readValue(String.class.getClassLoader());
            instance.tpApprovedWhen = (String) in.readValue(String.class.getClassLoader());
            instance.selectedMarkets = (String) in.readValue(String.class.getClassLoader());
            instance.firstName = (String) in.readValue(String.class.getClassLoader());
            instance.lastName = (String) in.readValue(String.class.getClassLoader());
            instance.belongsTo = (String) in.readValue(String.class.getClassLoader());
            instance.clientName = (String) in.readValue(String.class.getClassLoader());
            instance.tpName = (String) in.readValue(String.class.getClassLoader());
            instance.inviteCode = (String) in.readValue(String.class.getClassLoader());
            // Read last because it is written last. Its runtime type is whatever was stored before
            // parceling.
            instance.createdAt = in.readValue(Object.class.getClassLoader());
            return instance;
        }

        @Override
        public Dmc_tp_invite[] newArray(int size) {
            return (new Dmc_tp_invite[size]);
        }

    };


    /**
     * writeValue prefixes each value with a type tag, which is what lets nulls and the untyped
     * createdAt round-trip. The flags argument is ignored.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(initiatedBy);
        dest.writeValue(tpEmail);
        dest.writeValue(tpEmails);
        dest.writeValue(clientEmail);
        dest.writeValue(clientEmails);
        dest.writeValue(dmcApproved);
        dest.writeValue(dmcApprovedBy);
        dest.writeValue(dmcApprovedWhen);
        dest.writeValue(tpApproved);
        dest.writeValue(tpApprovedBy);
        dest.writeValue(tpApprovedWhen);
        dest.writeValue(selectedMarkets);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(belongsTo);
        dest.writeValue(clientName);
        dest.writeValue(tpName);
        dest.writeValue(inviteCode);
        dest.writeValue(createdAt);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


}
