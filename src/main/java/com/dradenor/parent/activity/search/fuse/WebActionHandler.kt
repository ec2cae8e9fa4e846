/*
 * Forwards actions from a hybrid comment web view to the web action registered for that name. When
 * that action is a HomeworkCommentAction, it also applies the reported comment count to the panel:
 * its count label or room callback, content visibility and bottom sheet state. It then copies the
 * count into the matching cached results of the list selected by the panel's viewMode.
 */
package com.dradenor.parent.activity.search.fuse

import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.HybridActionManager
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.activity.practice.main.HomeworkOnlineManager
import com.dradenor.parent.activity.web.actions.HomeworkCommentAction
import org.json.JSONException
import org.json.JSONObject

class WebActionHandler(
    val webView: CacheHybridWebView,
    val holder: ClassCommentPanel
) : HybridWebView.ActionListener {

    override fun onAction(action: String, params: JSONObject, returnCallback: HybridWebView.ActionCallback) {
        // viewMode is read once, so both branches below act on the same mode.
        val viewMode = holder.viewMode
        // Actions with no registered handler are dropped without a reply.
        val handler = HybridActionManager.getInstance().getWebAction(webView, action)
        if (handler != null) {
            try {
                // A JSONException from the handler is only printed, and the panel updates below
                // still run.
                handler.onAction(holder.activity, params, returnCallback as HybridWebView.JsCallback)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (handler is HomeworkCommentAction) {
                // A missing count reads as 0, so it hides the content and clears the label.
                val count = params.optInt("count", 0)
                val movement = params.optInt("movement", 0)
                // For example, a count of 3 gives "已评(3)", while 0 or a negative count gives an
                // empty label.
                val countText = if (count > 0) "已评(${count})" else ""
                when (viewMode) {
                    // In mode 0 the label is not touched; the room callback runs only for a
                    // negative count.
                    0 -> { if (count < 0) holder.roomCallback?.invoke() }
                    else -> holder.setCountText(countText)
                }
                holder.setContentVisible(count > 0)
                // Movement 1 and 2 switch the sheet to two different states; any other value
                // leaves it where it is.
                when (movement) {
                    1 -> holder.bottomSheetBehavior?.setState(4)
                    2 -> holder.bottomSheetBehavior?.setState(3)
                    else -> {}
                }
                // In modes 1 and 2, every cached result whose submitId equals the panel's gets the
                // new count; nothing is written when the panel has no submitId.
                when (viewMode) {
                    1 -> {
                        val homeworkOnlineManager: HomeworkOnlineManager = HomeworkOnlineManager.getInstance()
                        holder.submitId?.let { submitId ->
                            for (result in homeworkOnlineManager.resultsById.values) {
                                if (result.submitId == submitId) { result.commentNum = count }
                            }
                        }
                    }
                    2 -> {
                        val searchResultManager = SearchResultManager.requireInstance()
                        holder.submitId?.let { submitId ->
                            for (result in searchResultManager.resultsByIndex.values) {
                                if (result.submitId == submitId) { result.commentNum = count }
                            }
                        }
                    }
                    0 -> {}
                    else -> {}
                }
            }
        }
    }
}
