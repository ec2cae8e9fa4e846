/*
 * Sealed states for pre-login: the default, or success carrying a possibly null secureNum.
 */
package com.dradenor.parent.activity.passport

sealed class PassportLoginStatus {
    //默认状态
    object None : PassportLoginStatus()
    //预登录成功
    data class PreLoginPhoneNumSuccess(val secureNum: String?) : PassportLoginStatus()
}
