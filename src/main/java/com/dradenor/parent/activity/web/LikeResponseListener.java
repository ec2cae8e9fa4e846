/*
 * Handles a successful like reply on the showPlace 3 path. It switches the like text to the
 * checked icon and shows a count one above the comment bean's favor number.
 */
package com.dradenor.parent.activity.web;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.common.net.model.v1.Like;

public final class LikeResponseListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final WebCommentInput widget;

    public LikeResponseListener(WebCommentInput comment) {
        this.widget = comment;
    }

    @Override
    public final void onResponse(Object response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 26405, new Class[]{Object.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // Only the reply's arrival matters, and its fields are not read.
        Like likeResponse = (Like)response;
        if (!PatchProxy.proxy(new Object[]{likeResponse}, this, changeQuickRedirect, false, 26404, new Class[]{Like.class}, Void.TYPE).isSupported) {
            TextView likeText = this.widget.likeText;
            // checked "like" icon
            Drawable likeDrawable = ContextCompat.getDrawable(this.widget.activity, 2131231113);
            likeText.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, (Drawable)null, (Drawable)null, (Drawable)null);
            // For example, a favor number of 7 shows 8, while the bean keeps 7. The like text is
            // not re-enabled here, so after a successful like it stays disabled.
            likeText.setText(String.valueOf(this.widget.commentBean.getFavorNum() + 1));
        }
    }
}
