package cc.daldevik.common.models;

/**
 * The availability part of a notification count. The app reads none of its fields, so it holds
 * none.
 */
public class Availability {
}
