package com.syronix.hybrid.util;

import android.util.Log;

import logger.ErrorReporter;

/**
 * Reports exceptions the hybrid container caught and carried on from, through the app's
 * ErrorReporter; router failures are logged with the event they happened in.
 */
public final class HybridCrashReporter {
    private static final String TAG = "HybridCrashReporter";

    private HybridCrashReporter() {
    }

    public static void report(Throwable throwable) {
        ErrorReporter.report(throwable);
    }

    public static void reportRouterException(Throwable throwable, String event) {
        Log.e(TAG, "router exception in " + event, throwable);
        ErrorReporter.report(throwable);
    }
}
