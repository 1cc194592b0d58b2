package cc.daldevik.common.models;

/**
 * Card details as public fields. Fields typed Object can hold values of any shape and need casts,
 * and the boxed expiry month and year may be null.
 */
public class CardData {
    public Object address_city;
    public Object address_country;
    public Object address_line1;
    public Object address_line1_check;
    public Object address_line2;
    public Object address_state;
    public Object address_zip;
    public Object address_zip_check;
    public String brand;
    public String country;
    public String customer;
    public String cvc_check;
    public Object dynamic_last4;
    public Integer exp_month;
    public Integer exp_year;
    public String fingerprint;
    public String funding;
    public String id;
    public String last4;
    public Metadata_ metadata;
    public String name;
    public String object;
    public Object tokenization_method;
}
