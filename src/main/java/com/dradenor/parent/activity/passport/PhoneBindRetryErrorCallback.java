/*
 * Error listener for a phone-bind request. It prints the error's stack trace, toasts the server's
 * error text, and resets the activity's get-code button.
 */
package com.dradenor.parent.activity.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.utils.ToastUtils;

public final class PhoneBindRetryErrorCallback extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UserPhoneBindActivity activity;

    public PhoneBindRetryErrorCallback(UserPhoneBindActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 21123,
                new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != netError) {
            netError.printStackTrace();
        }
        // Stays null when the error or its info is missing, so the toast is given null.
        String errToastStr = null;
        NetErrorInfo errorInfo;
        if (null != netError && null != (errorInfo = netError.getErrorInfo())) {
            errToastStr = errorInfo.errorInfo;
        }
        ToastUtils.showToast(errToastStr);
        // The reset runs after the toast on every error, null ones included.
        this.activity.resetGetCodeButton();
    }
}
