package stats;

import analytics.Analytics;

/**
 * Counts one occurrence of a named event (e.g. a share click) through the app's statistics entry
 * point.
 */
public final class UniKV {
    private UniKV() {
    }

    public static void record(String event) {
        Analytics.logEvent(event);
    }
}
