/*
 * Declares a single no-argument callback, onFinished, for signalling completion.
 */
package com.syronix.router;

public interface RouteCallback {
    void onFinished();
}
