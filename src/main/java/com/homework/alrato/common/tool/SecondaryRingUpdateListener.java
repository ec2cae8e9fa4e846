/*
 * Applies each frame of the delayed second ring animation from RingAnimationHelper to a view and
 * its GradientDrawable background. The RingState sets the view's layout size, a corner radius of
 * half its height, and a white stroke whose width and alpha follow the state.
 */
package com.homework.alrato.common.tool;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.PatchProxy;

public final class SecondaryRingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GradientDrawable background;
    public final View targetView;

    public SecondaryRingUpdateListener(View view, GradientDrawable gradientDrawable) {
        this.targetView = view;
        this.background = gradientDrawable;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator it) {
        View view = this.targetView;
        GradientDrawable gradientDrawable = this.background;
        Object[] objArr = {view, gradientDrawable, it};
        // The patch check uses RingAnimationHelper's redirect, not a field of this class.
        if (PatchProxy.proxy(objArr, null, RingAnimationHelper.changeQuickRedirect, true, 2931, new Class[]{View.class, GradientDrawable.class, ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        RingAnimationHelper.RingState ringState = (RingAnimationHelper.RingState) it.getAnimatedValue();
        // The view must already have layout params. They are reassigned so the new width and
        // height take effect on the next layout.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = ringState.width;
        lp.height = ringState.height;
        view.setLayoutParams(lp);
        // A radius of half the height keeps the shape a pill or circle, for example a height of 80
        // gives a radius of 40.
        gradientDrawable.setCornerRadius(((float) ringState.height) / 2.0f);
        gradientDrawable.setStroke(ringState.strokeWidth, Color.argb(ringState.alpha, 255, 255, 255));
    }
}
