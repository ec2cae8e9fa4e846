/*
 * Loads the second guide composition and, once it is loaded, sets it with hardware acceleration
 * and the guide2 images folder. It sets no repeat count, unlike the guide1 runnable.
 */
package com.dradenor.parent.activity.camera

import com.dradenor.parent.widget.SecureLottieAnimationView

class FuseCameraActivityStartGuideClosure2x1(private val mAnimationView: SecureLottieAnimationView) : Runnable {

    override fun run() {
        mAnimationView.loadCompositionFromAsset("anim/search/demo/guide2/data.json") { composition ->
            if (composition != null) {
                try {
                    mAnimationView.useHardwareAcceleration(true)
                    mAnimationView.setComposition(composition)
                    mAnimationView.setImageAssetsFolder("anim/search/demo/guide2/images")
                    if (!mAnimationView.isAnimating) {
                        // Playback starts 100 ms later through the view's own message queue, and
                        // only if the view was not already animating when this check ran.
                        mAnimationView.postDelayed({ mAnimationView.playAnimation() }, 100)
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }
}
