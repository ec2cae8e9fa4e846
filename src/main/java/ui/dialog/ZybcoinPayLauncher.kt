/*
 * Shows a loading dialog and sends the coin-pay request; the response and error listeners dismiss
 * the same shared dialog and post the outcome to the handler.
 */
package ui.dialog

import android.app.Activity
import android.os.Handler
import app.dialog.ToastUtil
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.PayApiZybcoinpay

object ZybcoinPayLauncher {
    @JvmField
    val dialogUtil: ToastUtil = ToastUtil()
    fun pay(activity: Activity, handler: Handler, mPayParams: String) {
        dialogUtil.showLoading(activity, "正在支付...")
        NetRequest.request(
            activity,
            PayApiZybcoinpay.Input.buildInput(mPayParams), ZybcoinPayResponseListener(
                handler
            ),
            ZybcoinPayErrorListener(
                handler
            )
        )
    }
}
