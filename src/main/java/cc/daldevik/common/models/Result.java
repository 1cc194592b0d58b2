/*
 * Plain holder for one address result: formatted text, place id, geometry, components and type
 * strings. Both lists start empty.
 */
package cc.daldevik.common.models;

import java.util.ArrayList;
import java.util.List;

public class Result {

    public List<AddressComponent> address_components = new ArrayList<>();
    public String formatted_address;
    public Geometry geometry;
    public String place_id;
    public List<String> types = new ArrayList<>();

}
