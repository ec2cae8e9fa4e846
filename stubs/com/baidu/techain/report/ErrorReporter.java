// Stand-in for the Baidu techain SDK core (not served by any registry): called members only.

package com.baidu.techain.report;

import android.util.Log;

/** Reports a caught error of the SDK: logs where it was caught. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report() {
        Log.d("TechainError", "error caught", new Throwable());
    }
}
