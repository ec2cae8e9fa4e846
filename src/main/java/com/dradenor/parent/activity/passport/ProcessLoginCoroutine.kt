package com.dradenor.parent.activity.passport

import com.dradenor.parent.user.CaptchaHolder

/**
 * Navigates to verification only when the captcha check returns true.
 */
suspend fun processLoginCoroutine(activity: UserPassportCommonActivity, phoneNumber: String) {
    val captchaHolder = CaptchaHolder
    val checkResult = captchaHolder.checkCaptcha(activity, phoneNumber)

    if (checkResult) {
        activity.navigateToVerification(phoneNumber)
    }
}
