/*
 * Startup task that sends the activation report only when ActivityLifecycleTracker counts at least
 * one activity; with a count of zero or less it returns without reporting. Any Throwable from the
 * report is caught and dropped, so a failure there cannot abort the startup sequence.
 */
package app.startup3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.ActivityLifecycleTracker;
import com.dradenor.parent.utils.ActivateReportUtil;

import startup.StartupTask;

public final class ActivateReportTask extends StartupTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ActivateReportTask(String name) {
        super(name);
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28426, new Class[0], Void.TYPE).isSupported || PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28427, new Class[0], Void.TYPE).isSupported || ActivityLifecycleTracker.getActivityCount() <= 0) {
            return;
        }
        try {
            ActivateReportUtil.INSTANCE.activateReport();
        } catch (Throwable unused) {
        }
    }
}
