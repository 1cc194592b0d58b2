package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model for a market's GeoJSON shape. The app reads none of its fields, so it holds
 * none and writes nothing to a Parcel.
 */
public class Geojson implements Parcelable {

    public final static Parcelable.Creator<Geojson> CREATOR = new Creator<Geojson>() {

        public Geojson createFromParcel(Parcel in) {
            return new Geojson();
        }

        public Geojson[] newArray(int size) {
            return (new Geojson[size]);
        }

    };

    public Geojson() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }

}
