package cc.daldevik.common.models;

public class ContactResponse {
    /**
     * The status value that means success.
     */
    public static final String STATUS_OK = "ok";
    public String status;
    public String message;
}
