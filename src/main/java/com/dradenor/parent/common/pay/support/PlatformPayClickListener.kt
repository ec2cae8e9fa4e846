/*
 * Routes clicks on PlatformPayActivity's pay screen by view id. The pay button builds a
 * PlatPayUnified request from the activity's items, channel, price, coupons and ext. On success it
 * stores the returned order id and pay params on the activity, then calls doPay. The agreement
 * text and the study-coin hint open web pages, and the agreement image toggles consent through
 * changeAgree.
 */
package com.dradenor.parent.common.pay.support

import android.view.View
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.R
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.PlatPayUnified
import com.dradenor.parent.stat.log
import com.dradenor.parent.user.LoginUtils
import com.dradenor.parent.utils.ToastUtil

internal class PlatformPayClickListener(private val activity: PlatformPayActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        when (view.id) {
            R.id.common_platform_pay_info_btn_pay -> {
                // A missing vipInfo or a null status both log as 0.
                val status = run {
                    val vipInfo = LoginUtils.getInstance().vipInfo
                    vipInfo?.status
                } ?: 0
                log("PAY_BUTTON_CLICK", "from", activity.mFrom, "status", status.toString())
                // Clicks are ignored for 650 ms, so a quick second tap cannot send a second order
                // request.
                view.isClickable = false
                view.postDelayed({ view.isClickable = true }, 650)
                activity.dialogUtil.showLoading(activity, "正在支付...", false)
                val input = PlatPayUnified.Input.buildInput(activity.mVerItems, activity.payChannel,
                        activity.mOrderPrice, activity.mCouponIds, 0, activity.mExt)
                ApiRequest.send(activity, input,
                        object : NetRequest.ResponseListener<PlatPayUnified>() {
                            override fun onResponse(unified: PlatPayUnified?) {
                                unified?.let {
                                    // mOrderId and mPayParams are set before doPay, so the payment
                                    // step can read this order's data from the activity.
                                    activity.mOrderId = it.orderId
                                    activity.mPayParams = it.payParam
                                    activity.dialogUtil.dismiss()
                                    activity.doPay(activity.payChannel)
                                }
                            }
                        },
                        object : NetRequest.ErrorListener() {
                            override fun onErrorResponse(error: NetError?) {
                                activity.dialogUtil.dismiss()
                                // A null error or errorInfo passes a null message to the toast.
                                ToastUtil.showToast(error?.errorInfo?.message)
                            }
                        })
            }
            R.id.common_platform_pay_info_agreement_tv_agree_text -> {
                log("PAY_USER_AGREEMENT_CLICK")
                activity.startActivity(ZybWebActivity.createIntent(activity, "https://www.parentapp.example/xieyi/agreement.html"))
            }
            R.id.common_platform_pay_info_agreement_agree_image -> {
                activity.changeAgree()
            }
            R.id.common_platform_pay_info_study_coin_hint -> {
                val vipCoinUrl = "app://parent-expand.example/page/vipCoin"
                // The separator depends on whether the base already has a query. This base has
                // none, so a value of mFrom such as X gives base + "?from=X".
                val u = vipCoinUrl + (if (vipCoinUrl.contains("?")) "&" else "?") + "from=" + activity.mFrom
                // Request code 2002 lets the activity recognise this page's result in its result
                // callback.
                activity.startActivityForResult(ZybWebActivity.createNoTitleBarIntent(activity, u), 2002)
            }

        }
    }
}
