/*
 * Implements ResultCallback by writing each received result to the debug log under the
 * TestCardActivity tag. The Object overload casts and forwards to the String overload, and each
 * method first lets PatchProxy take the call over.
 */
package com.syronix.design.test;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import callback.ResultCallback;

public final class LogCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void callback(Object r) {
        if (PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 8053, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        callback((String) r);
    }

    public final void callback(String r) {
        if (PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 8052, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        Log.d("TestCardActivity", r);
    }
}
