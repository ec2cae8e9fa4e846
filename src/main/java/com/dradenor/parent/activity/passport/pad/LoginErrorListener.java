/*
 * Turns any failed login request into a callback value of 0. The NetError itself is not inspected,
 * so every kind of error reports the same code.
 */
package com.dradenor.parent.activity.passport.pad;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import callback.ResultCallback;

/**
 * 登录请求错误通知
 */
public final class LoginErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ResultCallback<? super Integer> callback;

    public LoginErrorListener(ResultCallback<? super Integer> resultCallback) {
        this.callback = resultCallback;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public final void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 21287, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // 0 is the failure code here, against the 2 that LoginSuccessListener sends on success.
        this.callback.callback(0);
    }
}
