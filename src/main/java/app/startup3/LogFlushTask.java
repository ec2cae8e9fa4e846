/*
 * Startup task that runs FileCleaner.clean and swallows any Exception it throws, so a cleanup
 * failure never stops startup; Errors are not caught and still propagate.
 */
package app.startup3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.prefs.FileCleaner;
import startup.StartupTask;

public final class LogFlushTask extends StartupTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    public LogFlushTask(String name) {
        super(name);
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            FileCleaner.clean();
        } catch (Exception unused) {
        }
    }
}
