/*
 * A charge label that defaults to empty, with its numeric value.
 */
package cc.daldevik.common.models;

public class AdditionalCharge {
    public String text = "";
    public double value;
}
