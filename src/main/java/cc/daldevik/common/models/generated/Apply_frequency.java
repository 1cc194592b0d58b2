/*
 * Pairs a Boolean apply flag with a frequency string and carries both through Android parcels.
 * writeToParcel writes apply then frequency, and CREATOR reads them in that same order into an
 * instance from the empty constructor; the two sides must change together or values land in the
 * wrong fields.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Apply_frequency implements Parcelable
{

    private Boolean apply;
    private String frequency;
    public final static Creator<Apply_frequency> CREATOR = new Creator<Apply_frequency>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Apply_frequency createFromParcel(Parcel in) {
            Apply_frequency instance = new Apply_frequency();
            // Both fields are boxed, so null survives the round trip; callers unboxing apply must
            // expect null.
            instance.apply = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.frequency = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public Apply_frequency[] newArray(int size) {
            return (new Apply_frequency[size]);
        }

    }
            ;

    public Apply_frequency() {
    }

    public Boolean getApply() {
        return apply;
    }

    public void setApply(Boolean apply) {
        this.apply = apply;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(apply);
        dest.writeValue(frequency);
    }

    public int describeContents() {
        return  0;
    }

}
