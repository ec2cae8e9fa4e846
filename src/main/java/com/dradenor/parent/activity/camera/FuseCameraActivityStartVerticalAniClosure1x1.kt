/*
 * Loads the vertical upload composition and, if that succeeds, sets it on the view with hardware
 * acceleration and the matching images folder. It then plays the animation unless it is already
 * running.
 */
package com.dradenor.parent.activity.camera

import com.dradenor.parent.widget.SecureLottieAnimationView

class FuseCameraActivityStartVerticalAniClosure1x1(private val mAniView: SecureLottieAnimationView) : Runnable {

    override fun run() {
        mAniView.loadCompositionFromAsset("anim/upload/vertical/data.json") { composition ->
            if (composition != null) {
                // Any failure while applying the composition is swallowed, so the view simply
                // stays still.
                try {
                    mAniView.useHardwareAcceleration(true)
                    mAniView.setComposition(composition)
                    mAniView.setImageAssetsFolder("anim/upload/vertical/images")
                    if (!mAniView.isAnimating) {
                        mAniView.playAnimation()
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }
}
