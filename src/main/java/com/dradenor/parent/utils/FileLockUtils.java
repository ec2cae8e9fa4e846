/*
 * Probes whether a file can be locked and, if it cannot or the probe throws, deletes it and
 * recreates an empty file at the same path. tryLockFile opens the file, tries a non-blocking lock
 * and releases it at once. ensureFile recreates the file only when the preceding delete reported
 * success. The shared instance holds no state.
 */
package com.dradenor.parent.utils;

import android.annotation.TargetApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.prefs.DrawHelper;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public final class FileLockUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates the file only when isDeleted is true and the file is absent. Any creation failure is
     * printed and swallowed, so callers never see an exception.
     */
    public final void ensureFile(File originalFile, boolean isDeleted) {
        if(PatchProxy.proxy(new Object[]{originalFile, Byte.valueOf(isDeleted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30304,new Class[]{File.class, Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        if (isDeleted) {
            try {
                if (!originalFile.exists()) {
                    originalFile.createNewFile();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(28)
    public final void tryLockFile(String path) {
        if(PatchProxy.proxy(new Object[]{path},this,changeQuickRedirect,false,30303,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        File file;
        try {
            file = new File(path);
        } catch (Exception e) {
            file = null;
        }
        // A missing file is left alone: this method never creates a file that did not exist
        // before.
        if (file == null || !(file.exists())) {
            return;
        }
        RandomAccessFile raf = null;
        FileChannel channel = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            channel = raf.getChannel();
            FileLock fileLock = null;
            if (channel != null) {
                // FileChannel.tryLock returns null without blocking when another process holds an
                // overlapping lock.
                fileLock = channel.tryLock();
            }
            if (fileLock != null) {
                // The lock is released immediately, because it only probes availability.
                fileLock.close();
            } else {
                // The file is locked elsewhere: delete it and create an empty one again
                ensureFile(file, file.delete());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // If opening or locking throws, the file is deleted when present and then recreated.
            // If the delete fails, nothing is recreated.
            ensureFile(file, file.exists() ? file.delete() : false);
        } finally {
            // Channel and file are closed on every path, including after an exception.
            DrawHelper.closeQuietly(channel);
            DrawHelper.closeQuietly(raf);
        }
    }

    public static final FileLockUtils instance = new FileLockUtils();
}
