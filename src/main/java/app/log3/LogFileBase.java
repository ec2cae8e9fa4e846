/*
 * Holds the state shared by file log writers (directory, current file, size limit and executor)
 * and hands the naming of new log files and backup paths to AdHolder, each call first offered to a
 * patch redirect.
 */
package app.log3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;

public class LogFileBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ScheduledExecutorService executor;
    public int maxFileSize;
    public File logDir;
    public File currentFile;

    /**
     * Only builds a path inside logDir; no file is created on disk until something writes to it.
     */
    public final File newLogFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10023, new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        } else {
            return new File(this.logDir, AdHolder.newLogFileName());
        }
    }

    /**
     * Returns AdHolder's answer unchanged; rotateFile treats an empty string as no backup.
     */
    public final String getBackupFileName(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 10024, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return AdHolder.getBackupFileName(filePath);
        }
    }
}
