/*
 * A plain stand-in for Google Play services' BitmapDescriptor, for running without the Play
 * services app (a host program these machines lack). It holds the image; nothing draws it.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
