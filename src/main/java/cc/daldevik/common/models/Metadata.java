/*
 * Empty class with no fields or methods.
 */
package cc.daldevik.common.models;

public class Metadata {




}
