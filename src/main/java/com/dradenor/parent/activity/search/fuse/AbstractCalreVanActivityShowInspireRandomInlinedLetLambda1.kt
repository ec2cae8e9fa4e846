/*
 * Receives a loaded Lottie composition, binds it to the view, shows the dialog at full width and
 * starts playback. A null composition or any thrown error dismisses the dialog instead.
 */
package com.dradenor.parent.activity.search.fuse

import android.app.Dialog
import android.view.ViewGroup
import com.airbnb.lottie.LottieComposition
import com.dradenor.parent.widget.SecureLottieAnimationView

internal class AbstractCalreVanActivityShowInspireRandomInlinedLetLambda1(private val view: SecureLottieAnimationView, private val activity: AbstractCalreVanActivity, private val path: String,private val dialog: Dialog) : Function1<LottieComposition?, Unit> {

    override fun invoke(composition: LottieComposition?) {
        if (composition != null) {
            try {
                view.useHardwareAcceleration(true)
                view.setComposition(composition)
                // A view that is already animating is left alone, so a repeated load neither
                // reshows the dialog nor restarts playback.
                if (!view.isAnimating) {
                    if (!activity.isFinishing) {
                        dialog.show()
                        val attributes = dialog.window!!.attributes
                        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        dialog.window!!.attributes = attributes
                    }
                    // Playback starts even when the activity is finishing. Only showing the dialog
                    // is skipped in that case.
                    view.playAnimation()
                }
            } catch (es: Throwable) {
                dialog.dismiss()
            }

        } else {
            dialog.dismiss()
        }
    }
}
