/*
 * Handles the answer to a pay-status query for PlatformPayActivity. When the response is missing
 * or its status does not match the expected payStatus, it re-queries through doCheck after one
 * second. Once retries run out, it hides the loading dialog and reports the outcome. A match sets
 * mIsPaySuccess and calls paySuccess for 0, or toasts a cancel or failure message.
 */
package com.dradenor.parent.common.pay.support

import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.PlatPayStatus
import com.dradenor.parent.utils.ToastUtil

internal class PlatformPayCheckListener(private val activity: PlatformPayActivity,
                                        private val payStatus: Int) : NetRequest.ResponseListener<PlatPayStatus>() {
    override fun onResponse(response: PlatPayStatus?) {
        if (response == null || !activity.matchStatus(response.payStatus, payStatus)) {  // 状态未匹配时最多重试3次
            // The counter is read before it is incremented and is shared with the activity.
            // Starting at 0, reads of 0, 1 and 2 schedule another check, and a read of 3 gives up.
            if (activity.mCheckTimes++ < 3) {
                // The view is used only as a handler for the one-second delay.
                activity.mOrderPriceText.postDelayed({
                    activity.doCheck(payStatus)
                }, 1000)
            } else {
                activity.dialogUtil.dismiss()
                when (payStatus) {
                    // With no else branch, a payStatus other than 0, 1 or 2 just closes the dialog
                    // here.
                    0 -> {
                        activity.showRefreshDialog(payStatus)
                    }
                    1 -> {
                        ToastUtil.showToast("支付失败")
                    }
                    2 -> {
                        ToastUtil.showToast("支付取消")
                    }
                }
            }

        } else {

            when (payStatus) {
                0 -> {
                    activity.mIsPaySuccess = true
                    activity.paySuccess()
                }
                2 -> {
                    activity.dialogUtil.dismiss()
                    ToastUtil.showToast("支付取消")
                }
                else -> {
                    activity.dialogUtil.dismiss()
                    ToastUtil.showToast("支付失败")
                }
            }
        }
    }
}
