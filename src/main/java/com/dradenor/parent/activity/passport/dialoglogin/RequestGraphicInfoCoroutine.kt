/*
 * A suspend lambda object run with a coroutine scope. It asks CaptchaHolder to check the captcha
 * for the phone number. Only when that check yields true does it either request a verify code or
 * submit registration on the given view. The scope argument is unused.
 */
package com.dradenor.parent.activity.passport.dialoglogin

import com.baidu.homework.activity.base.ZybBaseActivity
import com.dradenor.parent.user.CaptchaHolder
import kotlinx.coroutines.CoroutineScope

class RequestGraphicInfoCoroutine(
    private val activity: ZybBaseActivity,
    private val finalPhoneNumber: String,
    private val graphicType: Int,
    private val view: LoginDialogVerifyCodeView,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The result is cast to Boolean, so a non-Boolean result throws.
        val checkResult = CaptchaHolder.instance.checkCaptcha(activity, finalPhoneNumber) as Boolean
        if (checkResult) {
            // 校验通过后：graphicType 为 1 时发送验证码，否则走注册流程
            if (graphicType == 1) {
                // The number is re-read from the view with spaces stripped instead of using
                // finalPhoneNumber; for example, "123 456" becomes "123456".
                view.requestCode(
                    1,
                    view.userNumber.text.toString().replace(" ", ""),
                    "验证码发送成功请查看手机"
                )
            } else {
                view.registerOperation(
                    view.userNumber.text.toString().replace(" ", ""),
                    view.userVerifyCode.text.toString()
                )
            }
        }

    }
}
