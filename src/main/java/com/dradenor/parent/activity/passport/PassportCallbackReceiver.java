/*
 * Result callback for an account result that carries nothing: after consulting the patch proxy it
 * returns without acting on its argument.
 */
package com.dradenor.parent.activity.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.account.EmptyHolder;
import common.ResultCallback;

public final class PassportCallbackReceiver implements ResultCallback<EmptyHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void callback(EmptyHolder p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 20747,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
    }
}
