/*
 * Holds the answer page's header and footer slots and a state switcher over its container, which
 * swaps in a loading view or a retryable error view. The retry listener later calls showLoading on
 * this holder and reads its answers and searchId to find the request.
 */
package com.dradenor.calrevan.search

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import appbase.AppContextHolder
import com.baidu.homework.common.ui.list.core.ListStateController
import com.dradenor.calrevan.R
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.calrevan.search.queue.FuseDetailQueue
import errorlistener.FuseDetailQueue2
import util.ListUtils
import dimenUtils.DensityUtils
import com.baidu.homework.common.ui.util.SwitchViewUtil

/**
 * 结果页加载中及加载失败占位视图的 viewholder
 */
class FuseAnswerViewHolder(view: View) : FuseResultViewHolder(view, true) {

    /** The index of the answer the page shows; collect state and page info are keyed by it. */
    var answerIndex = 0
    /**
     * This is the fallback list for getAnswer, and its JSON is also the key the retry listener
     * uses to look up the request.
     */
    var answers: List<WelvirexSubmitCorrectsearch.WelvirexListItem.AnswerListItem>? = null
    var searchAnswers: List<WelvirexSubmitCorrectsearch.WelvirexListItem.AnswerListItem>? = null
    val topContainer: FrameLayout = view.findViewById(R.id.header)
    val bottomContainer: FrameLayout = view.findViewById(R.id.footer)
    val stateLayout: SwitchViewUtil = SwitchViewUtil(view.context, container, null)
    var searchId = ""

    /**
     * Both state methods clear the container's top margin before switching and swallow any
     * exception, so a failed inflate or cast leaves the current view in place.
     */
    fun showLoading() {
        try {
            val loadingView = View.inflate(itemView.context, R.layout.app_search_loading, null)
            loadingView.setBackgroundColor(Color.WHITE)
            val params = container.layoutParams as FrameLayout.LayoutParams
            params.setMargins(0, DensityUtils.dp2px(AppContextHolder.context, 0f), 0, 0)
            stateLayout.showView(ListStateController.ListState.LOADING_VIEW, loadingView)
        } catch (ignored: Exception) {
        }
    }

    fun showFooter(queue: FuseDetailQueue, queue2: FuseDetailQueue2?) {
        try {
            val params = container.layoutParams as FrameLayout.LayoutParams
            params.setMargins(0, DensityUtils.dp2px(AppContextHolder.context, 0f), 0, 0)
            val errorView = View.inflate(itemView.context, R.layout.app_search_error_layout, null)
            errorView.setBackgroundColor(Color.WHITE)
            // A tap runs kind 0 of FuseRetryClickListener, which retries the failed detail
            // requests for this holder.
            errorView.setOnClickListener(FuseRetryClickListener(0, this, queue, queue2))
            stateLayout.showView(ListStateController.ListState.ERROR_VIEW, errorView)
            val layoutParams = errorView.layoutParams
            // The height is set only when showView has left the view with layout params, and it
            // stretches the view to the list height.
            if (layoutParams != null) {
                layoutParams.height = computeListHeight()
                errorView.layoutParams = layoutParams
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Returns the item at index from searchAnswers, or from answers when searchAnswers is null or
     * has no item there, and null when neither list has one.
     */
    fun getAnswer(index: Int): WelvirexSubmitCorrectsearch.WelvirexListItem.AnswerListItem? {
        var answer: WelvirexSubmitCorrectsearch.WelvirexListItem.AnswerListItem?
        if (searchAnswers != null) {
            answer = ListUtils.getOrNull(index, searchAnswers!!)
            if (answer != null) {
                return answer
            }
        }
        return if (answers != null) {
            ListUtils.getOrNull(index, answers!!)
        } else null
    }
}
