/*
 * Handles uncaught exceptions by first trying to flush the RLogClient's buffered log through its
 * LogManager, then passing the same thread and throwable to the wrapped handler. The flush runs as
 * a task on the client's scheduler, and the crashing thread blocks on its Future. That wait is
 * skipped when the crashing thread is the one LogInitTask recorded as the pool thread, so the
 * handler never waits on a task that may need that same thread.
 */
package rlog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import app.log3.LogManager;
import logutil.DebugLog;

public final class CrashBackupHandler implements Thread.UncaughtExceptionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        if (!PatchProxy.proxy(new Object[]{t, e}, this, changeQuickRedirect, false, 9996, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
            try {
                DebugLog.error("backupLogWhenCrash uncaughtException! threadid = %d", t.getId());
                // Flush on the log pool thread and wait, unless the crash happened on that thread
                if (t.getId() != this.logger.poolThreadId) {
                    Future result = this.logger.scheduler.submit(new Callable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public final Object call() throws Exception {
                            PatchProxyResult objectResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9998, new Class[0], Object.class);
                            if (objectResult.isSupported) {
                                return objectResult.result;
                            }
                            // A second patch hook, typed for Void, is checked before the real
                            // flush. If either hook returns a supported result, the flush is
                            // skipped.
                            PatchProxyResult voidResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9997, new Class[0], Void.class);
                            if (voidResult.isSupported) {
                                return (Void) voidResult.result;
                            }
                            LogManager sender = CrashBackupHandler.this.logger.sender;
                            // LogInitTask creates the sender, so it is still null if the crash
                            // comes before that task has run, and then nothing is flushed.
                            if (sender != null) {
                                sender.flushLog();
                            }
                            return null;
                        }
                    });
                    // Blocks until the flush finishes. Any exception from the task or from the
                    // wait falls into the catch below, so forwarding the crash still happens.
                    result.get();
                }
            } catch (Throwable ignored) {
            }
            // Runs whatever the flush outcome was. When no handler was given, the crash goes no
            // further than this method.
            Thread.UncaughtExceptionHandler handler = this.defaultHandler;
            if (handler != null) {
                handler.uncaughtException(t, e);
            }
        }
    }

    public final RLogClient logger;
    /**
     * The handler each crash is forwarded to after the flush attempt; null means none.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashBackupHandler(RLogClient logger, Thread.UncaughtExceptionHandler defaultHandler) {
        this.logger = logger;
        this.defaultHandler = defaultHandler;
    }

}
