// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package fj;

import monitorlog.MonitorLogger;

/** The RMonitor logger under its shrunk name. */
public final class d {
    public static final MonitorLogger h = MonitorLogger.INSTANCE;

    private d() {
    }
}
