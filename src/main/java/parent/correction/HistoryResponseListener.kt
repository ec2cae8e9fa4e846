/*
 * Passes a loaded correction record to its SubmitCallback, skipping it once the shared request is
 * canceled and turning a null response into a Failure.
 */
package parent.correction

import com.android.volley.Request
import com.baidu.homework.common.net.NetRequest
import correction.CorrectResponse
import correction.CorrectionManager
import kotlin.jvm.internal.Ref

class HistoryResponseListener(
    private val request: Ref.ObjectRef<Request<*>?>,
    private val listener: CorrectionManager.SubmitCallback
) : NetRequest.ResponseListener<Any>() {
    override fun onResponse(response: Any?) {
        handleResponse(response as CorrectResponse?)
    }

    private fun handleResponse(response: CorrectResponse?) {
        if (request.element?.isCanceled == true) {
            return
        }
        try {
            // A null response throws here, so the catch below reports it as a data Failure.
            val successData = response ?: throw IllegalArgumentException("Empty correction history response")
            // Cancellation is checked again just before onSuccess.
            if (request.element?.isCanceled != true) {
                listener.onSuccess(successData)
            }
        } catch (e: Exception) {
            listener.onFailure(CorrectionManager.Failure("批改记录数据异常，请重试", cause = e))
        }
    }
}
