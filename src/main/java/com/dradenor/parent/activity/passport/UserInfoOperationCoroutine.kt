/*
 * Logs LOGIN_SUCCESS with from=2, then requests user info; the response and error listeners decide
 * whether login completes or the login state is cleared.
 */
package com.dradenor.parent.activity.passport

import app.adx.report.EventLogUtils

/**
 * 上报登录成功并请求用户信息
 */
class UserInfoOperationCoroutine(private val viewModel: UserPassportVerificationCodeViewModel) {

    fun run() {
        EventLogUtils.logParams("LOGIN_SUCCESS", "from", "2")
        viewModel.requestManager.fetchUserInfo(
            UserInfoResponseListener(viewModel),
            UserInfoErrorListener(viewModel)
        )
    }
}
