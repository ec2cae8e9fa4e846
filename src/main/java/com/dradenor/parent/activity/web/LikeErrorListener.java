/*
 * When a like request on the showPlace 3 path fails, this shows the error text carried by the
 * NetError's error code as a toast. It then re-enables the like text that was disabled before
 * posting.
 */
package com.dradenor.parent.activity.web;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ToastUtils;

public final class LikeErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final WebCommentInput widget;

    public LikeErrorListener(WebCommentInput comment) {
        this.widget = comment;
    }

    @Override
    public final void onErrorResponse(NetError error) {
        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 26406, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            String message = error.getErrorCode().errorInfo;
            ToastUtils.showToast(message);
            // Re-enabling lets the user retry. The icon and count were not changed before the
            // reply, so nothing else needs undoing.
            this.widget.likeText.setEnabled(true);
        }
    }
}
