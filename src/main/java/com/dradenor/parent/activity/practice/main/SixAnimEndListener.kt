/*
 * When the animation ends, it hides the guide view's mShuShiGuideAnimSix and then sends empty
 * message 204 through that view's handle.
 */
package com.dradenor.parent.activity.practice.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class SixAnimEndListener(private val view: HandWriteSettingGuideView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.mShuShiGuideAnimSix.setVisibility(View.INVISIBLE)
        view.handle.sendEmptyMessage(204)
    }
}
