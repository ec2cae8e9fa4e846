/*
 * Startup task that, after a Robust patch check, calls BuglyCachedLicense.runAsyncIfMainThread and
 * then initializes services for the application held in AppInitializer2.
 */
package app.startup2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.base.BuglyCachedLicense;
import com.dradenor.parent.base.ServiceInitializer;

import startup.StartupTask;

public final class AppInitTask extends StartupTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppInitTask(String name) {
        super(name);
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BuglyCachedLicense.runAsyncIfMainThread();
        // Relies on AppInitializer2.application having been assigned before this task runs.
        ServiceInitializer.init(AppInitializer2.application);
    }
}
