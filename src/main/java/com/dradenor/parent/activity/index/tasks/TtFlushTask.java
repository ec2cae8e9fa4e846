/*
 * Startup task that flushes AdTracker.loader unless a patch replaces run.
 */
package com.dradenor.parent.activity.index.tasks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import startup.InitTask;
import ads.tracking.AdTracker;

public final class TtFlushTask extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // There is no try block, so an exception from flush propagates to whatever runs this task.
        AdTracker.loader.flush();
    }

    public TtFlushTask(String str) {
        super(str);
    }
}
