/*
 * Application subclass whose onCreate only calls the superclass, unless a patch installed in
 * changeQuickRedirect handles onCreate first and returns early.
 */
package com.homework.lib_techain_push;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushApplication extends Application {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
    }
}
