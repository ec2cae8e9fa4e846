/*
 * Routes commands from a result item's hybrid web view to the registered web action, then does
 * follow-up work that depends on the action's type. Render completion stores the returned html on
 * the item's expItem. Search analysis records click codes or content height for page-view
 * statistics. Explain-game clicks are logged, and UGC requests open the UGC answer page. Error
 * reports show a confirm dialog whose confirm button logs the report. Most branches cast the
 * holder to SmallViewHolder and look up the item in adapter.mData by its position.
 */
package com.dradenor.parent.activity.search

import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.HybridActionManager
import com.dradenor.parent.R
import com.dradenor.parent.activity.search.ugc.CalreVanUgcAnswerActivity
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.actions.ExplainStartGameWebAction
import com.dradenor.parent.activity.web.actions.ReportErrorAction
import com.dradenor.parent.activity.web.actions.ResultFromUGCAction
import com.dradenor.parent.activity.web.actions.SearchAnalyseAction
import com.dradenor.parent.activity.web.actions.WebRenderCompletionAction
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.AlertDialogUtil
import com.dradenor.parent.utils.OperationAnalyzeUtil
import com.dradenor.parent.utils.ToastUtil
import org.json.JSONException
import org.json.JSONObject

internal class FuseNewResultDialogAdapterOnBindViewHolderClosure8 internal constructor(private val adapter: FuseNewResultDialogAdapter, private val holder: BaseViewHolder) : HybridWebView.ActionListener {
    override fun onAction(cmd: String, params: JSONObject, na: HybridWebView.ActionCallback) {
        // The action is looked up by cmd for this holder's web view; when no action is registered
        // for cmd, the whole call does nothing.
        val action = HybridActionManager.getInstance().getWebAction(holder.webView, cmd)
        if (action != null) {
            try {
                action.onAction(adapter.mActivity, params, na)
            } catch (e2: JSONException) {
                // On a JSONException the action is only dropped from the web view's
                // activity-result actions; the type-specific handling below still runs.
                holder.webView.allActivityResultActions().remove(action)
            }
            if (action is WebRenderCompletionAction) {
                // Assumes a SmallViewHolder; a position outside mData is ignored.
                val position = (holder as SmallViewHolder).position
                if (position < 0 || position >= adapter.mData.size) return
                // The bounds check above ensures this index is valid.
                val item = adapter.mData.get(position) as FuseDetailModel
                val expItem = item.expItem
                if (expItem != null) {
                    // A missing html key stores an empty string; a null expItem skips the store.
                    expItem.html = params.optString("html", "")
                }
            } else if (action is SearchAnalyseAction) {
                // Page analysis is collected only when the adapter's from value is 1 or 2; other
                // sources ignore this action.
                if (adapter.from == 1 || adapter.from == 2) {
                    val code = params.optInt("operationCode", 0)
                    val height = params.optInt("contentHeight", 0)
                    // A positive operationCode wins: it is recorded as a click on page
                    // holder.dataIndex, and any contentHeight in the same params is ignored.
                    if (code > 0) {
                        OperationAnalyzeUtil.addClickDataItem(OperationAnalyzeUtil.fullPageOperationData, code, pageIndex = holder.dataIndex)
                    } else if (height > 0) {
                        val contentHeight = params.optInt("contentHeight", 0)
                        (holder as SmallViewHolder).webContentHeight = contentHeight.toFloat()
                        val itemData = holder.itemData
                        // Ratios are initialised only for the item whose selected tid matches the
                        // tracked page view; when both sides are null, Kotlin's == also counts
                        // them as equal.
                        if (itemData?.selectTid == OperationAnalyzeUtil.pageViewData?.tid) {
                            // Visible share of the content, for example a container height of 800
                            // over a content height of 2000 gives 0.4.
                            val ratio = FuseNewResultDialog.mContainerHeight / contentHeight.toFloat()
                            OperationAnalyzeUtil.initPageViewRatio(OperationAnalyzeUtil.pageViewData, ratio, contentHeight.toFloat())
                        }
                    }
                }
            } else if (action is ExplainStartGameWebAction) {
                // optInt returns 0 when the user type key is absent.
                val jsUserType = params.optInt(ExplainStartGameWebAction.INPUT_USER_TYPE)
                log("FUSE_NEW_RESULT_DIALOG_FE_EXPLAIN_CLICK", "from", adapter.from.toString(), "platId", params.optString(ExplainStartGameWebAction.INPUT_PLATID) ?: "", "question", params.optString(ExplainStartGameWebAction.INPUT_QUESTION) ?: "", "explain_sid", (holder as SmallViewHolder).sid ?: "", "userType", jsUserType.toString())
            } else if (action is ResultFromUGCAction) {
                val size = adapter.mData.size
                val position = (holder as SmallViewHolder).position
                // Out-of-range positions are skipped silently.
                if (position >= 0 && size > position) {
                    val itemFe = adapter.mData.get((holder as SmallViewHolder).position) as FuseDetailModel
                    val urlUGC = itemFe.urlUGC
                    // An empty UGC url opens nothing.
                    if (urlUGC.length > 0) {
                        adapter.mActivity.startActivity(CalreVanUgcAnswerActivity.createIntent(adapter.mActivity, urlUGC))
                    }
                }
            } else if (action is ReportErrorAction) {
                val size = adapter.mData.size
                val position = (holder as SmallViewHolder).position
                // Out-of-range positions show no dialog.
                if (position >= 0 && size > position) {
                    val expItem = (adapter.mData.get((holder as SmallViewHolder).position) as FuseDetailModel).expItem
                    val transVector = FuseAreaUtil.transCoordinate(expItem?.coordinate)
                    val error = expItem?.errorFormula ?: ""
                    val correct = expItem?.correctFormula ?: ""
                    // Missing expItem fields fall back to empty formulas, index 0 and rate 0.0, so
                    // the report is still built.
                    val index = expItem?.index ?: 0
                    val rate = expItem?.ratote ?: 0.0
                    val userIdentity = UserUtil.getUserIdentity()
                    val userGrade = UserUtil.getUserGrade()
                    // The report payload and the user identity and grade are captured now, when
                    // the action arrives, not when the user confirms.
                    val expItemData = FuseAreaUtil.getItemString(transVector, error, correct, index, rate)
                    adapter.dialogUtil
                            .messageDialog(adapter.mActivity)
                            .message(
                                    adapter.mActivity.getString(
                                            R.string.search_detail_error_feedback_tip
                                    )
                            )
                            .rightButton("确认")
                            .leftButton("取消")
                            .clickListener(
                                    object : DialogUtil.ButtonClickListener {
                                        // Cancel only closes the dialog; nothing is logged.
                                        override fun OnLeftButtonClick() {
                                            adapter.dialogUtil.dismissDialog()
                                        }

                                        // Confirm logs the report with the holder's sid and the
                                        // prepared item string, shows a success toast, then closes
                                        // the dialog.
                                        override fun OnRightButtonClick() {
                                            log(
                                                    "FUSE_SEARCH_DETAIL_ERROR_REPORT",
                                                    "search_sid",
                                                    (holder as SmallViewHolder).sid,
                                                    "expItem",
                                                    expItemData,
                                                    "identity",
                                                    userIdentity.toString(),
                                                    "grade",
                                                    userGrade.toString()
                                            )
                                            ToastUtil.showToast(adapter.mActivity.getString(R.string.search_detail_error_feedback_success))
                                            adapter.dialogUtil.dismissDialog()
                                        }
                                    }
                            )
                            .modifier(AlertDialogUtil.NoTitleModifier() as DialogModifier)
                            .show()
                }
            }
        }
    }
}
