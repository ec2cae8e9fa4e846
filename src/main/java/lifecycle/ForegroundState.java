package lifecycle;

/**
 * Whether the app has a started activity, kept up to date by {@link ForegroundCallbacks}.
 */
public final class ForegroundState {
    public volatile boolean foreground;

    int startedCount;
}
