/*
 * Public-field holder for a location, its location_type string and a viewport.
 */
package cc.daldevik.common.models;

public class Geometry {
    public Geo location;
    public String location_type;
    public Viewport viewport;
}
