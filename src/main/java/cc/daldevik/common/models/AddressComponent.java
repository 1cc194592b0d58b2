package cc.daldevik.common.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a long and a short name with a list of type strings; the list starts empty, not null.
 */
public class AddressComponent {
    public String long_name;
    public String short_name;
    public List<String> types;

    public AddressComponent() {
        this.types = new ArrayList<>();
    }
}
