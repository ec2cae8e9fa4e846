/*
 * Opens a WeChat customer-service chat for a corp id and url through the WeChat OpenSDK,
 * registering this app's id first. It shows a toast when WeChat is not installed. Otherwise it
 * sends the request only if the installed WeChat reports a high enough API level.
 */
package com.dradenor.parent.utils

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dradenor.parent.R
import app.share.WxShareHelper
import app.dialog.ToastUtil

/**
 * 微信客服工具类
 */
object WeChatCustomerServiceUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * activity 为空，或 corpId、url 为空时不做处理
     */
    @JvmStatic
    fun openCustomerService(activity: Activity?, corpId: String?, url: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, corpId, url), null, changeQuickRedirect, true, 30300, arrayOf<Class<*>?>(Activity::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) return
        if (activity == null || corpId == null || corpId.length == 0) return
        if (url == null || url.length == 0) return
        val appId: String = WxShareHelper.APP_ID
        // A fresh IWXAPI is created and registered with WxShareHelper.APP_ID on every call.
        val api = WXAPIFactory.createWXAPI(activity, appId)
        api.registerApp(appId)
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(activity.getString(R.string.string_weichat_login_uninstall))
            return
        }
        if (PatchProxy.proxy(arrayOf<Any?>(api, corpId, url), this, changeQuickRedirect, false, 30301, arrayOf<Class<*>?>(IWXAPI::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) return
        // Below the required support level, nothing is sent and no message is shown.
        if (api.getWXAppSupportAPI() >= 0x2800073A) {
            val req: WXOpenCustomerServiceChat.Req = WXOpenCustomerServiceChat.Req()
            req.corpId = corpId
            req.url = url
            api.sendReq(req)
            return
        }
    }
}
