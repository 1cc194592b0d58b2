/*
 * A plain stand-in for Google Play services' BitmapDescriptorFactory, for running without the
 * Play services app (a host program these machines lack).
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
