/*
 * Runs once a Lottie composition has loaded and hands it to showAnimatedDialog, which sets it on
 * the view with hardware acceleration, shows the dialog at full width and content height, then
 * starts the animation. A null composition, or anything thrown along the way, dismisses the dialog
 * instead.
 */
package com.dradenor.parent.activity.search.fuse

import android.app.Dialog
import android.view.WindowManager
import com.airbnb.lottie.LottieComposition
import com.dradenor.parent.widget.SecureLottieAnimationView

/**
 * Lottie 就绪回调
 */
class LottieReadyCallback(
    private val view: SecureLottieAnimationView,
    private val activity: AbstractCalreVanActivity,
    private val dialog: Dialog
) : Function1<LottieComposition?, Unit> {

    override fun invoke(composition: LottieComposition?) {
        showAnimatedDialog(composition)
    }

    /**
     * 设置动画并显示弹窗，失败时关闭弹窗
     */
    fun showAnimatedDialog(composition: LottieComposition?) {
        if (composition != null) {
            try {
                view.useHardwareAcceleration(true)
                view.setComposition(composition)
                // If the view is already animating, neither the dialog nor the animation is
                // started again.
                if (!view.isAnimating) {
                    // When the activity is finishing, the dialog stays hidden but the animation
                    // still plays.
                    if (!activity.isFinishing) {
                        dialog.show()
                        val layoutParams: WindowManager.LayoutParams? = dialog.window?.attributes
                        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
                        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
                        dialog.window?.attributes = layoutParams
                    }
                    view.playAnimation()
                }
            } catch (t: Throwable) {
                dialog.dismiss()
            }
        } else {
            dialog.dismiss()
        }
    }
}
