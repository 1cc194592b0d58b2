/*
 * Holds a country code, a number and two nullable flags, moves them across an Android Parcel, and
 * formats the code plus number as text. writeToParcel writes all four fields with writeValue, and
 * CREATOR reads them back in the same order, casting each result. toString joins the two string
 * parts and passes them to Android's PhoneNumberUtils for formatting.
 */
package cc.daldevik.common.models;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.PhoneNumberUtils;

import java.util.Locale;

public class Telephone implements Parcelable {
    private String country_code;
    private String number;
    private Boolean is_mobile;
    private Boolean inactive;


    /**
     *
     * @return
     * The countryCode
     */
    public String getCountry_code() {
        return country_code;
    }

    /**
     *
     * @param countryCode
     * The country_code
     */
    public void setCountry_code(String countryCode) {
        this.country_code = countryCode;
    }

    /**
     *
     * @return
     * The number
     */
    public String getNumber() {
        return number;
    }

    /**
     *
     * @param number
     * The number
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     *
     * @return
     * The isMobile
     */
    public Boolean getIs_mobile() {
        return is_mobile;
    }

    /**
     *
     * @param isMobile
     * The is_mobile
     */
    public void setIs_mobile(Boolean isMobile) {
        this.is_mobile = isMobile;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four fields go through writeValue, strings included, so nulls survive. The reader
        // must therefore use readValue with casts, in this exact order.
        dest.writeValue(this.country_code);
        dest.writeValue(this.number);
        dest.writeValue(this.is_mobile);
        dest.writeValue(this.inactive);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Telephone> CREATOR = new Parcelable.Creator<Telephone>() {
        @Override
        public Telephone createFromParcel(Parcel source) {
            // The fields are set directly on a fresh instance because the anonymous Creator sits
            // inside the class.
            Telephone telephone = new Telephone();
            telephone.country_code = (String) source.readValue(String.class.getClassLoader());
            telephone.number = (String) source.readValue(String.class.getClassLoader());
            telephone.is_mobile = (Boolean) source.readValue(Boolean.class.getClassLoader());
            telephone.inactive = (Boolean) source.readValue(Boolean.class.getClassLoader());
            return telephone;
        }

        @Override
        public Telephone[] newArray(int size) {
            return new Telephone[size];
        }
    };


    /**
     * Returns the country code and number formatted for the default locale's country
     * on SDK 21 and above, otherwise with the legacy formatting.
     *
     * @return String
     */
    @SuppressWarnings("deprecation")
    @Override
    public String toString() {
        // Null parts become empty text. A null country_code with number "12345" gives "12345", and
        // both null give an empty string.
        String fullNumber = (country_code == null ? "" : country_code) + (number == null ? "" : number);
        // The one-argument formatNumber is deprecated, hence the suppression. The two-argument
        // form can return null when the text cannot be formatted, so toString may return null.
        return (Build.VERSION.SDK_INT >= 21) ?
                PhoneNumberUtils.formatNumber(fullNumber, Locale.getDefault().getCountry()) :
                PhoneNumberUtils.formatNumber(fullNumber) ;

    }
}
