/*
 * Runnable that, unless a patch redirect intercepts it, clears the owning LogManager's
 * secondFlushScheduled flag and then calls its listener's onLog().
 */
package app.log3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CallbackTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CallbackTask(LogManager logManager) {
        this.owner = logManager;
    }

    public final LogManager owner;

    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10050, new Class[0], Void.TYPE).isSupported) {
            LogManager logManager = this.owner;
            // Cleared first, so the flag already reads false while onLog() runs.
            logManager.secondFlushScheduled = false;
            logManager.listener.onLog();
        }
    }
}
