/*
 * Turns any network error into a false result for a UserUtilCallback, dropping the error's
 * details.
 */
package com.dradenor.parent.activity.user;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.home.UserUtilCallback;

public final class ErrorCallbackListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UserUtilCallback callback;

    public ErrorCallbackListener(UserUtilCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public final void onErrorResponse(NetError error) {
        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 25848, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            // Each error reaches the callback as a bare false; if a patch takes over this call,
            // the callback is not told at all.
            this.callback.onResult(false);
        }
    }
}
