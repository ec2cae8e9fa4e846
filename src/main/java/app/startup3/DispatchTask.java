/*
 * Startup task that does no work on its own thread: it queues a new
 * com.dradenor.parent.utils.DispatchTask, built with argument 1, on ThreadPools.defaultExecutor
 * and returns at once.
 */
package app.startup3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import startup.StartupTask;
import executor.ThreadPools;

public final class DispatchTask extends StartupTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    public DispatchTask(String name) {
        super(name);
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fully qualified name is needed because that class has the same simple name as this
        // one.
        ThreadPools.defaultExecutor.execute(new com.dradenor.parent.utils.DispatchTask(1));
    }
}
