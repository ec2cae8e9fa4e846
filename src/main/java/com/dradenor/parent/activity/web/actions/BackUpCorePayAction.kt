/*
 * Web action "backup_FIRE" starts a payment through PayManager using the channel, info and source
 * sent by the page. It then reports the outcome back through call(), which wraps it in a fixed
 * envelope. Results that arrive through onActivityResult are handed to PayManager.handleResult, so
 * the payment flow can finish after an external screen returns.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.content.Intent
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject
import pay.Logger2
import com.syronix.pay.PayManager

@FeAction(name = "backup_FIRE")
class BackUpCorePayAction : WebAction() {

    /**
     * 给jsbridge里加log
     * @param data
     * @param returnCallback
     */
    fun call(data: JSONObject, returnCallback: HybridWebView.WebJsCallback) {
        if (PatchProxy.proxy(
                arrayOf(data, returnCallback),
                this,
                changeQuickRedirect,
                false,
                26600,
                arrayOf(JSONObject::class.java, HybridWebView.WebJsCallback::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Every reply is wrapped as {"code":200,"data":data}, whatever payment status data holds.
        // The reply is logged after the callback runs. A JSONException skips both the reply and
        // the log.
        try {
            val json = JSONObject()
            json.put("code", 200)
            json.put("data", data)
            returnCallback.call(json)
            Logger2.debug("fe call [ $json ] ")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * 触发动作
     *
     * @param activity      web Activity
     * @param data
     * @param returnCallback js回调函数
     */
    override fun onAction(activity: Activity?, data: JSONObject?, returnCallback: HybridWebView.WebJsCallback?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, data, returnCallback),
                this,
                changeQuickRedirect,
                false,
                26599,
                arrayOf<Class<*>>(
                    Activity::class.java,
                    JSONObject::class.java,
                    HybridWebView.WebJsCallback::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Without an activity or data no payment starts and the page gets no reply.
        if (activity == null || data == null) {
            return
        }
        // When a key is missing, optInt falls back to 0 and optString to an empty string, so a
        // bare request still reaches startPay with those values.
        val payChannel = data.optInt(INPUT_PAY_CHANNEL)
        //关键数据
        val payInfo = data.optString(INPUT_PAY_INFO)
        val paySource = data.optInt(INPUT_PAY_SOURCE)
        Logger2.debug("BackUpCorePayAction fe pay isNewSdk go newPay")
        // The lambda runs when PayManager reports an outcome. Of status, detailCode and errStr,
        // only status and errStr reach the page.
        PayManager.getInstance().startPay(
            activity, payInfo, payChannel,
            paySource
        ) { status, detailCode, errStr ->
            if (PatchProxy.proxy(
                    arrayOf<Any?>(payChannel, returnCallback, this, status, detailCode, errStr),
                    null,
                    changeQuickRedirect,
                    true,
                    26602,
                    arrayOf<Class<*>>(
                        Int::class.javaPrimitiveType!!,
                        HybridWebView.WebJsCallback::class.java,
                        BackUpCorePayAction::class.java,
                        Int::class.javaPrimitiveType!!,
                        Int::class.javaPrimitiveType!!,
                        String::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return@startPay
            }
            Logger2.info("fe pay : payChannel : $payChannel  status : $status result : $errStr")
            try {
                // Example: status 1 with errStr "ok" reaches the page as
                // {"code":200,"data":{"status":1,"errstr":"ok"}}. A null errStr leaves the errstr
                // key out.
                val data = JSONObject()
                data.put("status", status)
                data.put("errstr", errStr)
                // With a null returnCallback the outcome is only logged.
                if (returnCallback != null) {
                    call(data, returnCallback)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(
        webActivity: Activity?,
        webView: HybridWebView,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {

        if (PatchProxy.proxy(
                arrayOf(
                    webActivity,
                    webView,
                    requestCode,
                    resultCode,
                    data
                ),
                this,
                changeQuickRedirect,
                false,
                26601,
                arrayOf(
                    Activity::class.java,
                    HybridWebView::class.java,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Intent::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Logging runs before the activity check, so it also records calls that have a null
        // activity.
        Logger2.debug("onActivityResult webActivity = $webActivity")
        // Every request code is passed to handleResult while the activity exists.
        if (webActivity != null) {
            PayManager.getInstance().handleResult(resultCode, data)
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Keys read from the page's JSON in onAction.
         */
        const val INPUT_PAY_CHANNEL = "channel"
        const val INPUT_PAY_INFO = "info"
        const val INPUT_PAY_SOURCE = "source"
    }
}
