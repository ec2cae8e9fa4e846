/*
 * Stands in for the start call of the Bugly/RMonitor crash and performance monitor (shrunk name).
 * The monitor itself (native crash capture, upload to its server) is not part of this build, so
 * starting it only logs the request.
 */
package crashmonitor;

import android.app.Application;
import android.util.Log;

public final class MonitorBootstrap {

    private MonitorBootstrap() {
    }

    public static void start(Application application, String serverUrl) {
        if (application == null) {
            return;
        }
        Log.i("RMonitor_init", "monitor start requested" + (serverUrl == null || serverUrl.isEmpty() ? "" : " for " + serverUrl));
    }
}
