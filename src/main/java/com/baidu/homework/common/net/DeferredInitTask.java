/*
 * Runnable whose run calls NetRequest.initDeferred unless a PatchProxy check takes over the call.
 */
package com.baidu.homework.common.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Deferred Init Task
 */
public final class DeferredInitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void run() {
        // Two checks guard the call, one for this run method and one for NetRequest's own entry;
        // if either reports support, initDeferred is skipped.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 331, new Class[0], Void.TYPE).isSupported && !PatchProxy.proxy(new Object[0], null, NetRequest.changeQuickRedirect, true, 329, new Class[0], Void.TYPE).isSupported) {
            NetRequest.initDeferred();
        }
    }
}
