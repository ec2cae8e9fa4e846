/*
 * Handles a failed user-info request after login: it ignores the error details, shows a generic
 * failure toast, clears the stored login state and logs LOGIN_ERROR.
 */
package com.dradenor.parent.activity.passport

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.user.UserManager
import app.adx.report.EventLogUtils

/**
 * 请求用户信息失败回调，失败则重置
 */
class UserInfoErrorListener(private val viewModel: UserPassportVerificationCodeViewModel) : NetRequest.ErrorListener() {
    override fun onErrorResponse(error: NetError) {
        viewModel.setEffect(PassportViewEvent.ShowCodeToastEvent("操作失败"))
        UserManager.getInstance().clearLoginState()
        EventLogUtils.logParams("LOGIN_ERROR")
    }
}
