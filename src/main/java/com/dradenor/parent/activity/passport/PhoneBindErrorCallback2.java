/*
 * Network error listener for phone binding: it clears the activity's last send record, then toasts
 * the error text from the server.
 */
package com.dradenor.parent.activity.passport;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ToastUtils;

/**
 * 绑定错误处理
 */
public final class PhoneBindErrorCallback2 extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UserPhoneBindActivity activity;

    public PhoneBindErrorCallback2(UserPhoneBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 21105, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.setLastSendRecord(null);
        NetErrorInfo errorInfo;
        // Null-safe chain: a null error or missing error info passes null to showToast instead of
        // throwing; otherwise the errorInfo string field is shown.
        ToastUtils.showToast(error != null && (errorInfo = error.getErrorInfo()) != null ? errorInfo.errorInfo : null);
    }
}
