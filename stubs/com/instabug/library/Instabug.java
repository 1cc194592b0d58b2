/*
 * A plain stand-in for the Instabug SDK (bug reporting service), for running without it: the SDK
 * is not served here. It sends nothing anywhere; invoke() logs that a bug report was asked for and
 * counts the calls, and the primary colour is fixed.
 */
package com.instabug.library;

import android.app.Application;
import android.util.Log;

import com.instabug.library.invocation.InstabugInvocationEvent;

public class Instabug {
    private static final String TAG = "Instabug";
    // ARGB, opaque blue.
    private static final int PRIMARY_COLOR = 0xFF1E88E5;

    private static InstabugInvocationEvent invocationEvent;
    private static int invocations;

    public static void invoke() {
        invocations++;
        Log.i(TAG, "bug report asked for (" + invocations + " so far, started by "
                + (invocationEvent == null ? "nothing: not built" : invocationEvent) + ")");
    }

    public static int getPrimaryColor() {
        return PRIMARY_COLOR;
    }

    public static class Builder {
        private InstabugInvocationEvent event;

        public Builder(Application application, String key) {
        }

        public Builder setInvocationEvent(InstabugInvocationEvent event) {
            this.event = event;
            return this;
        }

        public void build() {
            invocationEvent = event;
            Log.i(TAG, "built, invoked by " + event);
        }
    }
}
