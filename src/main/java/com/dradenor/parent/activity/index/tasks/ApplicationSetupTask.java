/*
 * Startup task that asks ModelManager to schedule model loading on the shared application, first
 * with the flag true and then with false. Any Throwable is swallowed so the rest of startup
 * continues.
 */
package com.dradenor.parent.activity.index.tasks;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.base.ProxyApplication;

import app.recognition2.ModelManager;
import startup.InitTask;

public final class ApplicationSetupTask extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void run() {
        // If PatchProxy reports the call as supported, a patch has run in place of this method and
        // the body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20542, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            ProxyApplication context = AppInitializer2.application;
            // The true-flag call has its own patch guard on ModelManager, so a patch can replace
            // it alone. The false-flag call below still runs either way.
            if (!PatchProxy.proxy(new Object[]{context}, null, ModelManager.changeQuickRedirect, true, 33073, new Class[]{Context.class}, Void.TYPE).isSupported) {
                ModelManager.scheduleModelLoad(context, true);
            }
            ModelManager.scheduleModelLoad(AppInitializer2.application, false);
        } catch (Throwable unused) {
        }
    }

    public ApplicationSetupTask(String str) {
        super(str);
    }
}
