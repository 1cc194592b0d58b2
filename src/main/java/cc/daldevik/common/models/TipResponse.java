/*
 * Plain holder of nullable Long payout figures, a status string and a payout flag.
 */
package cc.daldevik.common.models;

public class TipResponse {

    public Long lastPayout;
    public String status;
    public Long tipsOwed;
    public Long tipsPayedOut;
    public Long totalOwed;
    public Long totalPayedOut;
    public Boolean canPayout;

}
