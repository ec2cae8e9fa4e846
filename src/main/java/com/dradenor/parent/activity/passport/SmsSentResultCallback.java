/*
 * Shows the same toast as SmsSentCallback, but expects an EmptyHolder result and uses patch id
 * 21086. The result is cast and passed to the hook, never read.
 */
package com.dradenor.parent.activity.passport;

import app.account.EmptyHolder;
import callback.ResultCallback;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ToastUtils;

public final class SmsSentResultCallback implements ResultCallback {
    @Override
    public final void callback(Object u) {
        EmptyHolder emptyHolder = (EmptyHolder) u;
        if (PatchProxy.proxy(new Object[]{emptyHolder}, null, UserPhoneBindActivity.changeQuickRedirect, true, 21086, new Class[]{EmptyHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        ToastUtils.showToast("已发送验证码");
    }
}
