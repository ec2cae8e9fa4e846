/*
 * Startup task whose run only starts push initialization with the application object, after
 * passing two patch checks.
 */
package app.startup4;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.AppInitializer2;

import app.push2.PushInitializer;
import task.SyncTask;

public final class InitPluginTask extends SyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public InitPluginTask(String str) {
        super(str);
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initPush();
    }

    private final void initPush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any Throwable from push setup, errors included, is printed and dropped, so a push
            // failure does not stop the rest of startup.
            PushInitializer.init(AppInitializer2.application);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
