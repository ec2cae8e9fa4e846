package logger;

import android.app.Activity;

/**
 * Remembers the last resumed activity and whether the app is in the foreground, as
 * LifecycleLogger reports them. Until the first report the state is unknown.
 */
public final class ForegroundProbe implements LifecycleLogger.Callback {
    private static final int UNKNOWN = 0;
    private static final int FOREGROUND = 1;
    private static final int BACKGROUND = 2;

    public static volatile Activity currentActivity;

    private static volatile int state = UNKNOWN;

    public static boolean isStateKnown() {
        return state != UNKNOWN;
    }

    public static boolean isForeground() {
        return state == FOREGROUND;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        state = foreground ? FOREGROUND : BACKGROUND;
    }
}
