/*
 * Starts one of the controller's animators and then reports that playback has started. The
 * animator is chosen through the static playbackState for the controller's target: an attached
 * target uses its mode to pick primary or secondary, and any other target uses the plain animator.
 */
package com.baidu.mobads.container.coupon;

public class PlaybackStartRunnable implements Runnable {
    final CouponController controller;

    public PlaybackStartRunnable(CouponController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (CouponController.playbackState.isAttached(CouponController.getTarget(this.controller))) {
            // Mode 1 selects the primary animator, and any other mode falls through to the
            // secondary one. A null animator in the chosen branch is skipped.
            if (CouponController.playbackState.getMode(CouponController.getTarget(this.controller)) == 1) {
                if (CouponController.getPrimaryAnimator(this.controller) != null) {
                    CouponController.getPrimaryAnimator(this.controller).start();
                }
            } else if (CouponController.getSecondaryAnimator(this.controller) != null) {
                CouponController.getSecondaryAnimator(this.controller).start();
            }
        } else if (CouponController.getAnimator(this.controller) != null) {
            CouponController.getAnimator(this.controller).start();
        }
        // The callback fires whenever it is set, even if no animator was found to start.
        if (CouponController.getPlaybackCallback(this.controller) != null) {
            CouponController.getPlaybackCallback(this.controller).onPlaybackStarted();
        }
    }
}
