/*
 * Turns any failed pre-share request into a UserPreShareModel with code 0 and a fixed
 * network-error message, then passes it to the callback.
 */
package app.util2

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.homework.handwriting.model.UserPreShareModel
import logger.Callback2

class PreShareErrorListener(private val listener: Callback2) : NetRequest.ErrorListener(){

    override fun onErrorResponse(error: NetError) {
        val info = UserPreShareModel(0, "网络异常,请稍后重试")
        listener.onResult(info)
    }
}
