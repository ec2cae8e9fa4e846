/*
 * Base broadcast receiver that hands intents to subclasses only while its activity is alive and
 * not finishing.
 */
package com.syronix.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public abstract class HybridBroadcastReceiver extends BroadcastReceiver {

    /**
     * The weak reference lets the activity be collected even while this receiver stays registered.
     */
    WeakReference<Activity> activityRef;

    public HybridBroadcastReceiver(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity activity = activityRef.get();
        // Broadcasts that arrive after the activity is gone or finishing are dropped silently.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        handleIntent(intent);
    }

    public abstract void handleIntent(Intent intent);
}
