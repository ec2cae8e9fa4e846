/*
 * Switches a search-result item between loading, content and error states by setting the top
 * margin of the container it inherits and telling switchUtil which view to show. Loading uses a
 * 110dp margin, errors use 40dp and content uses containMarginTop. A retry can come from the
 * listener handed to the switcher or from the custom error page. Either way it shows the loading
 * state first and then reloads webView. The custom page also asks the detail queue to reload this
 * item.
 */
package com.dradenor.parent.activity.search

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.util.ViewSwitchUtil
import com.dradenor.parent.R
import com.dradenor.parent.stat.monitorLog
import com.dradenor.parent.utils.MonitorUtil

class SmallViewHolder(itemView: View) : BaseViewHolder(itemView) {
    var position: Int = 0
    var mergeIndex: Int = -1
    var sid: String = ""
    var hasCache: Boolean = false
    val mHeadContainer: FrameLayout = itemView.findViewById(R.id.atr_header_container)
    /**
     * This listener is handed to the switcher. It shows the loading state before reloading, so if
     * reload throws, the exception is ignored and the loading view stays up.
     */
    val switchUtil = ViewSwitchUtil(itemView.context, container, object : View.OnClickListener {
        override fun onClick(v: View?) {
            showLoadingView()
            try {
                webView.reload()
            } catch (e: Exception) {
            }
        }
    })
    var oralType: Int = 0
    var webContentHeight = 0f

    internal fun showLoadingView() {
        try {
            val layoutParams = container.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(0, DensityUtils.dp2px(110f), 0, 0)
            switchUtil.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW)
        } catch (e: Exception) {
        }
    }

    internal fun showMainView() {
        // This method has no try block, unlike the other two state methods. If the container's
        // params are not FrameLayout.LayoutParams, the cast throws to the caller.
        val layoutParams = container.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(0, containMarginTop, 0, 0)
        switchUtil.showContentView()
    }

    internal fun showErrorView(queue: FuseOralDetailQueue? = null) {
        try {
            val layoutParams = container.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(0, DensityUtils.dp2px(40f), 0, 0)
            // The retry page is used only when a queue is passed and oralType is 2, 3 or 4. With a
            // null queue, or with oralType 0, the switcher's stock error view is shown instead.
            if (queue != null && (oralType == 3 || oralType == 2 || oralType == 4)) {
                val errPage = View.inflate(itemView.context, R.layout.fuse_result_dialog_pager_error, null)
                errPage.setBackgroundColor(Color.WHITE)
                errPage.setOnClickListener {
                    showLoadingView()
                    try {
                        webView.reload()
                    } catch (e: Exception) {
                    }
                    // This call reads sid and mergeIndex from the holder when the page is tapped,
                    // so both must hold this item's values by then.
                    queue.reloadDetail(sid, mergeIndex)
                    "APM_RT_FUSE_SEARCH_T2".monitorLog("state", "retry",
                        "monitorId", MonitorUtil.getStartTime("RT_FUSE_SEARCH_T2").toString(),
                        "d_time", MonitorUtil.getDuration("RT_FUSE_SEARCH_T2").toString(),
                        "search_type", "2"
                    )
                }
                switchUtil.showCustomView(errPage)
            } else {
                switchUtil.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.ERROR_VIEW)
            }
        } catch (e: Exception) {
        }
    }
}
