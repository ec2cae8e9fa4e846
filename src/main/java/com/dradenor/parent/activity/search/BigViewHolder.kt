/*
 * Switches a pager page's container between loading, content and error views through a
 * ViewSwitchUtil, moving the container's top margin for each state: 110dp while loading,
 * containMarginTop for content and 40dp for the retry error. Clicking the retry error view asks
 * the given FuseDetailQueue to reload the detail for sid and the first tid, showing loading first.
 * The other error view only shows a fixed no-answer text and image.
 */
package com.dradenor.parent.activity.search

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.util.ViewSwitchUtil
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil
import com.dradenor.parent.R
import com.dradenor.parent.activity.web.actions.FuseGetHtmlAction
import com.dradenor.parent.stat.log
import com.dradenor.parent.stat.monitorLog
import com.dradenor.parent.utils.MonitorUtil

class BigViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val mHeadContainer= itemView.findViewById<FrameLayout>(R.id.atr_header_container)
    val mAnsTabContainer= itemView.findViewById<FrameLayout>(R.id.atr_ans_tab)
    val switchUtil = ViewSwitchUtil(itemView.context, container)
    var tids : List<String>?= null
    var webContentHeight = 0F
    var sid = ""
    var action : FuseGetHtmlAction?=null
    var ansIndex = 0
    internal fun showLoadingView() {
        // Any exception is swallowed, so if the layout params are not FrameLayout.LayoutParams the
        // cast fails and the loading view is not shown.
        try {
            (container.layoutParams as FrameLayout.LayoutParams).setMargins(0, DensityUtils.dp2px(110.0f), 0, 0)
            switchUtil.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW)
        } catch (e: Exception) {
        }
    }

    /**
     * There is no try here, so a failed cast reaches the caller.
     */
    internal fun showMainView() {
        (container.layoutParams as FrameLayout.LayoutParams).setMargins(0, containMarginTop, 0, 0)
        switchUtil.showContentView()
    }

    internal fun showErrorView(queue : FuseDetailQueue) {
        try {
            (container.layoutParams as FrameLayout.LayoutParams).setMargins(0, DensityUtils.dp2px(40.0f), 0, 0)
            val error = View.inflate(itemView.context, R.layout.fuse_result_dialog_pager_error, null)
            error.setBackgroundColor(Color.WHITE)
            error.setOnClickListener {
                // A reload happens only when a first tid exists, but the monitor log below is sent
                // on every click.
                val firstTid = FuseAreaUtil.getFirstTid(tids)
                if (!TextUtils.isEmpty(firstTid)) {
                    showLoadingView()
                    // The non-empty check above means firstTid is not null here.
                    queue.reloadDetail(sid, firstTid!!)
                    log("FUSE_DETAIL_NO_RESULT_RELOAD", "from", "1")
                }

                "APM_RT_FUSE_SEARCH_T2".monitorLog("state", "retry", "monitorId", MonitorUtil.getStartTime("RT_FUSE_SEARCH_T2").toString(), "d_time", MonitorUtil.getDuration("RT_FUSE_SEARCH_T2").toString(), "search_type", "3", "type", "2")
            }
            switchUtil.showCustomView(error)
        } catch (e: Exception) {
        }
    }

    internal fun showOtherErrorView(queue : FuseDetailQueue,tid: String) {
        // The container margin and click listener are left unchanged, so there is no retry from
        // this view.
        try {
            val error = View.inflate(itemView.context, R.layout.fuse_result_dialog_pager_error, null)

            val text = error.findViewById<TextView>(R.id.error_text)
            val imgView = error.findViewById<ImageView>(R.id.error_img)
            text.text = "心塞塞，没有找到答案"
            imgView.setImageResource(R.drawable.common_list_empty_icon)
            error.setBackgroundColor(Color.WHITE)
            switchUtil.showCustomView(error)
        } catch (e: Exception) {
        }
    }

}
