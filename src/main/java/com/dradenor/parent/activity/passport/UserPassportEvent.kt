package com.dradenor.parent.activity.passport

/**
 * PreLoginPending carries no data. PreLoginPhoneNumSuccess carries a secureNum that may be null.
 */
sealed class UserPassportEvent {
    /** No login result yet: the state a login screen starts from. */
    object Default : UserPassportEvent()

    object PreLoginPending : UserPassportEvent()

    /** A login step failed; the message is shown to the user. */
    data class UserPassportErrorEvent(val message: String?) : UserPassportEvent()

    data class PreLoginPhoneNumSuccess(val secureNum: String?) : UserPassportEvent()
}
