/*
 * Handles a failed correction-search request by reporting failure to the provider and turning the
 * error code into a model status. It then hands the model back to the manager, frees the index and
 * starts the next request.
 */
package com.dradenor.calrevan.search.model

import com.baidu.homework.common.net.b_2
import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.dradenor.calrevan.LocalErrorCode
import com.dradenor.calrevan.log
import com.dradenor.calrevan.monitorLog
import com.dradenor.calrevan.export.CorrectManager

class FuseMultiDataManagerRequestRequestClosure2(
    private val model: FuseMultiModel, private val manager: FuseMultiDataManager, private val index: Int
) : f.b() {
    override fun onErrorResponse(error: h?) {
        CorrectManager.correctProvider?.onSubmitCorrectSearchResult(false, 0)
        val errorCode = error?.a()
        // Matched codes go to -3 or -10. Any other code whose numeric value is negative gives -3.
        // A null error gives value 0 and so falls through to -1.
        model.status = if (errorCode == b_2.aV
            || errorCode == b_2.aY
            || errorCode == LocalErrorCode.PIC_OCR_EVALUATE_ERROR
        ) {
            -3
        } else if (errorCode == LocalErrorCode.IMG_UPLOAD_ERROR ||
            errorCode == LocalErrorCode.PIC_SEARCH_NOANSWER ||
            errorCode == LocalErrorCode.PIC_OCR_FAILED
        ) {
            -10
        } else if ((errorCode?.a() ?: 0) < 0) {
            -3
        } else {
            -1
        }
        if (model.optimize) log(
                "FUSE_NEW_HANDLE_NO_RESULT",
                "from", "2",
                "eCode", (errorCode?.a() ?: 0).toString()
        )
        manager.handleResult(index, model)
        manager.removeRequest(index)
        manager.requestNext()
        monitorLog("EC_FUSE_PRE_PROCESS_SDK",
            "state", "response_error",
            "errorCode", (errorCode?.a() ?: -1).toString(),
            "from", model.from.toString(), "mode", "2")
        // Only a positive numeric code logs result type 1; a null error defaults to -1 and logs
        // nothing.
        if ((errorCode?.a() ?: -1) > 0) log(
                "CORRECT_SDK_UPLOAD_RESULT", "resultType", "1"
        )
    }
}
