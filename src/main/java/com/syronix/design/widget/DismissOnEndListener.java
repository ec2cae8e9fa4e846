/*
 * Completes a collapse: when the animation ends it grants the popup permission to dismiss and
 * calls dismiss, which then closes the window.
 */
package com.syronix.design.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissOnEndListener extends AnimatorListenerAdapter {

    public final ExpandablePopupWindow popup;

    public DismissOnEndListener(ExpandablePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8389, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onAnimationEnd(animation);
        // Set before dismiss(); while it is false, dismiss would restart the collapse animator
        // instead of closing.
        popup.dismissAllowed = true;
        popup.dismiss();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
