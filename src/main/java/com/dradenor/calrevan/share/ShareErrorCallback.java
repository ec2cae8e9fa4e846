/*
 * On a network error during the share check, fires ShareNewActivity's cancel listener if it has
 * one, shows a retry toast and closes the activity. All of this is skipped when a Robust patch
 * takes over the call first.
 */
package com.dradenor.calrevan.share;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.utils.ToastUtils;

import dialog.CancelClickListener;

public final class ShareErrorCallback extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShareNewActivity activity;

    public ShareErrorCallback(ShareNewActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public final void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 15977, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareNewActivity activity = this.activity;
        // The listener is called before the toast and finish, so it runs while the activity is
        // still open. A null listener is skipped.
        CancelClickListener intentFactory = activity.intentFactory();
        if (intentFactory != null) {
            intentFactory.onCancelClick();
        }
        ToastUtils.showToast("网络开小差了，再试一次吧");
        activity.finish();
    }
}
