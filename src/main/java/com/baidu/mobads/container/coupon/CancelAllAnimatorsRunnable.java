/*
 * A Runnable that cancels the fade-in, move and scale animators of an animator group, skipping any
 * that are not set.
 */
package com.baidu.mobads.container.coupon;

public class CancelAllAnimatorsRunnable implements Runnable {
    final AnimatorGroup animatorGroup;

    public CancelAllAnimatorsRunnable(AnimatorGroup animatorGroup) {
        this.animatorGroup = animatorGroup;
    }

    @Override
    public void run() {
        // Each animator is null-checked on its own, so a group in which only some animators exist
        // can still be cancelled without an exception.
        if (this.animatorGroup.fadeInAnimator != null) {
            this.animatorGroup.fadeInAnimator.cancel();
        }
        if (this.animatorGroup.moveAnimator != null) {
            this.animatorGroup.moveAnimator.cancel();
        }
        if (this.animatorGroup.scaleAnimator != null) {
            this.animatorGroup.scaleAnimator.cancel();
        }
    }
}
