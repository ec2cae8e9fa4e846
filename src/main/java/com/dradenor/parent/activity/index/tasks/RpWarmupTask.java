/*
 * Startup task that calls CalreVanHelper.fetchConfig unless a patch replaces run. Every Throwable
 * from that call is swallowed.
 */
package com.dradenor.parent.activity.index.tasks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.search.ui.CalreVanHelper;
import startup.InitTask;

public final class RpWarmupTask extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            CalreVanHelper.fetchConfig();
        } catch (Throwable unused) {
        }
    }

    public RpWarmupTask(String str) {
        super(str);
    }
}
