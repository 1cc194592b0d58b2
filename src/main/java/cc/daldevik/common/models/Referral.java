package cc.daldevik.common.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Referral record that can be passed through a Parcel. The write and read sequences below must
 * list the same fields in the same order.
 */
public class Referral implements Parcelable {

    private String id;
    private String access_token;
    private String booking_agent_id;

    /**
     * Did the user click into the referral with their link? (user hit the landing page)
     */
    private Boolean clicked;
    /**
     * Kept as the raw string; no date parsing happens in this class.
     */
    private String created_at;

    /**
     * Did the user click into the referral and perform the trip request?
     */
    private Boolean did_book;
    private String email;
    private String room_number;
    private TripRequest trip_request;
    private String user_id;
    private Boolean from_share;

    public void setFromShare(Boolean fromShare) {
        this.from_share = fromShare;
    }

    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The access_token
     */
    public String getAccess_token() {
        return access_token;
    }

    /**
     *
     * @param accessToken
     * The access_token
     */
    public void setAccess_token(String accessToken) {
        this.access_token = accessToken;
    }

    /**
     *
     * @return
     * The booking_agent_id
     */
    public String getBooking_agent_id() {
        return booking_agent_id;
    }

    /**
     *
     * @param bookingAgentId
     * The booking_agent_id
     */
    public void setBooking_agent_id(String bookingAgentId) {
        this.booking_agent_id = bookingAgentId;
    }

    /**
     *
     * @return
     * The clicked
     */
    public Boolean getClicked() {
        return clicked;
    }

    /**
     *
     * @param clicked
     * The clicked
     */
    public void setClicked(Boolean clicked) {
        this.clicked = clicked;
    }

    /**
     *
     * @return
     * The created_at
     */
    public String getCreated_at() {
        return created_at;
    }

    /**
     *
     * @param createdAt
     * The created_at
     */
    public void setCreated_at(String createdAt) {
        this.created_at = createdAt;
    }

    /**
     *
     * @return
     * The did_book
     */
    public Boolean getDid_book() {
        return did_book;
    }

    /**
     *
     * @param didBook
     * The did_book
     */
    public void setDid_book(Boolean didBook) {
        this.did_book = didBook;
    }

    /**
     *
     * @return
     * The email
     */
    public String getEmail() {
        return email;
    }

    /**
     *
     * @param email
     * The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     *
     * @return
     * The room_number
     */
    public String getRoom_number() {
        return room_number;
    }

    /**
     *
     * @param roomNumber
     * The room_number
     */
    public void setRoom_number(String roomNumber) {
        this.room_number = roomNumber;
    }

    /**
     *
     * @return
     * The trip_request
     */
    public TripRequest getTrip_request() {
        return trip_request;
    }

    /**
     *
     * @param tripRequest
     * The trip_request
     */
    public void setTrip_request(TripRequest tripRequest) {
        this.trip_request = tripRequest;
    }

    /**
     *
     * @return
     * The user_id
     */
    public String getUser_id() {
        return user_id;
    }

    /**
     *
     * @param userId
     * The user_id
     */
    public void setUserId(String userId) {
        this.user_id = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.access_token);
        dest.writeString(this.booking_agent_id);
        // Boolean flags use writeValue, so null (not yet known) is kept distinct from false.
        dest.writeValue(this.clicked);
        dest.writeString(this.created_at);
        dest.writeValue(this.did_book);
        dest.writeString(this.email);
        dest.writeString(this.room_number);
        // writeParcelable stores the class name first, so a null trip_request is written and read
        // back as null.
        dest.writeParcelable(this.trip_request, flags);
        dest.writeString(this.user_id);
        dest.writeValue(this.from_share);
    }

    public Referral() {
    }

    /**
     * Reads mirror writeToParcel field by field. Reordering one side alone shifts every later
     * value.
     */
    protected Referral(Parcel in) {
        this.id = in.readString();
        this.access_token = in.readString();
        this.booking_agent_id = in.readString();
        this.clicked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.created_at = in.readString();
        this.did_book = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.email = in.readString();
        this.room_number = in.readString();
        // TripRequest's class loader lets its CREATOR be located when unparcelling.
        this.trip_request = in.readParcelable(TripRequest.class.getClassLoader());
        this.user_id = in.readString();
        this.from_share = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<Referral> CREATOR = new Parcelable.Creator<Referral>() {
        @Override
        public Referral createFromParcel(Parcel source) {
            return new Referral(source);
        }

        @Override
        public Referral[] newArray(int size) {
            return new Referral[size];
        }
    };

    public Boolean getFrom_share() {
        return from_share;
    }
}
