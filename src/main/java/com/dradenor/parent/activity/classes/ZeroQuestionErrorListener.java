/*
 * Error listener for a ClassHomeFragment request that, on failure, closes the fragment's waiting
 * dialog and shows a fixed toast message.
 */
package com.dradenor.parent.activity.classes;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ToastUtils;

public final class ZeroQuestionErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fragment whose dialog helper is used; set in the constructor.
     */
    public final ClassHomeFragment fragment;

    public ZeroQuestionErrorListener(ClassHomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 19945, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed before the toast, so the waiting dialog is not left open once
        // the request has failed.
        this.fragment.getDialogUtil().dismissWaitingDialog();
        ToastUtils.showToast("\u9898\u76ee\u6570\u4e3a0");
    }
}
