/*
 * Turns a finished word response into a result: non-empty json gives SUCCESS and code 0, and
 * anything else gives FAILED and -1.
 */
package errorlistener

import com.baidu.homework.common.net.NetRequest
import com.dradenor.calrevan.net.model.v1.WelvirexDetailWord
import app.prefs.StringUtils
import errorlistener.YwRequestManager.RequestStatus

class WordResponseListener(private val model: YwRequestManager.RequestModel, private val manager: YwRequestManager) :
    NetRequest.ResponseListener<Any?>() {

    override fun onResponse(data: Any?) {
        // A null body passes the cast and counts as a failure.
        requestSuccess(data as WelvirexDetailWord?)
    }

    private fun requestSuccess(word: WelvirexDetailWord?) {
        if (word != null && !StringUtils.isEmpty(word.json)) {
            model.status = (RequestStatus.SUCCESS)
            manager.deliverResult(0, model, word.json)
        } else {
            model.status = (RequestStatus.FAILED)
            manager.deliverResult(RESPONSE_CODE_FAILED, model)
        }
        // Frees the slot first so scheduling can fill it.
        manager.cancelRequest(model.answerList)
        manager.scheduleRequests()
    }
}
