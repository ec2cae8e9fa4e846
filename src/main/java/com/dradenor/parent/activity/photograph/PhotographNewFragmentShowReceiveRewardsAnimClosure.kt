/*
 * Runs once the reward Lottie composition is loaded, and only if the composition is non-null and
 * the fragment has an activity. It sets lottieAnim to play once with the given image folder. It
 * attaches a ReceiveRewardsAnimListener that reports back through callback. It then positions the
 * view over the target view inside mClContainer and starts playback.
 */
package com.dradenor.parent.activity.photograph

import android.graphics.Rect
import android.support.constraint.ConstraintLayout
import com.airbnb.lottie.LottieComposition
import com.baidu.homework.callback.ResultCallback
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.StatusBarUtil
import com.baidu.homework.common.utils.ViewUtils
import com.dradenor.parent.widget.SecureLottieAnimationView

internal class PhotographNewFragmentShowReceiveRewardsAnimClosure(
    val fragment: PhotographNewFragment,
    val lottieAnim: SecureLottieAnimationView,
    private val imageAssetsFolder: String,
    val callback: ResultCallback<Int>?,
    private val width: Int,
    private val height: Int,
    private val targetViewLeft: Int,
    private val targetViewWidth: Int,
    private val targetViewTop: Int,
    private val localRect: Rect
) : (LottieComposition?) -> Unit {

    override fun invoke(composition: LottieComposition?) {
        if (composition != null && fragment.activity != null) {
            lottieAnim.useHardwareAcceleration(true)
            lottieAnim.repeatCount = 0
            lottieAnim.setComposition(composition)
            lottieAnim.setImageAssetsFolder(imageAssetsFolder)
            // Earlier listeners are removed so each play reports to only the new listener.
            lottieAnim.removeAllAnimatorListeners()
            lottieAnim.addAnimatorListener(ReceiveRewardsAnimListener(this))

            val params = ConstraintLayout.LayoutParams(width, height)
            params.h = 0
            params.d = 0
            // The left margin centres the animation on the target. For example, left 100, width
            // 300 and target width 100 give 100 - (300-100)/2 = 0. The top margin is the target
            // top plus localRect.top, less the status bar height and 96dp.
            params.setMargins(
                targetViewLeft - (width - targetViewWidth) / 2,
                targetViewTop + localRect.top - StatusBarUtil.getStatusBarHeight(fragment.activity!!) - DensityUtils.dipToPx(96),
                0,
                0
            )

            lottieAnim.layoutParams = params
            ViewUtils.hideView(lottieAnim)
            fragment.mClContainer.addView(lottieAnim)
            // Playback starts only if the view is not already animating.
            if (!lottieAnim.isAnimating) {
                lottieAnim.playAnimation()
            }
        }
    }
}
