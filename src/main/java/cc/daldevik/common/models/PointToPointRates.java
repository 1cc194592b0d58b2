/*
 * Carries a pair of nullable Double values, open and closed, and moves them across an Android
 * Parcel. writeToParcel writes open and then closed. CREATOR reads them back in that order into an
 * instance made with the no-argument constructor, assigning the private fields directly.
 */
package cc.daldevik.common.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PointToPointRates implements Parcelable {

    private Double open;
    private Double closed;

    /**
     *
     * @return
     * The open
     */
    public Double getOpen() {
        return open;
    }

    /**
     *
     * @param open
     * The open
     */
    public void setOpen(Double open) {
        this.open = open;
    }

    /**
     *
     * @return
     * The closed
     */
    public Double getClosed() {
        return closed;
    }

    /**
     *
     * @param closed
     * The closed
     */
    public void setClosed(Double closed) {
        this.closed = closed;
    }

    public PointToPointRates() {
    }

    public PointToPointRates(Double open, Double closed) {
        this.open = open;
        this.closed = closed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps null distinct from 0.0, which writeDouble could not do.
        dest.writeValue(this.open);
        dest.writeValue(this.closed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PointToPointRates> CREATOR = new Parcelable.Creator<PointToPointRates>() {
        @Override
        public PointToPointRates createFromParcel(Parcel source) {
            // The fields are set straight on the new instance because the anonymous Creator sits
            // inside the class. The two-argument constructor would give the same result.
            PointToPointRates point2point = new PointToPointRates();
            point2point.open = (Double) source.readValue(Double.class.getClassLoader());
            point2point.closed = (Double) source.readValue(Double.class.getClassLoader());
            return point2point;
        }

        @Override
        public PointToPointRates[] newArray(int size) {
            return new PointToPointRates[size];
        }
    };
}
