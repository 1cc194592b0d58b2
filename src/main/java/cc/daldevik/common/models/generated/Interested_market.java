/*
 * Holds an email, a description and a list of untyped points as a parcelable object. It writes the
 * email and description as tagged values followed by the list, then reads them back in that same
 * order.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Interested_market implements Parcelable {
    private String email;
    private String description;
    /**
     * Non-null by default because createFromParcel reads into it in place.
     */
    private List<Object> geoPoint = new ArrayList<>();



    public Interested_market(){}

    /**
     * Stores the passed list itself, not a copy. description stays null.
     */
    public Interested_market(String email,List<Object> geoPoint){
        this.email = email;
        this.geoPoint = geoPoint;

    }


    public String getEmail(){
        return this.email;
    }
    public void setEmail(String email){
        this.email = email;
    }


    public String getDescription(){
        return this.description;
    }
    public void setDescription(String description){
        this.description = description;
    }


    public List<Object> getGeoPoint(){
        return  this.geoPoint;
    }
    public void setGeoPoint(List<Object> geoPoint){
        this.geoPoint = geoPoint;
    }


    public static final Parcelable.Creator<Interested_market> CREATOR = new Parcelable.Creator<Interested_market>() {

        @Override
        public Interested_market createFromParcel(Parcel in) {
            Interested_market instance = new Interested_market();
            instance.email = (String) in.readValue(String.class.getClassLoader());
            instance.description = (String) in.readValue(String.class.getClassLoader());
            // Adds the parceled elements into the fresh, empty list. getGeoPoint then returns that
            // same list for callers to read or modify.
            in.readList(instance.geoPoint, Object.class.getClassLoader());
            return instance;
        }

        @Override
        public Interested_market[] newArray(int size) {
            return (new Interested_market[size]);
        }

    };


    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(email);
        dest.writeValue(description);
        dest.writeList(geoPoint);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
