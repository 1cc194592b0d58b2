/*
 * Builds a driver location update from an Android Location and lets it cross process boundaries as
 * a Parcelable. The location constructor fills g with longitude then latitude, sets t to "update",
 * rT to "Driver", and h to the bearing. The two-argument form additionally sets r to a request id.
 * Parceling writes w, g, h, t, r, rT in that order with writeValue, and CREATOR reads them back in
 * the same order into a no-arg instance.
 */
package cc.daldevik.common.models;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class GeoServer implements Parcelable {

    private Object w;
    /**
     * Two-element pair with index 0 as longitude and index 1 as latitude, e.g. a location at
     * latitude 40.7, longitude -74.0 yields [-74.0, 40.7].
     */
    private Double[] g;
    private Float h;
    private String t;
    private String r;
    private String rT;

    public GeoServer() {
    }

    /**
     * Delegates to the single-argument constructor first, so r is the only field this form adds.
     */
    public GeoServer(Location location, String requestId) {
        this(location);
        this.r = requestId;
    }

    public GeoServer(Location location) {
        this.g = new Double[2];
        this.g[0] = location.getLongitude();
        this.g[1] = location.getLatitude();
        this.t = "update";
        this.rT = "Driver";
        this.h = location.getBearing();
    }

    public Object getW() {
        return w;
    }

    public void setW(Object w) {
        this.w = w;
    }

    public Double[] getG() {
        return g;
    }

    public void setG(Double[] g) {
        this.g = g;
    }

    public Float getH() {
        return h;
    }

    public void setH(Float h) {
        this.h = h;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getRT() {
        return rT;
    }

    public void setRT(String rT) {
        this.rT = rT;
    }

    public static final Parcelable.Creator<GeoServer> CREATOR = new Parcelable.Creator<GeoServer>() {
        @Override
        public GeoServer createFromParcel(Parcel in) {
            // Fields are assigned directly because CREATOR is nested in the class and can reach
            // its private members.
            GeoServer geoServer = new GeoServer();
            geoServer.w = in.readValue(Object.class.getClassLoader());
            // The coordinates may come back as Object[] or Double[] depending on the platform
            Object coordinates = in.readValue(Double.class.getClassLoader());
            // A null or non-array value fails this check and leaves g null.
            if (coordinates instanceof Object[]) {
                Object[] values = (Object[]) coordinates;
                geoServer.g = new Double[values.length];
                for (int index = 0; index < values.length; index++) {
                    // A non-Double element would throw ClassCastException here.
                    geoServer.g[index] = (Double) values[index];
                }
            }
            geoServer.h = (Float) in.readValue(Double.class.getClassLoader());
            geoServer.t = (String) in.readValue(String.class.getClassLoader());
            geoServer.r = (String) in.readValue(String.class.getClassLoader());
            geoServer.rT = (String) in.readValue(String.class.getClassLoader());
            return geoServer;
        }

        @Override
        public GeoServer[] newArray(int size) {
            return new GeoServer[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with createFromParcel; a new field has to be added at the same
        // position in both.
        dest.writeValue(w);
        dest.writeValue(g);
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
