/*
 * Starts a WeChat payment and routes its result back to the caller's Handler, in the same shape as
 * the QQ wallet helper. payByWeiXin stores the handler, registers with PayUtil.APP_ID_WX, checks
 * the install and supported API level, fills a PayReq from the JSON params and sends it.
 * handleWXPayResult later posts the response as message 0 to the stored handler for PayHandler to
 * decode.
 */
package com.dradenor.parent.common.pay

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.syronix.pay.PayManager
import com.dradenor.parent.utils.ToastUtil
import org.json.JSONException
import org.json.JSONObject

object WxPayUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private var handler: Handler? = null

    // 微信支付
    fun payByWeiXin(activity: Activity, handler: Handler, params: String) {
        if (PatchProxy.proxy(arrayOf<Any>(activity, handler, params),
                this,
                changeQuickRedirect,
                false,
                28011,
                arrayOf<Class<*>>(Activity::class.java, Handler::class.java, String::class.java),
                Void.TYPE).isSupported) {
            return
        }
        PayManager.setPayProcessing(false)
        // Set before any check, so each call replaces the handler that later results go to.
        WxPayUtil.handler = handler
        val api: IWXAPI
        // A throw while creating or registering the API ends the attempt with a failure toast.
        try {
            api = WXAPIFactory.createWXAPI(activity, null)
            api.registerApp(PayUtil.APP_ID_WX)
        } catch (t: Throwable) {
            t.printStackTrace()
            ToastUtil.showToast("支付失败")
            return
        }
        if (!api.isWXAppInstalled) {
            ToastUtil.showToast("微信还没安装呢，请先安装微信哟")
            return
        }
        // An install reporting a supported API below this threshold is refused with an update
        // toast.
        if (api.wxAppSupportAPI < 0x22000001) {
            ToastUtil.showToast("你的微信太旧啦，请先更新微信哟")
            return
        }
        if (TextUtils.isEmpty(params)) {
            ToastUtil.showToast("支付失败")
            return
        }
        val req = PayReq()
        try {
            val jsonObject = JSONObject(params)
            // Every field is read with getString, so the JSON keys must be present; a
            // JSONException is printed and stops filling at that field.
            req.appId = jsonObject.getString("appid")
            req.partnerId = jsonObject.getString("partnerid")
            req.prepayId = jsonObject.getString("prepayid")
            req.packageValue = jsonObject.getString("package")
            req.nonceStr = jsonObject.getString("noncestr")
            req.timeStamp = jsonObject.getString("timestamp")
            req.sign = jsonObject.getString("sign")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        //调用api接口，发送数据到微信
        api.sendReq(req)
    }

    @JvmStatic
    fun handleWXPayResult(resp: BaseResp) {
        if (PatchProxy.proxy(arrayOf<Any>(resp),
                null,
                changeQuickRedirect,
                true,
                28012,
                arrayOf<Class<*>>(BaseResp::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // Results arriving before any payByWeiXin call are dropped.
        if (handler == null) {
            return
        }
        val msg = Message.obtain()
        msg.what = 0
        msg.obj = resp
        handler?.sendMessage(msg)
    }
}
