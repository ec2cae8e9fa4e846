/*
 * Updates the like control after a successful favor request, which is the path taken for every
 * showPlace other than 3. It switches the like text to the checked icon and shows a count one
 * above the comment bean's favor number.
 */
package com.dradenor.parent.activity.web;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.ArticleFavor;

public final class FavorResponseListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final WebCommentInput widget;

    public FavorResponseListener(WebCommentInput comment) {
        this.widget = comment;
    }

    @Override
    public final void onResponse(Object response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 26408, new Class[]{Object.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // The reply body is not read. The shown count is commentBean's favor number plus one, so
        // 12 is shown as 13, and the bean itself keeps 12.
        ArticleFavor articleFavor = (ArticleFavor)response;
        if (!PatchProxy.proxy(new Object[]{articleFavor}, this, changeQuickRedirect, false, 26407, new Class[]{ArticleFavor.class}, Void.TYPE).isSupported) {
            ZybWebActivity activity = this.widget.activity;
            TextView likeText = this.widget.likeText;
            // A null activity skips the whole update, because the drawable lookup needs a context.
            if (activity != null) {
                // checked "like" icon
                Drawable likeDrawable = ContextCompat.getDrawable(activity, 2131231113);
                likeText.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, (Drawable)null, (Drawable)null, (Drawable)null);
                likeText.setText(String.valueOf(this.widget.commentBean.getFavorNum() + 1));
            }
        }
    }
}
