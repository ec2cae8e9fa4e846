/*
 * Handles a failed code request by toasting the server's error text and, for three specific error
 * codes, also asking the screen for a new graphic captcha.
 */
package com.dradenor.parent.activity.passport

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import app.search.error.SearchErrors

/**
 * 请求验证码失败监听器
 */
class RequestCodeErrorListener(private val model: UserPassportVerificationCodeViewModel) :
    NetRequest.ErrorListener() {
    override fun onErrorResponse(error: NetError?) {
        // A null error produces no effect.
        error?.let {
            val message = it.errorInfo.errorInfo
            model.setEffect(PassportViewEvent.ShowCodeToastEvent(message))
            val errorInfo = it.errorInfo
            // 这些错误需要重新请求图形验证码
            if (errorInfo == SearchErrors.ERROR_21203 || errorInfo == SearchErrors.ERROR_21205 || errorInfo == SearchErrors.ERROR_21204) {
                // Type 1 matches the code-request branch of RequestGraphicInfoCoroutine.
                model.setEffect(PassportViewEvent.RequestGraphicInfoEvent(1))
            }
        }
    }
}
