package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model for the first GeoJSON area of a special trip rate. The app reads none of its
 * fields, so it holds none and writes nothing to a Parcel.
 */
public class GeojsonA implements Parcelable {

    public final static Parcelable.Creator<GeojsonA> CREATOR = new Creator<GeojsonA>() {

        public GeojsonA createFromParcel(Parcel in) {
            return new GeojsonA();
        }

        public GeojsonA[] newArray(int size) {
            return (new GeojsonA[size]);
        }

    };

    public GeojsonA() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }

}
