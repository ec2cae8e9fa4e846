/*
 * Error listener for a phone-bind request. It closes the activity's waiting dialog, finishes the
 * activity itself for one specific server error code, and toasts the server's error text.
 */
package com.dradenor.parent.activity.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.utils.ToastUtils;

public final class PhoneBindFinishErrorCallback extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UserPhoneBindActivity activity;

    public PhoneBindFinishErrorCallback(UserPhoneBindActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public final void onErrorResponse(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 21109,
                new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed first, so it is gone on every error path, including the one that
        // finishes the activity.
        this.activity.getDialogUtil().dismissWaitingDialog();
        if (error != null) {
            NetErrorInfo errInfo = error.getErrorInfo();
            if (errInfo != null && errInfo.code == 21021) {
                // The activity is only finished, not returned from, so the toast below still runs
                // for this code.
                this.activity.finish();
            }
        }
        NetErrorInfo info;
        // A null error or missing error info passes null to the toast.
        ToastUtils.showToast(error != null && (info = error.getErrorInfo()) != null ? info.errorInfo : null);
    }
}
