/*
 * Starts an Alipay payment for an already-built order string and reports the SDK's raw result back
 * through a Handler. The blocking PayTask.pay call runs on a new thread, and its result reaches
 * the caller as a Message with what set to 1.
 */
package com.dradenor.parent.common.pay

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.pay.PayManager
import com.dradenor.parent.utils.ToastUtil

object AliPayUtil {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun payByAliPay(activity: Activity, handler: Handler, param: String) {
        if (PatchProxy.proxy(arrayOf<Any>(activity, handler, param), this, changeQuickRedirect, false, 27993, arrayOf<Class<*>?>(Activity::class.java, Handler::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // setFlag(false) runs before the empty check, so it is reset even when no payment starts.
        // An empty param only shows a toast.
        PayManager.setFlag(false)
        if (TextUtils.isEmpty(param)) {
            ToastUtil.showToast("支付失败")
            return
        }
        val alipay = java.lang.Runnable {
            if (PatchProxy.proxy(arrayOf(activity, param, handler), null, changeQuickRedirect, true, 27994, arrayOf(Activity::class.java, String::class.java, Handler::class.java), Void.TYPE).isSupported) {
                return@Runnable
            }
            try {
                // The true argument asks the SDK to show its loading indicator. Any Throwable here
                // ends with a toast and no message to the handler.
                val doAlipay = PayTask(activity).pay(param, true)
                val msg = Message()
                msg.what = 1
                msg.obj = doAlipay
                handler.sendMessage(msg)
            } catch (e: Throwable) {
                ToastUtil.showToast("支付失败")
                e.printStackTrace()
            }
        }
        Thread(alipay).start()
    }
}
