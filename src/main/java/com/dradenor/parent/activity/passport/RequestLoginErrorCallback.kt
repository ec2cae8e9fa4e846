/*
 * Handles a failed verification-code login by showing the server's error text as a toast and
 * reporting a token-fail perf event. Three error codes also make the page request graphic
 * verification.
 */
package com.dradenor.parent.activity.passport

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.utils.PerfMonitor
import app.search.error.SearchErrors

class RequestLoginErrorCallback(private val model: UserPassportVerificationCodeViewModel) : NetRequest.ErrorListener() {
    override fun onErrorResponse(e: NetError?) {
        // errNo is the error-info object, not a number, and it is null when e is null.
        val errNo = e?.errorInfo

        // 发送 Toast 消息
        if (errNo != null) {
            model.setEffect(PassportViewEvent.ShowCodeToastEvent(errNo.errorInfo))
        }

        PerfMonitor.reportLoginPerf("phone", "tokenFail", "ErrorCode=$errNo", model.sourceTag)

        // These error codes require a graphic verification first
        when (errNo) {
            // The other codes end after the toast and the perf report.
            SearchErrors.ERROR_21205,
            SearchErrors.ERROR_21203,
            SearchErrors.ERROR_21204 -> {
                model.setEffect(PassportViewEvent.RequestGraphicInfoEvent(2))
                return
            }
        }
    }
}
