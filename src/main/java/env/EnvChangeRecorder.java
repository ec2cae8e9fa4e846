package env;

/**
 * Records when the API environment last really changed (elapsed realtime, ms), so a change made at
 * start-up from the saved setting can be told apart from the default.
 */
public final class EnvChangeRecorder {
    private static volatile long lastChangeTime;

    private EnvChangeRecorder() {
    }

    public static void onEnvironmentChanged(long elapsedRealtime) {
        lastChangeTime = elapsedRealtime;
    }
}
