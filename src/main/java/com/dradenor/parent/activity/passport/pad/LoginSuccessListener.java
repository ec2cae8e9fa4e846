/*
 * Turns a successful login response into a callback value of 2, the counterpart of
 * LoginErrorListener's 0. The untyped override casts the body to UserInfo and forwards it, so a
 * non-null response of another type throws ClassCastException before the callback runs.
 */
package com.dradenor.parent.activity.passport.pad;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.common.net.model.v1.UserInfo;

import callback.ResultCallback;

/**
 * 登录成功通知
 */
public final class LoginSuccessListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ResultCallback<? super Integer> callback;

    public LoginSuccessListener(ResultCallback<? super Integer> resultCallback) {
        this.callback = resultCallback;
    }

    /**
     * The UserInfo fields are not read; only the fact of success is reported.
     */
    private void onResponse(UserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 21285, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callback.callback(2);
    }

    @Override // com.baidu.homework.common.net.NetRequest.ResponseListener
    public final void onResponse(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 21286, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onResponse((UserInfo) obj);
    }
}
