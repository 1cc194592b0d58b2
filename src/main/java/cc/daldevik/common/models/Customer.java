package cc.daldevik.common.models;

/**
 * Customer record as public fields. Fields typed Object can hold values of any shape, and the
 * boxed numbers and flags may be null.
 */
public class Customer {
    public Integer account_balance;
    public Object business_vat_id;
    public Integer created;
    public Object currency;
    public String default_source;
    public Boolean delinquent;
    public String description;
    public Object discount;
    public String email;
    public String id;
    public Boolean livemode;
    public Metadata metadata;
    public String object;
    public Object shipping;
    public Sources sources;
    public Subscriptions subscriptions;
}
