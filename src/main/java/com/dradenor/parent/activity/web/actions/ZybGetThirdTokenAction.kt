/*
 * Starts WeChat authorization for the web page through the WeChat open SDK. onAction checks for an
 * activity and an installed WeChat app, then sends a SendAuth request with scope snsapi_userinfo
 * and state STATE. On any failure it replies at once through callWrong. Only after the request has
 * been sent is the page's callback kept in the companion field for a later reply.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dradenor.annotation.FeAction
import com.dradenor.parent.utils.ToastUtils
import app.share.WxShareHelper
import org.json.JSONException
import org.json.JSONObject

/**
 * 端上接入微信sdk授权
 */
@FeAction(name = "zyb_getThirdToken")
class ZybGetThirdTokenAction : WebAction() {
    companion object {
        const val STATE = "zyb_getThirdToken"

        /**
         * Static slot for the page callback that is waiting for the authorization result; each
         * later successful request replaces it.
         */
        var getWeChatAuthCodeCallback: HybridWebView.JsCallback? = null
    }

    override fun onAction(
            activity: Activity?,
            jsonObject: JSONObject?,
            getWeChatAuthCodeCallback: HybridWebView.JsCallback?
    ) {

        if (null == activity) {
            callWrong(getWeChatAuthCodeCallback, "微信授权失败，请重试")
            return
        }

        val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(
                activity,
                WxShareHelper.APP_ID
        )
        if (!iwxapi.isWXAppInstalled) {
            callWrong(getWeChatAuthCodeCallback, "微信还没安装呢，请先安装微信哟")
            return
        }

        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = STATE

        if (!iwxapi.sendReq(req)) {
            callWrong(getWeChatAuthCodeCallback, "微信授权失败，请重试")
            return
        }

        //成功才回调
        Companion.getWeChatAuthCodeCallback = getWeChatAuthCodeCallback
    }


    private fun callWrong(getWeChatAuthCodeCallback: HybridWebView.JsCallback?, msg: String) {
        val json = JSONObject()
        try {
            // The failure reply carries an empty code with type "2", and the message is also shown
            // to the user as a toast.
            json.put("code", "")
            json.put("type", "2")
            ToastUtils.showToast(msg)

            if (getWeChatAuthCodeCallback != null) {
                getWeChatAuthCodeCallback.call(json)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
