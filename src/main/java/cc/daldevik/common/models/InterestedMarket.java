package cc.daldevik.common.models;

/**
 * The interested market a market response may carry. The app reads none of its fields, so it
 * holds none.
 */
public class InterestedMarket {
}
