/*
 * A plain stand-in for the Instabug SDK (bug reporting service), for running without it: the ways
 * a bug report can be started that the app names.
 */
package com.instabug.library.invocation;

public enum InstabugInvocationEvent {
    SCREENSHOT_GESTURE
}
