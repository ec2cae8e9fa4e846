/*
 * Named task that, when run, calls WebViewCache.preload twice, which is enough to fill the
 * two-slot pool from empty.
 */
package com.dradenor.parent.whole.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import task.NamedTask;

public final class WebViewPreloadTask extends NamedTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WebViewPreloadTask(String taskName) {
        super(taskName);
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call caches at most one more web view
        WebViewCache.preload();
        WebViewCache.preload();
    }
}
