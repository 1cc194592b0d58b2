/*
 * A plain stand-in for Google Play services' location LocationListener, for running without the
 * Play services app (a host program these machines lack).
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
