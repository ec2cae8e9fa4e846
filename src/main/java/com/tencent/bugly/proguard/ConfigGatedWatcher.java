/*
 * Forwards destroyed fragments to the WatcherHost leak check by subscribing to
 * FragmentCallbackManager's dispatcher between start and stop. Whether it gets started depends on
 * activityLeakEnabled in the "activity_leak" config entry. Attach and resume events are ignored.
 */
package com.tencent.bugly.proguard;

import app.config3.ConfigHolder;

/**
 * 监听 Fragment 生命周期的事件
 *
 */
public final class ConfigGatedWatcher extends BaseWatcher implements FragmentStateListener {
    public ConfigGatedWatcher(WatcherHost host) {
        super(host);
    }

    @Override
    public boolean start() {
        FragmentCallbackManager.instance.dispatcher.addListener(this);
        return true;
    }

    @Override
    public void onFragmentPreAttached(Object fragment) {

    }

    @Override
    public void onFragmentResumed(Object fragment) {

    }

    @Override
    public void onFragmentDestroyed(Object fragment) {
        // Null fragments are dropped, so host.checkLeak only receives a real object.
        if (fragment != null) {
            host.checkLeak(fragment);
        }
    }

    @Override
    public void stop() {
        FragmentCallbackManager.instance.dispatcher.removeListener(this);
    }

    @Override
    public boolean isEnabled() {
        // The cast requires the "activity_leak" entry's value to be an ActivityLeakConfig; any
        // other type throws ClassCastException.
        return ((ActivityLeakConfig) ConfigHolder.instance.getConfig("activity_leak").value).activityLeakEnabled;
    }
}
