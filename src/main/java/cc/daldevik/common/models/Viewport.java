/*
 * Plain pair of public Geo corners, northeast and southwest, with no behavior.
 */
package cc.daldevik.common.models;

public class Viewport {

    public Geo northeast;
    public Geo southwest;
}
