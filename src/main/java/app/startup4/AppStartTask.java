/*
 * Startup task with priority 0 whose only work is to set the StringUtils.ready flag to true,
 * unless a patch takes over run.
 */
package app.startup4;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.prefs.StringUtils;
import startup.StartupTask;

public final class AppStartTask extends StartupTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppStartTask(String str) {
        super(str);
    }

    @Override
    public final int getPriority() {
        // Returns a fixed 0 with no patch check, unlike run.
        return 0;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StringUtils.ready = true;
    }
}
