/*
 * Starts the verification-code login by reporting a token-start perf event and then sending the
 * phone number, the code and the captcha values with result and error callbacks.
 */
package com.dradenor.parent.activity.passport

import com.dradenor.parent.user.CaptchaHolder
import com.dradenor.parent.utils.PerfMonitor

// Body of the coroutine that sends the verification code login request
    internal fun UserPassportVerificationCodeViewModel.requestLogin(
        phoneNumber: String,
        codeContent: String
    ) {
        PerfMonitor.reportLoginPerf("phone", "tokenStart", "", sourceTag)
        // Ticket and random string are read from CaptchaHolder when the request is sent.
        requestManager.loginWithCode(
            phoneNumber, codeContent, CaptchaHolder.ticket, CaptchaHolder.randomStr,
            PassportResultCallback(this, 0),
            RequestLoginErrorCallback(this)
        )
    }
