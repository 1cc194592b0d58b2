/*
 * A plain stand-in for Google Play services' Api, for running without the Play services app
 * (a host program these machines lack). It only names an API for GoogleApiClient.Builder.addApi.
 */
package com.google.android.gms.common.api;

public final class Api {
}
