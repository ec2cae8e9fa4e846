package com.dradenor.parent.utils;

import android.os.SystemClock;

import initializer.ComponentInitializer;
import app.task.Logger2;
import app.prefs.FileCleaner;
import rules.RuleManager;
import startup.StartupTasks;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.AppInitializer2;

/**
 * 按任务编号执行对应的启动任务
 */
public final class DispatchTask
        implements Runnable {

    public final int taskId;

    public DispatchTask(int id) {
        this.taskId = id;
    }

    /**
     * Id 0 records the end of launch timing, id 1 initializes components, and any other id
     * refreshes the rules.
     */
    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                if (!PatchProxy.proxy(new Object[0], null, PerfMonitor.changeQuickRedirect, true, 30177, new Class[0], Void.TYPE).isSupported) {
                    // launchState 2 marks launch as finished; T4 and T42 share this single end
                    // timestamp.
                    PerfMonitor.launchState = 2;
                    PerfMonitor.t42EndTime = PerfMonitor.t4EndTime = SystemClock.elapsedRealtime();
                    PerfMonitor.instance.notifyLaunchFinished();
                    Logger2 logger = Logger2.getLogger("DispatcherLog");
                    long t4End = PerfMonitor.t4EndTime;
                    long appStart = PerfMonitor.appStartTime;
                    // Every duration is a difference of elapsedRealtime values in milliseconds;
                    // for example, start 1000 and T4 end 3500 give totalLaunchTime=2500.
                    long totalLaunchTime = t4End - appStart;
                    long adTime = PerfMonitor.adEndTime - PerfMonitor.adStartTime;
                    long t2 = PerfMonitor.t2EndTime - appStart;
                    long t21 = PerfMonitor.t21EndTime - PerfMonitor.t21StartTime;
                    long t3 = PerfMonitor.t3EndTime - PerfMonitor.t3StartTime;
                    long t4 = t4End - PerfMonitor.t4StartTime;
                    long t41End = PerfMonitor.t41EndTime;
                    long t41Start = PerfMonitor.t41StartTime;
                    long t42End = PerfMonitor.t42EndTime;
                    long t42Start = PerfMonitor.t42StartTime;
                    // 拼接各阶段耗时
                    StringBuilder builder = androidx.concurrent.futures.b.h("launchTime=", totalLaunchTime - adTime, ", totalLaunchTime=");
                    builder.append(totalLaunchTime);
                    androidx.appcompat.app.f.m(builder, ", T2=", t2, ", T21=");
                    builder.append(t21);
                    androidx.appcompat.app.f.m(builder, ", T3=", t3, ", T4=");
                    builder.append(t4);
                    androidx.appcompat.app.f.m(builder, ", T41=", t41End - t41Start, ", T42=");
                    builder.append(t42End - t42Start);
                    androidx.appcompat.app.f.m(builder, ", AdTime=", adTime, ", T3-Ad=");
                    logger.info(builder.append(t3 - adTime).toString());
                    // The ad times are reset so a later report doesn't count this ad again.
                    PerfMonitor.adStartTime = 0L;
                    PerfMonitor.adEndTime = 0L;
                }
                return;
            case 1:
                if (!PatchProxy.proxy(new Object[0], null, StartupTasks.changeQuickRedirect, true, 28430, new Class[0], Void.TYPE).isSupported) {
                    try {
                        ComponentInitializer.initialize(AppInitializer2.application, FileCleaner.instance);
                        return;
                    } catch (Throwable e) {
                        return;
                    }
                }
                return;
            default:
                if (!PatchProxy.proxy(new Object[0], null, RuleManager.changeQuickRedirect, true, 13217, new Class[0], Void.TYPE).isSupported) {
                    RuleManager.rules.refresh();
                    return;
                }
                return;
        }
    }

}
