package cc.daldevik.common.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a postal address whose string parts default to empty, plus a nullable inactive flag. It
 * can be built from an android.location.Address. It also goes through a Parcel, which stores the
 * eight strings and then the flag in one fixed order. Four string forms each join only the
 * non-null, non-empty parts they cover.
 */
public class Address implements Parcelable {
    private String number = "";
    private String predirectional = "";
    private String street_name = "";
    private String suffix = "";
    private String city = "";
    private String state = "";
    private String zipcode = "";
    private String line_2 = "";

    /**
     * Boxed Boolean, so null stays different from false; the parcel code uses writeValue and
     * readValue to carry the null.
     */
    private Boolean inactive;

    public Address() {
    }

    public Address(android.location.Address address) {
        // The house number goes into street_name, as in "12 Main St", and number is left empty.
        // The platform getters can return null, so fields built here may be null despite the
        // defaults, which is why the string methods check for null.
        this.street_name = address.getSubThoroughfare() != null ? address.getSubThoroughfare() + " " + address.getThoroughfare() : address.getThoroughfare();
        this.city = address.getLocality();
        this.state = address.getAdminArea();
        this.zipcode = address.getPostalCode();
        this.predirectional = "";
        this.line_2 = "";
        this.number = "";
        this.suffix = "";
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPredirectional() {
        return predirectional;
    }

    public void setPredirectional(String predirectional) {
        this.predirectional = predirectional;
    }

    public String getStreetName() {
        return street_name;
    }

    public void setStreetName(String streetName) {
        this.street_name = streetName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getLine_2() {
        return line_2;
    }

    public void setLine_2(String line_2) {
        this.line_2 = line_2;
    }

    public Boolean getInactive() {
        return inactive;
    }

    public void setInactive(Boolean inactive) {
        this.inactive = inactive;
    }

    @Override
    public String toString() {
        // Every included part except zipcode is followed by ", ". With number "5", street "Elm St"
        // and nothing else, the result is "5, Elm St, ".
        String string = "";
        if (number != null && !number.isEmpty())
            string += number + ", ";

        if (street_name != null && !street_name.isEmpty())
            string += street_name + ", ";

        if (city != null && !city.isEmpty())
            string += city + ", ";

        if (state != null && !state.isEmpty())
            string += state + ", ";

        if (zipcode != null && !zipcode.isEmpty())
            string += zipcode;

        return string;
    }

    public String toShortString() {
        // Joins number, street and city, each followed by a space; if all three are empty the
        // result is "".
        String string = "";
        if (number != null && !number.isEmpty())
            string += number + " ";

        if (street_name != null && !street_name.isEmpty())
            string += street_name + " ";

        if (city != null && !city.isEmpty())
            string += city + " ";

        return string;
    }

    /**
     * Uses the same ", " rule as toString, but only for city, state and zipcode.
     */
    public String toWithoutStreetString() {
        String string = "";
        if (city != null && !city.isEmpty())
            string += city + ", ";

        if (state != null && !state.isEmpty())
            string += state + ", ";

        if (zipcode != null && !zipcode.isEmpty())
            string += zipcode;

        return string;
    }

    /**
     * Joins number and street only, each followed by a space.
     */
    public String toShorterString() {
        String string = "";
        if (number != null && !number.isEmpty())
            string += number + " ";

        if (street_name != null && !street_name.isEmpty())
            string += street_name + " ";

        return string;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing the order in one without the other
     * mixes up the fields.
     */
    protected Address(Parcel in) {
        number = in.readString();
        predirectional = in.readString();
        street_name = in.readString();
        suffix = in.readString();
        city = in.readString();
        state = in.readString();
        zipcode = in.readString();
        line_2 = in.readString();
        inactive = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(predirectional);
        dest.writeString(street_name);
        dest.writeString(suffix);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipcode);
        dest.writeString(line_2);
        dest.writeValue(inactive);
    }

    /**
     * Parcel readers find this by name to rebuild Address objects.
     */
    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
