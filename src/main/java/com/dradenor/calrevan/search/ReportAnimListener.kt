/*
 * Animates the collapse of the report float: at start the report text is hidden and the container
 * gets the feedback float background, and isReportClosed is set whether the animation ends or is
 * cancelled.
 */
package com.dradenor.calrevan.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.dradenor.calrevan.R

/**
 * 反馈浮窗收起动画监听: 开始时隐藏 reportTv 并替换容器背景, 结束或取消时标记为已关闭。
 */
class ReportAnimListener(private val page: FuseResultPage) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        page.isReportClosed = true
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        page.isReportClosed = true
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        page.mReportTv?.visibility = View.GONE
        page.mReportContainer?.setBackgroundResource(R.drawable.bg_feedback_float)
    }
}
