/*
 * Stands in for the logger of the Bugly/RMonitor monitor (shrunk into monitorlog in the app's
 * copy): writes to the Android log.
 */
package monitorlog;

import android.util.Log;

public final class MonitorLogger {
    public static final MonitorLogger INSTANCE = new MonitorLogger();

    private MonitorLogger() {
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
