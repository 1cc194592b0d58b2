/*
 * Holds one untyped created value and carries it through Android parcels: writeToParcel stores it
 * with writeValue and CREATOR reads it back into a fresh instance. Parcel.writeValue only accepts
 * types it knows how to marshal, so an unsupported object here makes writing throw.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Admin implements Parcelable
{

    private Object created;
    public final static Creator<Admin> CREATOR = new Creator<Admin>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Admin createFromParcel(Parcel in) {
            Admin instance = new Admin();
            // A null written by writeToParcel comes back as null.
            instance.created = ((Object) in.readValue((Object.class.getClassLoader())));
            return instance;
        }

        public Admin[] newArray(int size) {
            return (new Admin[size]);
        }

    }
            ;

    public Admin() {
    }

    public Admin(Object created) {
        super();
        this.created = created;
    }

    public Object getCreated() {
        return created;
    }

    public void setCreated(Object created) {
        this.created = created;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(created);
    }

    public int describeContents() {
        return  0;
    }

}
