/*
 * Carries a message and a TripRequest, with no behaviour of its own.
 */
package cc.daldevik.common.models;

public class AcceptTripRequestResponse {
    public String message;
    public TripRequest tripRequest;
}
