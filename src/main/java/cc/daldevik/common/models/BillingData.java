package cc.daldevik.common.models;

import java.util.Date;
import java.util.List;

/**
 * One billing week: the amount for each day, in the order of days_of_week, the dates the week
 * runs from and to, and the week's total.
 */
public class BillingData {

    private List<Float> week;
    private Date fromDate;
    private Date toDate;
    private Double total;

    public List<Float> getWeek() {
        return week;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public Double getTotal() {
        return total;
    }
}
