/*
 * Task that samples memory and disk figures from AppUtils and sends them as two
 * AppPerformanceEvent records through CrashReportHelper. The memory record is tagged with the page
 * name and URL passed to the constructor. work sends the memory record first, then the disk
 * record. In debuggable builds, each record's fields are logged under the RLog tag before it is
 * sent.
 */
package com.dradenor.parent.base;

import android.util.Log;

import app.AppContextHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.rlog.logger.AppPerformanceEvent;
import com.dradenor.parent.utils.AppUtils;
import com.dradenor.parent.utils.CrashReportHelper;

/**
 * 汇报性能
 */
public final class PerformanceReportTask extends task.Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String pageName;
    public final String pageUrl;

    public PerformanceReportTask(String pageName, String pageUrl) {
        this.pageName = pageName;
        this.pageUrl = pageUrl;
    }

    @Override
    public void work() {
        // If a Robust patch supplies work, neither record is built or sent.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long appMemoryUsage = AppUtils.getAppMemoryUsage(AppContextHolder.context);
        long appMemoryAll = AppUtils.getAppMemoryAll(AppContextHolder.context);
        final AppPerformanceEvent appMemoryUsageEvent = new AppPerformanceEvent("AppPerf_MemoryUsage", appMemoryUsage);
        appMemoryUsageEvent.setExt1(pageName);
        appMemoryUsageEvent.setExt2(pageUrl);
        // The log reads the value given to the constructor back as T1. T2 is derived as total
        // minus usage: a total of 512 with a usage of 200 gives 312. T3 keeps the total.
        appMemoryUsageEvent.setT2(appMemoryAll - appMemoryUsage);
        appMemoryUsageEvent.setT3(appMemoryAll);
        // T4 and T5 come from different AppUtils getters than the app-level figures in T1 to T3.
        appMemoryUsageEvent.setT4(AppUtils.getMemoryRemain(AppContextHolder.context));
        appMemoryUsageEvent.setT5(AppUtils.getMemoryAll(AppContextHolder.context));
        if (AppContextHolder.isDebuggable()) {
            String format = "pageName = " + pageName
                    + " pageUrl = " + pageUrl
                    + " appMemoryUsage = " + appMemoryUsageEvent.getT1()
                    + " appMemoryRemain = " + appMemoryUsageEvent.getT2()
                    + " appMomoryAll = " + appMemoryUsageEvent.getT3()
                    + " memoryRemain = " + appMemoryUsageEvent.getT4()
                    + " memoryAll = " + appMemoryUsageEvent.getT5();
            Log.d("RLog", format);
        }
        CrashReportHelper.INSTANCE.sendEvent(appMemoryUsageEvent);

        // The disk record carries no page name or URL. T1 is the remaining disk space and T2 the
        // total.
        final AppPerformanceEvent appDiskUsageEvent = new AppPerformanceEvent("AppPerf_DiskUsage", AppUtils.getDiskRemain());
        appDiskUsageEvent.setT2(AppUtils.getDiskAll());
        if (AppContextHolder.isDebuggable()) {
            String format = "diskRemain = " + appDiskUsageEvent.getT1()
                    + " diskAll = " + appDiskUsageEvent.getT2()
                    + " ";
            Log.d("RLog", format);
        }
        CrashReportHelper.INSTANCE.sendEvent(appDiskUsageEvent);
    }
}
