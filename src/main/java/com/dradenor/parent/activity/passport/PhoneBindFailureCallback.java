/*
 * Network error listener for phone binding that ignores the error details. It clears the
 * activity's last send record and shows a fixed string-resource toast, whereas
 * PhoneBindErrorCallback2 shows the server's message.
 */
package com.dradenor.parent.activity.passport;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ToastUtils;

public final class PhoneBindFailureCallback extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UserPhoneBindActivity activity;

    public PhoneBindFailureCallback(UserPhoneBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(NetError error) {
        // When a patch handles id 21108, both the record reset and the toast are skipped.
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 21108, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }

        UserPhoneBindActivity activity = this.activity;
        activity.setLastSendRecord(null);
        ToastUtils.showToast(activity.getString(2131821497));
    }
}
