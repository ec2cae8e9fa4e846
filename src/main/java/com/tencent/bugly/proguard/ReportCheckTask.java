/*
 * Adjusts the page title in the owner's session according to whether the owner is in the
 * foreground. In the background, when the user strategy is absent or enabled, an empty title is
 * reset to null. If ProcessUtils reports that this is not the main process, the reset is posted as
 * a ResetTitleTask through ThreadManager.runInMainThread; otherwise it is done inline.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

import com.tencent.bugly.common.thread.ThreadManager;

/**
 * 根据前后台状态更新会话中的页面标题
 */
public final class ReportCheckTask implements Runnable {

    public final LooperMetricPlugin owner;

    public ReportCheckTask(LooperMetricPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SessionInfo sessionInfo = owner.session;
        // 获取当前插件状态
        if (owner.foreground) {
            final String title = "";
            if (!TextUtils.isEmpty(title) && owner.foreground) {
                // 获取用户配置策略
                UserStrategy userStrategy = owner.getStrategy();
                boolean enable = true;
                if (userStrategy != null) {
                    enable = userStrategy.enabled;
                }
                if (enable) {
                    boolean isMainProcess = ProcessUtils.isMainProcess();
                    if (!isMainProcess) {
                        ThreadManager.runInMainThread(new ClearTitleTask(owner), 0L);
                    } else {
                        if (!TextUtils.equals(sessionInfo.activityTitle, "")) {
                            sessionInfo.activityTitle = "";
                            sessionInfo.refresh();
                        }
                    }
                }
            }
        } else {
            UserStrategy userStrategy = owner.getStrategy();
            // A missing strategy counts as enabled; the reset is skipped only when a strategy has
            // enabled set to false.
            boolean enable = true;
            if (userStrategy != null) {
                enable = userStrategy.enabled;
            }
            if (enable) {
                boolean isMainProcess = ProcessUtils.isMainProcess();
                if (!isMainProcess) {
                    // Posted with zero delay. ResetTitleTask reads owner.session when it runs, not
                    // the sessionInfo captured here.
                    ThreadManager.runInMainThread(new ResetTitleTask(owner), 0L);
                } else {
                    // Only "" becomes null; a null or non-empty title is left alone, and refresh
                    // runs only on that change.
                    if (TextUtils.equals(sessionInfo.activityTitle, "")) {
                        sessionInfo.activityTitle = null;
                        sessionInfo.refresh();
                    }
                }
            }
        }
    }
}
