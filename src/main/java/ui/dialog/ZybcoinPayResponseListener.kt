/*
 * On any coin-pay response, hides the shared loading dialog and posts what 9 with true to the
 * handler.
 */
package ui.dialog

import android.os.Handler
import android.os.Message
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.PayApiZybcoinpay

internal class ZybcoinPayResponseListener(private val handler: Handler) :
    NetRequest.ResponseListener<PayApiZybcoinpay>() {
    override fun onResponse(response: PayApiZybcoinpay) {
        ZybcoinPayLauncher.dialogUtil.dismissLoading()
        val message = Message.obtain()
        message.what = 9
        // Success is reported without checking what the response contains.
        message.obj = true
        handler.sendMessage(message)
    }
}
