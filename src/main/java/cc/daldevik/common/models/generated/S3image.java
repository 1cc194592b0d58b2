/*
 * Holds three Strings (filename, file and contentType) and passes them through an Android Parcel.
 * writeToParcel writes them in declaration order and createFromParcel reads them back in the same
 * order. No constructor is declared, so all three start as null.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class S3image implements Parcelable
{

    private String filename;
    private String file;
    private String contentType;
    public final static Creator<S3image> CREATOR = new Creator<S3image>() {


        @SuppressWarnings({
                "unchecked"
        })
        public S3image createFromParcel(Parcel in) {
            S3image instance = new S3image();
            // All three fields are Strings, so a changed read order would swap values without any
            // error.
            instance.filename = ((String) in.readValue((String.class.getClassLoader())));
            instance.file = ((String) in.readValue((String.class.getClassLoader())));
            instance.contentType = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        // Parcel calls this to allocate typed arrays, and every slot starts as null.
        public S3image[] newArray(int size) {
            return (new S3image[size]);
        }

    };

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(filename);
        dest.writeValue(file);
        dest.writeValue(contentType);
    }

    /**
     * Returning 0 declares that no file descriptors are among the contents.
     */
    public int describeContents() {
        return 0;
    }

}
