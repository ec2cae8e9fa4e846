/*
 * Starts pushing network status changes from NetWorkMonitorManager to the web page, once per
 * activity. It works only when the host is a ZybBaseActivity, uses a flag stored on the activity
 * to avoid subscribing twice, and ties the observer to the activity's lifecycle.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.common.web.WebView
import com.syronix.page.activity.BaseCacheHybridActivity
import com.dradenor.annotation.FeAction
import com.dradenor.parent.common.net.NetWorkMonitorManager
import org.json.JSONObject

@FeAction(name = "app_ks_startMonitoringNetwork")
class StartMonitoringNetwork : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.JsCallback?) {
        if (activity == null) {
            return
        }
        if (activity is ZybBaseActivity) {
            // The flag is set right after subscribing, so repeated calls from the page on the same
            // activity add no second observer.
            val hasRegister = ((activity as ZybBaseActivity).get("KEY_START_MONITOR") as? Boolean) == true
            if (!hasRegister) {
                val liveData = NetWorkMonitorManager.instance.subscribe()
                liveData?.observe(activity as LifecycleOwner) { t ->
                    var webView: HybridWebView? = null
                    // The web view is taken from the caller's callback first, falling back to the
                    // hosting activity's web view.
                    if (returnCallback != null) {
                        webView = returnCallback.webview
                    }
                    if (webView == null && activity is BaseCacheHybridActivity) {
                        webView = activity.webView
                    }
                    if (webView != null) {
                        try {
                            // Each status is delivered to the page's noticeNetworkStatus function
                            // as {"status": value}, and exceptions while calling it are swallowed.
                            val jc = HybridWebView.JsCallback("noticeNetworkStatus", webView)
                            val jsonObject = JSONObject()
                            jsonObject.put("status", t!!)
                            jc.call(jsonObject)
                        } catch (e: Exception) { }
                    }
                }
                (activity).put("KEY_START_MONITOR",true)

            }
        }
    }
}
