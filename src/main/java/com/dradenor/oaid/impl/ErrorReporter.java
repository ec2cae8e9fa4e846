/*
 * Reports a throwable only in debug builds, by posting a runnable built from it to the UI thread.
 */
package com.dradenor.oaid.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import env.AppEnv;

import thread.UiThread;

public final class ErrorReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportError(Throwable throwable) {
        // In release builds the early return drops the throwable, so nothing is posted.
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 18928, new Class[]{Throwable.class}, Void.TYPE).isSupported || !AppEnv.isDebug()) {
            return;
        }
        UiThread.post(new androidx.constraintlayout.helper.widget.a_2(throwable, 3));
    }
}
