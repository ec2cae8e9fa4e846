package com.syronix.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import task.TaskExecutor;

/**
 * Sends errors through the background pool, so the caller never blocks on reporting.
 */
public final class ErrorReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportError(Exception exception) {
        if (PatchProxy.proxy(new Object[]{exception}, null, changeQuickRedirect, true, 10159, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskExecutor.execute(() -> logger.ErrorReporter.report(exception));
    }


}
