/*
 * When a favor request fails, this re-enables the like text that was disabled before posting, so
 * the user can tap again. No toast is shown, and the icon and count stay as they were.
 */
package com.dradenor.parent.activity.web;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FavorErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final WebCommentInput widget;

    public FavorErrorListener(WebCommentInput comment) {
        this.widget = comment;
    }

    @Override
    public final void onErrorResponse(NetError error) {
        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 26409, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            this.widget.likeText.setEnabled(true);
        }
    }
}
