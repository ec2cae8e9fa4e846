/*
 * Opens a WeChat customer-service chat for a company ID and service link. open checks its inputs,
 * then creates and registers a WeChat API object with the app ID from WxShareUtil. It shows a
 * toast when WeChat is not installed. Otherwise openWXMini sends a WXOpenCustomerServiceChat
 * request, but only when the installed WeChat reports a high enough supported API level.
 */
package com.dradenor.parent.utils

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.syronix.design.dialog.DialogUtil
import com.dradenor.parent.R
import com.dradenor.parent.utils.share.WxShareUtil

object WeChatKeFuUtil {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     *  进入企业微信客服
     *  @param corpId           企业ID
     *  @param url              企业微信客服链接地址
     */
    @JvmStatic
    fun open(activity: Activity?, corpId: String?, url: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, corpId, url), null, changeQuickRedirect, true, 29271,
                arrayOf<Class<*>>(Activity::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) return
        // A null activity, or a null or empty corpId or url, ends the call without any message to
        // the user.
        if (activity == null || corpId.isNullOrEmpty() || url.isNullOrEmpty()) {
            return
        }
        val iwxapi = WXAPIFactory.createWXAPI(activity, WxShareUtil.APP_ID)
        // registerApp runs on every call, before the install check.
        iwxapi.registerApp(WxShareUtil.APP_ID)
        if (!iwxapi.isWXAppInstalled) {
            DialogUtil.showToast(activity.getString(R.string.common_wechat_not_installed))
            return
        }

        openWXMini(iwxapi, corpId, url)

    }

    /**
     * 拉起微信企业客服会话
     *
     * @param corpId     企业ID
     */
    private fun openWXMini(api: IWXAPI, corpId: String?, kfUrl: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(api, corpId, kfUrl), this, changeQuickRedirect, false, 29272,
                arrayOf<Class<*>>(IWXAPI::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) return
        // Below this wxAppSupportAPI value no request is sent and the caller gets no message.
        if (api.wxAppSupportAPI >= 671090490) {
            val req = WXOpenCustomerServiceChat.Req()
            req.corpId = corpId
            req.url = kfUrl
            api.sendReq(req)
        }
    }
}
