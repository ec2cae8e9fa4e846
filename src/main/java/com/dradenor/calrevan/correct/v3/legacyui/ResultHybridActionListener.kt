/*
 * Routes actions raised by a sheet's hybrid web view to their handlers. "exit" just dismisses the
 * sheet, and "searchResultCloseWindow" first forwards its parameters to the page's
 * closeResultWindow function. All other actions are looked up in HybridActionManager against the
 * host web view and run with the host's activity.
 */
package com.dradenor.calrevan.correct.v3.legacyui

import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.HybridActionManager
import com.syronix.widget.CacheHybridWebView

import org.json.JSONException
import org.json.JSONObject

internal class ResultHybridActionListener(
    host: WebViewSheetHolder,
    webView: CacheHybridWebView,
    hostWebView: CacheHybridWebView
) : HybridWebView.ActionListener {

    private val host = host
    private val webView = webView
    private val hostWebView = hostWebView

    override fun onAction(
        action: String,
        actionParams: JSONObject,
        returnCallback: HybridWebView.ActionCallback
    ) {
        if (ACTION_EXIT == action) {
            host.dismiss()
            return
        }
        if (ACTION_CLOSE_WINDOW == action) {
            // The JS checks window.closeResultWindow first, so a page without that function
            // ignores the call; the params object is inlined as a JSON literal.
            webView.evaluateJavascript(
                "if(window&&window.closeResultWindow){window.closeResultWindow($actionParams);}",
                null
            )
            host.dismiss()
            return
        }
        val webAction = HybridActionManager.getInstance().getWebAction(hostWebView, action)
        if (webAction != null) {
            // Actions that need an activity result are registered on the host web view before they
            // run.
            if (webAction.isNeedOnActiviyResult) {
                hostWebView.putAction(webAction)
            }
            try {
                webAction.onAction(host.activity, actionParams, returnCallback)
            } catch (e: JSONException) {
                // If the action throws JSONException, it is taken back off the host's
                // activity-result list.
                hostWebView.allActivityResultActions().remove(webAction)
            }
        }
    }

    companion object {
        const val ACTION_EXIT = "exit"
        const val ACTION_CLOSE_WINDOW = "searchResultCloseWindow"
    }
}
