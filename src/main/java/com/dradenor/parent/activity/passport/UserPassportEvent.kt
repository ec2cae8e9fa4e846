package com.dradenor.parent.activity.passport

/**
 * PreLoginPending carries no data. PreLoginPhoneNumSuccess carries a secureNum that may be null.
 */
sealed class UserPassportEvent {
    object PreLoginPending : UserPassportEvent()

    data class PreLoginPhoneNumSuccess(val secureNum: String?) : UserPassportEvent()
}
