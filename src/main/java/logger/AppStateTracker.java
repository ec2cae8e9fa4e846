package logger;

/**
 * The app's foreground/background state as its listeners see it: a {@link Callback} is told when
 * the app comes to the foreground and when it leaves it (the app-time heartbeat, launcher.HeartBeatDot,
 * counts foreground time from these calls).
 */
public final class AppStateTracker {
    private AppStateTracker() {
    }

    /** Told of each move between foreground and background. */
    public interface Callback {
        void onForeground();

        void onBackground();
    }
}
