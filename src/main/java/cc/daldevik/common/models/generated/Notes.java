package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model for the notes of a rate entry (see Dmc_tp_rate). The app reads none of its
 * fields, so it holds none and writes nothing to a Parcel.
 */
public class Notes implements Parcelable {

    public final static Parcelable.Creator<Notes> CREATOR = new Creator<Notes>() {

        public Notes createFromParcel(Parcel in) {
            return new Notes();
        }

        public Notes[] newArray(int size) {
            return (new Notes[size]);
        }

    };

    public Notes() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }

}
