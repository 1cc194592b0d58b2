/*
 * A plain stand-in for Google Play services' LatLng, for running without the Play services app
 * (a host program these machines lack).
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
