/*
 * Holds a status string and a Result list that starts empty.
 */
package cc.daldevik.common.models;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResponse {

    public List<Result> results = new ArrayList<>();
    public String status;

}
