/*
 * Starts a QQ wallet payment and routes its result back to the caller's Handler. payByQQWallet
 * stores the handler in the singleton, checks that QQ is installed and new enough, builds a
 * QQPayRequest from the JSON params and executes it. handleQQPayResult must come later: it posts
 * the response as message 2 to the stored handler, which PayHandler decodes, and drops it when no
 * handler is stored.
 */
package com.dradenor.parent.common.pay

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.mobileqq.openpay.data.base.BaseResponse
import com.syronix.pay.PayManager
import com.dradenor.parent.utils.ToastUtil
import org.json.JSONException
import qqapi.QQApiHelper
import qqrequest.QQPayRequest
import org.json.JSONObject

object QQWalletPayUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private var handler: Handler? = null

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
        PayManager.setPayProcessing(false)
        // Stored before any check, so even a start that stops at a toast replaces the handler;
        // only the latest caller receives results.
        this.handler = handler
        val wxapi = QQApiHelper.create(activity, "YOUR_QQ_APP_ID")
        if (wxapi.getAppInfo() == null) {
            ToastUtil.showToast("你还没有安装QQ喔")
            return
        }
        val isQQPaySupport = wxapi.isVersionSupported()
        if (!isQQPaySupport) {
            ToastUtil.showToast("手机QQ版本不支持")
            return
        }
        // Empty params stop here with a failure toast and no message to the handler.
        if (TextUtils.isEmpty(params)) {
            ToastUtil.showToast("支付失败")
            return
        }
        val request = QQPayRequest()
        try {
            val jsonObject = JSONObject(params)
            // appId, serialNumber and callbackScheme are fixed values; the remaining fields come
            // from params.
            request.appId = "YOUR_QQ_APP_ID"
            request.serialNumber = "1"
            request.callbackScheme = "qwalletYOUR_QQ_APP_ID"
            // getString and getLong throw on a missing key. The catch then leaves the request only
            // partly filled, and isValid() decides whether it is still sent.
            request.tokenId = jsonObject.getString("tokenId")
            request.pubAcc = jsonObject.optString("pubAcc", "")
            request.pubAccHint = jsonObject.optString("pubAccHint", "")
            request.nonce = jsonObject.getString("nonce")
            request.timeStamp = jsonObject.getLong("timeStamp")
            request.bargainorId = jsonObject.getString("bargainorId")
            request.sig = jsonObject.getString("sig")
            request.sigType = jsonObject.getString("sigType")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        //调用api接口，发送数据到手Q
        if (request.isValid()) {
            // Only a request that passes isValid() is executed; otherwise the method ends without
            // a toast.
            wxapi.execute(request)
        }
    }

    @JvmStatic
    fun handleQQPayResult(resp: BaseResponse) {
        if (PatchProxy.proxy(arrayOf<Any>(resp),
                null,
                changeQuickRedirect,
                true,
                28006,
                arrayOf<Class<*>>(BaseResponse::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // Without a prior payByQQWallet call there is no handler and the response is dropped.
        if (handler == null) {
            return
        }
        val msg = Message.obtain()
        msg.what = 2
        msg.obj = resp
        handler?.sendMessage(msg)
    }
}
