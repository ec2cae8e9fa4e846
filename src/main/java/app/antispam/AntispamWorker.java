/*
 * Background task whose work runs StartupRecorder.init; RC4KeyConfig's static initializer submits
 * one to TaskExecutor.
 */
package app.antispam;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import task.Task;

public final class AntispamWorker extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void work() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StartupRecorder.init();
    }
}
