// Stand-in for the Xiaomi MiPush SDK (not served by any registry): called members only.

package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class Logger {
    private static boolean pushFileLog = true;

    private Logger() {
    }

    public static void disablePushFileLog(Context context) {
        pushFileLog = false;
    }
}
