/*
 * Public-field description of a market, including an airport flag and its transport classes; the
 * list starts empty, not null.
 */
package cc.daldevik.common.models;

import java.util.ArrayList;
import java.util.List;

public class Market {

    public String id;
    public String displayAddress;
    public Integer availability;
    public String flightAwareReference;
    public Boolean isAirport;
    public List<TransportClass> transportClasses = new ArrayList<>();

}
