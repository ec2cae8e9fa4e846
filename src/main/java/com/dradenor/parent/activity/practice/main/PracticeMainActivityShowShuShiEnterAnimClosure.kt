/*
 * Callback that slides the web view out and the shushi layout in; the maxIndex it receives is not
 * used. When the shushi animation ends, it hides the web view, restarts the timer and sets the
 * shushi recognition delay. It then refreshes the title after 100 ms.
 */
package com.dradenor.parent.activity.practice.main

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.baidu.homework.base.ResultCallback
import com.dradenor.parent.R
import com.dradenor.parent.recognition.RecognitionController

internal class PracticeMainActivityShowShuShiEnterAnimClosure<ResultType>(private val activity: PracticeMainActivity) : ResultCallback<Int> {
    override fun callback(maxIndex: Int) {
        val moveWebTextAni = AnimationUtils.loadAnimation(activity, R.anim.practice_main_move_web_ani)
        val shushiMoveAni = AnimationUtils.loadAnimation(activity, R.anim.practice_main_move_shushi_ani)
        // The layout is made visible before its animation starts so that it can be seen moving in.
        activity.mShushiLayout.visibility = android.view.View.VISIBLE
        activity.mWebView.startAnimation(moveWebTextAni)
        activity.mShushiLayout.startAnimation(shushiMoveAni)
        shushiMoveAni.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            // Only the end of the shushi animation does any work; the web view's animation has no
            // listener.
            override fun onAnimationEnd(anim: Animation) {
                activity.mWebView.clearAnimation()
                activity.mShushiLayout.clearAnimation()
                activity.mShushiLayout.visibility = android.view.View.VISIBLE
                activity.mWebView.visibility = android.view.View.GONE
                activity.mWebView.clearAnimation()
                activity.reStartTime()
                // This relies on mRecognitionController already being set, as
                // PracticeMainActivityInitClosure3 does.
                activity.mRecognitionController.mRecognitionDelayTime = RecognitionController.RECOGNITION_SHUSHI_DELAY_TOME
                // The title refresh is queued on mHandWriteTitle 100 ms after the views switch.
                activity.mHandWriteTitle.postDelayed(Runnable {
                    activity.updateTitle()
                }, 100)
            }

            override fun onAnimationStart(animation: Animation) {
            }

        })
    }
}
