/*
 * Public-field response listing markets and drivers with an ETA, message and geo point; all three
 * lists start empty rather than null.
 */
package cc.daldevik.common.models;

import java.util.ArrayList;
import java.util.List;

public class MarketResponse {

    public List<Market> markets = new ArrayList<>();
    public Double eta;
    public InterestedMarket interestedMarket;
    public String message;
    public List<Double> geoPoint = new ArrayList<>();
    public List<Driver> drivers = new ArrayList<>();

}
