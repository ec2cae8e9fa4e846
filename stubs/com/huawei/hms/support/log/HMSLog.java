// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.support.log;

import android.util.Log;

/** HMS logging, handed on to android.util.Log. */
public final class HMSLog {
    private HMSLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
