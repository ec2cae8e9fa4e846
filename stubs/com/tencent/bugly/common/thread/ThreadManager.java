// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.common.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** The monitor's worker thread: a looper of its own, and posting work to a handler. */
public final class ThreadManager {
    public static Looper a = Looper.getMainLooper();
    public static Handler g;
    public static final Companion Companion = new Companion();
    private static HandlerThread worker;

    private ThreadManager() {
    }

    public static final class Companion {
        /** The worker looper (started on first use). */
        public synchronized Looper b() {
            if (worker == null) {
                worker = new HandlerThread("RMonitor_worker");
                worker.start();
            }
            return worker.getLooper();
        }

        public Looper c() {
            return b();
        }

        /** Posts the work to the handler after the delay. */
        public void a(Runnable work, long delayMs, Handler handler) {
            handler.postDelayed(work, delayMs);
        }
    }
}
