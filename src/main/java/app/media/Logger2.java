package app.media;

/**
 * Statistics events of the camera SDK (an event id with its key/value pairs), handed to
 * analytics.Analytics.
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void log(String event, String... pairs) {
        analytics.Analytics.logEvent(event, pairs);
    }

    public static void logWithParams(String event, String... pairs) {
        analytics.Analytics.logEvent(event, pairs);
    }
}
