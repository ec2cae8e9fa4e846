/*
 * Runs one of three startup jobs chosen by the id given at construction. Id 0 closes out
 * cold-launch timing, logs each phase's duration and clears the extra (ad) window. Id 1
 * initializes components with the application and file cleaner, and any other id refreshes the
 * rule helper. Each branch first lets a hot patch for its target method take over, skipping the
 * body. The timing branch reads and writes shared static fields of PerfMonitor, so the stage
 * timestamps must be recorded before this task runs.
 */
package com.dradenor.parent.utils;

import android.os.SystemClock;

import initializer.ComponentInitializer;
import app.task.Logger2;
import app.prefs.FileCleaner;
import startup.StartupTasks;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.doraemon.regulation.RuleHelper;

/**
 * 按任务编号执行对应的启动任务
 */
public final class DispatchTask
        implements Runnable {

    /**
     * Picks the branch in run(); every value other than 0 and 1 falls to the rule refresh.
     */
    public final int taskId;

    public DispatchTask(int id) {
        this.taskId = id;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                if (!PatchProxy.proxy(new Object[0], null, PerfMonitor.changeQuickRedirect, true, 30177, new Class[0], Void.TYPE).isSupported) {
                    // T4 type 2 marks launch as finished; T4 and T42 share this single end
                    // timestamp.
                    PerfMonitor.coldStartT4Type = 2;
                    PerfMonitor.t42End = PerfMonitor.t4End = SystemClock.elapsedRealtime();
                    PerfMonitor.INSTANCE.reportColdLaunch();
                    Logger2 logger = Logger2.getLogger("DispatcherLog");
                    long t4End = PerfMonitor.t4End;
                    long appStart = PerfMonitor.t2Start;
                    // Totals are measured from t2Start. Example: t2Start 1000, t4End 4000 and an
                    // ad window of 500 give totalLaunchTime 3000 and launchTime 2500.
                    long totalLaunchTime = t4End - appStart;
                    long adTime = PerfMonitor.extraEndTime - PerfMonitor.extraStartTime;
                    // T2 is measured from the same start point as the total, while the other
                    // phases use their own start/end pairs.
                    long t2 = PerfMonitor.t2End - appStart;
                    long t21 = PerfMonitor.t21End - PerfMonitor.t21Start;
                    long t3 = PerfMonitor.t3End - PerfMonitor.t3Start;
                    long t4 = t4End - PerfMonitor.t4Start;
                    long t41End = PerfMonitor.t41End;
                    long t41Start = PerfMonitor.t41Start;
                    long t42End = PerfMonitor.t42End;
                    long t42Start = PerfMonitor.t42Start;
                    // 拼接各阶段耗时
                    StringBuilder builder = new StringBuilder("launchTime=").append(totalLaunchTime - adTime).append(", totalLaunchTime=");
                    builder.append(totalLaunchTime);
                    builder.append(", T2=").append(t2).append(", T21=");
                    builder.append(t21);
                    builder.append(", T3=").append(t3).append(", T4=");
                    builder.append(t4);
                    builder.append(", T41=").append(t41End - t41Start).append(", T42=");
                    builder.append(t42End - t42Start);
                    // T3-Ad removes the ad time from phase T3; T3 1200 with AdTime 500 logs 700.
                    builder.append(", AdTime=").append(adTime).append(", T3-Ad=");
                    logger.info(builder.append(t3 - adTime).toString());
                    // Clearing the ad window makes a later report in the same process count AdTime
                    // as 0 unless new extra timestamps are set.
                    PerfMonitor.extraStartTime = 0L;
                    PerfMonitor.extraEndTime = 0L;
                }
                return;
            case 1:
                if (!PatchProxy.proxy(new Object[0], null, StartupTasks.changeQuickRedirect, true, 28430, new Class[0], Void.TYPE).isSupported) {
                    // Any Throwable from initialization is swallowed without logging, so the
                    // startup sequence carries on.
                    try {
                        ComponentInitializer.initialize(AppInitializer2.application, FileCleaner.instance);
                        return;
                    } catch (Throwable e) {
                        return;
                    }
                }
                return;
            default:
                if (!PatchProxy.proxy(new Object[0], null, RuleHelper.changeQuickRedirect, true, 13217, new Class[0], Void.TYPE).isSupported) {
                    RuleHelper.INSTANCE.refresh();
                    return;
                }
                return;
        }
    }

}
