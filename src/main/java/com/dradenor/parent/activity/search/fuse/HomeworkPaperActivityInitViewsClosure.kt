/*
 * Drives the homework pager's page changes. While a swipe is under way, it sets the page
 * transformer's mode by checking whether the page coming into view belongs to the same submission
 * as the current page. When a page settles, it points the shared SearchResultManager at that
 * page's request and rebinds the activity's views. It then records the index in
 * activity.pendingIndex, which the scroll callback compares against to tell the swipe direction.
 */
package com.dradenor.parent.activity.search.fuse

import androidx.viewpager.widget.ViewPager

/**
 * ViewPager 页面监听器
 */
class HomeworkPaperActivityInitViewsClosure(private val activity: HomeworkPaperActivity): ViewPager.OnPageChangeListener{

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // 相邻页不存在或与当前页 submitId 相同时使用模式 1，否则使用模式 0
        if (position == activity.pendingIndex) {
            val currentItem = activity.getViewPager().currentItem
            val pageTransformer = activity.pageTransformer
            val currentResult = SearchResultManager.requireInstance().getResult(currentItem)
            val nextResult = SearchResultManager.requireInstance().getResult(currentItem+1)
            if(nextResult == null){
                pageTransformer.transformMode = 1
            } else if (currentResult?.submitId?:"" == nextResult.submitId){
                pageTransformer.transformMode = 1
            } else {
                pageTransformer.transformMode = 0
            }
        } else {
            val currentItem = activity.getViewPager().currentItem
            val pageTransformer = activity.pageTransformer
            val currentResult = SearchResultManager.requireInstance().getResult(currentItem)
            val nextResult = SearchResultManager.requireInstance().getResult(currentItem - 1)
            if(nextResult == null){
                pageTransformer.transformMode = 1
            } else if (currentResult?.submitId?:"" == nextResult.submitId){
                pageTransformer.transformMode = 1
            } else {
                pageTransformer.transformMode = 0
            }
        }
    }

    override fun onPageSelected(position: Int) {
        (activity.adapter?.getPageAt(activity.getViewPager().currentItem)?.mDecorContainer)?.setHightLight(null, 0)

        // The request is looked up by the selected result's submitId; when none matches, the
        // previously current request stays in place.
        val currentRequest = SearchResultManager.requireInstance().findRequest(SearchResultManager.requireInstance().getResult(position)?.submitId ?: "")
        if (currentRequest != null) {
            SearchResultManager.requireInstance().setCurrentRequest(currentRequest)
        }
        activity.bindHomeworkPage(position)
        if (activity.identity == 1) {
            activity.bindReviewInfo(position)
        }
        // Stored after binding; onPageScrolled uses it to decide which neighbour to compare
        // against.
        activity.pendingIndex = position
        val result = SearchResultManager.requireInstance().getResult(position)
        if(activity.identity == 0 && result != null && !result.showCorrect){
            activity.restartHandler()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
