package cc.daldevik.common.models;

/**
 * A text label and its value, both kept as strings.
 */
public class CostItem {
    public String text;
    public String value;
}
