/*
 * ResultCallback shared by two uses, switched on kind. Kind 0 casts the result to EmptyMarker and
 * does nothing more. Any other kind treats the result as an EmptyHolder behind
 * ModifyPhoneNumActivity's patch hook. It toasts success when the result is non-null and failure
 * when it is null.
 */
package com.dradenor.parent.activity.passport;

import app.account.EmptyHolder;
import app.account.EmptyMarker;
import callback.ResultCallback;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.user.ModifyPhoneNumActivity;
import com.dradenor.parent.utils.ToastUtils;

/**
 * 验证码相关的合并回调
 */
public final class VerifyCodeCallback implements ResultCallback {
    public final int kind; // 0=忽略结果, 其他=提示验证码发送结果

    public VerifyCodeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void callback(Object r) {
        switch (kind) {
            case 0:
                // The cast still throws ClassCastException for a non-null value of another type,
                // so kind 0 is not a pure no-op.
                EmptyMarker marker = (EmptyMarker) r;
                break;
            default:
                EmptyHolder holder = (EmptyHolder) r;
                if (!PatchProxy.proxy(new Object[]{holder}, null, ModifyPhoneNumActivity.changeQuickRedirect, true, 25625, new Class[]{EmptyHolder.class}, Void.TYPE).isSupported) {
                    // A null result is the only failure signal; no error object is inspected.
                    if (holder != null) {
                        ToastUtils.showToast("验证码发送成功，请查收短信");
                    } else {
                        ToastUtils.showToast("验证码发送失败");
                    }
                }
                break;
        }
    }
}
