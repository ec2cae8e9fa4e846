/*
 * Startup task that either uploads stored crash reports or deletes crash files, depending on
 * whether the version code saved under "version_code_for_rlog" matches the running app and whether
 * reporting is closed.
 */
package app.startup2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.StartUpPreferences;
import com.dradenor.parent.utils.CrashReportHelper;

import app.AppHolder;
import startup.StartupTask;

public final class RlogVersionCheckTask extends StartupTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RlogVersionCheckTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CrashReportHelper crashReportHelper = CrashReportHelper.INSTANCE;
        // A second PatchProxy check, against CrashReportHelper's own hook, can also end the task
        // before any preference is read.
        if (PatchProxy.proxy(new Object[0], crashReportHelper, CrashReportHelper.changeQuickRedirect, false, 30187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            int i = StartUpPreferences.Holder.INSTANCE.getInt("version_code_for_rlog");
            // Only send reports recorded by the current app version
            if (AppHolder.getVersionCode() == i && !crashReportHelper.isCrashReportClosed()) {
                crashReportHelper.sendCrashReports();
            } else {
                // Taken when versions differ or reporting is closed, so this path discards reports
                // rather than sending them.
                crashReportHelper.cleanCrashFiles();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
