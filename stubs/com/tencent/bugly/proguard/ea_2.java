// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

import android.util.Log;

import logging.LogLevel;

/** Bugly's log, written to android.util.Log. */
public class ea_2 {
    public static String a = "CrashReport";

    public static boolean a(String format, Object... args) {
        Log.i(a, String.format(format, args));
        return true;
    }

    public static boolean e(String format, Object... args) {
        Log.i(a, String.format(format, args));
        return true;
    }

    public static boolean h(String format, Object... args) {
        Log.w(a, String.format(format, args));
        return true;
    }

    /** Logs the throwable at the level; true when it was logged. */
    public static boolean c(LogLevel level, Throwable throwable) {
        Log.println(level.getLevel(), a, Log.getStackTraceString(throwable));
        return true;
    }
}
