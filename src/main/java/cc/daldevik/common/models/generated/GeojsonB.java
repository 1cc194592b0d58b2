package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model for the second GeoJSON area of a special trip rate. The app reads none of its
 * fields, so it holds none and writes nothing to a Parcel.
 */
public class GeojsonB implements Parcelable {

    public final static Parcelable.Creator<GeojsonB> CREATOR = new Creator<GeojsonB>() {

        public GeojsonB createFromParcel(Parcel in) {
            return new GeojsonB();
        }

        public GeojsonB[] newArray(int size) {
            return (new GeojsonB[size]);
        }

    };

    public GeojsonB() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }

}
