/*
 * A plain stand-in for Google Play services' Status, for running without the Play services app
 * (a host program these machines lack). Every call of the stand-in succeeds, so it holds nothing.
 */
package com.google.android.gms.common.api;

public final class Status {
}
