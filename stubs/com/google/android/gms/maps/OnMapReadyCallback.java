/*
 * A plain stand-in for Google Play services' OnMapReadyCallback, for running without the Play
 * services app (a host program these machines lack).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
