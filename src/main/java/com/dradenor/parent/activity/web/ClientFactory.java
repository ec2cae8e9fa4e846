/*
 * Hybrid component hub whose router factory returns a NetworkStateView as the StateViewCallback,
 * unless the Robust proxy reports the call as handled and supplies its own result.
 */
package com.dradenor.parent.activity.web;

import app.hybrid.ComponentHub;
import app.hybrid.StateViewCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ClientFactory extends ComponentHub {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final StateViewCallback createRouter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26565, new Class[0], StateViewCallback.class);
        if (result.isSupported) {
            return (StateViewCallback) result.result;
        }
        // A new view is built on every call; nothing is cached.
        return new NetworkStateView();
    }
}
