/*
 * On a coin-pay network error, hides the shared loading dialog and posts what 9 with false, which
 * PayResultHandler reads as failure.
 */
package ui.dialog

import android.os.Handler
import android.os.Message
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest

internal class ZybcoinPayErrorListener(private val handler: Handler) : NetRequest.ErrorListener() {
    override fun onErrorResponse(e: NetError) {
        ZybcoinPayLauncher.dialogUtil.dismissLoading()
        val message = Message.obtain()
        message.what = 9
        message.obj = false
        handler.sendMessage(message)
    }
}
