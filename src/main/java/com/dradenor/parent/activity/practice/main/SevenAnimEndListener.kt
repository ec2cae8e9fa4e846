/*
 * When the animation ends, it hides the guide view's mShuShiGuideAnimSeven and then sends empty
 * message 202 through that view's handle.
 */
package com.dradenor.parent.activity.practice.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class SevenAnimEndListener(private val view: HandWriteSettingGuideView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.mShuShiGuideAnimSeven.setVisibility(View.INVISIBLE)
        view.handle.sendEmptyMessage(202)
    }
}
