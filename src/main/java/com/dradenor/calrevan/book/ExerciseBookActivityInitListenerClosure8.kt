/*
 * Keeps the activity's selection state and tab titles in step with the ViewPager page the user
 * lands on. Only onPageSelected does any work. After a range check against activity.pages, it
 * writes the index into the adapter, the activity and the result view. It then clears the
 * highlight on the side pager's current page, restarts a delayed handler message, restyles every
 * tab title and logs a show event for the page.
 */
package com.dradenor.calrevan.book

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.net.errors.StatsLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.R

class ExerciseBookActivityInitListenerClosure8(private val activity: ExerciseBookActivity) : ViewPager.OnPageChangeListener {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val pages = activity.pages
        if (PatchProxy.proxy(
                arrayOf(position),
                this,
                changeQuickRedirect,
                false,
                13657,
                arrayOf(Int::class.javaPrimitiveType!!),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Out-of-range positions, including any position when pages is empty, are ignored so
        // pages[position] below cannot throw.
        if (position < 0 || position >= pages.size) {
            return
        }
        activity.pageAdapter?.currentPosition = position
        activity.currentIndex = position
        activity.resultView?.currentTabId = position
        // The page is found by the side pager's currentItem, not by position.
        activity.pageAdapter?.getPage(activity.sideViewPager.currentItem)?.mPageDecor?.setHighLight(null, 0)
        // Removing pending message 1 before sending it again leaves one message, delivered 800 ms
        // after the last selection in a burst of swipes.
        activity.helper?.removeMessages(1)
        activity.helper?.sendEmptyMessageDelayed(1, 800)
        // Every index in pages is expected to have a tab title view; the selected one becomes bold
        // 18sp in the highlight colour, the rest plain 14sp.
        for (i in pages.indices) {
            val titleView = activity.tabLayout.getTitleView(i)
            if (activity.currentIndex == i) {
                titleView.paint.isFakeBoldText = true
                titleView.textSize = 18f
                titleView.setTextColor(ContextCompat.getColor(activity, R.color.ik_new_book_answer_origin_yellow))
            } else {
                titleView.paint.isFakeBoldText = false
                titleView.textSize = 14f
                titleView.setTextColor(-0xebebec)
            }
        }
        val pageInfo = pages[position]
        StatsLogger.log(
            "WHOLEPAGEANSWER_CORRELATION_ANALYSIS_SHOW",
            "bookId", activity.bookId, "pid", pageInfo.pid, "from", activity.from.toString()
        )
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
