package stats;

import analytics.Analytics;

/**
 * Statistics events of the dynamic modules (download, unzip, load): an event name and flat
 * key/value pairs, handed on to {@link Analytics}.
 */
public final class DynamicStats {

    private DynamicStats() {
    }

    public static void report(String event, String... pairs) {
        Analytics.logEvent(event, pairs);
    }

    public static void track(String event, String... pairs) {
        Analytics.logEvent(event, pairs);
    }
}
