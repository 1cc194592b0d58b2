/*
 * Holds an untyped list, empty at construction, along with has_more, object, total_count and url
 * fields.
 */
package cc.daldevik.common.models;

import java.util.ArrayList;
import java.util.List;

public class Subscriptions {

    public List<Object> data = new ArrayList<>();
    public Boolean has_more;
    public String object;
    public Integer total_count;
    public String url;

}
