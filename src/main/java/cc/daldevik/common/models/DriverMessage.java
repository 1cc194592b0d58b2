package cc.daldevik.common.models;

import java.util.List;

/**
 * A message to the driver. attributes are parts of body that the list shows in bold.
 */
public class DriverMessage {

    private String id;
    private String body;
    private List<String> attributes;

    public String getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public List<String> getAttributes() {
        return attributes;
    }
}
