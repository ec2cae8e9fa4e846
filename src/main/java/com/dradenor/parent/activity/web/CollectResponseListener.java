/*
 * Handles a successful collect or uncollect reply for the comment bar. It flips the widget's
 * collected flag, shows a matching toast, swaps the collect button icon and re-enables the button
 * that was disabled when the request was posted.
 */
package com.dradenor.parent.activity.web;

import android.widget.ImageView;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.ArticleCollection;
import com.dradenor.parent.utils.ToastUtils;

public final class CollectResponseListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final WebCommentInput widget;

    public CollectResponseListener(WebCommentInput comment) {
        this.widget = comment;
    }

    @Override
    public final void onResponse(Object response) {
        // This is a Robust redirect check. When changeQuickRedirect supplies a replacement for
        // this method, isSupported is true and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 26411, new Class[]{Object.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // The reply's fields are never read, because only its arrival matters. The new state is
        // the inverse of the old one: false becomes true with the success toast, and true becomes
        // false with the cancel toast.
        ArticleCollection articleCollection = (ArticleCollection)response;
        if (!PatchProxy.proxy(new Object[]{articleCollection}, this, changeQuickRedirect, false, 26410, new Class[]{ArticleCollection.class}, Void.TYPE).isSupported) {
            boolean wasCollected = this.widget.collected;
            ImageView collectButton = this.widget.collectButton;
            this.widget.collected = !wasCollected;
            if (!wasCollected) {
                ToastUtils.showToast("收藏成功");
                // collected icon
                collectButton.setImageResource(2131231111);
            } else {
                ToastUtils.showToast("取消收藏成功");
                // not collected icon
                collectButton.setImageResource(2131231110);
            }

            collectButton.setEnabled(true);
        }
    }
}
