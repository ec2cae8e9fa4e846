/*
 * Applies each frame of the first ring animation from RingAnimationHelper to a view and its
 * GradientDrawable background. The animated RingState sets the view's layout width and height, a
 * corner radius of half the height, and a white stroke whose width and alpha come from the state.
 */
package com.homework.alrato.common.tool;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.PatchProxy;

public final class PrimaryRingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GradientDrawable background;
    public final View targetView;

    public PrimaryRingUpdateListener(View view, GradientDrawable gradientDrawable) {
        this.targetView = view;
        this.background = gradientDrawable;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator it) {
        View view = this.targetView;
        GradientDrawable gradientDrawable = this.background;
        Object[] objArr = {view, gradientDrawable, it};
        // The patch check uses RingAnimationHelper's redirect rather than one of its own.
        if (PatchProxy.proxy(objArr, null, RingAnimationHelper.changeQuickRedirect, true, 2932, new Class[]{View.class, GradientDrawable.class, ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        RingAnimationHelper.RingState ringState = (RingAnimationHelper.RingState) it.getAnimatedValue();
        // The view must already have layout params. Setting them again is what makes the new size
        // take effect through a relayout.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = ringState.width;
        lp.height = ringState.height;
        view.setLayoutParams(lp);
        // Half the height rounds the ends fully, for example a height of 120 gives a radius of 60.
        gradientDrawable.setCornerRadius(((float) ringState.height) / 2.0f);
        gradientDrawable.setStroke(ringState.strokeWidth, Color.argb(ringState.alpha, 255, 255, 255));
    }
}
