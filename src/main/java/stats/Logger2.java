package stats;

import analytics.Analytics;

/**
 * Statistics events under the name part of the callers use, handed on to {@link Analytics}.
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void logEvent(String event, String... pairs) {
        Analytics.logEvent(event, pairs);
    }
}
