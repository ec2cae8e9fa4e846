/*
 * Shows a one-time gesture hint over the reading image. After a one-second delay it positions the
 * hint view from the given point and the container's drawable-matrix scale, moves it diagonally
 * while fading it out, and then sets a preference flag so that later calls return early. The hint
 * view must sit in a FrameLayout, because its layout params are cast to FrameLayout.LayoutParams.
 */
package com.homework.translate.reading

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import kotlin.math.min

import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.PreferenceHelper
import com.homework.translate.reading.draw.ImageDecorTranslateReadContainer
import com.homework.translate.utils.TranslateModePreference

class ReadingGuideHelper {

    fun guide(
        activity: Activity?,
        x:Float, y:Float,
        guideIv:View?,decorContainer: ImageDecorTranslateReadContainer?
    ){
        // A point of (0,0) counts as having no target, so nothing is shown and the flag stays
        // unset.
        if (x == 0f && y == 0f){
            return
        }
        // Once the flag set at the end of the delayed block is true, the guide is never shown
        // again.
        if (PreferenceHelper.getBoolean(TranslateModePreference.KEY_READING_GESTURE_GUIDE)){
            return
        }
        guideIv?.postDelayed({

            // This is checked again inside the delayed block because the activity may finish, or
            // the matrix may still be null, during the one-second wait.
            if (activity == null || activity.isFinishing|| decorContainer?.drawableMatrix == null){
                return@postDelayed
            }
            guideIv.isVisible = true
            if (activity is TranslateReadingActivity) {
                activity.reportLog("FJT_003")
            }
            (guideIv.layoutParams as FrameLayout.LayoutParams).also {
                val top = x * decorContainer.getScaleY(decorContainer.drawableMatrix) -
                        DensityUtils.dp2px(20f)
                it.topMargin = top.toInt()
                val left = y * decorContainer.getScaleX(decorContainer.drawableMatrix) -
                        DensityUtils.dp2px(25f)
                // The left margin is capped at the screen width minus 50dp. For example, on a
                // 1080px screen at density 3 the cap is 930px.
                it.leftMargin = min((DensityUtils.getScreenWidth() - DensityUtils.dp2px(50f)).toFloat(), left).toInt()
            }
            val offset = DensityUtils.dp2px(20f).toFloat()
            val animatorX = ObjectAnimator.ofFloat(guideIv,"translationX", 0f, offset, 0f)
            animatorX.duration = 500
            // A repeatCount of 2 gives three 500ms passes of about 1.5s in all, and each pass goes
            // out 20dp and back.
            animatorX.repeatCount = 2

            val animatorY = ObjectAnimator.ofFloat(guideIv,"translationY", 0f, offset, 0f)
            animatorY.duration = 500
            animatorY.repeatCount = 2

            val animatorAlpha = ObjectAnimator.ofFloat(guideIv, "alpha", 1f, 0f)
            animatorAlpha.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                // This runs after a normal end and also after a cancel, so the view is hidden
                // either way.
                override fun onAnimationEnd(animation: Animator) {
                    guideIv?.isVisible = false
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
            animatorAlpha.duration = 500
            // The fade starts one second in and lasts 500ms, so it finishes with the last movement
            // pass.
            animatorAlpha.startDelay = 1000
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animatorX,animatorY,animatorAlpha)
            animatorSet.start()
            // The flag is written as soon as the animation starts, so the guide counts as shown
            // even if the animation is cut short.
            PreferenceHelper.setBoolean(TranslateModePreference.KEY_READING_GESTURE_GUIDE,true)
        }, 1000)
    }
}
