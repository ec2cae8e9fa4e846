/*
 * Once the expand animation finishes, smooth-scrolls the popup's list back to its first item.
 */
package com.syronix.design.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ScrollToTopListener extends AnimatorListenerAdapter {

    public final ExpandablePopupWindow popup;

    public ScrollToTopListener(ExpandablePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8388, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAnimationEnd(animation);
        // The view is read from the popup when the animation ends, not stored in this listener, so
        // it follows whatever view the popup last stored. A view that is not a RecyclerView is
        // ignored.
        View view = popup.recyclerView;
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).smoothScrollToPosition(0);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
