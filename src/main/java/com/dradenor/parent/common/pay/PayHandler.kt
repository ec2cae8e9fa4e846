/*
 * Turns each payment channel's raw result into one status code for a PayCallBack. Channel helpers
 * post a Message whose what names the channel (0 WeChat, 1 Alipay, 2 QQ wallet, 9 study coin) and
 * whose obj holds that channel's result. handleMessage maps it to 0 success, 1 failure or 2 cancel
 * and reports it together with the channel.
 */
package com.dradenor.parent.common.pay

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.mobileqq.openpay.data.base.BaseResponse
import com.tencent.mm.opensdk.modelbase.BaseResp
import qqpay.QqPayResponseSuccess
import java.lang.ref.WeakReference

/**
 * The no-argument Handler constructor binds to the constructing thread's Looper, so build this on
 * a thread that has one; messages are handled on that thread.
 */
class PayHandler(reference: WeakReference<PayCallBack>) : Handler() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var activity: PayCallBack? = null

    /**
     * Assigning this does not change the callback read in init, which handleMessage keeps using.
     */
    var reference: WeakReference<PayCallBack> = reference
        set(reference) {
            if (PatchProxy.proxy(arrayOf<Any>(reference), this, changeQuickRedirect, false, 28002, arrayOf<Class<*>>(WeakReference::class.java), Void.TYPE).isSupported) {
                return
            }
            field = reference
        }

    init {
        activity = reference.get()
        // A cleared reference fails construction at once, so handleMessage starts with a callback.
        if (activity == null) {
            throw RuntimeException("Activity弱引用不存在")
        }
    }

    override fun handleMessage(msg: Message) {
        if (PatchProxy.proxy(arrayOf<Any>(msg), this, changeQuickRedirect, false, 28003,
                arrayOf<Class<*>>(Message::class.java), Void.TYPE).isSupported) {
            return
        }
        if (activity == null) {
            return
        }
        // 0 成功，1 失败，2 取消
        var status = 1
        // obj must have the type its case casts to, or the cast throws before the callback runs.
        // An unknown what leaves status 1 and still reports it.
        when (msg.what) {
            // 微信支付结果
            0 -> {
                val bw = msg.obj as BaseResp
                // Any other errCode also leaves status 1.
                when (bw.errCode) {
                    BaseResp.ErrCode.ERR_OK -> status = 0
                    BaseResp.ErrCode.ERR_COMM -> status = 1
                    BaseResp.ErrCode.ERR_USER_CANCEL -> status = 2
                }
            }
            // QQ钱包支付结果
            2 -> {
                val baseResp = msg.obj as BaseResponse
                // Any other BaseResponse type keeps status 1.
                if (baseResp is QqPayResponseSuccess) {
                    val resp = baseResp as QqPayResponseSuccess
                    // Success needs retCode 0 and a response that is not pending. If it is still
                    // pending, the result stays a failure.
                    if (resp.retCode == 0) {
                        if (!resp.isPending()) {
                            status = 0
                        }
                    } else {
                        // With retCode not equal to -1, only a message containing the abandon text
                        // counts as a cancel. Every other message stays a failure.
                        if (baseResp.retCode != -1) {
                            // 用户主动放弃支付按取消处理
                            if (baseResp.retMsg.contains("用户主动放弃支付")) {
                                status = 2
                            }
                        } else {
                            status = 2
                        }
                    }
                }
            }
            // 支付宝支付结果
            1 -> {
                val result = msg.obj as String
                val payResult = AliPayResult(result)
                val resultStatus = payResult.resultStatus
                // Example: resultStatus "4000" matches none of these checks and stays 1, while
                // "8000" counts as success just like "9000".
                if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                    status = 0
                } else {
                    if (TextUtils.equals(resultStatus, "6001")) {
                        // 用户取消
                        status = 2
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        // 网络异常
                    }
                }
            }
            // 学币支付结果
            9 -> {
                val isSuccess = msg.obj as Boolean
                status = if (isSuccess) 0 else 1
            }
        }
        // Callback exceptions are printed and swallowed so they do not escape handleMessage.
        try {
            activity?.handleStatus(status, msg.what)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
