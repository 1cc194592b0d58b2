package cc.daldevik.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentTripRequest implements Parcelable {

    @Expose
    @SerializedName("tripRequest")
    private TripRequest tripRequest;


    public TripRequest getTripRequest() {
        return tripRequest;
    }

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

    public CurrentTripRequest() {
    }

    protected CurrentTripRequest(Parcel in) {
        // Needs TripRequest's class loader to find its CREATOR, matching the writeParcelable call
        // in writeToParcel.
        this.tripRequest = in.readParcelable(TripRequest.class.getClassLoader());
    }

    public static final Parcelable.Creator<CurrentTripRequest> CREATOR = new Parcelable.Creator<CurrentTripRequest>() {
        @Override
        public CurrentTripRequest createFromParcel(Parcel source) {
            return new CurrentTripRequest(source);
        }

        @Override
        public CurrentTripRequest[] newArray(int size) {
            return new CurrentTripRequest[size];
        }
    };
}
