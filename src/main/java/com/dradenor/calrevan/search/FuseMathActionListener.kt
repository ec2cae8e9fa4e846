/*
 * Handles actions from the math result WebView with the same steps as the Chinese listener, keyed
 * by searchId instead of sessionId. After a select action runs, the listener copies the selected
 * tid into the page's result data. It then sets whether that item is in the wrong book and
 * notifies the adapter that data changed.
 */
package com.dradenor.calrevan.search

import android.text.TextUtils
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.PatchProxy
import com.syronix.action.HybridActionManager
import com.dradenor.calrevan.action.FuseSelectAction
import com.dradenor.calrevan.action.WelvirexFeedBackAction
import com.dradenor.calrevan.action.SearchResultAction
import com.dradenor.calrevan.action.TemplteLoadSuccessAction
import org.json.JSONException
import org.json.JSONObject

/**
 * 数学结果 WebView 的 action 监听
 */
class FuseMathActionListener(
    @JvmField val mathPageContext: FuseAnswerViewHolder,
    @JvmField val adapter: FuseNewResultDialogAdapter
) : HybridWebView.ActionListener {

    override fun onAction(name: String, data: JSONObject, jsCallback: HybridWebView.ActionCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(mathPageContext, adapter, name, data, jsCallback), null, FuseNewResultDialogAdapter.changeQuickRedirect, true, 15024, arrayOf<Class<*>>(FuseAnswerViewHolder::class.java, FuseNewResultDialogAdapter::class.java, String::class.java, JSONObject::class.java, HybridWebView.ActionCallback::class.java), Void.TYPE).isSupported) {
            return
        }

        val fromType = adapter.fromType
        val webAction = HybridActionManager.getInstance().getWebAction(mathPageContext.webView, name)
        val detail = mathPageContext.resultData
        if (webAction is SearchResultAction){
            webAction.setData(mathPageContext.searchId, detail?.selectTid.toString(), fromType)
        }else if (webAction is WelvirexFeedBackAction){
            webAction.setData(mathPageContext.searchId, detail?.selectTid.toString(), fromType)
        } else if (webAction is TemplteLoadSuccessAction){
            FuseNewResultDialogAdapter.LOGGER.info("initMathWebView-addActionListener invoke onPageTemplteLoaded position: ")
            adapter.onPageTemplateLoaded(mathPageContext, false)
        }

        if (webAction != null) {
            mathPageContext.webView?.putAction(webAction)
            try {
                webAction.onAction(adapter.activity, data, jsCallback)
            } catch (ignore: JSONException) {
                mathPageContext.webView?.allActivityResultActions()?.remove(webAction)
            }
            // This block runs even when onAction threw JSONException, and it reads mSelectTid only
            // after the action has run.
            if (webAction is FuseSelectAction) {
                val detail = mathPageContext.resultData
                // The tid is stored even when empty or null. The wrong-book flag below is updated
                // only for a non-empty tid; otherwise it keeps its old value.
                detail?.selectTid = webAction.mSelectTid

                val selectTid = webAction.mSelectTid
                //从查询结果获取是否加入错题标志
                if (!TextUtils.isEmpty(selectTid)) {
                    // The flag becomes true only when the matching item's inWrongNotebook is 1.
                    // Any other value, or no item for this tid, gives false.
                    val satoriItem = adapter.piTiData.getResultByTid(selectTid
                            ?: "")
                    if (satoriItem != null) {
                         mathPageContext.resultData?.inWrongBookFlag =
                                 satoriItem.inWrongNotebook == 1
                    } else {
                         mathPageContext.resultData?.inWrongBookFlag = false
                    }
                }
                // Called for every select action, whatever the tid.
                adapter.dataChangedCallback?.invoke()
            }
        }
    }
}
