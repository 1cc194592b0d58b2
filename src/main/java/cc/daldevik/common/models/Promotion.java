package cc.daldevik.common.models;

import java.util.Date;

/**
 * Wrapper class of a promotion that holds relevant information about a promotion
 */
public class Promotion {

    /**
     * Both bounds may be null, and nothing here checks that validFrom precedes validTo.
     */
    public Date validFrom;
    public Date validTo;
    public String displayText;
    public String id;


}
