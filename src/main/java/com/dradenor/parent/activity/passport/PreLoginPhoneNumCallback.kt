package com.dradenor.parent.activity.passport

import com.dradenor.approve.OneKeyCallback
import login.LoginResult

/**
 * The one-key pre-login's answer: the waiting dialog goes, and the page state carries the masked
 * number of a successful pre-login, or the failure message.
 */
class PreLoginPhoneNumCallback(private val model: UserPassportViewModel) : OneKeyCallback {
    override fun loginResult(loginResult: LoginResult) {
        model.setEffect(PassportEvent2.Dismiss)
        model.setState {
            if (loginResult.isSuccess) {
                copy(loginStatus = UserPassportEvent.PreLoginPhoneNumSuccess(loginResult.phoneNumber))
            } else {
                copy(loginStatus = UserPassportEvent.UserPassportErrorEvent(loginResult.message))
            }
        }
    }
}
