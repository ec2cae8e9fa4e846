/*
 * Receives the composition that the stable-inspire runnable asked for, sets it up on that
 * runnable's view and plays it. It reveals the close and share buttons one second later. A null
 * composition or a thrown error dismisses the dialog.
 */
package com.dradenor.parent.activity.search.fuse

import android.view.View
import com.airbnb.lottie.LottieComposition

internal class InspireStableCompositionListener(private val task: AbstractCalreVanActivityShowInspireStableInlinedLetLambda1) : Function1<LottieComposition?, Unit> {

    override fun invoke(composition: LottieComposition?) {
        if (composition != null) {
            try {
                task.view.useHardwareAcceleration(true)
                task.view.setComposition(composition)
                task.view.imageAssetsFolder = "anim/search/inspire/stable/images"
                // A view that is already animating gets no new playback, and the close and share
                // buttons stay hidden.
                if (!task.view.isAnimating) {
                    task.view.playAnimation()
                    task.activity.mLottieStable?.postDelayed({
                        task.close?.visibility = View.VISIBLE
                        task.share?.visibility = View.VISIBLE
                    }, 1000)
                }
            } catch (es: Throwable) {
                task.dialog.dismiss()
            }

        } else {
            task.dialog.dismiss()
        }
    }
}
