/*
 * Contract for one fragment lifecycle source: listener membership, a support check per activity,
 * and hooking into or out of it.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;

public interface FragmentLifecycleAdapter {
    void removeListener(FragmentStateListener fragmentStateListener);

    void addListener(FragmentStateListener fragmentStateListener);

    boolean isSupported(Activity activity);

    void registerCallbacks(Activity activity);

    void unregisterCallbacks(Activity activity);
}
