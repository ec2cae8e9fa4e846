/*
 * Shows a guide view over an image container, places it from image coordinates and plays a short
 * nudge animation. When run, it stops if PatchProxy reports the call as supported, if the activity
 * is finishing or if the container has no drawable matrix. Otherwise it shows the view, logs an
 * event, sets margins from the container's scale, starts the animations and writes a preference
 * flag.
 */
package ui.reading

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.homework.translate.reading.TranslateReadingActivity
import com.homework.translate.reading.draw.ImageDecorTranslateReadContainer
import com.homework.translate.utils.TranslateModePreference
import com.meituan.robust.PatchProxy
import app.prefs.PreferenceHelper
import dimenUtils.DensityUtils

class GuideShowRunnable constructor(
    private val activity: TranslateReadingActivity,
    private val container: ImageDecorTranslateReadContainer?,
    private val guideView: View,
    private val yPosition: Float,
    private val xPosition: Float
) :
    Runnable {
    override fun run() {
        // This check is static in form: it passes a null receiver, all five values and
        // ReadingGuidePresenter's redirect field.
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    activity,
                    container,
                    guideView,
                    yPosition,
                    xPosition
                ),
                null,
                ReadingGuidePresenter.changeQuickRedirect,
                true,
                5577,
                arrayOf<Class<*>>(
                    Activity::class.java,
                    ImageDecorTranslateReadContainer::class.java,
                    View::class.java,
                    java.lang.Float.TYPE,
                    java.lang.Float.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) return
        // Without a drawable matrix no scale can be read, so nothing is shown and the preference
        // flag stays unset.
        if (activity.isFinishing || container?.drawableMatrix == null) {
            return
        }
        guideView.visibility = View.VISIBLE
        activity.reportLog("FJT_003")
        val lp: FrameLayout.LayoutParams =
            guideView.layoutParams as FrameLayout.LayoutParams
        // Top margin is y scaled to the container minus 20dp. For example, y=100 at scale 2 with
        // 20dp=60px gives 140.
        lp.topMargin =
            (yPosition * (container?.getScaleY(container.drawableMatrix) ?: 1.0f) - DensityUtils.dp2px(20.0f)).toInt()
        var left: Float = (xPosition *
                (container?.getScaleX(container.drawableMatrix) ?: 1.0f) - DensityUtils.dp2px(25.0f))
        val screenWidth: Float =
            (DensityUtils.getDisplayMetrics().widthPixels - DensityUtils.dp2px(50.0f)).toFloat()
        // The left edge is capped at screen width minus 50dp but not floored at zero. With 1080px
        // width and 50dp=150px, the cap is 930, so x=600 at scale 2 (1200-75=1125) becomes 930.
        left = kotlin.math.min(screenWidth, left)
        val transitionDistance = DensityUtils.dp2px(20.0f).toFloat()
        lp.leftMargin = left.toInt()
        // Each axis moves 0 to 20dp and back in 500ms. A repeat count of 2 gives three runs, or
        // 1500ms in total.
        val transitionX = ObjectAnimator
            .ofFloat(guideView, "translationX", 0.0f, transitionDistance, 0.0f)
        transitionX.setDuration(500)
        transitionX.setRepeatCount(2)
        val transitionY = ObjectAnimator
            .ofFloat(guideView, "translationY", 0.0f, transitionDistance, 0.0f)
        transitionY.setDuration(500)
        transitionY.setRepeatCount(2)
        val alphaAnimation = ObjectAnimator
            .ofFloat(guideView, "alpha", 1.0f, 0.0f)
        alphaAnimation.addListener(AnimatorHideListener(guideView))
        alphaAnimation.setDuration(500)
        // The fade starts at 1000ms and lasts 500ms, so it ends together with the movement at
        // 1500ms.
        alphaAnimation.startDelay = 1000
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(transitionX, transitionY, alphaAnimation)
        animatorSet.start()
        // The flag is written as soon as the animation starts, not when it finishes.
        PreferenceHelper.putBoolean(TranslateModePreference.KEY_READING_GESTURE_GUIDE, true)

    }
}
