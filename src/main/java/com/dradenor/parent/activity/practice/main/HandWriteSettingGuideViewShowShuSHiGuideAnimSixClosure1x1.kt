/*
 * When the animation ends, hides the guide view's mShuShiGuideAnimSix and sends empty message 204
 * to that view's handle.
 */
package com.dradenor.parent.activity.practice.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class HandWriteSettingGuideViewShowShuSHiGuideAnimSixClosure1x1 internal constructor(
    internal val closure: HandWriteSettingGuideViewShowShuSHiGuideAnimSixClosure
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator?) {
        super.onAnimationEnd(animator)
        // INVISIBLE rather than GONE keeps the view's layout space reserved.
        closure.guideView.mShuShiGuideAnimSix.visibility = View.INVISIBLE
        // Continue with the fourth guide step
        closure.guideView.handle.sendEmptyMessage(204)
    }
}
