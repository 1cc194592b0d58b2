/*
 * Carries the same driver update message as GeoServer, but stores the position as a Geo object
 * with named latitude and longitude instead of a longitude-first array. The location constructors
 * set t to "update", rT to "Driver" and h to the bearing, and the request-id form also sets r.
 * Parceling writes w, g, h, t, r, rT with writeValue, and CREATOR reads them in that order.
 */
package cc.daldevik.common.models;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class GeoServerCompressed implements Parcelable  {

    private Object w;
    /**
     * Latitude and longitude are set through named setters, so no index order applies as it does
     * for GeoServer's array.
     */
    private Geo g;
    private Float h;
    private String t;
    private String r;
    private String rT;

    public GeoServerCompressed() {
    }

    /**
     * Chains to the location constructor, then adds the request id.
     */
    public GeoServerCompressed(Location location, String requestId) {
        this(location);
        this.r = requestId;
    }

    public GeoServerCompressed(Location location) {
        this.g = new Geo();
        this.g.setLat(location.getLatitude());
        this.g.setLng( location.getLongitude());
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

    public Geo getG() {
        return g;
    }

    public void setG(Geo g) {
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

    public static final Parcelable.Creator<GeoServerCompressed> CREATOR = new Parcelable.Creator<GeoServerCompressed>() {
        @Override
        public GeoServerCompressed createFromParcel(Parcel in) {
            GeoServerCompressed geoServer = new GeoServerCompressed();
            geoServer.w = in.readValue(Object.class.getClassLoader());
            // Reads g with Geo's class loader so readValue can rebuild the object that
            // writeToParcel wrote; a null g comes back as null.
            geoServer.g = (Geo) in.readValue(Geo.class.getClassLoader());
            geoServer.h = (Float) in.readValue(Double.class.getClassLoader());
            geoServer.t = (String) in.readValue(String.class.getClassLoader());
            geoServer.r = (String) in.readValue(String.class.getClassLoader());
            geoServer.rT = (String) in.readValue(String.class.getClassLoader());
            return geoServer;
        }

        @Override
        public GeoServerCompressed[] newArray(int size) {
            return new GeoServerCompressed[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match createFromParcel field for field.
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
