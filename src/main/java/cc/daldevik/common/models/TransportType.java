/*
 * Plain holder for one transport type: text fields, nullable capacities, a Bitmap and its Rates.
 */
package cc.daldevik.common.models;

import android.graphics.Bitmap;

public class TransportType {

    public String id;
    public String name;
    public String icon;
    public String description;
    public String marketTransportClassId;
    public Integer passengerCapacity;
    public Integer luggageCapacity;
    public Bitmap bitmap;
    public Rates rates;
}
