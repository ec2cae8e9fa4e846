/*
 * Runnable that plays a 300 ms entrance animation on one view, fading alpha from 0.5 to 1 while
 * scaling both axes from 0.5 through 0.97 and 0.94 to 1, unless a Robust patch handles run first.
 */
package com.baidu.homework.common.ui.dialog.core;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogEnterAnimator implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final View targetView;

    public DialogEnterAnimator(View targetView) {
        this.targetView = targetView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fade in while scaling up with a slight bounce
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.5f, 1.0f);
        PropertyValuesHolder scalex = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 0.97f, 0.94f, 1.0f);
        PropertyValuesHolder scaley = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 0.97f, 0.94f, 1.0f);
        // The three holders share one animator and timeline; multi-value holders space keyframes
        // evenly, so scale hits 0.97 at one third of the interpolated progress and 0.94 at two
        // thirds.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this.targetView, alpha, scalex, scaley);
        animator.setDuration(300L);
        animator.start();
    }
}
