/*
 * Moves a view vertically by writing each frame of a float animator into its Y position.
 */
package com.syronix.design.widget;

import android.animation.ValueAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SlideYUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public SlideYUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8375, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs a float-valued animator such as ofFloat. setY places the view's visual top through
        // its translation, so the view moves without a layout pass.
        float animatedValue = (Float) animation.getAnimatedValue();
        view.setY(animatedValue);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
