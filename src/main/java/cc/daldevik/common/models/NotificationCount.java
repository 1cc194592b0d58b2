/*
 * Holds an availability value plus counts of messages, upcoming and unclaimed items, exposed
 * through plain getters and setters with no logic.
 */
package cc.daldevik.common.models;

public class NotificationCount {

    Availability available;
    /**
     * Boxed Long, so an unset count is null, and unboxing it to long would throw
     * NullPointerException.
     */
    Long messages;
    Long upcoming;
    Long unclaimed;

    public Availability getAvailable() {
        return available;
    }


    public void setAvailable(Availability available) {
        this.available = available;
    }


    public Long getMessages() {
        return messages;
    }


    public void setMessages(Long messages) {
        this.messages = messages;
    }


    public Long getUpcoming() {
        return upcoming;
    }


    public void setUpcoming(Long upcoming) {
        this.upcoming = upcoming;
    }


    public Long getUnclaimed() {
        return unclaimed;
    }


    public void setUnclaimed(Long unclaimed) {
        this.unclaimed = unclaimed;
    }

}
