/*
 * Stands in for the defaults of the Bugly/RMonitor monitor's start options (shrunk name).
 */
package crashmonitor;

import android.util.Log;

public final class MonitorDefaults {
    /** The monitor logs warnings and above unless told otherwise. */
    public static int logLevel = Log.WARN;

    private MonitorDefaults() {
    }
}
