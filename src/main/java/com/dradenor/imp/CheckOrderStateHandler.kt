/*
 * Reacts to each order-check result. A success with status 1 opens the pay result, and status 5
 * shows an order-closed toast. Any other status, including a null order or null status, and any
 * error poll the payment again. Every success and every error is tracked with the selected pay
 * channel and the activity's retry count as it stands after that branch has run. An Empty state
 * does nothing.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.CheckOrderState
import app.dialog.ToastUtil
import app.util.PayImpTracker

class CheckOrderStateHandler(
    private val activity: ImpNaActivity,
) : Function1<CheckOrderState, Unit> {
    override fun invoke(state: CheckOrderState) {
        when (state) {
            is CheckOrderState.Success -> {
                val data = state.checkOrder
                val status = data?.status
                // The status is a nullable Long, so a null order fails both comparisons and falls
                // through to polling.
                if (status == 1L) {
                    activity.jumpToPayResult()
                } else if (status == 5L) {
                    ToastUtil.showToast("订单已关闭")
                } else {
                    activity.pollPayResult()
                }
                // Tracked after every success branch; the retry count is read as it stands after
                // pollPayResult may have run.
                PayImpTracker.track(
                    PayImpTracker.PAY_CHECK_ORDER,
                    activity.selectedPayChannel?.payChannel.toString(),
                    "status_" + data?.status,
                    "checkCount_" + activity.retryCount,
                )
            }
            is CheckOrderState.Error -> {
                activity.pollPayResult()
                PayImpTracker.track(
                    PayImpTracker.PAY_CHECK_ORDER,
                    activity.selectedPayChannel?.payChannel.toString(),
                    state.error?.getErrorCode()?.errorInfo ?: "",
                    "checkCount_" + activity.retryCount,
                )
            }
            is CheckOrderState.Empty -> {
            }
        }
    }
}
