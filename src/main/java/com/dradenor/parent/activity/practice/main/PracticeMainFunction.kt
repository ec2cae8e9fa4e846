/*
 * Acts as a one-argument callback whose behavior depends on type. For type 0, the target is a
 * Lottie view and the argument is a loaded composition. The view is configured, sized, added to
 * the practice activity's root view and played, with a listener that replays it after each end.
 * Any other type treats the target as an interstitial ad dialog and passes the argument to its
 * click handling as motion data.
 */
package com.dradenor.parent.activity.practice.main

import app.motion.AccData
import app.ad.interact.InterstitialAdDialog
import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.lottie.LottieComposition
import com.dradenor.parent.widget.SecureLottieAnimationView
import util.DensityUtils
import app.prefs.DeviceUtils2
import app.prefs.GuideViewHelper

internal class PracticeMainFunction(
    private val target: Any?,
    private val type: Int,
    private val activity2: Activity,
) : (Any?) -> Unit {

    // type 0 plays the loaded shushi animation, any other type shows the ad dialog
    override fun invoke(argument: Any?) {
        when (type) {
            0 -> {
                val view = target as SecureLottieAnimationView
                val practiceActivity = activity2 as PracticeMainActivity
                // If the composition is null, nothing happens and the view is never added.
                val composition = argument as LottieComposition?
                if (composition != null) {
                    view.useHardwareAcceleration(true)
                    view.setRepeatCount(0)
                    view.setComposition(composition)
                    view.setImageAssetsFolder("anim/practice/shushi/correct/images")
                    // Removing earlier listeners first leaves only one replay listener when the
                    // same view is set up again.
                    view.removeAllAnimatorListeners()
                    view.addAnimatorListener(LottieAnimationEndListener(view))
                    val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        // The height scales with screen width at 412/360. On a screen 1080 pixels
                        // wide, it is 412*1080/360 = 1236 pixels.
                        height =
                            (412 * DeviceUtils2.getDisplayMetrics(practiceActivity).widthPixels.toFloat() / 360).toInt()
                        setMargins(0, 0, 0, DensityUtils.dp2px(practiceActivity, 60))
                    }
                    view.setLayoutParams(layoutParams)
                    GuideViewHelper.prepare(view)
                    practiceActivity.rootView.addView(view)
                    // Playback starts only if the view is not already running, so a running
                    // animation is not restarted.
                    if (!view.isAnimating) {
                        view.playAnimation()
                    }
                }
            }
            else -> {
                val dialog = target as InterstitialAdDialog
                val accData = argument as AccData

                dialog.handleClick(activity2, 2, 3, null, accData)
            }
        }
    }
}
