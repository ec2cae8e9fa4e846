/*
 * Runnable that clears the owning LogManager's firstFlushScheduled flag and then forces out
 * whatever its writer holds. If writing is unavailable it calls onWriteUnavailable. Otherwise it
 * flushes a non-empty buffer with forced rotation, or, with an empty buffer, rotates the current
 * file when it exists and has content.
 */
package app.log3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public final class FlushTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FlushTask(LogManager logManager) {
        this.owner = logManager;
    }

    public final LogManager owner;

    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10049, new Class[0], Void.TYPE).isSupported) {
            LogManager logManager = this.owner;
            logManager.firstFlushScheduled = false;
            LogWriter logWriter = logManager.writer;
            if (logWriter != null && !PatchProxy.proxy(new Object[0], logWriter, LogWriter.changeQuickRedirect, false, 10038, new Class[0], Void.TYPE).isSupported) {
                if (!logWriter.canWrite()) {
                    logWriter.onWriteUnavailable();
                } else if (!PatchProxy.proxy(new Object[0], logWriter, FileLogWriter.changeQuickRedirect, false, 10032, new Class[0], Void.TYPE).isSupported) {
                    if (logWriter.buffer.size() > 0) {
                        // Passing true makes rotateFile move the file to a backup after a
                        // successful write, whatever its size.
                        logWriter.flushBuffer(true);
                    } else if (logWriter.currentFile != null) {
                        if (!logWriter.currentFile.exists()) {
                            return;
                        }

                        // An empty file is left in place, so no zero-length backups are produced.
                        if (logWriter.currentFile.length() > 0L) {
                            logWriter.rotateFile(true);
                        }
                    }
                }
            }
        }
    }
}
