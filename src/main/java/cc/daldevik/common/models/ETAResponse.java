/*
 * Carries an ETA result (eta and milesAway) plus a failed flag, and implements Parcelable so it
 * can pass between Android components.
 */
package cc.daldevik.common.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ETAResponse implements Parcelable {
    public Double eta;
    public Double milesAway;
    public boolean failed;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Fields go out in the order eta, milesAway, failed, and the parcel constructor must read
        // them back in that same order; writeValue tags each value with its type, so a null Double
        // survives the round trip.
        dest.writeValue(this.eta);
        dest.writeValue(this.milesAway);
        dest.writeValue(this.failed);
    }

    protected ETAResponse(android.os.Parcel in) {
        this.eta = (Double) in.readValue(Double.class.getClassLoader());
        this.milesAway = (Double) in.readValue(Double.class.getClassLoader());
        // failed is boxed to Boolean on write, so this cast and unboxing succeed for any parcel
        // produced by writeToParcel.
        this.failed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ETAResponse> CREATOR = new Parcelable.Creator<ETAResponse>() {
        @Override
        public ETAResponse createFromParcel(android.os.Parcel source) {
            return new ETAResponse(source);
        }

        @Override
        public ETAResponse[] newArray(int size) {
            return new ETAResponse[size];
        }
    };
}
