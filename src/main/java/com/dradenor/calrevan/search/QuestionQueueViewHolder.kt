/*
 * Turns a result card into a queue list slot whose body SwitchViewUtil swaps between a
 * tap-to-refresh view and a loading view. bindQueues installs the refresh view with an
 * ActionClickListener of type 0. Tapping it calls showLoading and resets both request managers
 * with sessionId and questionText, so those fields must be filled before the tap. Both view swaps
 * swallow any exception, ending the swap silently.
 */
package com.dradenor.calrevan.search

import android.view.View
import android.widget.FrameLayout
import appcontext.AppContextHolder as AppHolder
import com.baidu.homework.common.ui.list.core.ListStateController
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.R
import dimenUtils.DensityUtils
import com.baidu.homework.common.ui.util.SwitchViewUtil
import errorlistener.PoemRequestManager
import errorlistener.YwRequestManager

class QuestionQueueViewHolder(itemView: View) : FuseResultViewHolder(itemView, true) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @JvmField
    val loadingContainer: FrameLayout = itemView.findViewById(R.id.loading_container)
    @JvmField
    val adapter: SwitchViewUtil = SwitchViewUtil(itemView.context, container, null)
    /**
     * Passed unchanged to both queue resets when the refresh view is tapped.
     */
    @JvmField
    var sessionId: String = ""
    /**
     * Read through JsonParser2 on each tap, and an empty result makes the tap do nothing.
     */
    @JvmField
    var questionText: String = ""

    fun bindQueues(yuwenQueue: YwRequestManager, poemQueue: PoemRequestManager) {
        if (PatchProxy.proxy(
                arrayOf(yuwenQueue, poemQueue),
                this,
                changeQuickRedirect,
                false,
                14871,
                arrayOf(
                    YwRequestManager::class.java,
                    PoemRequestManager::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // dp2px of 0 is 0, so the container's top margin is reset to zero before a view is swapped
        // in.
        try {
            (container.layoutParams as FrameLayout.LayoutParams).setMargins(
                0,
                DensityUtils.dp2px(
                    AppHolder.appContext,
                    0f
                ), 0, 0
            )
            val refreshView = View.inflate(itemView.context, R.layout.item_queue_list_refresh, null)
            refreshView.setBackgroundColor(-0x1)
            // Action type 0 makes the listener cast this holder and the two managers back on each
            // tap.
            refreshView.setOnClickListener(ActionClickListener(0, this, yuwenQueue, poemQueue))
            adapter.showCustomView(refreshView)
            // The computed height is applied only if showCustomView left the refresh view with
            // layout params; otherwise the view keeps its own size.
            val layoutParams =
                refreshView.layoutParams
            if (layoutParams != null) {
                layoutParams.height = computeListHeight()
                refreshView.layoutParams = layoutParams
            }
        } catch (_: Exception) {
        }

    }

    fun showLoading() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                14869,
                emptyArray<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        try {
            val loadingView =
                View.inflate(itemView.context, R.layout.item_loading_queue_list, null)
            // -0x1 is 0xFFFFFFFF, opaque white, the same background the refresh view gets.
            loadingView.setBackgroundColor(-0x1)
            (container.layoutParams as FrameLayout.LayoutParams).setMargins(
                0,
                DensityUtils.dp2px(
                    AppHolder.appContext,
                    0f
                ), 0, 0
            )
            adapter.showView(
                ListStateController.ListState.LOADING_VIEW,
                loadingView
            )
        } catch (_: Exception) {
        }
    }

}
