/*
 * Extends the web holder with a head container and a switcher over the shared container, which
 * shows a loading page, an error page or the main content. The loading and error pages clear the
 * container's top margin, while showMainView restores the stored margin. Tapping the error page
 * retries: while offline it only shows a toast, otherwise it shows loading and asks both given
 * queues to reload with the stored sid and answer list. A retry happens only if the answer list
 * was set to a non-empty string before the tap.
 */
package com.dradenor.calrevan.search

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.ui.list.core.ListStateController.ListState
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.util.SwitchViewUtil
import com.baidu.homework.common.utils.NetworkUtils
import com.dradenor.calrevan.R
import com.dradenor.calrevan.search.queue.FuseYWDetail
import com.dradenor.calrevan.search.queue.FuseYWPoemDetail
import com.dradenor.calrevan.utils.ToastUtils as ToastUtil

class ChineseViewHolder(itemView: View) : BaseViewHolder(itemView, true) {

    private val mHeadContainer: FrameLayout = itemView.findViewById(R.id.search_result_head_layout)

    /**
     * Stored for callers only; nothing in this class reads it.
     */
    private var webContentHeight: Float = 0f

    private var answerList: String = ""

    // 切换加载、错误与内容视图
    private val switchUtil = SwitchViewUtil(itemView.context, getContainer())

    private var sid = ""

    fun getMHeadContainer(): FrameLayout {
        return mHeadContainer
    }

    fun getSwitchUtil(): SwitchViewUtil {
        return switchUtil
    }

    fun getSid(): String {
        return sid
    }

    fun setSid(sid: String) {
        this.sid = sid
    }

    fun getWebContentHeight(): Float {
        return webContentHeight
    }

    fun setWebContentHeight(webContentHeight: Float) {
        this.webContentHeight = webContentHeight
    }

    fun getAnswerList(): String {
        return answerList
    }

    fun setAnswerList(answerList: String) {
        this.answerList = answerList
    }

    /**
     * loading页面
     */
    internal fun showLoadingView() {
        // Any exception from inflating or from the cast is swallowed, so the container keeps
        // whatever it showed before.
        try {
            val inflate =
                View.inflate(itemView.context, R.layout.search_result_loadingview_layout, null)
            inflate.setBackgroundColor(Color.WHITE)
            // The cast assumes the container's parent is a FrameLayout, and the params object is
            // edited in place.
            val lp = getContainer().layoutParams as FrameLayout.LayoutParams
            // dp2px of 0 gives 0, so this clears the top margin and the loading page fills from
            // the top.
            lp.setMargins(
                0,
                DensityUtils.dp2px(AppContext.getApplication(), 0f),
                0,
                0
            )
            switchUtil.showView(ListState.LOADING_VIEW, inflate)
        } catch (e: Exception) {
        }
    }

    /**
     * 正常内容
     */
    internal fun showMainView() {
        val lp = getContainer().layoutParams as FrameLayout.LayoutParams
        // Restores the margin stored through setContainMarginTop, which the loading and error
        // pages cleared.
        lp.setMargins(0, getContainMarginTop(), 0, 0)
        switchUtil.showMainView()
    }

    /**
     * 网络错误
     */
    internal fun showErrorView(
        yuwenQueue: com.dradenor.calrevan.search.queue.FuseYWDetail,
        poemQueue: com.dradenor.calrevan.search.queue.FuseYWPoemDetail
    ) {
        try {
            val lp = getContainer().layoutParams as FrameLayout.LayoutParams
            lp.setMargins(
                0,
                DensityUtils.dp2px(AppContext.getApplication(), 0f),
                0,
                0
            )

            val inflate =
                View.inflate(itemView.context, R.layout.search_result_errorview_layout, null)
            inflate.setBackgroundColor(Color.WHITE)
            inflate.setOnClickListener {
                // When offline, the tap gives feedback and keeps the error page without touching
                // the queues.
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtil.showToast("刷新失败")
                    return@setOnClickListener
                }
                // The queues key their requests by this same answer-list JSON.
                val list: String? = answerList
                // An empty answer list means there is nothing to reload, so the tap does nothing
                // and the error page stays.
                if (!TextUtils.isEmpty(list)) {
                    // Loading is shown first, so the error page is gone before either queue
                    // answers.
                    showLoadingView()
                    yuwenQueue.reloadDetail(sid, list!!)
                    poemQueue.reloadDetail(sid, list)
                }
            }

            // The params are read only after showView, because a view inflated with a null root
            // has no params until it is attached; if they are still null, the height is left
            // unchanged.
            switchUtil.showView(ListState.ERROR_VIEW, inflate)
            val layoutParams: ViewGroup.LayoutParams? = inflate.layoutParams
            if (layoutParams != null) {
                // Sizes the error page to the space left below the header, bars and image area.
                layoutParams.height = getErrorViewHeight()
                inflate.layoutParams = layoutParams
            }
        } catch (e: java.lang.Exception) {
        }
    }
}
