package cc.daldevik.common.models;

/**
 * A new profile picture for one driver: the Base64 image, the driver's id and the image's MIME
 * type.
 */
public class ProfileImageUpdate {

    public String image;
    public String driverId;
    public String contentType;

    public ProfileImageUpdate(String image, String driverId, String contentType) {
        this.image = image;
        this.driverId = driverId;
        this.contentType = contentType;
    }
}
