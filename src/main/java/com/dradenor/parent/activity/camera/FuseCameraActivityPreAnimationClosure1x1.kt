/*
 * Starts loading the vertical upload Lottie composition from assets; the empty callback ignores
 * the result, so nothing is shown or played.
 */
package com.dradenor.parent.activity.camera

import com.dradenor.parent.widget.SecureLottieAnimationView

class FuseCameraActivityPreAnimationClosure1x1(private val mAnimationView: SecureLottieAnimationView) : Runnable {

    override fun run() {
        mAnimationView.loadCompositionFromAsset("anim/upload/vertical/data.json") { }
    }
}
