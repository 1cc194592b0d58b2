/*
 * A plain stand-in for Google Play services' PendingResult, for running without the Play services
 * app (a host program these machines lack). The stand-in's calls finish at once, so the result is
 * already there when this is returned.
 */
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }
}
