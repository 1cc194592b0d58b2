/*
 * Holds a transport provider's company, contact, agreement, rating, status, screening and display
 * details, and moves them through an Android Parcel. Most fields are plain getter/setter pairs
 * with no checks, and many are typed Object, so their content is whatever the caller stores.
 * writeToParcel emits all 24 fields with writeValue in declaration order. The CREATOR's
 * createFromParcel reads them back in that same order into an instance made by the no-arg
 * constructor, so adding, removing or moving a field means editing both lists identically.
 * Defaults set at declaration, such as imageURL, hold only until a parcel or setter replaces them.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Transport_provider implements Parcelable {

    private String company_name;
    /**
     * Typed Object, like the phone, address and several flag fields below. Any value a Parcel can
     * write is accepted, and a Map or List stored here is read back as a HashMap or ArrayList.
     */
    private Object company_address;
    /**
     * An explicit null matches the language default for an object field. These three flags are
     * typed Object, so nothing limits them to Boolean.
     */
    private Object dontNotifyDriversOfTR = null;
    private Object showDriversUnclaimedFutureRequests = null;
    private Object daldeVikNamedAdditionallyInsured = null;

    private String tcp;
    private Object company_phone_number;
    private Object customer_service_number;
    private Object billing_address;
    private Object mailing_address;

    /**
     * Boxed Double with no default: it is null until set, and callers that unbox it to double get
     * NullPointerException on null.
     */
    private Double commission;
    /**
     * Boxed Booleans keep a third state, null, for an agreement never recorded, and the parcel
     * preserves that null.
     */
    private Boolean tos_agreement;
    private Boolean usage_agreement;
    private String business_type;
    /**
     * Two separate Double fields. Each is null until set, and nothing here combines or bounds
     * them.
     */
    private Double plus_rating;
    private Double minus_rating;
    private Boolean inactive;
    /**
     * Object, like the address fields. Whatever supported type is set is written with its own tag
     * and read back as that type.
     */
    private Object created;

    /**
     * A String, unlike company_phone_number and customer_service_number, which are Object. The
     * reader casts it to String.
     */
    private String driver_supervisor_phone;

    /**
     * A Boolean sits beside two Object fields, training and backgroundCheck, whose contents this
     * class does not constrain.
     */
    private Boolean drugTest;
    private Object training;
    private Object backgroundCheck;

    /**
     * The placeholder image address is kept by both the no-arg and the five-argument constructor.
     * createFromParcel overwrites it with the parcelled value, so a null written by another
     * instance stays null.
     */
    private String imageURL = "https://cdn.example/tp/placeholder.png";
    private String description;

    /**
     * Used by CREATOR, which then fills every field from the parcel.
     */
    public Transport_provider() {
    }

    /**
     * Sets five fields. The rest keep their declaration defaults, so imageURL holds the
     * placeholder and every other field holds null.
     */
    public Transport_provider(String company_name, Object dontNotifyDriversOfTR, Object showDriversUnclaimedFutureRequests, Boolean inactive, Object created) {
        this.company_name = company_name;
        this.dontNotifyDriversOfTR = dontNotifyDriversOfTR;
        this.showDriversUnclaimedFutureRequests = showDriversUnclaimedFutureRequests;
        this.inactive = inactive;
        this.created = created;
    }

    /**
     * 
     * @return
     *     The company_name
     */
    public String getCompany_name() {
        return company_name;
    }

    /**
     * 
     * @param company_name
     *     The company_name
     */
    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    /**
     * 
     * @return
     *     The company_address
     */
    public Object getCompany_address() {
        return company_address;
    }

    /**
     * 
     * @param company_address
     *     The company_address
     */
    public void setCompany_address(Object company_address) {
        this.company_address = company_address;
    }

    /**
     * 
     * @return
     *     The dontNotifyDriversOfTR
     */
    public Object getDontNotifyDriversOfTR() {
        return dontNotifyDriversOfTR;
    }

    /**
     * 
     * @param dontNotifyDriversOfTR
     *     The dontNotifyDriversOfTR
     */
    public void setDontNotifyDriversOfTR(Object dontNotifyDriversOfTR) {
        this.dontNotifyDriversOfTR = dontNotifyDriversOfTR;
    }

    /**
     * 
     * @return
     *     The showDriversUnclaimedFutureRequests
     */
    public Object getShowDriversUnclaimedFutureRequests() {
        return showDriversUnclaimedFutureRequests;
    }

    /**
     * 
     * @param showDriversUnclaimedFutureRequests
     *     The showDriversUnclaimedFutureRequests
     */
    public void setShowDriversUnclaimedFutureRequests(Object showDriversUnclaimedFutureRequests) {
        this.showDriversUnclaimedFutureRequests = showDriversUnclaimedFutureRequests;
    }

    /**
     * 
     * @return
     *     The daldeVikNamedAdditionallyInsured
     */
    public Object getDaldeVikNamedAdditionallyInsured() {
        return daldeVikNamedAdditionallyInsured;
    }

    /**
     * 
     * @param daldeVikNamedAdditionallyInsured
     *     The daldeVikNamedAdditionallyInsured
     */
    public void setDaldeVikNamedAdditionallyInsured(Object daldeVikNamedAdditionallyInsured) {
        this.daldeVikNamedAdditionallyInsured = daldeVikNamedAdditionallyInsured;
    }

    /**
     * 
     * @return
     *     The tcp
     */
    public String getTcp() {
        return tcp;
    }

    /**
     * 
     * @param tcp
     *     The tcp
     */
    public void setTcp(String tcp) {
        this.tcp = tcp;
    }

    /**
     * 
     * @return
     *     The company_phone_number
     */
    public Object getCompany_phone_number() {
        return company_phone_number;
    }

    /**
     * 
     * @param company_phone_number
     *     The company_phone_number
     */
    public void setCompany_phone_number(Object company_phone_number) {
        this.company_phone_number = company_phone_number;
    }

    /**
     * 
     * @return
     *     The customer_service_number
     */
    public Object getCustomer_service_number() {
        return customer_service_number;
    }

    /**
     * 
     * @param customer_service_number
     *     The customer_service_number
     */
    public void setCustomer_service_number(Object customer_service_number) {
        this.customer_service_number = customer_service_number;
    }

    /**
     * 
     * @return
     *     The billing_address
     */
    public Object getBilling_address() {
        return billing_address;
    }

    /**
     * 
     * @param billing_address
     *     The billing_address
     */
    public void setBilling_address(Object billing_address) {
        this.billing_address = billing_address;
    }

    /**
     * 
     * @return
     *     The mailing_address
     */
    public Object getMailing_address() {
        return mailing_address;
    }

    /**
     * 
     * @param mailing_address
     *     The mailing_address
     */
    public void setMailing_address(Object mailing_address) {
        this.mailing_address = mailing_address;
    }

    /**
     * 
     * @return
     *     The commission
     */
    public Double getCommission() {
        return commission;
    }

    /**
     * 
     * @param commission
     *     The commission
     */
    public void setCommission(Double commission) {
        this.commission = commission;
    }

    /**
     * 
     * @return
     *     The tos_agreement
     */
    public Boolean getTos_agreement() {
        return tos_agreement;
    }

    /**
     * 
     * @param tos_agreement
     *     The tos_agreement
     */
    public void setTos_agreement(Boolean tos_agreement) {
        this.tos_agreement = tos_agreement;
    }

    /**
     * 
     * @return
     *     The usage_agreement
     */
    public Boolean getUsage_agreement() {
        return usage_agreement;
    }

    /**
     * 
     * @param usage_agreement
     *     The usage_agreement
     */
    public void setUsage_agreement(Boolean usage_agreement) {
        this.usage_agreement = usage_agreement;
    }

    /**
     * 
     * @return
     *     The business_type
     */
    public String getBusiness_type() {
        return business_type;
    }

    /**
     * 
     * @param business_type
     *     The business_type
     */
    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    /**
     * 
     * @return
     *     The plus_rating
     */
    public Double getPlus_rating() {
        return plus_rating;
    }

    /**
     * 
     * @param plus_rating
     *     The plus_rating
     */
    public void setPlus_rating(Double plus_rating) {
        this.plus_rating = plus_rating;
    }

    /**
     * 
     * @return
     *     The minus_rating
     */
    public Double getMinus_rating() {
        return minus_rating;
    }

    /**
     * 
     * @param minus_rating
     *     The minus_rating
     */
    public void setMinus_rating(Double minus_rating) {
        this.minus_rating = minus_rating;
    }

    /**
     * 
     * @return
     *     The inactive
     */
    public Boolean getInactive() {
        return inactive;
    }

    /**
     * 
     * @param inactive
     *     The inactive
     */
    public void setInactive(Boolean inactive) {
        this.inactive = inactive;
    }

    /**
     * 
     * @return
     *     The created
     */
    public Object getCreated() {
        return created;
    }

    /**
     * 
     * @param created
     *     The created
     */
    public void setCreated(Object created) {
        this.created = created;
    }

    /**
     * The accessors from here on follow the same plain pattern as above, and no setter validates
     * its argument.
     */
    public String getDriver_supervisor_phone() {
        return driver_supervisor_phone;
    }

    public void setDriver_supervisor_phone(String driver_supervisor_phone) {
        this.driver_supervisor_phone = driver_supervisor_phone;
    }

    public Boolean getDrugTest() {
        return drugTest;
    }

    public void setDrugTest(Boolean drugTest) {
        this.drugTest = drugTest;
    }

    public Object getTraining() {
        return training;
    }

    public void setTraining(Object training) {
        this.training = training;
    }

    public Object getBackgroundCheck() {
        return backgroundCheck;
    }

    public void setBackgroundCheck(Object backgroundCheck) {
        this.backgroundCheck = backgroundCheck;
    }

    public String getImageURL() {
        return imageURL;
    }

    /**
     * Passing null replaces the placeholder, and nothing restores the default afterwards.
     */
    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Each writeValue call stores a type tag and then the value, so the mixed String, Double,
     * Boolean and Object fields can be read back without a schema. The fields go out in
     * declaration order, from company_name to description.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(company_name);
        dest.writeValue(company_address);
        dest.writeValue(dontNotifyDriversOfTR);
        dest.writeValue(showDriversUnclaimedFutureRequests);
        dest.writeValue(daldeVikNamedAdditionallyInsured);
        dest.writeValue(tcp);
        dest.writeValue(company_phone_number);
        dest.writeValue(customer_service_number);
        dest.writeValue(billing_address);
        dest.writeValue(mailing_address);
        dest.writeValue(commission);
        dest.writeValue(tos_agreement);
        dest.writeValue(usage_agreement);
        dest.writeValue(business_type);
        dest.writeValue(plus_rating);
        dest.writeValue(minus_rating);
        dest.writeValue(inactive);
        // created and the other Object fields fail here at runtime if they hold a type
        // Parcel.writeValue cannot flatten.
        dest.writeValue(created);
        dest.writeValue(driver_supervisor_phone);
        dest.writeValue(drugTest);
        dest.writeValue(training);
        dest.writeValue(backgroundCheck);
        // Written even when it still holds the placeholder, so the receiving instance ends up with
        // the sender's value rather than its own default.
        dest.writeValue(imageURL);
        dest.writeValue(description);
    }

    /**
     * Returns 0 because no field is flagged as carrying special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<Transport_provider> CREATOR = new Parcelable.Creator<Transport_provider>() {
        @Override
        public Transport_provider createFromParcel(Parcel in) {
            // The no-arg constructor runs first, so imageURL briefly holds the placeholder until
            // the 23rd read below overwrites it.
            Transport_provider instance = new Transport_provider();
            // Each cast checks the value at this position against the field's type. If the order
            // differs from writeToParcel, a String cast meeting a Double throws
            // ClassCastException. Object casts such as the next line never fail and would silently
            // take the wrong value.
            instance.company_name = (String) in.readValue((String.class.getClassLoader()));
            instance.company_address = (Object) in.readValue((Object.class.getClassLoader()));
            instance.dontNotifyDriversOfTR = (Object) in.readValue((Object.class.getClassLoader()));
            instance.showDriversUnclaimedFutureRequests = (Object) in.readValue((Object.class.getClassLoader()));
            instance.daldeVikNamedAdditionallyInsured = (Object) in.readValue((Object.class.getClassLoader()));
            instance.tcp = (String) in.readValue((String.class.getClassLoader()));
            instance.company_phone_number = (Object) in.readValue((Object.class.getClassLoader()));
            instance.customer_service_number = (Object) in.readValue((Object.class.getClassLoader()));
            instance.billing_address = (Object) in.readValue((Object.class.getClassLoader()));
            instance.mailing_address = (Object) in.readValue((Object.class.getClassLoader()));
            // The class loader passed here does not decide the type. readValue picks the type from
            // the tag that writeValue stored, and the cast then checks it.
            instance.commission = (Double) in.readValue((Double.class.getClassLoader()));
            instance.tos_agreement = (Boolean) in.readValue((Boolean.class.getClassLoader()));
            instance.usage_agreement = (Boolean) in.readValue((Boolean.class.getClassLoader()));
            instance.business_type = (String) in.readValue((String.class.getClassLoader()));
            instance.plus_rating = (Double) in.readValue((Double.class.getClassLoader()));
            instance.minus_rating = (Double) in.readValue((Double.class.getClassLoader()));
            instance.inactive = (Boolean) in.readValue((Boolean.class.getClassLoader()));
            instance.created = (Object) in.readValue((Object.class.getClassLoader()));
            instance.driver_supervisor_phone = (String) in.readValue((String.class.getClassLoader()));
            instance.drugTest = (Boolean) in.readValue((Boolean.class.getClassLoader()));
            instance.training = (Object) in.readValue((Object.class.getClassLoader()));
            instance.backgroundCheck = (Object) in.readValue((Object.class.getClassLoader()));
            // Replaces the placeholder default with whatever was written, including null.
            instance.imageURL = (String) in.readValue((String.class.getClassLoader()));
            instance.description = (String) in.readValue((String.class.getClassLoader()));
            return instance;
        }

        // Required by Parcelable.Creator. Returns an array of the given size whose slots are all
        // null.
        public Transport_provider[] newArray(int size) {
            return new Transport_provider[size];
        }
    };

}
