/*
 * Carries a rate record made of a numeric approval value, the approver, an untyped approval time,
 * untyped transport-class data, a name and a Notes object. Android can parcel it as one object.
 * writeToParcel and CREATOR.createFromParcel must write and read the six fields in the same
 * sequence, because Parcel values are positional.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Dmc_tp_rate implements Parcelable {
    /**
     * Defaults to 0.0 for objects built in code. A parcel read overwrites it, including with null.
     */
    private Double dmcApproved = 0.0;
    private String dmcApprovedBy;
    private Object dmcApprovedWhen;
    private Object transportClasses;
    private String name;
    private Notes notes;


    public Dmc_tp_rate(){}

    /**
     * Stores the given object as is, not a copy. All other fields keep their defaults, so notes
     * and name stay null.
     */
    public Dmc_tp_rate(Object classes){
        this.transportClasses = classes;

    }


    public Double getDmcApproved(){
        return this.dmcApproved;
    }
    public void setDmcApproved(Double dmcApproved){
        this.dmcApproved = dmcApproved;
    }


    public String getDmcApprovedBy(){
        return this.dmcApprovedBy;
    }
    public void setDmcApprovedBy(String dmcApprovedBy) {
        this.dmcApprovedBy = dmcApprovedBy;
    }



    public Object getDmcApprovedWhen(){
        return this.dmcApprovedWhen;
    }
    public void setDmcApprovedWhen(Object dmcApprovedWhen){
        this.dmcApprovedWhen = dmcApprovedWhen;
    }



    public Object getTransportClasses(){
        return transportClasses;
    }

    public void setTransportClasses(Object transportClasses){
        this.transportClasses = transportClasses;
    }



    public String getName(){
        return this.name;
    }
    public void setName(String name){
        this.name = name;
    }    public Notes getNotes() {
        return notes;
    }

    public void setNotes(Notes notes) {
        this.notes = notes;
    }


    public static final Parcelable.Creator<Dmc_tp_rate> CREATOR = new Parcelable.Creator<Dmc_tp_rate>() {

        @Override
        public Dmc_tp_rate createFromParcel(Parcel in) {
            Dmc_tp_rate instance = new Dmc_tp_rate();
            instance.dmcApproved = (Double) in.readValue(Double.class.getClassLoader());
            instance.dmcApprovedBy = (String) in.readValue(String.class.getClassLoader());
            instance.dmcApprovedWhen = in.readValue(Object.class.getClassLoader());
            instance.transportClasses = in.readValue(Object.class.getClassLoader());
            instance.name = (String) in.readValue(String.class.getClassLoader());
            // Uses the Notes class loader so that a Notes value written as a Parcelable or
            // Serializable can have its class resolved on read. The cast fails if a value of
            // another type was stored at this position.
            instance.notes = (Notes) in.readValue(Notes.class.getClassLoader());
            return instance;
        }

        @Override
        public Dmc_tp_rate[] newArray(int size) {
            return (new Dmc_tp_rate[size]);
        }

    };





    /**
     * The order here must match createFromParcel. dmcApprovedWhen and transportClasses must hold
     * types that Parcel.writeValue supports, or this call throws.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(dmcApproved);
        dest.writeValue(dmcApprovedBy);
        dest.writeValue(dmcApprovedWhen);
        dest.writeValue(transportClasses);
        dest.writeValue(name);
        dest.writeValue(notes);
    }


    @Override
    public int describeContents() {
        return 0;
    }


}
