/*
 * Runs the captcha check for one phone and, only if it returns true, requests the verification
 * code (type 1) or submits the entered code (any other type).
 */
package com.dradenor.parent.activity.passport

import com.dradenor.parent.user.CaptchaHolder

class RequestGraphicInfoCoroutine(
    private val activity: UserPassportVerificationCodeActivity,
    private val phone: String,
    private val type: Int
) {
    /**
     * 检查通过后，type 为 1 时请求验证码，否则提交验证码
     */
    suspend fun run() {
        if (CaptchaHolder.instance.checkCaptcha(activity, phone) as Boolean) {
            if (type == 1) {
                activity.requestVerificationCode()
            } else {
                activity.submitCode()
            }
        }
    }
}
