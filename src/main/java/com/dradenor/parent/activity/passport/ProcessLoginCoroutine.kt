/*
 * Opens the verification step for the phone number only after the captcha check returns true; a
 * non-Boolean result fails the cast and throws.
 */
package com.dradenor.parent.activity.passport

import com.dradenor.parent.user.CaptchaHolder

suspend fun processLoginCoroutine(activity: UserPassportCommonActivity, phoneNumber: String) {
    val captchaHolder = CaptchaHolder.instance
    val checkResult = captchaHolder.checkCaptcha(activity, phoneNumber) as Boolean

    if (checkResult) {
        activity.navigateToVerification(phoneNumber)
    }
}
