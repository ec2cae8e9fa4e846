/*
 * Handles page selection in the result view's ViewPager by logging stats, pushing the sheet state
 * to the view and updating the adapter's current page. Selection work runs when the sheet state is
 * not 4. Neighbouring answer and queue holders are notified on every selection.
 */
package com.dradenor.calrevan.search

import androidx.viewpager.widget.ViewPager
import app.net.errors.StatsLogger

class FuseNewResultViewInitDialogClosure4(val resultView: FuseNewResultView) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // Page 0 is excluded, so in read-only mode only moves to later pages are logged.
        if (resultView.isReadOnly && position != 0) {
            StatsLogger.log("DEMO_DETAIL_BOTTOM_SHOW")
        }
        resultView.onSheetStateUpdated(
            resultView.bottomSheetBehavior?.state ?: 4,
            resultView.needsReload
        )
        resultView.mAdapter.currentPage = position
        // With no bottomSheetBehavior this comparison is false, so the selection work below still
        // runs.
        val isSheetCollapsed = resultView.bottomSheetBehavior?.state == 4
        if (!isSheetCollapsed) {
            resultView.onPositionSelected?.invoke(position)
            val adapter = resultView.mAdapter
            adapter.selectPage(position)
            StatsLogger.log("FUSE_RESULT_DIALOG_SCROLL_PAGE","pos",position.toString())
            resultView.clearPageCache(position)
        }
        // This runs whatever the sheet state, so sibling holders hear about every page change.
        resultView.notifySiblingPages(resultView.mAdapter.answerHolders, position)
        resultView.notifySiblingPages(resultView.mAdapter.queueHolders, position)
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
