/*
 * Wraps a single TripRequest so it can be held and passed across an Android Parcel. writeToParcel
 * hands the TripRequest to writeParcelable with the caller's flags. The Parcel constructor,
 * reached through CREATOR, reads it back with TripRequest's class loader.
 */
package cc.daldevik.common.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PusherTrip implements Parcelable {

   private TripRequest tripRequest;

    /**
     *
     * @return
     * The tripRequest
     */
    public TripRequest getTripRequest() {
        return tripRequest;
    }

    /**
     *
     * @param tripRequest
     * The tripRequest
     */
    public void setTripRequest(TripRequest tripRequest) {
        this.tripRequest = tripRequest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.tripRequest, flags);
    }

    public PusherTrip() {
    }

    protected PusherTrip(Parcel in) {
        // A null tripRequest written by writeParcelable reads back as null here.
        this.tripRequest = in.readParcelable(TripRequest.class.getClassLoader());
    }

    public static final Parcelable.Creator<PusherTrip> CREATOR = new Parcelable.Creator<PusherTrip>() {
        @Override
        public PusherTrip createFromParcel(Parcel source) {
            return new PusherTrip(source);
        }

        @Override
        public PusherTrip[] newArray(int size) {
            return new PusherTrip[size];
        }
    };
}
