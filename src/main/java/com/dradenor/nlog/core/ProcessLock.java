/*
 * Opens, creating it if needed, a file named process.lock in the given directory and keeps its
 * output stream. Release frees the FileLock held in the public lock field and then closes the
 * stream. This class never assigns lock, so a caller must store one in it before release has a
 * lock to free.
 */
package com.dradenor.nlog.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import logger.ErrorReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileLock;

public final class ProcessLock {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FileLock lock;
    public final FileOutputStream stream;

    public ProcessLock(String dir) {
        File file = new File(dir, "process.lock");
        FileOutputStream fileOutputStream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
        }
        this.stream = fileOutputStream;
    }

    public final void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The lock is released before the stream is closed, and both steps are null-guarded.
            // If releasing the lock throws, the close is skipped and the error is only reported.
            FileLock fileLock = this.lock;
            if (fileLock != null) {
                fileLock.release();
            }
            FileOutputStream fileOutputStream = this.stream;
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
        }
    }
}
