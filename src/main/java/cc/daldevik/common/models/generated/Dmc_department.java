/*
 * Holds a department name, an allowClosedToOpen flag that defaults to true, and untyped markup and
 * inviteCode values, carried through Android parcels. writeToParcel writes name, flag, markup and
 * inviteCode in that order and CREATOR reads them back in the same order.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Dmc_department implements Parcelable
{

    private String name;
    private Boolean allowClosedToOpen = true;
    /**
     * Typed as Object, so any value stored here must be one Parcel.writeValue can marshal, or
     * writeToParcel throws.
     */
    private Object markup;
    private Object inviteCode;
    public final static Creator<Dmc_department> CREATOR = new Creator<Dmc_department>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Dmc_department createFromParcel(Parcel in) {
            Dmc_department instance = new Dmc_department();
            instance.name = ((String) in.readValue((String.class.getClassLoader())));
            // Replaces the true default with whatever was written, including null.
            instance.allowClosedToOpen = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.markup = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.inviteCode = ((Object) in.readValue((Object.class.getClassLoader())));
            return instance;
        }

        public Dmc_department[] newArray(int size) {
            return (new Dmc_department[size]);
        }

    }
            ;

    public Dmc_department() {
    }

    /**
     * Sets three fields; allowClosedToOpen keeps its initial value of true because this
     * constructor does not touch it.
     */
    public Dmc_department(String name, Object markup, Object inviteCode) {
        super();
        this.name = name;
        this.markup = markup;
        this.inviteCode = inviteCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getAllowClosedToOpen() {
        return allowClosedToOpen;
    }

    public void setAllowClosedToOpen(Boolean allowClosedToOpen) {
        this.allowClosedToOpen = allowClosedToOpen;
    }

    public Object getMarkup() {
        return markup;
    }

    public void setMarkup(Object markup) {
        this.markup = markup;
    }

    public Object getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(Object inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * This write order is the layout that createFromParcel reads back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(allowClosedToOpen);
        dest.writeValue(markup);
        dest.writeValue(inviteCode);
    }

    public int describeContents() {
        return  0;
    }

}
