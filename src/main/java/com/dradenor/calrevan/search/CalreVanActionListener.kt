/*
 * Handles actions from the Chinese result WebView. Each JS action name is resolved to a registered
 * action object. Search-result and feedback actions are given the page's session id, selected tid
 * and the adapter's fromType. The action is then run against the adapter's activity. A
 * template-loaded action also tells the adapter the page is ready before the action itself runs.
 */
package com.dradenor.calrevan.search

import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.PatchProxy
import com.syronix.action.HybridActionManager
import com.dradenor.calrevan.action.WelvirexFeedBackAction
import com.dradenor.calrevan.action.SearchResultAction
import com.dradenor.calrevan.action.TemplteLoadSuccessAction
import org.json.JSONException
import org.json.JSONObject

/**
 * 语文结果 WebView 的 action 监听
 */
class CalreVanActionListener(
    @JvmField val searchPageContext: QuestionQueueViewHolder,
    @JvmField val adapter: FuseNewResultDialogAdapter
) : HybridWebView.ActionListener {

    override fun onAction(name: String, data: JSONObject, jsCallback: HybridWebView.ActionCallback) {
        // When a hot patch reports it handled this call, the whole body is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(searchPageContext, adapter, name, data, jsCallback), null, FuseNewResultDialogAdapter.changeQuickRedirect, true, 15026, arrayOf<Class<*>>(QuestionQueueViewHolder::class.java, FuseNewResultDialogAdapter::class.java, String::class.java, JSONObject::class.java, HybridWebView.ActionCallback::class.java), Void.TYPE).isSupported) {
            return
        }

        // This is null when no action is registered under this name, and then nothing below runs.
        val webAction = HybridActionManager.getInstance().getWebAction(searchPageContext.webView, name)
        val detail = searchPageContext.resultData
        if (webAction is SearchResultAction){
            webAction.setData(searchPageContext.sessionId, detail?.selectTid.toString(),adapter.fromType)
        } else if (webAction is WelvirexFeedBackAction){
            webAction.setData(searchPageContext.sessionId, detail?.selectTid.toString(),adapter.fromType)
        } else if (webAction is TemplteLoadSuccessAction){
            FuseNewResultDialogAdapter.LOGGER.info("initChineseWebView-addActionListener invoke onPageTemplteLoaded position: ")
            adapter.onPageTemplateLoaded(searchPageContext, false)
        }

        if (webAction != null) {
            // The action is registered with the WebView before it runs. If onAction throws
            // JSONException, it is removed from the WebView's activity-result actions so the
            // failed action does not stay there.
            searchPageContext.webView?.putAction(webAction)
            try {
                webAction.onAction(adapter.activity, data, jsCallback)
            } catch (ignore: JSONException) {
                searchPageContext.webView?.allActivityResultActions()?.remove(webAction)
            }
        }
    }
}
