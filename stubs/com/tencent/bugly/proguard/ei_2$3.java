// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

import android.util.Log;

/** Reports a caught exception: logged only, as reporting is not rebuilt. */
public class ei_2$3 implements Runnable {
    private final Thread thread;
    private final Throwable throwable;
    private final String detail;

    public ei_2$3(ei_2 handler, Thread thread, Throwable throwable, String detail, byte[] extra) {
        this.thread = thread;
        this.throwable = throwable;
        this.detail = detail;
    }

    @Override
    public void run() {
        Log.w(ea_2.a, "caught exception on " + thread.getName() + ": " + detail, throwable);
    }
}
