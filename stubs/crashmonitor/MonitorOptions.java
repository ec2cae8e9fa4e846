/*
 * Stands in for the start options of the Bugly/RMonitor crash and performance monitor (its builder
 * under the app's shrunk name): who the app and user are, what to collect and report.
 */
package crashmonitor;

import java.util.ArrayList;

public final class MonitorOptions {
    public String appId = "";
    public String appKey = "";
    public String serverHostType = "";
    public String deviceId;
    public String userId;
    public String deviceModel;
    public String appVersion;
    public String buildType;
    public String appChannel;
    public int logLevel = MonitorDefaults.logLevel;
    public boolean crashDetailEnabled;
    public boolean anrDetailEnabled;
    public boolean extraFeatureEnabled;
    /** How often collected data is cached, in ms; 0 or less keeps the monitor's own interval. */
    public long cacheDataInterval;
    public final MonitorListeners listeners = new MonitorListeners();
    /** The monitors to start, by name. */
    public final ArrayList<String> monitorList = new ArrayList<>();
    /** The report strategies to use, by name. */
    public final ArrayList<String> reportStrategyNames = new ArrayList<>();
}
