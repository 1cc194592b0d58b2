/*
 * Plain request holder; the primitive isAuth defaults to false, while the Integer amount can be
 * null.
 */
package cc.daldevik.common.models;

public class StripeCustomerRequest {

    public boolean isAuth;
    public String stripeToken;
    public String receipt_email;
    public String description;
    public String customerDescription;
    public String customer;
    public Integer amount;

}
