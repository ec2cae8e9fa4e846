/*
 * Counts started minus stopped activities to detect application-wide foreground and background
 * transitions. Entering the foreground enables ReportManager and, when it is marked ready,
 * schedules one delayed task on the shared single-thread scheduler. Leaving the foreground
 * disables reporting.
 */
package app.network;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public final class ForegroundTracker extends StoragePermissionListener {
    public final ForegroundController controller;
    /** 前台Activity计数 */
    public int activityCount = 0;

    private static boolean registered;

    public ForegroundTracker(ForegroundController controller) {
        this.controller = controller;
    }

    /** Registers one tracker with the application; later calls do nothing. */
    public static synchronized void init(Application application) {
        // The static flag, checked under the class lock, stops repeated init calls from
        // registering extra trackers.
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(new ForegroundTracker(new ForegroundController()));
        }
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        // Only the change from 0 to 1 acts; opening a second activity takes the count to 2 and
        // changes nothing.
        if (++activityCount == 1) {
            // 切换到前台：标记前台状态
            ReportManager reportManager = ReportManager.getInstance();
            reportManager.enabled = true;
            // Clearing ready after scheduling allows at most one queued task until ready becomes
            // true again.
            if (reportManager.ready) {
                // 延迟 300 秒执行任务
                BackgroundExecutors.singleThreadScheduler.schedule(
                        new com.google.android.exoplayer2.source.hls.m_2(reportManager, 11), 300, TimeUnit.SECONDS);
                reportManager.ready = false;
            }
        }
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
        if (--activityCount == 0) {
            // 切换到后台：清除前台状态
            ReportManager.getInstance().enabled = false;
        }
    }
}
