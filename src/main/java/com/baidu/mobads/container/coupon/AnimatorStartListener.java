/*
 * Chains animations: when the animator this listener is attached to finishes, it starts a stored
 * AnimatorSet, so the two play one after the other.
 */
package com.baidu.mobads.container.coupon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

public class AnimatorStartListener extends AnimatorListenerAdapter {
    final CouponLayout layout;
    final AnimatorSet animatorSet;

    public AnimatorStartListener(CouponLayout couponLayout, AnimatorSet animatorSet) {
        this.layout = couponLayout;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // This also runs after a cancel, because Animator reports onAnimationEnd following
        // onAnimationCancel.
        this.animatorSet.start();
    }
}
