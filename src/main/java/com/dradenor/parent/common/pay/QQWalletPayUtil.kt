package com.dradenor.parent.common.pay

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.a.a.a.c
import com.tencent.a.a.b.a.b
import com.syronix.pay.PayManager
import com.dradenor.parent.utils.ToastUtil
import org.json.JSONException
import org.json.JSONObject

object QQWalletPayUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private var handler: Handler? = null

    /**
     * Results arrive later through handleQQPayResult, which posts them to the handler saved here
     * with what = 2.
     */
    fun payByQQWallet(activity: Activity, handler: Handler, params: String) {
        if (PatchProxy.proxy(arrayOf<Any>(activity, handler, params),
                this,
                changeQuickRedirect,
                false,
                28005,
                arrayOf<Class<*>>(Activity::class.java, Handler::class.java, String::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // The processing flag is cleared before any early return, so a failed check does not leave
        // a payment marked as running.
        PayManager.setPayProcessing(false)
        // The handler is stored before the install checks. A result from a later flow is always
        // delivered to the most recent caller.
        this.handler = handler
        val wxapi = c.a(activity, "YOUR_QQ_APP_ID")
        if (!wxapi.a()) {
            ToastUtil.showToast("你还没有安装QQ喔")
            return
        }
        val isQQPaySupport = wxapi.a("pay")
        if (!isQQPaySupport) {
            ToastUtil.showToast("手机QQ版本不支持")
            return
        }
        // Empty params are rejected only after the QQ checks, so a missing or outdated QQ is
        // reported first.
        if (TextUtils.isEmpty(params)) {
            ToastUtil.showToast("支付失败")
            return
        }
        val request = com.tencent.a.a.b.b.a()
        try {
            val jsonObject = JSONObject(params)
            request.a = "YOUR_QQ_APP_ID"
            request.e = "1"
            request.f = "qwalletYOUR_QQ_APP_ID"
            // getString and getLong throw on a missing key. The catch then leaves the request only
            // partly filled, and c() decides whether it is still sent.
            request.i = jsonObject.getString("tokenId")
            request.g = jsonObject.optString("pubAcc", "")
            request.h = jsonObject.optString("pubAccHint", "")
            request.j = jsonObject.getString("nonce")
            request.k = jsonObject.getLong("timeStamp")
            request.l = jsonObject.getString("bargainorId")
            request.n = jsonObject.getString("sig")
            request.m = jsonObject.getString("sigType")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        //调用api接口，发送数据到手Q
        if (request.c()) {
            wxapi.a(request)
        }
    }

    @JvmStatic
    fun handleQQPayResult(resp: b) {
        if (PatchProxy.proxy(arrayOf<Any>(resp),
                null,
                changeQuickRedirect,
                true,
                28006,
                arrayOf<Class<*>>(b::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // With no payment started in this process, the result is dropped.
        if (handler == null) {
            return
        }
        val msg = Message.obtain()
        msg.what = 2
        msg.obj = resp
        handler?.sendMessage(msg)
    }
}
