/*
 * Error listener for a phone-bind request that toasts the server's error text and resets the
 * activity's get-code button. Unlike the retry listener, it does not print the stack trace.
 */
package com.dradenor.parent.activity.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.utils.ToastUtils;

public final class PhoneBindSkipErrorCallback extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UserPhoneBindActivity activity;

    public PhoneBindSkipErrorCallback(UserPhoneBindActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 21124,
                new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null when the error or its info is missing; the toast then receives null.
        String errToastStr = null;
        NetErrorInfo errorInfo;
        if (null != netError && null != (errorInfo = netError.getErrorInfo())) {
            errToastStr = errorInfo.errorInfo;
        }
        ToastUtils.showToast(errToastStr);
        // Runs for every error, so the button is reset whether or not a message was found.
        this.activity.resetGetCodeButton();
    }
}
