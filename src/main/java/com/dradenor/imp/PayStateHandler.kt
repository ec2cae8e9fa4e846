/*
 * Handles the outcome of a payment attempt. A success whose response result is true opens the pay
 * result and tracks success. A false or null result, or an error, clears the paying state on the
 * pay view, shows a payment-failed toast and tracks failure by channel. Idle does nothing.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.PayResult
import app.dialog.ToastUtil
import app.util.PayImpTracker

class PayStateHandler(private val activity: ImpNaActivity) : Function1<PayResult, Unit> {
    override fun invoke(state: PayResult) {
        when (state) {
            is PayResult.Idle -> {
            }
            is PayResult.Success -> {
                val payType = state.payChannel
                // A null response counts as failure here, since only an explicit true matches.
                if (state.response?.result == true) {
                    activity.jumpToPayResult()
                    PayImpTracker.track(PayImpTracker.PAY_SUCCESS, payType.toString())
                } else {
                    activity.payView?.setPaying(false)
                    ToastUtil.showToast("支付失败")
                    PayImpTracker.track(PayImpTracker.PAY_FAILURE, payType.toString())
                }
            }
            is PayResult.Error -> {
                activity.payView?.setPaying(false)
                ToastUtil.showToast("支付失败")
                val payType = state.payChannel
                // Error tracking adds the error info, or an empty string when there is none.
                PayImpTracker.track(PayImpTracker.PAY_FAILURE, payType.toString(), state.err?.getErrorCode()?.errorInfo ?: "")
            }
        }
    }
}
