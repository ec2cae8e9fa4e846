/*
 * Cancels the controller's current animator and then reports that playback has stopped. The
 * animator is chosen just as in the start runnable: attached targets pick primary or secondary by
 * playbackState mode, and other targets use the plain animator.
 */
package com.baidu.mobads.container.coupon;

public class PlaybackStopRunnable implements Runnable {
    final CouponController controller;

    public PlaybackStopRunnable(CouponController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (CouponController.playbackState.isAttached(CouponController.getTarget(this.controller))) {
            // Mode 1 cancels the primary animator, and any other mode cancels the secondary one. A
            // missing animator is skipped.
            if (CouponController.playbackState.getMode(CouponController.getTarget(this.controller)) == 1) {
                if (CouponController.getPrimaryAnimator(this.controller) != null) {
                    CouponController.getPrimaryAnimator(this.controller).cancel();
                }
            } else if (CouponController.getSecondaryAnimator(this.controller) != null) {
                CouponController.getSecondaryAnimator(this.controller).cancel();
            }
        } else if (CouponController.getAnimator(this.controller) != null) {
            CouponController.getAnimator(this.controller).cancel();
        }
        // The stop callback runs whenever it is non-null, whether or not anything was cancelled.
        if (CouponController.getPlaybackCallback(this.controller) != null) {
            CouponController.getPlaybackCallback(this.controller).onPlaybackStopped();
        }
    }
}
