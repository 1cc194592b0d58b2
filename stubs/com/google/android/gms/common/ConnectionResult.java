/*
 * A plain stand-in for Google Play services' ConnectionResult, for running without the Play
 * services app (a host program these machines lack). The stand-in client never fails to connect,
 * so nothing here is ever made; it is only the type that OnConnectionFailedListener names.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
}
