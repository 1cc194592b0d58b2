/*
 * Wraps a push payload whose alert field carries a PusherTrip.
 */
package cc.daldevik.common.models;

public class ParsePushResponse {

    public PusherTrip alert;

}
