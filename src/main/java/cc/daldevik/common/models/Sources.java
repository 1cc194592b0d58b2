/*
 * Holds a list of CardData, empty at construction, with paging fields.
 */
package cc.daldevik.common.models;

import java.util.ArrayList;
import java.util.List;

public class Sources {
    public List<CardData> data = new ArrayList<>();
    public Boolean has_more;
    public String object;
    public Integer total_count;
    public String url;

}
