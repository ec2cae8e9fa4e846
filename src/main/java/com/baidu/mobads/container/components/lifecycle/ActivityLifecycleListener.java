/*
 * Callbacks mirroring the platform's activity lifecycle events; ActivityLifecycleDispatcher
 * forwards each event to every registered implementation with the activity and any Bundle.
 */
package com.baidu.mobads.container.components.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityLifecycleListener {
    void onStarted(Activity activity);

    void onCreated(Activity activity, Bundle savedInstanceState);

    void onResumed(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onPaused(Activity activity);

    void onStopped(Activity activity);

    void onDestroyed(Activity activity);
}
