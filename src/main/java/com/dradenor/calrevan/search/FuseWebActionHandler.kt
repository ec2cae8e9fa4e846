/*
 * Routes a web view's named hybrid action to the action registered under that name, records it on
 * the web view, and runs it with the helper's activity. Unknown names are ignored, and an action
 * that throws JSONException is removed from the web view's activity-result actions.
 */
package com.dradenor.calrevan.search

import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.HybridActionManager
import com.syronix.widget.CacheHybridWebView
import org.json.JSONException
import org.json.JSONObject

class FuseWebActionHandler(
        val webView: CacheHybridWebView,
        val helper: CalreVanAntiCheatingHelper
) : HybridWebView.ActionListener {
    override fun onAction(actionName: String, params: JSONObject, callback: HybridWebView.ActionCallback) {
        val action = HybridActionManager.getInstance().getWebAction(null, actionName)
        if (action != null) {
            webView.putAction(action)
            try {
                action.onAction(helper.activity, params, callback as HybridWebView.JsCallback)
            } catch (ignored: JSONException) {
                webView.allActivityResultActions().remove(action)
            }
        }
    }
}
