/*
 * Plain holder that pairs a Customer object with a message string.
 */
package cc.daldevik.common.models;

public class StripeCustomerResponse {

    public Customer customer;
    public String message;



}
