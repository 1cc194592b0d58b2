/*
 * Holds a created value, a candidate id, a report id, a status string and a list of events, and
 * carries them through Android parcels. writeToParcel writes the four single values with
 * writeValue and the list last with writeList; CREATOR reads them back in the same order. The
 * events list starts empty so readList has a list to fill, and getEvents hands out that live list
 * rather than a copy.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Checkr_data implements Parcelable
{

    private Object created;
    private String checkrCandidateId;
    private String checkrReportId;
    private String status;
    /**
     * Initialised so that createFromParcel and getEvents never see null unless setEvents is passed
     * null.
     */
    private List<Object> events = new ArrayList<Object>();
    public final static Creator<Checkr_data> CREATOR = new Creator<Checkr_data>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Checkr_data createFromParcel(Parcel in) {
            Checkr_data instance = new Checkr_data();
            instance.created = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.checkrCandidateId = ((String) in.readValue((String.class.getClassLoader())));
            instance.checkrReportId = ((String) in.readValue((String.class.getClassLoader())));
            instance.status = ((String) in.readValue((String.class.getClassLoader())));
            // readList appends into the empty list the new instance already holds; if
            // setEvents(null) was used before writing, writeList records a null marker and this
            // leaves that list empty instead of null.
            in.readList(instance.events, (Object.class.getClassLoader()));
            return instance;
        }

        public Checkr_data[] newArray(int size) {
            return (new Checkr_data[size]);
        }

    }
            ;

    public Checkr_data() {
    }

    public Checkr_data(Object created) {
        super();
        this.created = created;

    }

    public Object getCreated() {
        return created;
    }

    public void setCreated(Object created) {
        this.created = created;
    }

    public String getCheckrCandidateId() {
        return checkrCandidateId;
    }

    public void setCheckrCandidateId(String checkrCandidateId) {
        this.checkrCandidateId = checkrCandidateId;
    }

    public String getCheckrReportId() {
        return checkrReportId;
    }

    public void setCheckrReportId(String checkrReportId) {
        this.checkrReportId = checkrReportId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Object> getEvents() {
        return events;
    }

    public void setEvents(List<Object> events) {
        this.events = events;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(created);
        dest.writeValue(checkrCandidateId);
        dest.writeValue(checkrReportId);
        dest.writeValue(status);
        dest.writeList(events);
    }

    public int describeContents() {
        return  0;
    }

}
