/*
 * Plain holder for a named transport class and its TransportType list, which starts empty.
 */
package cc.daldevik.common.models;

import java.util.ArrayList;
import java.util.List;

public class TransportClass {

    public String color;
    public String description;
    public String id;
    public String marketId;
    public String name;
    public List<TransportType> transportTypes = new ArrayList<>();

}
