/*
 * A Runnable that starts the fade-in, scale and move animators of an animator group so that they
 * play together.
 */
package com.baidu.mobads.container.coupon;

public class StartAllAnimatorsRunnable implements Runnable {
    final AnimatorGroup animatorGroup;

    public StartAllAnimatorsRunnable(AnimatorGroup animatorGroup) {
        this.animatorGroup = animatorGroup;
    }

    @Override
    public void run() {
        // Each animator is null-checked on its own, so missing ones are skipped while the rest
        // still start.
        if (this.animatorGroup.fadeInAnimator != null) {
            this.animatorGroup.fadeInAnimator.start();
        }
        if (this.animatorGroup.scaleAnimator != null) {
            this.animatorGroup.scaleAnimator.start();
        }
        if (this.animatorGroup.moveAnimator != null) {
            this.animatorGroup.moveAnimator.start();
        }
    }
}
