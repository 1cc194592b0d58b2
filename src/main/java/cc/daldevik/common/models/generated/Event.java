package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model for a trip event (see Trip_event). The app reads none of its fields, so it
 * holds none and writes nothing to a Parcel.
 */
public class Event implements Parcelable {

    public final static Parcelable.Creator<Event> CREATOR = new Creator<Event>() {

        public Event createFromParcel(Parcel in) {
            return new Event();
        }

        public Event[] newArray(int size) {
            return (new Event[size]);
        }

    };

    public Event() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }

}
