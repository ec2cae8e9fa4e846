package stats;

import analytics.Analytics;

/**
 * Event statistics under the name the class pages call: each event goes to the app's statistics
 * entry point with its key/value pairs.
 */
public final class StatLogger {
    private StatLogger() {
    }

    public static void onEvent(String event, String... pairs) {
        Analytics.onEvent(event, pairs);
    }
}
