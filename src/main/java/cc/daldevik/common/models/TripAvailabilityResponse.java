/*
 * Holds one trip-availability answer: an identifier tag, four flags and a text reason, each boxed
 * so any of them can be null when unset. It has no logic beyond getters and setters.
 */
package cc.daldevik.common.models;

public class TripAvailabilityResponse {

    /**
     * These fields have package access, so other classes in this package can read or write them
     * without the accessors.
     */
    Long tag;
    Boolean available;
    Boolean canConfirmFuture;
    Boolean canStartFuture;
    Boolean started;
    String reason;

    public Long getTag() {
        return tag;
    }

    public void setTag(Long tag) {
        this.tag = tag;
    }

    /**
     * Returns the boxed flag as stored, so using it directly in an if or with ! throws
     * NullPointerException when it was never set.
     */
    public Boolean isAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public Boolean getCanConfirmFuture() {
        return canConfirmFuture;
    }

    public void setCanConfirmFuture(Boolean canConfirmFuture) {
        this.canConfirmFuture = canConfirmFuture;
    }

    public Boolean getCanStartFuture() {
        return canStartFuture;
    }

    public void setCanStartFuture(Boolean canStartFuture) {
        this.canStartFuture = canStartFuture;
    }

    public Boolean getStarted() {
        return started;
    }

    public void setStarted(Boolean started) {
        this.started = started;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
