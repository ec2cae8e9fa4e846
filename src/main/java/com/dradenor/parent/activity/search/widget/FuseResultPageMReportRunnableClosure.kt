/*
 * Collapses a FuseResultPage's report container by animating its layout width from the expanded
 * width to the closed width over 300 ms. Any earlier report animation is cancelled first. The new
 * animator is stored on the page so that a later run can cancel it as well. At the start of the
 * collapse the label is hidden and the closed background is applied. The page is marked closed
 * whether the animation ends or is cancelled.
 */
package com.dradenor.parent.activity.search.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.widget.FrameLayout
import com.dradenor.parent.R

internal class FuseResultPageMReportRunnableClosure(private val page: FuseResultPage) : Runnable {

    override fun run() {
        // Cancelling a running animator fires its cancel and end callbacks, so isReportClosed
        // becomes true before the new animation starts.
        page.mReportAnimator?.cancel()
        val animator =
            ObjectAnimator.ofInt(page.mReportExpendWidth, page.mReportCloseWidth).apply {
                duration = 300
                addUpdateListener { animation ->
                    val width = animation.animatedValue as? Int
                    val params = page.mReportContainer?.layoutParams as? FrameLayout.LayoutParams
                    if (width != null && params != null) {
                        params.width = width
                        page.mReportContainer?.layoutParams = params
                    }
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        super.onAnimationStart(animation)
                        page.mReportTv?.visibility = View.GONE
                        page.mReportContainer?.setBackgroundResource(R.drawable.fuse_result_report_close_bg)
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        page.isReportClosed = true
                    }

                    // Android calls onAnimationEnd after onAnimationCancel too, so a cancelled
                    // animator sets the flag twice.
                    override fun onAnimationCancel(animation: Animator?) {
                        super.onAnimationCancel(animation)
                        page.isReportClosed = true
                    }
                })
            }
        animator.start()
        page.mReportAnimator = animator
    }
}
