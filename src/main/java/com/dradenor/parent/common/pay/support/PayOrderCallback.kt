/*
 * Receives the reply to a unified pay order request, stores its order id and pay parameter on the
 * PlatformPayActivity, and starts payment in the way that matches the activity's payChannel. The
 * activity is the shared state: this callback writes orderId and channelName to it, and every pay
 * branch reads channelName back from it. Four Robust proxy checks come before the work, and any
 * one that reports support ends the call early.
 */
package com.dradenor.parent.common.pay.support

import android.text.TextUtils
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.common.net.model.v1.PlatPayUnified
import ui.dialog.AlipayLauncher
import ui.dialog.QqPayLauncher
import ui.dialog.WeChatPayLauncher
import ui.dialog.ZybcoinPayLauncher

class PayOrderCallback(private val activity: PlatformPayActivity) :
    NetRequest.ResponseListener<Any>() {

    companion object {
        /**
         * Robust patch hook read by the first two proxy checks in onResponse; the later checks use
         * PlatformPayActivity's own hook.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResponse(obj: Any?) {
        val patchRedirect = changeQuickRedirect
        if (patchRedirect != null) {
            val argTypes = arrayOf<Class<*>>(Any::class.java)
            val points = arrayOf<Any?>(obj)
            val patchProxyResult = PatchProxy.proxy(
                points,
                this,
                patchRedirect,
                false,
                29139,
                argTypes,
                Void.TYPE
            )
            if (patchProxyResult.isSupported) {
                return
            }
        }

        // A null response stays null and skips the whole body; a non-null object of any other type
        // throws ClassCastException here.
        val unified = obj as PlatPayUnified?

        val patchRedirect2 = changeQuickRedirect
        if (patchRedirect2 != null) {
            val argTypes2 = arrayOf<Class<*>>(PlatPayUnified::class.java)
            val points2 = arrayOf<Any?>(unified)

            if (PatchProxy.proxy(points2, this, patchRedirect2, false, 29138, argTypes2, Void.TYPE)
                    .isSupported) {
                return
            }
        }

        if (unified != null) {
            // Both fields must be set before dispatch, since every branch below reads channelName
            // from the activity rather than from unified.
            activity.orderId = unified.orderId
            activity.channelName = unified.payParam
            activity.getDialogUtil().dismissWaitingDialog()

            val payChannel = activity.payChannel

            // 按支付渠道发起支付
            if (PatchProxy.proxy(
                    arrayOf<Any?>(activity, payChannel),
                    null,
                    PlatformPayActivity.changeQuickRedirect,
                    true,
                    29128,
                    arrayOf<Class<*>>(PlatformPayActivity::class.java, String::class.java),
                    Void.TYPE
                ).isSupported) {
                return
            }

            val loadingHelper = activity.loadingHelper

            if (PatchProxy.proxy(
                    arrayOf<Any?>(payChannel),
                    activity,
                    PlatformPayActivity.changeQuickRedirect,
                    false,
                    29101,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported || TextUtils.isEmpty(activity.channelName)) {
                // An empty pay parameter stops here, so no payment starts; the waiting dialog has
                // already been dismissed by then.
                return
            }

            // Codes match exactly, so an unknown code, or "WX_APP " with a trailing space, starts
            // nothing. WX_CODE opens PayParentsActivity for a result with request code 2001 and
            // the amount formatted by the activity.
            when (payChannel) {
                "WX_APP" -> {
                    // Each app launcher gets the same loadingHelper, read once above, and the pay
                    // parameter stored on the activity.
                    WeChatPayLauncher.pay(activity, loadingHelper, activity.channelName)
                }

                "WX_CODE" -> {
                    //跳转至家长代付界面
                    activity.startActivityForResult(
                        PayParentsActivity.intentFactory.createIntent(
                            activity,
                            activity.formatPayAmount(activity.payAmount),
                            activity.channelName
                        ), 2001
                    )
                }

                "ALI_APP" -> {
                    AlipayLauncher.pay(activity, loadingHelper, activity.channelName)
                }

                "QQ" -> {
                    QqPayLauncher.pay(activity, loadingHelper, activity.channelName)
                }

                "COIN" -> {
                    //零钱支付
                    ZybcoinPayLauncher.pay(activity, loadingHelper, activity.channelName)
                }
            }
        }
    }
}
