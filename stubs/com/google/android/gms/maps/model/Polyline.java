/*
 * A plain stand-in for Google Play services' Polyline, for running without the Play services app
 * (a host program these machines lack). It keeps its options; nothing draws it.
 */
package com.google.android.gms.maps.model;

public final class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
