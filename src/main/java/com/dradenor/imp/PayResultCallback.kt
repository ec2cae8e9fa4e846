/*
 * Maps a payment result status to UI changes and tracking. Every result first dismisses the
 * loading dialog, cancels the posted hideRunnable and clears the pay view's paying state. Success
 * queries the order status, failure shows a toast, and cancel opens cancel dialog 1. A client that
 * is not installed opens dialog 2 only when payType is 2. Each branch tracks payType with
 * PayImpTracker.
 */
package com.dradenor.imp

import util.Logger2
import app.paystate.PayStateCallback
import app.pay2.PayStatus
import app.dialog.ToastUtil
import app.util.PayImpTracker

// 支付调用的结果回调，有结果事件时就会调用
class PayResultCallback(private val activity: ImpNaActivity, private val payType: Int) : PayStateCallback {
    override fun onResult(resultStatus: Int, resultCause: Int, msg: String?) {
        activity.dismissLoadingDialog()
        // Removing hideRunnable here keeps it from running later, after the result has been
        // handled.
        activity.handler.removeCallbacks(activity.hideRunnable)
        when {
            resultStatus == PayStatus.PAY_SUCCESS.pos -> {
                activity.payView?.setPaying(false)
                activity.queryOrderStatus()
                PayImpTracker.track(PayImpTracker.PAY_SUCCESS, payType.toString())
            }

            resultStatus == PayStatus.PAY_FAIL.pos -> {
                activity.payView?.setPaying(false)
                ToastUtil.show("支付失败")
                Logger2.log("PayResultStatus.PAY_FAIL.pos")
                PayImpTracker.track(PayImpTracker.PAY_FAILURE, payType.toString())
            }

            resultStatus == PayStatus.PAY_CANCEL.pos -> {
                activity.payView?.setPaying(false)
                activity.showCancelPayDialog(1)
                activity.trackHti("HTI_026")
                PayImpTracker.track(PayImpTracker.PAY_CANCELLED, payType.toString())
            }

            else -> {
                activity.payView?.setPaying(false)
                // For example, payType 2 with PAY_FAIL_CLIENT_NO_INSTALL opens dialog 2, while
                // payType 1 with that status only shows the toast; both track HTI_025.
                if (PayStatus.PAY_FAIL_CLIENT_NO_INSTALL.pos == resultStatus) {
                    if (payType == 2) {
                        activity.showCancelPayDialog(2)
                    } else {
                        ToastUtil.show("支付失败")
                    }
                    activity.trackHti("HTI_025")
                } else {
                    ToastUtil.show("支付失败")
                }
                // An unmatched status with a null message is tracked with an empty message.
                PayImpTracker.track(PayImpTracker.PAY_CALLBACK, payType.toString(), msg ?: "")
                Logger2.log("PayResultStatus else失败")
            }
        }
    }
}
