/*
 * Sealed states for a login flow: the default and a successful token fetch.
 */
package com.dradenor.parent.activity.passport

sealed class LoginStatus {
    //默认状态
    object None : LoginStatus()
    //获取token成功
    object LoginTokenSuccess : LoginStatus()
}
