// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
package com.tencent.bugly.proguard;

import android.util.Log;

/** Log of the Bugly SDK, handed on to android.util.Log. */
public final class BuglyLogger {
    private static final String TAG = "Bugly";

    private BuglyLogger() {
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
