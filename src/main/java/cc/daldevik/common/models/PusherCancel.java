package cc.daldevik.common.models;

/**
 * Plain holder pairing a trip request id with a cancel reason. It is not Parcelable.
 */
public class PusherCancel {

     private String tripRequestId;
     private String reason;

    /**
     *
     * @return
     * The tripRequestId
     */
    public String getTripRequestId() {
        return tripRequestId;
    }

    /**
     *
     * @param tripRequestId
     * The tripRequestId
     */
    public void setTripRequestId(String tripRequestId) {
        this.tripRequestId = tripRequestId;
    }

    /**
     *
     * @return
     * The reason
     */
    public String getReason() {
        return reason;
    }

    /**
     *
     * @param reason
     * The reason
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

}
