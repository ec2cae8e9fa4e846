/*
 * Callback that receives an integer login state, forwarded by ImpRouter.login.
 */
package com.dradenor.imp.router

/**
 * 登录状态回调
 */
interface ILoginState {
    fun onLoginState(loginState: Int)
}
