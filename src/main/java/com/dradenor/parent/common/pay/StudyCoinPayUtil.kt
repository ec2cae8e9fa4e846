/*
 * Pays with study coins through a server request instead of a separate app. payByStudyCoin shows a
 * waiting dialog and posts the input built from the params. On either outcome it dismisses the
 * dialog and sends message 9 to the given handler with true for success or false for failure,
 * which PayHandler maps to status 0 or 1.
 */
package com.dradenor.parent.common.pay

import android.app.Activity
import android.os.Handler
import android.os.Message
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.common.net.model.v1.PayApiZybcoinpay

object StudyCoinPayUtil {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * One DialogBuilder is shared by every call, since the object is a singleton, and both
     * listeners dismiss through it.
     */
    private val dialogUtil = DialogBuilder()

    /**
     * The handler is captured by the listeners rather than stored, so overlapping calls each
     * report to their own handler.
     */
    fun payByStudyCoin(activity: Activity, handler: Handler, mPayParams: String) {
        if (PatchProxy.proxy(arrayOf<Any>(activity, handler, mPayParams),
                this,
                changeQuickRedirect,
                false,
                28007,
                arrayOf<Class<*>>(Activity::class.java, Handler::class.java, String::class.java),
                Void.TYPE).isSupported) {
            return
        }
        dialogUtil.showWaitingDialog(activity, "正在支付...")
        val input = PayApiZybcoinpay.Input.buildInput(mPayParams)
        Net.post(activity, input, object : Net.SuccessListener<PayApiZybcoinpay>() {
            // Any response reaching onResponse counts as success; its fields are not read.
            override fun onResponse(response: PayApiZybcoinpay) {
                if (PatchProxy.proxy(arrayOf<Any>(response),
                        this,
                        changeQuickRedirect,
                        false,
                        28008,
                        arrayOf<Class<*>>(PayApiZybcoinpay::class.java),
                        Void.TYPE).isSupported) {
                    return
                }
                //成功
                dialogUtil.dismissWaitingDialog()
                val msg = Message.obtain()
                msg.what = 9
                msg.obj = true
                handler.sendMessage(msg)
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(error: NetError) {
                if (PatchProxy.proxy(arrayOf<Any>(error),
                        this,
                        changeQuickRedirect,
                        false,
                        28010,
                        arrayOf<Class<*>>(NetError::class.java),
                        Void.TYPE).isSupported) {
                    return
                }
                //失败
                dialogUtil.dismissWaitingDialog()
                val msg = Message.obtain()
                msg.what = 9
                msg.obj = false
                handler.sendMessage(msg)
            }
        })
    }
}
