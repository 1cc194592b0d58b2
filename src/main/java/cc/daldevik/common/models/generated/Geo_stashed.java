/*
 * Bundles an untyped value, a list, a Double and three strings into a parcelable object. The list
 * goes through writeList and readList, while the other fields go through writeValue and readValue,
 * in one fixed order shared by both sides.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Geo_stashed implements Parcelable {
    private Object w;
    /**
     * Initialized empty so createFromParcel can fill it with readList, which adds into an existing
     * list instead of returning a new one.
     */
    private List<Object> g = new ArrayList<>();
    private Double h;
    private String t;
    private String r;
    private String rT;



    public Geo_stashed(){}

    /**
     * Keeps the caller's list reference itself, so later changes the caller makes show up here and
     * in anything parceled afterward.
     */
    public Geo_stashed(List<Object> g,String t){
        this.g = g;
        this.t = t;

    }


    public Object getW(){
        return this.w;
    }
    public void setW(Object w){
        this.w = w;
    }


    public List<Object> getG(){
        return  this.g;
    }
    public void setG(List<Object> g){
        this.g = g;
    }




    public Double getH(){
        return this.h;
    }
    public void setH(Double h){
        this.h = h;
    }


    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }


    public String getR(){
        return r;
    }

    public void setR(String r){
        this.r = r;
    }


    public String getRT(){
        return rT;
    }

    public void setRT(String rT){
        this.rT = rT;
    }


    public static final Parcelable.Creator<Geo_stashed> CREATOR = new Parcelable.Creator<Geo_stashed>() {

        @Override
        public Geo_stashed createFromParcel(Parcel in) {
            Geo_stashed instance = new Geo_stashed();
            instance.w = in.readValue(Object.class.getClassLoader());
            // Appends into the list created by the no-arg constructor, which is empty at this
            // point. The loader resolves elements that are Parcelable or Serializable.
            in.readList(instance.g, Object.class.getClassLoader());
            instance.h = (Double) in.readValue(Double.class.getClassLoader());
            instance.t = (String) in.readValue(String.class.getClassLoader());
            instance.r = (String) in.readValue(String.class.getClassLoader());
            instance.rT = (String) in.readValue(String.class.getClassLoader());
            return instance;
        }

        @Override
        public Geo_stashed[] newArray(int size) {
            return (new Geo_stashed[size]);
        }

    };


    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(w);
        dest.writeList(g);
        dest.writeValue(h);
        dest.writeValue(t);
        dest.writeValue(r);
        dest.writeValue(rT);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
