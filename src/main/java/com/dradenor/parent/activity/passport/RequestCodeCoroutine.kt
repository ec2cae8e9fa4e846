/*
 * Starts the verification-code request for one phone number, passing the ticket and random string
 * held in CaptchaHolder with a VerifyCodeCallback; failures go to RequestCodeErrorListener.
 */
package com.dradenor.parent.activity.passport

import com.dradenor.parent.user.CaptchaHolder

/**
 * 请求验证码
 * @param phoneNumber 手机号码
 */
class RequestCodeCoroutine(
    private val viewModel: UserPassportVerificationCodeViewModel,
    private val phoneNumber:String
) {

    fun run() {
        // 使用 token 登录
        viewModel.requestManager.loginWithToken(
            phoneNumber,
            CaptchaHolder.ticket,
            CaptchaHolder.randomStr,
            VerifyCodeCallback(0),
            RequestCodeErrorListener(viewModel)
        )
    }
}
