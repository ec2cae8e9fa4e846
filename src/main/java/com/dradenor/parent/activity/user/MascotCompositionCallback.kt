/*
 * Handles the result of loading the mascot animation: a non-null composition is set on the
 * fragment's mascot view and played in a loop, while a null result or an exception during setup
 * leaves the static panda drawable in its place.
 */
package com.dradenor.parent.activity.user

import android.animation.ValueAnimator
import com.airbnb.lottie.LottieComposition
import com.dradenor.parent.R

internal class MascotCompositionCallback(private val runnable: UserFragmentStartMascotClosure) :
    Function1<LottieComposition?, Unit> {
    override fun invoke(composition: LottieComposition?) {
        if (composition != null) {
            try {
                runnable.fragment.mMascot.useHardwareAcceleration(true)
                // A repeat count of -1 makes the animation loop without end, restarting from the
                // first frame each time.
                runnable.fragment.mMascot.repeatCount = -1
                runnable.fragment.mMascot.repeatMode = ValueAnimator.RESTART
                runnable.fragment.mMascot.setComposition(composition)
                runnable.fragment.mMascot.imageAssetsFolder = "anim/dali/images"
                runnable.fragment.mMascot.playAnimation()
            } catch (e: Throwable) {
                // Fall back to the static mascot image if the animation cannot be shown
                runnable.fragment.mMascot.setImageResource(R.drawable.user_panda)
            }
        } else {
            runnable.fragment.mMascot.setImageResource(R.drawable.user_panda)
        }
    }
}
