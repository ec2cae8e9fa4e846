/*
 * Error listener for a request made from a WebCommentInput: when the request fails, it re-enables
 * that input's collect button.
 */
package com.dradenor.parent.activity.web;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ButtonResetErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final WebCommentInput owner;

    public ButtonResetErrorListener(WebCommentInput owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(NetError netError) {
        // If the Robust proxy reports the call as handled, the listener returns without touching
        // the button.
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 26395, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        owner.collectButton.setEnabled(true);
    }
}
