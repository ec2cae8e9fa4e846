package com.syronix.router;

import com.homework.alrato.util.ActionRunnable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import async.TaskRunner;

/**
 * Sends errors through TaskRunner, so the caller never blocks on reporting.
 */
public final class ErrorReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportError(Exception exception) {
        if (PatchProxy.proxy(new Object[]{exception}, null, changeQuickRedirect, true, 10159, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskRunner.execute(new ActionRunnable(exception, 2));
    }


}
