// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

import android.os.Handler;
import android.os.Looper;

/** The metric and SLA helper: its switches and handler. */
public class pa_2 {
    public boolean e0;
    public boolean f0;
    public final Handler h0 = new Handler(Looper.getMainLooper());

    public static final class a_2 {
        public static final pa_2 a = new pa_2();
    }
}
