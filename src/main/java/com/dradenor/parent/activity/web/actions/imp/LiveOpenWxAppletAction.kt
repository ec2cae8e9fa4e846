/*
 * Handles the web page's liveOpenWxApplet request by reading the WeChat mini program launch
 * options from the page's JSON and passing them to a WxShareHelper, which launches the mini
 * program from the given activity. Any option missing from the JSON falls back to a default. A
 * null JSON object ends the call before anything is read, and nothing is sent back through
 * jsCallback.
 */
package com.dradenor.parent.activity.web.actions.imp

import android.app.Activity
import app.share.WxShareHelper
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "liveOpenWxApplet")
class LiveOpenWxAppletAction : WebAction() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val INPUT_WX_APPID = "appId"
        private const val INPUT_WX_USERNAME = "userName"
        private const val INPUT_WX_PATH = "path"
        private const val INPUT_WX_TYPE = "type"
        private const val INPUT_HANDLES_URL_SCHEME = "handlesURLScheme"
        private const val INPUT_FLOW_POND = "flowPond"
    }

    override fun onAction(activity: Activity?, jsonObject: JSONObject?, jsCallback: HybridWebView.JsCallback?) {
        // When a hot patch registered through changeQuickRedirect supports this method, the patch
        // runs instead and the body below is skipped. The same check opens the other handlers.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, jsonObject, jsCallback), this, changeQuickRedirect, false, 27071, arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java), Void.TYPE).isSupported || jsonObject == null) {
            return
        }
        // 微信小程序 appId。类型: String
        val appId = jsonObject.optString(INPUT_WX_APPID, WxShareHelper.APP_ID)
        // 微信小程序用户名。类型: String
        val userName = jsonObject.optString(INPUT_WX_USERNAME, "gh_xxxxxxxxxxxx")
        // 拉起小程序页面的路径。类型: String
        val path = jsonObject.optString(INPUT_WX_PATH)
        // 小程序版本类型。默认值: 0。类型: Number
        val type = jsonObject.optInt(INPUT_WX_TYPE)
        // 是否处理 URL Scheme，默认 1
        val handlesURLScheme = jsonObject.optInt(INPUT_HANDLES_URL_SCHEME, 1)
        // 打点渠道
        val flowPond = jsonObject.optString(INPUT_FLOW_POND)
        // Missing keys take the defaults above. For example, a payload of only
        // {"path":"pages/index"} yields the default appId and userName, type 0, handlesURLScheme 1
        // and an empty flowPond. A new helper is built on every call and given the resolved appId
        // before the launch.
        val shareHelper = WxShareHelper(0)
        shareHelper.appId = appId
        shareHelper.launchMiniProgramFromScheme(activity, userName, path, flowPond, type, handlesURLScheme)
    }
}
