package logger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities: the move from none to one is the app entering the foreground, the
 * move back to none is it leaving; both, and every resumed activity, go to LifecycleLogger's
 * callbacks.
 */
public final class ForegroundListener implements Application.ActivityLifecycleCallbacks {
    private int startedCount;

    @Override
    public void onActivityStarted(Activity activity) {
        if (++startedCount == 1) {
            LifecycleLogger.callbacks.dispatchForeground(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            LifecycleLogger.callbacks.dispatchForeground(false);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LifecycleLogger.callbacks.dispatchResumed(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
