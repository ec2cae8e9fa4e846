// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
package com.tencent.bugly.proguard;

import android.util.Log;

/** Log of the fd-leak monitor, handed on to android.util.Log. */
public final class FdLeakLogger {
    private FdLeakLogger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
