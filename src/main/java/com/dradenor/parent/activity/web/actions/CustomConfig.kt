/*
 * Lets the web page choose a dark or light status bar style, applied only when the hosting
 * activity is a BaseWebActivity.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.web.BaseWebActivity
import org.json.JSONObject

@FeAction(name = "customConfig")
class CustomConfig : WebAction() {

    companion object {
        const val ACTION_PARAM_STATUS_BAR_STYLE = "statusBarStyle"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAction(activity: Activity?, jsonParam: JSONObject?, callback: HybridWebView.JsCallback?) {
        if (PatchProxy.proxy(arrayOf(activity, jsonParam, callback), this, changeQuickRedirect, false, 26667, arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null jsonParam gives a null param and a missing key gives an empty string, so
        // TextUtils.isEmpty skips both.
        val param = jsonParam?.optString(ACTION_PARAM_STATUS_BAR_STYLE)

        if (!TextUtils.isEmpty(param) && activity is BaseWebActivity) {
            // Only the exact string "dark" selects the dark style. Any other non-empty value, such
            // as "light", passes false. Other activity types are ignored and the page gets no
            // reply.
            activity.applyStatusBarStyle("dark" == param)
        }
    }
}
