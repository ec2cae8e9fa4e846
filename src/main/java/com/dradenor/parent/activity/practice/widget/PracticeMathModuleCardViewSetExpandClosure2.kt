package com.dradenor.parent.activity.practice.widget

import android.animation.Animator

import com.baidu.homework.b.b_2
import com.baidu.homework.common.ui.a.ScreenMetrics

class PracticeMathModuleCardViewSetExpandClosure2(
    private val cardView: PracticeMathModuleCardView
    , private val callback: b_2?
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator?) {
    }

    /**
     * The heights are read 500 ms after the animation ends so that mCardLayout and mBottomLayout
     * report their settled sizes; read at once they can still be stale.
     */
    override fun onAnimationEnd(animation: Animator?) {
        // Measure the expanded heights once the layout has settled
        cardView.postDelayed({
            // Sum of fixed margins (two 8 and two 10 units, then one more 8, through ScreenMetrics.a) plus
            // the card and bottom layout heights; both fields get the same value.
            cardView.expandHeight =
                ScreenMetrics.a(8f) * 2 + ScreenMetrics.a(10f) * 2 + cardView.mCardLayout.height + ScreenMetrics.a(8f) + cardView.mBottomLayout.height
            cardView.expandHeightNoCount =
                ScreenMetrics.a(8f) * 2 + ScreenMetrics.a(10f) * 2 + cardView.mCardLayout.height + ScreenMetrics.a(8f) + cardView.mBottomLayout.height
        }, 500)
        // Fires before the delayed measurement runs, so the callback cannot rely on expandHeight
        // being updated yet.
        callback?.callback(5)
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }
}
