/*
 * Callback signalling a finished login attempt; it carries no result.
 */
package com.dradenor.imp.router

/**
 * 登录结果回调
 */
interface IMoFangDialogInLoginCallback2 {
    fun onLoginResult()
}
