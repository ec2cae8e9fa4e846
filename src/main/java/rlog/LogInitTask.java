/*
 * Sets up logging on the client's scheduler. It records the running thread as the client's pool
 * thread, resolves the log directory and creates it if needed, then passes the directory's log
 * files to LogFileUtils in two passes, with 1 and then 2. It then creates the upload session and
 * the LogManager sender if they are still null, and finally registers a MemoryTrimListener on the
 * context.
 */
package rlog;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import app.log3.LogFileUtils;
import app.log3.LogManager;
import appstate.QuaneMexLoader;
import logutil.DebugLog;

/**
 * 功能：初始化日志的管理类
 */
public final class LogInitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final RLogClient logger;
    public final LogConfig config;

    public LogInitTask(RLogClient logger, LogConfig config) {
        this.logger = logger;
        this.config = config;
    }

    @Override
    public final void run() {
        RLogClient client = this.logger;
        DeviceInfo deviceInfo = client.deviceInfo;
        if (!PatchProxy.proxy(new Object[0], this, LogInitTask.changeQuickRedirect, false, 9989, new Class[0], Void.TYPE).isSupported) {
            // Recorded first so that CrashBackupHandler can tell when a crash happens on this same
            // thread and skip waiting for a flush there.
            DebugLog.debug("RLog pool thead id = %d", client.poolThreadId = Thread.currentThread().getId());
            File flushFile;
            // The directory passes two patch hooks before LogFileUtils.getLogDir computes it from
            // the client's config.
            PatchProxyResult dirResult = PatchProxy.proxy(new Object[]{client}, null, RLogClient.changeQuickRedirect, true, 9987, new Class[]{RLogClient.class}, File.class);
            if (dirResult.isSupported) {
                flushFile = (File) dirResult.result;
            } else {
                PatchProxyResult ownDirResult = PatchProxy.proxy(new Object[0], client, RLogClient.changeQuickRedirect, false, 9977, new Class[0], File.class);
                flushFile = ownDirResult.isSupported ? (File) ownDirResult.result : LogFileUtils.getLogDir(client.config);
            }
            if (!PatchProxy.proxy(new Object[]{flushFile}, null, LogFileUtils.changeQuickRedirect, true, 10052, new Class[]{File.class}, Void.TYPE).isSupported) {
                if (!flushFile.exists()) {
                    flushFile.mkdirs();
                }
            }
            List logFiles;
            PatchProxyResult filesResult = PatchProxy.proxy(new Object[]{flushFile}, null, LogFileUtils.changeQuickRedirect, true, 10056, new Class[]{File.class}, List.class);
            if (filesResult.isSupported) {
                logFiles = (List) filesResult.result;
            } else {
                // Each pass lists the files chosen by the given number and hands that number and
                // list to processLogFiles. The pass with 1 always completes before the pass with
                // 2.
                logFiles = LogFileUtils.listLogFiles(flushFile, 1);
                LogFileUtils.processLogFiles(1, logFiles);
            }

            filesResult = PatchProxy.proxy(new Object[]{flushFile}, null, LogFileUtils.changeQuickRedirect, true, 10057, new Class[]{File.class}, List.class);
            if (filesResult.isSupported) {
                logFiles = (List) filesResult.result;
            } else {
                logFiles = LogFileUtils.listLogFiles(flushFile, 2);
                LogFileUtils.processLogFiles(2, logFiles);
            }

            // These null checks keep a session or sender that already exists, so running the task
            // again does not replace them.
            if (this.logger.session == null) {
                Context context = this.config.context;

                ScheduledExecutorService scheduler = this.logger.scheduler;
                deviceInfo.getProductId();
                deviceInfo.getChannel();
                this.logger.session = new QuaneMexLoader(context, scheduler, flushFile, "https://logs.example/api/frontend/log", "https://logs.example/api/frontend/log/batch");
            }

            if (this.logger.sender == null) {
                // The sender is built with the session from the step above, which is why the
                // session must be set first.
                this.logger.sender = new LogManager(this.logger.scheduler, this.config, this.logger.logListener, this.logger.session);
            }

            // From here on, trim-memory callbacks can schedule DiskFlushTask.
            this.config.context.registerComponentCallbacks(new MemoryTrimListener());
        }
    }

}
