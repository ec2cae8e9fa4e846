/*
 * Groups an activity leak watcher, a ToggleWatcher and a fragment-based ConfigGatedWatcher behind
 * one Watcher, so that they start and stop together.
 */
package com.tencent.bugly.proguard;

/**
 * 组合多个 Watcher，统一启动和停止
 */
public final class CompositeWatcher extends BaseWatcher {
    public final Watcher[] watchers;


    public CompositeWatcher(WatcherHost host) {
        super(host);
        ActivityLeakWatcher activityWatcher = new ActivityLeakWatcher(host);
        ToggleWatcher handlerWatcher = new ToggleWatcher(host);
        // Assigned in the constructor, before any start call on this composite.
        handlerWatcher.enable = false;
        watchers = new Watcher[]{
            activityWatcher,
            handlerWatcher,
            new ConfigGatedWatcher(host)
        };
    }

    @Override
    public boolean start() {
        // Each child's isEnabled is read at start time, and its own start result is ignored; this
        // method returns true regardless.
        for (Watcher child : watchers) {
            if (child.isEnabled()) {
                child.start();
            }
        }

        return true;
    }

    @Override
    public void stop() {
        // stop is called on every child regardless of isEnabled, including any that start skipped.
        for (Watcher child : watchers) {
            child.stop();
        }
    }
}
