/*
 * Passes a successful share check's audit code and audit result to the callback as a
 * UserPreShareModel, the same type the error listener sends.
 */
package app.util2

import com.baidu.homework.common.net.NetRequest
import com.homework.handwriting.model.UserPreShareModel
import com.dradenor.calrevan.net.model.v1.WelvirexShareCheckv2
import logger.Callback2

class PreShareResponseListener(private val listener: Callback2) : NetRequest.ResponseListener<WelvirexShareCheckv2>(){

    override fun onResponse(response: WelvirexShareCheckv2) {
        val userPreShareModel = UserPreShareModel(response.auditCode, response.auditResult)
        listener.onResult(userPreShareModel)
    }
}
