/*
 * Counts started activities in the shared ForegroundState and keeps its foreground flag true while
 * that count is above zero; the other lifecycle events are ignored.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps a {@link ForegroundState} in step with the started activities of the app.
 */
public final class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    private final ForegroundState state;

    public ForegroundCallbacks(ForegroundState state) {
        this.state = state;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Locking on the state object makes the count and the flag change together.
        synchronized (state) {
            state.startedCount++;
            state.foreground = true;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (state) {
            // The guard keeps the count from going below zero: a stop at count 0 leaves it 0, with
            // foreground false.
            if (state.startedCount > 0) {
                state.startedCount--;
            }
            // Derived from the count, so with two started activities one stop leaves count 1 and
            // foreground true.
            state.foreground = state.startedCount > 0;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
