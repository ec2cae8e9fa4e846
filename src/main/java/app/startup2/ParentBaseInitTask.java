/*
 * Startup task that calls BuglyInitializer.initBugly with the application stored in
 * AppInitializer2, unless a Robust patch for run takes over.
 */
package app.startup2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.base.BuglyInitializer;

import startup.StartupTask;

public final class ParentBaseInitTask extends StartupTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ParentBaseInitTask(String name) {
        super(name);
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Relies on AppInitializer2.application having been set by the time the task runs.
        BuglyInitializer.initBugly(AppInitializer2.application);
    }
}
