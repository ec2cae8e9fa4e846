/*
 * Result callback that shows a fixed "code sent" toast. The EmptyMarker result is cast only to
 * feed the patch hook, and a value of the wrong type throws ClassCastException.
 */
package com.dradenor.parent.activity.passport;

import app.account.EmptyMarker;
import callback.ResultCallback;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ToastUtils;

public final class SmsSentCallback implements ResultCallback {
    @Override
    public final void callback(Object u) {
        EmptyMarker emptyMarker = (EmptyMarker) u;
        if (PatchProxy.proxy(new Object[]{emptyMarker}, null, UserPhoneBindActivity.changeQuickRedirect, true, 21085, new Class[]{EmptyMarker.class}, Void.TYPE).isSupported) {
            return;
        }

        ToastUtils.showToast("已发送验证码");
    }
}
