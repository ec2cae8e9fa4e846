/*
 * Reports a failed correction submission to its SubmitResultCallback as a Failure carrying the
 * NetError, unless the request held in the shared Ref has been canceled.
 */
package parent.correction

import com.android.volley.Request
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import correction.CorrectionManager
import kotlin.jvm.internal.Ref

class CorrectionErrorListener(
    private val request: Ref.ObjectRef<Request<*>?>,
    private val listener: CorrectionManager.SubmitResultCallback
) : NetRequest.ErrorListener() {
    override fun onErrorResponse(error: NetError?) {
        // The Ref is filled only after the request is created, so a null element counts as not
        // canceled.
        if (request.element?.isCanceled == true) {
            return
        }
        listener.onFailure(CorrectionManager.Failure("批改请求失败，请稍后重试", netError = error))
    }
}
