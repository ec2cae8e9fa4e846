// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.common.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/** Process facts: whether this is the app's main process. */
public final class ProcessUtil {
    public static String a = "";
    public static final Companion Companion = new Companion();

    private ProcessUtil() {
    }

    public static final class Companion {
        /** Whether the current process is the main one (its name is the package name). */
        public boolean d(Context context) {
            if (context == null) {
                return false;
            }
            String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
            return name == null || name.equals(context.getPackageName());
        }
    }
}
