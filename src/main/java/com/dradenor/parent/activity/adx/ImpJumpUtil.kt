/*
 * Routes an ad jump either to WeChat customer service through WeChatKeFuUtil or to a web window
 * through OpenWindowWebAction. Both methods read their switches from the JSON params with a
 * default of 1, so a missing switch takes the dialog path. Only when both switches equal 1 is the
 * jump passed as a lambda to LeaveAppDialogUtil.showIfNeeded; otherwise it runs at once.
 */
package com.dradenor.parent.activity.adx

import android.app.Activity
import com.dradenor.parent.activity.web.actions.OpenWindowWebAction
import com.dradenor.parent.utils.LeaveAppDialogUtil
import com.dradenor.parent.utils.WeChatKeFuUtil
import org.json.JSONObject

object ImpJumpUtil {

    fun jumpWxKF(activity: Activity, params: JSONObject) {
        val corpId = params.optString("corpId")
        val kfUrl = params.optString("kfUrl")
        val url = params.optString("url")
        // Defaults to true, so without the key the WeChat path wins over the web window.
        val isFast = params.optBoolean("isFast", true)

        val handlesUrlSchemeSwitch = params.optInt("handlesURLScheme", 1)
        val handlesSchemeSwitch = params.optInt("handleScheme", 1)

        if (handlesUrlSchemeSwitch == 1 && handlesSchemeSwitch == 1) {
            // flowPond is read and passed only on the dialog path.
            var flowPond = params.optString("flowPond")
            LeaveAppDialogUtil.showIfNeeded(activity, "wxmini://", flowPond) {
                if (isFast) {
                    WeChatKeFuUtil.open(activity, corpId, kfUrl)
                } else {
                    // A fresh object carries just "url", so no other param reaches the web action.
                    val p = JSONObject()
                    p.put("url", url)
                    OpenWindowWebAction().onAction(activity, p, null as com.baidu.homework.common.ui.widget.HybridWebView.JsCallback?)
                }
            }
        } else {
            // Same choice as the lambda above, but run directly with no dialog.
            if (isFast) {
                WeChatKeFuUtil.open(activity, corpId, kfUrl)
            } else {
                val p = JSONObject()
                p.put("url", url)
                OpenWindowWebAction().onAction(activity, p, null as com.baidu.homework.common.ui.widget.HybridWebView.JsCallback?)
            }
        }
    }

    fun jumpOpenWindowWithDialog(activity: Activity, params: JSONObject) {
        val feSwitch = params.optInt("feSwitch", 1)
        val handlesSchemeSwitch = params.optInt("handleScheme", 1)

        if (feSwitch == 1 && handlesSchemeSwitch == 1) {
            LeaveAppDialogUtil.showIfNeeded(activity, "wxmini://") {
                // Unlike jumpWxKF, the whole params object is forwarded unchanged.
                OpenWindowWebAction().onAction(activity, params, null as com.baidu.homework.common.ui.widget.HybridWebView.JsCallback?)
            }
        } else {
            OpenWindowWebAction().onAction(activity, params, null as com.baidu.homework.common.ui.widget.HybridWebView.JsCallback?)
        }
    }

}
