/*
 * On a network failure, marks the model FAILED, publishes an error code, frees its in-flight slot
 * and starts further queued requests.
 */
package errorlistener

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import errorlistener.YwRequestManager.RequestStatus

class WordErrorListener(private val model: YwRequestManager.RequestModel, private val manager: YwRequestManager) :
    NetRequest.ErrorListener() {

    override fun onErrorResponse(error: NetError?) {
        model.status = (RequestStatus.FAILED)
        // A missing error or missing error info falls back to -1.
        val code = error?.errorInfo?.code ?: RESPONSE_CODE_FAILED
        manager.deliverResult(code, model)
        manager.cancelRequest(model.answerList)
        manager.scheduleRequests()
    }
}
