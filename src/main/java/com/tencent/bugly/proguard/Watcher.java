/*
 * Contract shared by the watchers: start begins observing, stop ends it, and isEnabled gates
 * start.
 */
package com.tencent.bugly.proguard;

public interface Watcher {
    /**
     * 启动Watcher
     *
     * @return 是否启动成功
     */
    boolean start();

    /**
     * 停止运行Watcher
     */
    void stop();

    /**
     * CompositeWatcher starts a child only when this returns true at the moment it calls start.
     */
    boolean isEnabled();
}
