/*
 * No-op implementation of ActivityLifecycleListener: every callback has an empty body, so a
 * subclass overrides only the events it needs. onActivityStopped is final, so a subclass cannot
 * react to stop events through this adapter.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.startup.ActivityLifecycleListener;

public class ActivityLifecycleAdapter implements ActivityLifecycleListener {

    @Override
    public void onAppForeground() {}

    @Override
    public void onAppBackground() {}

    @Override
    public void onActivityCreated(Activity activity) {}

    @Override
    public void onActivityStarted(@NonNull Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveState(Activity outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

}
