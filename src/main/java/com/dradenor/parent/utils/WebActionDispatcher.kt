/*
 * Routes each action a hybrid page sends to the handler HybridActionManager finds for this web
 * view, passing the activity, parameters and callback. Actions with no handler are ignored. A
 * JSONException from a handler is printed and does not stop what follows. In render mode 1, a
 * RenderFinishAction also schedules TrackerRunnable one second later.
 */
package com.dradenor.parent.utils

import android.app.Activity
import android.os.Handler
import androidx.core.location.TrackerRunnable
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.HybridActionManager
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.activity.web.actions.RenderFinishAction
import com.dradenor.parent.activity.web.actions.ShareData
import org.json.JSONException
import org.json.JSONObject

class WebActionDispatcher(private val webView: CacheHybridWebView, private val activity: Activity, private val renderMode: Int, private val renderCallback: ShareData) : HybridWebView.ActionListener {
    override fun onAction(action: String, params: JSONObject, returnCallback: HybridWebView.ActionCallback) {
        val webAction = HybridActionManager.getInstance().getWebAction(webView, action)
        if (webAction != null) {
            try {
                webAction.onAction(activity, params, returnCallback as HybridWebView.JsCallback)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // 渲染完成后延迟 1 秒处理
            if (renderMode == 1 && webAction is RenderFinishAction) {
                // The no-argument Handler uses the current thread's Looper, so this call must run
                // on a thread that has one.
                Handler().postDelayed(TrackerRunnable(2, activity, webView, renderCallback), 1000L)
            }
        }

    }

}
