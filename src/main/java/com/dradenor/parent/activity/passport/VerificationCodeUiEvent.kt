/*
 * User intents for the code flow: request a code for a phone number, then log in with it.
 */
package com.dradenor.parent.activity.passport

import com.dradenor.base.ui.mvi.IUiEvent

sealed class VerificationCodeUiEvent : IUiEvent {

    class RequestCodeAction(val phoneNumber: String) : VerificationCodeUiEvent()

    class LoginAction(val phoneNumber: String, val codeContent: String) : VerificationCodeUiEvent()
}
