package com.dradenor.parent.activity.passport

import app.account.UserProfile
import callback.ResultCallback

/**
 * Takes the profile answered for an uploaded third-party token: a code means the account must bind
 * a phone first; otherwise the passport token is stored and the login finishes.
 */
class UploadingInfoListener(val viewModel: UserPassportCommonViewModel, val uploadType: Int) : ResultCallback<UserProfile?> {
    override fun callback(result: UserProfile?) {
        if (result == null) {
            viewModel.setState { UserPassportCommonUiStates(PassportOutcome.FailureOutcome.instance) }
            viewModel.setEffect(PassportUiEvent.PassportUiEventIdle)
            return
        }
        if (result.nickname.isNotEmpty()) {
            val details = result.details
            viewModel.setEffect(PassportUiEvent.UserPhoneBind(details.token, details.displayName, result.nickname,
                uploadType, details.gender.ordinal, result.level))
            return
        }
        PassportSessionManager.INSTANCE.saveToken(result.email)
        viewModel.setState { UserPassportCommonUiStates(PassportOutcome.SuccessOutcome.instance) }
        viewModel.setEffect(PassportUiEvent.LoginFinal(null))
    }
}
