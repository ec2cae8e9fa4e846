/*
 * Buffers log lines in memory and appends them to the current log file in the given directory,
 * encrypting each write, then moves that file to a backup path once it reaches 2 MB or when
 * rotation is forced. flushBuffer drives the path: it joins the buffer, calls writeToFile, and
 * only after a successful write calls rotateFile and clears the buffer. Each method first offers
 * the call to a patch redirect and returns that result when supported.
 */
package app.log3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import logger.ErrorReporter;
import logutil.DebugLog;
import logutil.LogCrypto;
import com.baidu.homework.common.utils.IoUtils;

public class FileLogWriter extends LogFileBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * transient buffered logs
     */
    @NonNull
    public final ArrayList buffer;

    public FileLogWriter(@NonNull ScheduledExecutorService executorService, @NonNull File directory){
        logDir = directory;
        // 2 MB
        maxFileSize = 2097152;
        // Runs after logDir is assigned, because newLogFile builds its path inside logDir.
        currentFile = newLogFile();
        executor = executorService;

        buffer = new ArrayList(10);
    }

    public void onWriteError(@NonNull String content, @NonNull IOException ioe) {
        throw null;
    }

    @NonNull
    public final String getBufferedContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10027, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return AdHolder.joinLogs(buffer);
        }
    }

    public final void flushBuffer(boolean flushAnyway) {
        if (PatchProxy.proxy(new Object[]{flushAnyway ? (byte) 1 : 0}, this, changeQuickRedirect, false, 10034, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DebugLog.debug("FileWriter flushLogToFile, memory list size = " + this.buffer.size());
        String from = AdHolder.joinLogs(this.buffer);
        // An empty join leaves the buffer untouched and skips both the write and the rotation.
        if (!TextUtils.isEmpty(from)) {
            // On a failed write the buffer is kept, so the same lines are written again by the
            // next flush.
            if (writeToFile(from)) {
                rotateFile(flushAnyway);
                this.buffer.clear();
            }
        }
    }

    /**
     * Moves the current file to a backup once it is full or when forced, and starts a new one.
     * Returns the backup path, or an empty string if nothing was rotated.
     */
    public final String rotateFile(boolean flushAnyway) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{flushAnyway ? (byte) 1 : 0}, this, changeQuickRedirect, false, 10031, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String backupPath = "";
            // For example, a 2,100,000-byte file meets the 2,097,152-byte limit and rotates even
            // when flushAnyway is false.
            if (this.currentFile.length() >= this.maxFileSize || flushAnyway) {
                backupPath = getBackupFileName(this.currentFile.getAbsolutePath());
                // With no backup name the file is neither renamed nor replaced, and the empty
                // string is returned.
                if (!TextUtils.isEmpty(backupPath)) {
                    AdHolder.renameFile(this.currentFile.getAbsolutePath(), backupPath);
                    this.currentFile = newLogFile();
                }
            }

            return backupPath;
        }
    }

    public final boolean writeToFile(@NonNull String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 10029, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            FileOutputStream out = null;

            try {
                // Append mode keeps the earlier encrypted chunks in place.
                out = new FileOutputStream(this.currentFile, true);
                if (this.currentFile != null && this.currentFile.length() > 0L) {
                    // The separating newline is encrypted together with the message, so each write
                    // is encrypted on its own rather than the file as a whole.
                    message = "\n" + message;
                }

                byte[] originBytes = message.getBytes();
                byte[] encryptedBytes = LogCrypto.encrypt(originBytes);
                out.write(encryptedBytes);
                out.flush();
                return true;
            } catch (IOException e) {
                this.onWriteError(message, e);
                return false;
            } catch (Exception e) {
                // Other failures are reported and also return false, so the caller keeps its
                // buffer.
                ErrorReporter.report(e);
                return false;
            } finally {
                IoUtils.closeQuietly(out);
            }
        }
    }
}
