/*
 * Marks the answer box at a given index on the current pager page and pans the image so that box
 * stays above the answer dialog. A negative index, or one with no box, clears the mark and moves
 * the image back. The page's hasPushed flag and the activity's restTrans keep the transform from
 * before the first push, so moving between answers still returns to the starting view.
 */
package com.dradenor.calrevan.correct.v3.ui

import com.dradenor.calrevan.R
import com.dradenor.calrevan.correct.v3.result.AnswerDataBuilder
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import com.dradenor.calrevan.search.FuseImageDecorContainer
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.calrevan.utils.FuseAreaUtil

class AnswerHighlighter(private val activity: V3CorrectResultActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Stored before the page lookup, so the index is kept even when the current page view does
        // not exist yet.
        activity.highlightIndex = index
        val page = activity.pageViews[activity.currentIndex] ?: return
        val area = if (index >= 0) {
            val correctPage = activity.data.pages[activity.currentIndex] as V3CorrectPage
            // area ends up null when the index is negative, no box matches it, or the converted
            // area has no coordinate.
            correctPage.findBox(index)?.let { AnswerDataBuilder.toExpArea(it)?.coordinate }
        } else null

        // The label is one-based, so index 2 shows 3; clearing passes 0.
        page.findViewById<FuseImageDecorContainer>(R.id.fuse_decor).setHightLight(
            area,
            if (index >= 0) index + 1 else 0
        )
        val touchImageView = page.findViewById<TouchImageView>(R.id.fuse_search_result_view)
        if (area != null) {
            // Move the image so the highlighted area stays above the answer dialog
            val availableHeight = FuseAreaUtil.getAvailableHeight(activity)
            val trans = page.getPushTrans(area, availableHeight)
            // Saved only on the first push, so later pushes between answers never overwrite the
            // original position.
            if (!page.hasPushed) activity.restTrans = page.restTrans
            page.hasPushed = true
            touchImageView.showBitmapSmooth(trans[0], trans[1], trans[2], 300)
            touchImageView.dialogBottom = availableHeight
        } else if (page.hasPushed) {
            // Restore the position saved before the first push
            page.hasPushed = false
            touchImageView.dialogBottom = 0
            // Falls back to the page's own restTrans when the activity has no saved copy.
            val trans = activity.restTrans ?: page.restTrans
            touchImageView.showBitmapSmooth(trans[0], trans[1], trans[2], 300)
            // Cleared so the next first push saves a fresh position.
            activity.restTrans = null
        }
    }
}
