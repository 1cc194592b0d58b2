package cc.daldevik.common.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The web token a trip request carries under the JSON name TripRequestWebToken. The app only
 * keeps it with the trip and reads none of its fields, so it holds none.
 */
public class TripRequestWebToken implements Parcelable {

    public TripRequestWebToken() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected TripRequestWebToken(Parcel in) {
    }

    public static final Parcelable.Creator<TripRequestWebToken> CREATOR = new Parcelable.Creator<TripRequestWebToken>() {
        @Override
        public TripRequestWebToken createFromParcel(Parcel source) {
            return new TripRequestWebToken(source);
        }

        @Override
        public TripRequestWebToken[] newArray(int size) {
            return new TripRequestWebToken[size];
        }
    };
}
