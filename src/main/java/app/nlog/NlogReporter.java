/*
 * Keeps one process-wide reporter whose service is looked up from ServiceLocator when the holder
 * class is first initialized. If the lookup throws, the error is logged and service stays null, so
 * callers must check it before use.
 */
package app.nlog;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;

import locator.ServiceLocator;

public final class NlogReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NlogEventListener service;

    public static final class NlogReporterHolder {
        //单例持有对象
        public static final NlogReporter INSTANCE;

        static {
            NlogReporter reporter = new NlogReporter();
            reporter.service = null;
            try {
                reporter.service = ServiceLocator.getService(NlogEventListener.class);
            } catch (Throwable throwable) {
                Log.e("NLogReporter", "get INlogService failed");
            }
            INSTANCE = reporter;
        }
    }
}
