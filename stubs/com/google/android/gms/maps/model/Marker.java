/*
 * A plain stand-in for Google Play services' Marker, for running without the Play services app
 * (a host program these machines lack). It stays in its map's list of markers until removed;
 * nothing draws it.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> markers;
    private final MarkerOptions options;

    public Marker(List<Marker> markers, MarkerOptions options) {
        this.markers = markers;
        this.options = options;
    }

    public void remove() {
        markers.remove(this);
    }
}
