/*
 * Holds the latest network connection type as a decimal string, which starts as "-1" until
 * onConnTypeChanged stores a new value. init registers a listener in NetworkConfig.observers while
 * holding that class's lock, and getCurrentNQEConnType returns whatever value is stored at the
 * time of the call.
 */
package com.syronix.hybrid.stat;

import androidx.activity.d;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.network.NetworkConfig;

public final class NQEConnTypeProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final NQEConnTypeProvider INSTANCE = new NQEConnTypeProvider();
    private static String currentNQEConnType = "-1";

    private NQEConnTypeProvider() {
    }

    private static final void onConnTypeChanged(int i3) {
        if (PatchProxy.proxy(new Object[]{new Integer(i3)}, null, changeQuickRedirect, true, 9101, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        currentNQEConnType = String.valueOf(i3);
    }

    public final String getCurrentNQEConnType() {
        return currentNQEConnType;
    }

    public final void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            d listener = new d(17);
            // The add happens under the NetworkConfig class lock, and any failure is printed
            // instead of being thrown to the caller.
            synchronized (NetworkConfig.class) {
                NetworkConfig.observers.add(listener);
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }
}
