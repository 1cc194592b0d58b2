/*
 * Holds ten nullable insurance and contact fields, a mix of String and untyped Object values, and
 * lets Android carry them in a Parcel. writeToParcel writes the fields with writeValue in
 * declaration order. CREATOR.createFromParcel reads them into a new instance in the same order,
 * relying on the implicit no-argument constructor. The accessors only read and assign fields and
 * do not check the format of phones or email.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Tp_insurance implements Parcelable
{

    private String name;
    /**
     * address, phone, contactPhone, contactMobile and coverage are Object. Each must hold null or
     * a value Parcel.writeValue can marshal, or writeToParcel throws a RuntimeException.
     */
    private Object address;
    private Object phone;
    private String contactFirstName;
    private String contactLastName;
    private Object contactPhone;
    private Object contactMobile;
    private String contactEmail;
    private String contactTitle;
    private Object coverage;
    /**
     * Android locates this field by name when unparceling, so it must stay public, static and
     * called CREATOR.
     */
    public final static Parcelable.Creator<Tp_insurance> CREATOR = new Creator<Tp_insurance>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Tp_insurance createFromParcel(Parcel in) {
            Tp_insurance instance = new Tp_insurance();
            // The reads follow the write order exactly. Each readValue consumes one tagged value,
            // so reordering shifts every later field or breaks a String cast.
            instance.name = ((String) in.readValue((String.class.getClassLoader())));
            instance.address = ((Object) in.readValue((Object.class.getClassLoader())));
            // A phone value comes back as whatever type was written: a Long stays a Long, and a
            // String stays a String.
            instance.phone = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.contactFirstName = ((String) in.readValue((String.class.getClassLoader())));
            instance.contactLastName = ((String) in.readValue((String.class.getClassLoader())));
            instance.contactPhone = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.contactMobile = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.contactEmail = ((String) in.readValue((String.class.getClassLoader())));
            instance.contactTitle = ((String) in.readValue((String.class.getClassLoader())));
            instance.coverage = ((Object) in.readValue((Object.class.getClassLoader())));
            return instance;
        }

        // Returns an array of the given length that holds only nulls.
        public Tp_insurance[] newArray(int size) {
            return (new Tp_insurance[size]);
        }

    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public Object getPhone() {
        return phone;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public String getContactFirstName() {
        return contactFirstName;
    }

    public void setContactFirstName(String contactFirstName) {
        this.contactFirstName = contactFirstName;
    }

    public String getContactLastName() {
        return contactLastName;
    }

    public void setContactLastName(String contactLastName) {
        this.contactLastName = contactLastName;
    }

    public Object getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(Object contactPhone) {
        this.contactPhone = contactPhone;
    }

    public Object getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(Object contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactTitle() {
        return contactTitle;
    }

    public void setContactTitle(String contactTitle) {
        this.contactTitle = contactTitle;
    }

    public Object getCoverage() {
        return coverage;
    }

    public void setCoverage(Object coverage) {
        this.coverage = coverage;
    }

    /**
     * Returns 0, so the parcel is not marked as holding file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, and null fields come back as null. When fields change, keep this list in
     * the same order as createFromParcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(address);
        dest.writeValue(phone);
        dest.writeValue(contactFirstName);
        dest.writeValue(contactLastName);
        dest.writeValue(contactPhone);
        dest.writeValue(contactMobile);
        dest.writeValue(contactEmail);
        dest.writeValue(contactTitle);
        dest.writeValue(coverage);
    }

}
