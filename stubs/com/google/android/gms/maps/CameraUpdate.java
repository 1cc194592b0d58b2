/*
 * A plain stand-in for Google Play services' CameraUpdate, for running without the Play services
 * app (a host program these machines lack). It turns the map's camera position into the next one.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition from);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
