package com.syronix.router;

import android.util.Log;

/**
 * The router's handling of an exception a step caught and goes on after: it is logged with the
 * step's name.
 */
public final class AppConstants {
    private AppConstants() {
    }

    public static void logException(String step, Throwable throwable) {
        HybridLogger.error("%s %s", step, Log.getStackTraceString(throwable));
    }
}
