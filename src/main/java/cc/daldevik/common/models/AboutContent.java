/*
 * Holds one HTML string and nothing else.
 */
package cc.daldevik.common.models;

public class AboutContent {
    public String html;
}
