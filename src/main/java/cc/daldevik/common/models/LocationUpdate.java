/*
 * Public-field holder for an id, an ETA value and an arriving flag.
 */
package cc.daldevik.common.models;

public class LocationUpdate {

    public String id;
    public Double eta;
    public Boolean isArriving;

}
