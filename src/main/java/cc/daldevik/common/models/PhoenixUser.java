/*
 * Holds one user's profile, account flags, timestamps and a nested Telephone, and moves them
 * across an Android Parcel. The plain getters and setters read and write the private fields with
 * no checks, so any field may be null. writeToParcel and the Parcel constructor form a pair: they
 * handle the same nineteen fields in the same order, and CREATOR is the entry Android uses to
 * reach that constructor. Adding, removing or reordering a field in one of them without the other
 * shifts every later read onto the wrong value.
 */
package cc.daldevik.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class PhoenixUser implements Parcelable {

    private String first_name;
    private String last_name;
    private String email;
    private String username;
    private String photo_url;
    private String language;
    /**
     * Nested Parcelable, written and read through Telephone's own CREATOR; a null value survives
     * the round trip.
     */
    private Telephone telephone;
    private String realm;
    private String title;
    private String password;
    /**
     * Boxed Boolean, so the flag has three states: true, false, or null when never set. The same
     * holds for forceReset and inactive.
     */
    private Boolean emailVerified;
    private String verificationToken;
    private String resetPasswordToken;
    private Boolean forceReset;
    private Boolean inactive;
    /**
     * Parcelled as epoch milliseconds rather than as a Date object; see writeToParcel.
     */
    private Date created;
    private Date lastUpdated;
    private String btId;
    private String id;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public PhoenixUser(){

    }

    /**
     * Sets only email and password; the other seventeen fields stay null.
     */
    public PhoenixUser(String email, String password){
        this.email = email;
        this.password = password;
    }

    /**
     *
     * @return
     * The firstName
     */
    public String getFirstName() {
        return first_name;
    }

    /**
     *
     * @param firstName
     * The first_name
     */
    public void setFirstName(String firstName) {
        this.first_name = firstName;
    }

    /**
     *
     * @return
     * The lastName
     */
    public String getLastName() {
        return last_name;
    }

    /**
     *
     * @param lastName
     * The last_name
     */
    public void setLastName(String lastName) {
        this.last_name = lastName;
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
     * The username
     */
    public String getUsername() {
        return username;
    }

    /**
     *
     * @param username
     * The username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     *
     * @return
     * The photoUrl
     */
    public String getPhoto_url() {
        return photo_url;
    }

    /**
     *
     * @param photoUrl
     * The photo_url
     */
    public void setPhoto_url(String photoUrl) {
        this.photo_url = photoUrl;
    }

    /**
     *
     * @return
     * The language
     */
    public String getLanguage() {
        return language;
    }

    /**
     *
     * @param language
     * The language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     *
     * @return
     * The telephone
     */
    public Telephone getTelephone() {
        return telephone;
    }

    /**
     *
     * @param telephone
     * The telephone
     */
    public void setTelephone(Telephone telephone) {
        this.telephone = telephone;
    }

    /**
     *
     * @return
     * The realm
     */
    public String getRealm() {
        return realm;
    }

    /**
     *
     * @param realm
     * The realm
     */
    public void setRealm(String realm) {
        this.realm = realm;
    }

    /**
     *
     * @return
     * The title
     */
    public String getTitle() {
        return title;
    }

    /**
     *
     * @param title
     * The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     *
     * @return
     * The password
     */
    public String getPassword() {
        return password;
    }

    /**
     *
     * @param password
     * The password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     *
     * @return
     * The emailVerified
     */
    public Boolean getEmailVerified() {
        return emailVerified;
    }

    /**
     *
     * @param emailVerified
     * The emailVerified
     */
    public void setEmailVerified(Boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    /**
     *
     * @return
     * The verificationToken
     */
    public String getVerificationToken() {
        return verificationToken;
    }

    /**
     *
     * @param verificationToken
     * The verificationToken
     */
    public void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }

    /**
     *
     * @return
     * The resetPasswordToken
     */
    public String getResetPasswordToken() {
        return resetPasswordToken;
    }

    /**
     *
     * @param resetPasswordToken
     * The resetPasswordToken
     */
    public void setResetPasswordToken(String resetPasswordToken) {
        this.resetPasswordToken = resetPasswordToken;
    }

    /**
     *
     * @return
     * The forceReset
     */
    public Boolean getForceReset() {
        return forceReset;
    }

    /**
     *
     * @param forceReset
     * The forceReset
     */
    public void setForceReset(Boolean forceReset) {
        this.forceReset = forceReset;
    }

    /**
     *
     * @return
     * The inactive
     */
    public Boolean getInactive() {
        return inactive;
    }

    /**
     *
     * @param inactive
     * The inactive
     */
    public void setInactive(Boolean inactive) {
        this.inactive = inactive;
    }

    /**
     *
     * @return
     * The created
     */
    public Object getCreated() {
        // The Date field comes back typed as Object, so a caller must cast to Date before using
        // Date methods, while setCreated still takes a Date.
        return created;
    }

    /**
     *
     * @param created
     * The created
     */
    public void setCreated(Date created) {
        this.created = created;
    }

    /**
     *
     * @return
     * The lastUpdated
     */
    public Object getLastUpdated() {
        // As with getCreated, the Date is handed back typed as Object.
        return lastUpdated;
    }

    /**
     *
     * @param lastUpdated
     * The lastUpdated
     */
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     *
     * @return
     * The btId
     */
    public String getBtId() {
        return btId;
    }

    /**
     *
     * @param btId
     * The btId
     */
    public void setBtId(String btId) {
        this.btId = btId;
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

    @Override
    public int describeContents() {
        // 0 declares that the parcelled content carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. The Parcel constructor reads the fields back in
        // exactly this sequence, and no field names are stored that could realign them.
        dest.writeString(this.first_name);
        dest.writeString(this.last_name);
        dest.writeString(this.email);
        dest.writeString(this.username);
        dest.writeString(this.photo_url);
        dest.writeString(this.language);
        // Passes flags through so the nested Telephone is written with the same options.
        // writeParcelable also records the class name, which readParcelable uses to find
        // Telephone.CREATOR.
        dest.writeParcelable(this.telephone, flags);
        dest.writeString(this.realm);
        dest.writeString(this.title);
        dest.writeString(this.password);
        // writeValue tags the value's type and can encode null, so a missing flag reads back as
        // null rather than false.
        dest.writeValue(this.emailVerified);
        dest.writeString(this.verificationToken);
        dest.writeString(this.resetPasswordToken);
        dest.writeValue(this.forceReset);
        dest.writeValue(this.inactive);
        // Dates become epoch milliseconds, with -1 standing for null. For example, a null created
        // writes -1, and new Date(1000) writes 1000 and reads back as new Date(1000).
        dest.writeLong(created != null ? created.getTime() : -1);
        dest.writeLong(lastUpdated != null ? lastUpdated.getTime() : -1);
        dest.writeString(this.btId);
        dest.writeString(this.id);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; in the shown code only CREATOR calls
     * it.
     */
    protected PhoenixUser(Parcel in) {
        this.first_name = in.readString();
        this.last_name = in.readString();
        this.email = in.readString();
        this.username = in.readString();
        this.photo_url = in.readString();
        this.language = in.readString();
        // Telephone's class loader lets readParcelable resolve the recorded class name to
        // Telephone.CREATOR.
        this.telephone = in.readParcelable(Telephone.class.getClassLoader());
        this.realm = in.readString();
        this.title = in.readString();
        this.password = in.readString();
        // readValue returns Object, hence the cast; a null written by writeValue comes back as
        // null, and the cast lets it through.
        this.emailVerified = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.verificationToken = in.readString();
        this.resetPasswordToken = in.readString();
        this.forceReset = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.inactive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // -1 maps back to null, mirroring the writer; any other value becomes a Date that many
        // milliseconds after the epoch.
        long tmpCreated = in.readLong();
        this.created = tmpCreated == -1 ? null : new Date(tmpCreated);
        long tmpLastUpdated = in.readLong();
        this.lastUpdated = tmpLastUpdated == -1 ? null : new Date(tmpLastUpdated);
        this.btId = in.readString();
        this.id = in.readString();
    }

    /**
     * Android looks up this public static field by name when it rebuilds a PhoenixUser from a
     * Parcel.
     */
    public static final Parcelable.Creator<PhoenixUser> CREATOR = new Parcelable.Creator<PhoenixUser>() {
        @Override
        public PhoenixUser createFromParcel(Parcel source) {
            return new PhoenixUser(source);
        }

        @Override
        public PhoenixUser[] newArray(int size) {
            // Creator contract: returns an array of the given size with every slot null, for the
            // Parcel to fill.
            return new PhoenixUser[size];
        }
    };
}
