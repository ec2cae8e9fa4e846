/*
 * Shares the WatcherHost among watchers and makes isEnabled default to true, so subclasses
 * override it only to gate start.
 */
package com.tencent.bugly.proguard;

public abstract class BaseWatcher implements Watcher {
    public final WatcherHost host;

    public BaseWatcher(WatcherHost host) {
        this.host = host;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
