/*
 * Holds a Qr_image's text, ec_level, type, size, margin, customize and parse_url values and
 * carries them through an Android Parcel. No constructor is declared, so every field starts as
 * null and is filled by setters or by createFromParcel. createFromParcel reads the seven values in
 * exactly the order writeToParcel writes them.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Qr_image implements Parcelable
{

    private String text;
    private String ec_level;
    private String type;
    /**
     * size is the only numeric field. margin is stored as a String.
     */
    private Double size;
    private String margin;
    private String customize;
    /**
     * This is a boxed Boolean with no default, so it has three states: null, true and false.
     * writeValue and readValue preserve null, so an unset flag comes back unset rather than false.
     */
    private Boolean parse_url;
    public final static Creator<Qr_image> CREATOR = new Creator<Qr_image>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Qr_image createFromParcel(Parcel in) {
            Qr_image instance = new Qr_image();
            // Five of the fields are Strings, so reordering the reads among them would swap values
            // without any error. A mismatch at size or parse_url would instead throw
            // ClassCastException.
            instance.text = ((String) in.readValue((String.class.getClassLoader())));
            instance.ec_level = ((String) in.readValue((String.class.getClassLoader())));
            instance.type = ((String) in.readValue((String.class.getClassLoader())));
            instance.size = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.margin = ((String) in.readValue((String.class.getClassLoader())));
            instance.customize = ((String) in.readValue((String.class.getClassLoader())));
            instance.parse_url = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            return instance;
        }

        // Parcel calls this to allocate typed arrays, and every slot starts as null.
        public Qr_image[] newArray(int size) {
            return (new Qr_image[size]);
        }

    };

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getEc_level() {
        return ec_level;
    }

    public void setEc_level(String ec_level) {
        this.ec_level = ec_level;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Double getSize() {
        return size;
    }

    public void setSize(Double size) {
        this.size = size;
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getCustomize() {
        return customize;
    }

    public void setCustomize(String customize) {
        this.customize = customize;
    }

    public Boolean getParse_url() {
        return parse_url;
    }

    public void setParse_url(Boolean parse_url) {
        this.parse_url = parse_url;
    }

    /**
     * This write order defines the format createFromParcel expects, so any change here must be
     * mirrored there.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text);
        dest.writeValue(ec_level);
        dest.writeValue(type);
        dest.writeValue(size);
        dest.writeValue(margin);
        dest.writeValue(customize);
        dest.writeValue(parse_url);
    }

    /**
     * Returning 0 declares that no file descriptors are among the contents.
     */
    public int describeContents() {
        return 0;
    }

}
