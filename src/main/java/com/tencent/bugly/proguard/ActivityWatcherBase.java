/*
 * Abstract base for watchers driven by the activity lifecycle; it only forwards the host to
 * BaseWatcher.
 */
package com.tencent.bugly.proguard;

/**
 * 基于Activity生命周期的 Watcher 基类
 *
 */
public abstract  class ActivityWatcherBase extends BaseWatcher {

    public ActivityWatcherBase(WatcherHost host) {
        super(host);
    }


}
