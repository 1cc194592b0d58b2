/*
 * Wraps a single Event value and passes it through an Android Parcel with writeValue and
 * readValue. The Event must be a type writeValue can flatten, and the reader casts the result back
 * to Event.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Trip_event implements Parcelable {

    private Event event;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Trip_event() {
    }

    /**
     * 
     * @param event
     */
    public Trip_event(Event event) {
        this.event = event;
    }

    /**
     * 
     * @return
     *     The event
     */
    public Event getEvent() {
        return event;
    }

    /**
     * 
     * @param event
     *     The event
     */
    public void setEvent(Event event) {
        this.event = event;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(event);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Trip_event> CREATOR = new Parcelable.Creator<Trip_event>() {
        public Trip_event createFromParcel(Parcel in) {
            Trip_event instance = new Trip_event();
            // Event's class loader is passed so readValue can find the Event class when the value
            // was written with its class name. A null event round-trips as null.
            instance.event = ((Event) in.readValue((Event.class.getClassLoader())));
            return instance;
        }

        public Trip_event[] newArray(int size) {
            return new Trip_event[size];
        }
    };

}
