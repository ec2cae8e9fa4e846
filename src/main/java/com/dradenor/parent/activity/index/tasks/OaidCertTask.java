/*
 * Startup task that asks ModuleLoader to load the "ks_oaid_cert" module, reporting through a
 * ZpmDownloadListener. Every Throwable is swallowed.
 */
package com.dradenor.parent.activity.index.tasks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.ExecutorHolder;
import com.dradenor.parent.base.ZpmDownloadListener;

import app.module.ModuleLoader;
import startup.InitTask;

public final class OaidCertTask extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            ExecutorHolder holder = ExecutorHolder.INSTANCE;
            // The guard is checked against the ExecutorHolder singleton, so a patch on that
            // instance method can replace the module load without touching this task.
            if (!PatchProxy.proxy(new Object[0], holder, ExecutorHolder.changeQuickRedirect, false, 28218, new Class[0], Void.TYPE).isSupported) {
                ModuleLoader.getInstance().loadModule("ks_oaid_cert", new ZpmDownloadListener());
            }
        } catch (Throwable unused) {
        }
    }

    public OaidCertTask(String str) {
        super(str);
    }
}
