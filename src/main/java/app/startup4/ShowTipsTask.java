/*
 * Startup task that passes two layout resources, the main-task tip view and the tool tip view, to
 * ViewPreloader with the application as context. It shows nothing itself.
 */
package app.startup4;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.R;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.base.ViewPreloader;

import startup.StartupTask;

public final class ShowTipsTask extends StartupTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ShowTipsTask(String str) {
        super(str);
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        preloadViews();
    }

    private final void preloadViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tip view is preloaded first. Neither call is inside a try block, so an exception
        // here propagates out of run.
        ViewPreloader.preload(AppInitializer2.application, R.layout.maintask_tip_view_4);
        ViewPreloader.preload(AppInitializer2.application, R.layout.tool_tip_view_layout);
    }
}
