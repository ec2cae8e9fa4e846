/*
 * Switches a poem search item between loading, content and error states by setting the top margin
 * of the container it inherits and telling switchUtil which view to show. Loading uses 110dp,
 * content uses containMarginTop and errors use 40dp. The error state always shows a newly inflated
 * white error page with no click handler, and the switcher is built without a retry listener.
 */
package com.dradenor.parent.activity.search

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.util.ViewSwitchUtil
import com.dradenor.parent.R
import com.dradenor.parent.activity.web.actions.FuseGetHtmlAction

class YWPoemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val mHeadContainer: FrameLayout = itemView.findViewById(R.id.atr_header_container)
    val switchUtil = ViewSwitchUtil(itemView.context, container)
    var webContentHeight = 0f
    var action: FuseGetHtmlAction? = null
    var sid: String = ""
    var poetryInfo: String = ""

    internal fun showLoadingView() {
        try {
            val layoutParams = container.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(0, DensityUtils.dp2px(110f), 0, 0)
            switchUtil.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW)
        } catch (e: Exception) {
        }
    }

    internal fun showMainView() {
        // This method has no try block, so a failed cast of the container's params reaches the
        // caller.
        val layoutParams = container.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(0, containMarginTop, 0, 0)
        switchUtil.showContentView()
    }

    internal fun showErrorView() {
        try {
            val layoutParams = container.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(0, DensityUtils.dp2px(40f), 0, 0)

            val errPage = View.inflate(itemView.context, R.layout.fuse_result_dialog_pager_error, null)
            errPage.setBackgroundColor(Color.WHITE)
            switchUtil.showCustomView(errPage)


        } catch (e: Exception) {
        }
    }
}
