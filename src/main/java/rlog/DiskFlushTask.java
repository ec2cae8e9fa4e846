/*
 * Asks the client's LogManager to flush its buffered log, and does nothing if the sender has not
 * been created yet. MemoryTrimListener schedules it on the client's scheduler.
 */
package rlog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.log3.LogManager;

public final class DiskFlushTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[0], this, DiskFlushTask.changeQuickRedirect, false, 9995, new Class[0], Void.TYPE).isSupported) {
            LogManager sender = this.logger.sender;
            if (sender != null) {
                sender.flushLog();
            }
        }
    }

    public final RLogClient logger;

    public DiskFlushTask(RLogClient logger) {
        this.logger = logger;
    }
}
