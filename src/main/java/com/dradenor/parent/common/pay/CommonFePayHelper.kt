/*
 * Routes one payment request to the right channel and reports failures and cancellations back to
 * the caller. startPay saves the caller's PayStateI, then picks one of five paths according to
 * naPayChannel: WeChat, Alipay, QQ Wallet, a PayParentsActivity screen, or a confirm dialog for
 * study coins. The channel utilities each receive mHandler. handleStatus forwards a status to the
 * saved PayStateI; the helper calls it with 1 when starting a payment throws and with 2 when the
 * coin dialog is cancelled.
 */
package com.dradenor.parent.common.pay

import android.app.Activity
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.baidu.homework.common.utils.TextUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.common.pay.support.PayParentsActivity
import com.dradenor.parent.utils.ToastUtil
import java.lang.ref.WeakReference

class CommonFePayHelper(activity: Activity, dialogUtil: DialogBuilder) : PayCallBack {
    private lateinit var mPayStateI: PayStateI
    /**
     * The handler holds this helper only through a WeakReference, and it is the handler each
     * channel utility receives.
     */
    private val mHandler = PayHandler(WeakReference(this))
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * activity and dialogUtil can both be replaced after construction. Their setters skip the
     * assignment when the PatchProxy check reports isSupported.
     */
    var activity: Activity = activity
        set(activity) {
            if (PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 27995, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }
            field = activity
        }
    var dialogUtil: DialogBuilder = dialogUtil
        set(dialogUtil) {
            if (PatchProxy.proxy(arrayOf<Any>(dialogUtil), this, changeQuickRedirect, false, 27996, arrayOf<Class<*>>(DialogBuilder::class.java), Void.TYPE).isSupported) {
                return
            }
            field = dialogUtil
        }

    /**
     * 支付
     * @param allPrice :价格
     * @param payWay   :第三方支付返回参数
     * @param naPayChannel :支付渠道
     * @param payStateI :回调方式
     */
    fun startPay(allPrice: Int, payWay: String, naPayChannel: Int, payStateI: PayStateI) {
        if (PatchProxy.proxy(arrayOf<Any>(allPrice, payWay, naPayChannel, payStateI), this, changeQuickRedirect, false, 27997, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, PayStateI::class.java), Void.TYPE).isSupported) {
            return
        }
        // Saved before dispatch so that handleStatus can reach the caller; a later startPay
        // replaces it.
        mPayStateI = payStateI
        try {
            // Any value other than 0, 1, 2, 3 and 9 starts nothing and reports nothing.
            when (naPayChannel) {
                0 -> WxPayUtil.payByWeiXin(
                    activity,
                    mHandler,
                    payWay
                )
                1 -> AliPayUtil.INSTANCE.payByAliPay(activity, mHandler, payWay)
                2 -> QQWalletPayUtil.payByQQWallet(activity, mHandler, payWay)
                3 -> activity.startActivity(
                    PayParentsActivity.intentFactory.createIntent(
                        activity,
                        getPrice(allPrice),
                        payWay
                    )
                )
                9 -> {
                    // allPrice is divided by 10 with integer division, so 125 is shown as 12 study
                    // coins and 9 is shown as 0.
                    val mPromtMsg = "本次将扣除" + allPrice / 10 + "学币"
                    dialogUtil.showDialog(activity,
                        "交易提醒", "取消", "确定",
                        object : DialogBuilder.DialogButtonListener {
                            override fun OnLeftButtonClick() {
                                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28000, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                                    return
                                }
                                handleStatus(2, naPayChannel)
                            }

                            override fun OnRightButtonClick() {
                                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28001, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                                    return
                                }
                                // Confirming pays with study coins through the same handler, while
                                // cancelling reports status 2 instead.
                                StudyCoinPayUtil.payByStudyCoin(activity, mHandler, payWay)
                            }
                        }, mPromtMsg, true, true, null)
                }
            }
        } catch (e: Throwable) {
            // Any Throwable thrown while starting a channel, including from the activity launch,
            // reports status 1 and shows a failure toast. Errors raised later on a payment thread
            // are not caught here.
            e.printStackTrace()
            handleStatus(1, naPayChannel)
            ToastUtil.showToast("支付失败")
        }

    }

    /**
     * 要传的支付金额
     */
    private fun getPrice(price: Int): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(price), this, changeQuickRedirect, false, 27998, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // Formats the amount passed to PayParentsActivity through TextUtil.getPayAmount.
        return TextUtil.getPayAmount(price)
    }

    override fun handleStatus(status: Int, type: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(status, type), this, changeQuickRedirect, false, 27999, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // A call before any startPay does nothing, since mPayStateI is still unset. The type
        // argument is not used.
        if (this::mPayStateI.isInitialized) {
            mPayStateI.payStatus(status)
        }
    }

    interface PayStateI {
        fun payStatus(status: Int)
    }
}
