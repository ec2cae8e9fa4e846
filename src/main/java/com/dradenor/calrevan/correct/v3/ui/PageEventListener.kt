/*
 * Handles load events for one pager page at a fixed position. Once the page loads, its result
 * image is cropped, and if it is the current page a ResultTask with 0 is posted to the result
 * container. Once drawing finishes, the current page is refreshed and every answer number
 * collected from the page's data gets an explain label with tag 1. Detail data loads are ignored.
 */
package com.dradenor.calrevan.correct.v3.ui

import com.meituan.robust.ChangeQuickRedirect

import com.dradenor.calrevan.R
import com.dradenor.calrevan.correct.v3.result.AnswerDataBuilder
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import com.dradenor.calrevan.net.model.v1.WelvirexRecordCorrectDetail
import com.dradenor.calrevan.search.FuseImageDecorContainer
import com.dradenor.calrevan.search.FuseResultPage
import com.dradenor.calrevan.search.model.FuseDetailModel

class PageEventListener(
    private val position: Int,
    private val activity: V3CorrectResultActivity,
    private val page: FuseResultPage
) : FuseResultPage.DefaultPageDataLoadListener() {

    override fun onLoadSuccess() {
        page.cropResultImage(true, null)
        // ViewPager also builds neighbouring pages, so only the page on screen posts the result
        // task.
        if (activity.currentIndex == position) {
            activity.resultContainer().post(ResultTask(position, 0, activity))
        }
    }

    override fun onDrawAllSuccess() {
        if (activity.currentIndex == position) activity.refreshCurrentPage()

        val correctPage = activity.data.pages[position] as V3CorrectPage
        val indexes = AnswerDataBuilder.collectAnswerNumbers(correctPage)

        // Mark every answer with an explain label on the image
        val explainItems = ArrayList<WelvirexRecordCorrectDetail.WelvirexListItem>(indexes.size)
        // Adds one item per collected number, with duplicates kept; an empty result passes an
        // empty list.
        for (idx in indexes) {
            explainItems.add(WelvirexRecordCorrectDetail.WelvirexListItem().also { item ->
                item.index = idx.toLong()
                item.tag = 1
            })
        }
        page.findViewById<FuseImageDecorContainer>(R.id.fuse_decor).handleExplainLabel(explainItems)
    }

    override fun onDetailDataLoaded(detailData: List<FuseDetailModel>?) {}

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
