/*
 * Callback contract for the app moving to foreground or background and for each activity lifecycle
 * stage, from creation through saving state to destruction.
 */
package app.startup;

import android.app.Activity;

public interface ActivityLifecycleListener {
    void onAppForeground();

    void onActivityCreated(Activity activity);

    void onAppBackground();

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveState(Activity activity);

    void onActivityDestroyed(Activity activity);
}
