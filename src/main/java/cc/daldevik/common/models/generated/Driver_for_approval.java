/*
 * Holds a driver's personal, licence and document-review data as a bean that Android can parcel.
 * The constructor fills the identity and licence fields. The remaining fields, such as middle
 * name, vehicle, the verification values and the four image URLs, are set afterward through
 * setters. writeToParcel writes all seventeen fields in declaration order, and
 * CREATOR.createFromParcel reads them back in that identical order into a new instance, so adding
 * or moving a field means editing both lists together.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Driver_for_approval implements Parcelable {
    private Object createdAt;
    private String first_name;
    private String last_name;
    private String middle_name;
    private String zipcode;
    private Object vehicle;
    /**
     * Untyped, so the stored date form is up to the caller. It must be a type Parcel.writeValue
     * accepts.
     */
    private Object dob;
    private String driverLicenseState;
    private String driverLicenseNumber;
    /**
     * Starts false for new objects. A parceled null replaces it.
     */
    private Boolean emailVerified = false;
    /**
     * The three verification fields are Object rather than Boolean, so callers must check their
     * runtime type before use. Unlike emailVerified, they start null.
     */
    private Object profileDocumentVerified;
    private Object registrationDocumentVerified;
    private Object insuranceDocumentVerified;
    private String licenseImageURL;
    private String registrationImageURL;
    private String profileImageURL;
    private String insuranceImageURL;



    public Driver_for_approval(){}

    /**
     * Leaves createdAt, middle_name, vehicle, the three verification fields and all image URLs
     * null, while emailVerified stays false.
     */
    public Driver_for_approval(String first_name,String last_name, String zipcode, Object dob, String driverLicenseState, String driverLicenseNumber){
        this.first_name = first_name;
        this.last_name = last_name;
        this.zipcode = zipcode;
        this.dob = dob;
        this.driverLicenseState = driverLicenseState;
        this.driverLicenseNumber = driverLicenseNumber;




    }


    public Object getCreatedAt(){
        return this.createdAt;
    }
    public void setCreatedAt(Object createdAt){
        this.createdAt = createdAt;
    }


    public String getFirst_name(){
        return this.first_name;
    }
    public void setFirst_name(String first_name){
        this.first_name = first_name;
    }

    public String getLast_name(){
        return this.last_name;
    }
    public void setLast_name(String last_name){
        this.last_name = last_name;
    }

    public String getMiddle_name(){
        return this.middle_name;
    }
    public void setMiddle_name(String middle_name){
        this.middle_name = middle_name;
    }

    public String getZipcode(){
        return this.zipcode;
    }
    public void setZipcode(String zipcode){
        this.zipcode = zipcode;
    }

    public Object getVehicle(){
        return this.vehicle;
    }
    public void setVehicle(Object vehicle){
        this.vehicle = vehicle;
    }

    public Object getDob(){
        return this.dob;
    }
    public void setDob(Object dob){
        this.dob = dob;
    }

    public String getDriverLicenseState(){
        return this.driverLicenseState;
    }
    public void setDriverLicenseState(String driverLicenseState){
        this.driverLicenseState = driverLicenseState;
    }

    public String getDriverLicenseNumber(){
        return this.driverLicenseNumber;
    }
    public void setDriverLicenseNumber(String driverLicenseNumber){
        this.driverLicenseNumber = driverLicenseNumber;
    }




    public Boolean getEmailVerified(){
        return this.emailVerified;
    }
    public void setEmailVerified(Boolean emailVerified){
        this.emailVerified = emailVerified;
    }



    public Object getProfileDocumentVerified(){
        return this.profileDocumentVerified;
    }
    public void setProfileDocumentVerified(Object profileDocumentVerified){
        this.profileDocumentVerified = profileDocumentVerified;
    }


    public Object getRegistrationDocumentVerified(){
        return this.registrationDocumentVerified;
    }
    public void setRegistrationDocumentVerified(Object registrationDocumentVerified){
        this.registrationDocumentVerified = registrationDocumentVerified;
    }


    public Object getInsuranceDocumentVerified(){
        return this.insuranceDocumentVerified;
    }
    public void setInsuranceDocumentVerified(Object insuranceDocumentVerified){
        this.insuranceDocumentVerified = insuranceDocumentVerified;
    }


    public String getLicenseImageURL(){
        return this.licenseImageURL;
    }
    public void setLicenseImageURL(String licenseImageURL){
        this.licenseImageURL = licenseImageURL;
    }



    public String getRegistrationImageURL(){
        return this.registrationImageURL;
    }
    public void setRegistrationImageURL(String registrationImageURL){
        this.registrationImageURL = registrationImageURL;
    }


    public String getProfileImageURL(){
        return this.profileImageURL;
    }
    public void setProfileImageURL(String profileImageURL){
        this.profileImageURL = profileImageURL;
    }


    public String getInsuranceImageURL(){
        return this.insuranceImageURL;
    }
    public void setInsuranceImageURL(String insuranceImageURL){
        this.insuranceImageURL = insuranceImageURL;
    }





    /**
     * Rebuilds a driver record from a parcel written by writeToParcel. It starts from the no-arg
     * constructor and assigns each field directly rather than through the setters.
     */
    public static final Parcelable.Creator<Driver_for_approval> CREATOR = new Parcelable.Creator<Driver_for_approval>() {

        @Override
        public Driver_for_approval createFromParcel(Parcel in) {
            Driver_for_approval instance = new Driver_for_approval();
            // This first read matches the first write. Each readValue advances the parcel
            // position, so a missing or extra read misaligns every later field.
            instance.createdAt = in.readValue(Object.class.getClassLoader());
            instance.first_name = (String) in.readValue(String.class.getClassLoader());
            instance.last_name = (String) in.readValue(String.class.getClassLoader());
            instance.middle_name = (String) in.readValue(String.class.getClassLoader());
            instance.zipcode = (String) in.readValue(String.class.getClassLoader());
            instance.vehicle = in.readValue(Object.class.getClassLoader());
            instance.dob = in.readValue(Object.class.getClassLoader());
            instance.driverLicenseState = (String) in.readValue(String.class.getClassLoader());
            instance.driverLicenseNumber = (String) in.readValue(String.class.getClassLoader());
            // The cast fails with ClassCastException if the position is off and a String or other
            // value sits here instead of a Boolean.
            instance.emailVerified = (Boolean) in.readValue(Boolean.class.getClassLoader());
            instance.profileDocumentVerified = in.readValue(Object.class.getClassLoader());
            instance.registrationDocumentVerified = in.readValue(Object.class.getClassLoader());
            instance.insuranceDocumentVerified = in.readValue(Object.class.getClassLoader());
            instance.licenseImageURL = (String) in.readValue(String.class.getClassLoader());
            instance.registrationImageURL = (String) in.readValue(String.class.getClassLoader());
            instance.profileImageURL = (String) in.readValue(String.class.getClassLoader());
            instance.insuranceImageURL = (String) in.readValue(String.class.getClassLoader());
            return instance;
        }

        @Override
        public Driver_for_approval[] newArray(int size) {
            return (new Driver_for_approval[size]);
        }

    };


    /**
     * Each writeValue writes a type tag before the value. That tag is how the untyped fields and
     * nulls come back with their original types in createFromParcel.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(createdAt);
        dest.writeValue(first_name);
        dest.writeValue(last_name);
        dest.writeValue(middle_name);
        dest.writeValue(zipcode);
        dest.writeValue(vehicle);
        dest.writeValue(dob);
        dest.writeValue(driverLicenseState);
        dest.writeValue(driverLicenseNumber);
        dest.writeValue(emailVerified);
        dest.writeValue(profileDocumentVerified);
        dest.writeValue(registrationDocumentVerified);
        dest.writeValue(insuranceDocumentVerified);
        dest.writeValue(licenseImageURL);
        dest.writeValue(registrationImageURL);
        dest.writeValue(profileImageURL);
        dest.writeValue(insuranceImageURL);
    }

    /**
     * Returns 0 because none of the fields carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


}
