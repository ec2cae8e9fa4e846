/*
 * Single-tap handler for one result page. It finds the page's decor container and image view, then
 * wraps the tap in a V3CorrectBoxHitTester. AnswerDataBuilder.findAnswerIndex uses that tester to
 * pick the answer on page pageIndex whose box contains the tap. A match opens the answer sheet at
 * that index.
 */
package com.dradenor.calrevan.correct.v3.ui

import android.view.MotionEvent
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.R
import com.dradenor.calrevan.correct.v3.result.AnswerDataBuilder
import com.dradenor.calrevan.search.FuseImageDecorContainer
import com.dradenor.calrevan.search.FuseResultPage
import com.dradenor.parent.activity.photo.widget.TouchImageView

class V3CorrectResultTouchListener(@JvmField val pageIndex: Int, @JvmField val activity: V3CorrectResultActivity, @JvmField val resultPage: FuseResultPage) : TouchImageView.OnSingleTabListener {

    override fun onSingleTab(event: MotionEvent?) {
        var resultPage = resultPage
        var activity = activity
        var pageIndex = pageIndex
        var event = event
        if (PatchProxy.proxy(arrayOf(resultPage, activity, pageIndex, event), null, com.dradenor.calrevan.correct.v3.ui.ImagePagerAdapter.changeQuickRedirect, true, 14515, arrayOf(FuseResultPage::class.java, V3CorrectResultActivity::class.java, Integer.TYPE, MotionEvent::class.java), Void.TYPE).isSupported) {
            return
        }
        val container = resultPage.findViewById<FuseImageDecorContainer>(R.id.fuse_decor)
        val imageView = resultPage.findViewById<TouchImageView>(R.id.fuse_search_result_view)
        // pageIndex must be a valid index into activity.data.pages.
        val answerIndex = AnswerDataBuilder.findAnswerIndex(
            activity.data.pages[pageIndex],
            V3CorrectBoxHitTester(container, imageView, event)
        )
        // null means no box contains the tap, and the tap is then ignored.
        if (answerIndex != null) {
            // If the activity has no answer sheet, nothing is shown.
            activity.answerSheet?.show(answerIndex)
        }
    }
}
