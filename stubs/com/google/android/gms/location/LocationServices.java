/*
 * A plain stand-in for Google Play services' LocationServices, for running without the Play
 * services app (a host program these machines lack). FusedLocationApi is backed by Android's
 * LocationManager.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {
    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
