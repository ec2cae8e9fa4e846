/*
 * Passes messages to android.util.Log only while the static isDebug flag is true; it starts false,
 * so nothing is logged until setDebug(true).
 */
package cn.welvarex.suyansdk.core;

import android.util.Log;

public class LogDebug {

    public static boolean isDebug = false;

    public static void d(String key, String value) {
        if (isDebug) {
            Log.d(key, value);
        }
    }

    public static void e(String key, String value) {
        if (isDebug) {
            Log.e(key, value);
        }
    }

    public static void setDebug(boolean isDebug) {
        LogDebug.isDebug = isDebug;
    }

}
