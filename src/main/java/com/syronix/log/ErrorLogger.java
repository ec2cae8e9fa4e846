package com.syronix.log;

import android.util.Log;

/**
 * Messages of the cached web pages that tell of something gone wrong or worth tracing when a
 * page misbehaves, written to the log at error level.
 */
public final class ErrorLogger {
    private static final String TAG = "HybridError";

    private ErrorLogger() {
    }

    public static void log(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
