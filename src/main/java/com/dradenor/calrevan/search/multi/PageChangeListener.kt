/*
 * Reacts to paging in CalreVanMultiActivity's ViewPager. When a drag starts, it resets the current
 * page's image fit and collapses the result sheet. When a page is selected, it clears focus and
 * highlight, stores the index in FuseMultiDataManager, updates the indicator, and schedules a
 * delayed refresh message. It also marks the model read, logs the slide and loads an ad.
 */
package com.dradenor.calrevan.search.multi

import android.os.Message
import androidx.viewpager.widget.ViewPager
import com.dradenor.calrevan.search.model.FuseMultiDataManager
import app.net.errors.StatsLogger

class PageChangeListener(private val activity: CalreVanMultiActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
        // This acts only at drag start, not on settling or idle.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            CalreVanMultiActivity.log.d("onPageScrollStateChanged currentItem=" + activity.getViewPager().currentItem)
            val page = activity.adapter?.getPage(activity.getViewPager().currentItem)
            page?.mImageView?.dialogBottom = 0
            page?.hasPushed = false
            val resultView = activity.resultView
            if (resultView != null) {
                // 4：底部面板收起状态
                if (resultView.bottomSheetBehavior?.state != 4) {
                    resultView.bottomSheetBehavior?.state = 4
                }
            }
            // The bitmap is refit after dialogBottom is set to 0, so the image no longer leaves
            // room for the panel.
            page?.mImageView?.showBitmapFitCenter(page.mImageView.bitmap)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        activity.pageChangePending = true
        // All pending handler work is dropped first. After rapid swipes, only the last page's
        // message fires, 800ms after that page is selected.
        activity.uiHandler?.removeCallbacksAndMessages(null)

        //页面切换去取消焦点
        activity.adapter?.selectedIndex = 0
        activity.adapter?.getPage(activity.getViewPager().currentItem)?.mDecorContainer?.setHightLight(null, 0)

        FuseMultiDataManager.getInstance().currentIndex = position
        activity.updatePageIndicator(position)

        //打上标记，等待0.8秒才可以刷新结果。
        var msg = Message.obtain()
        msg.what = 1
        activity.uiHandler?.sendMessageDelayed(msg, 800)

        // -1 means no result item is focused on the new page.
        activity.adapter?.resultView?.mAdapter?.focusPosition = -1

        activity.adapter?.refreshReportStatus(position)
        val model = FuseMultiDataManager.getInstance().getModel(activity.getViewPager().currentItem)
        model?.isReaded = true

        StatsLogger.logEvent("FUSE_MULTI_SEARCH_RESULT_SLIDE", "position", position.toString())
        activity.loadAd()
    }

}
