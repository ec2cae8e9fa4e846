/*
 * Loads the first guide composition and, once it is loaded, sets it on the view. It turns on
 * hardware acceleration, makes the animation repeat indefinitely, points image lookup at the
 * guide1 images folder and starts playback.
 */
package com.dradenor.parent.activity.camera

import android.animation.ValueAnimator
import com.dradenor.parent.widget.SecureLottieAnimationView

class FuseCameraActivityStartGuideClosure1x1(private val mAnimationView: SecureLottieAnimationView) : Runnable {

    override fun run() {
        mAnimationView.loadCompositionFromAsset("anim/search/demo/guide1/data.json") { composition ->
            if (composition != null) {
                // Any failure during setup is caught and ignored, so the view is left unplayed.
                try {
                    mAnimationView.useHardwareAcceleration(true)
                    mAnimationView.setRepeatCount(ValueAnimator.INFINITE)
                    mAnimationView.setComposition(composition)
                    mAnimationView.setImageAssetsFolder("anim/search/demo/guide1/images")
                    // A view that is already animating is not restarted.
                    if (!mAnimationView.isAnimating) {
                        mAnimationView.playAnimation()
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }
}
