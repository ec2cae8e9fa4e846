/*
 * Shows a toast confirming the verification code was sent whenever this token-status callback
 * fires, without ever reading the response, even if null.
 */
package com.dradenor.parent.activity.passport

import com.baidu.homework.base.ResultCallback
import com.dradenor.api.entity.TokenLoginGetTokenStatus
import com.dradenor.parent.utils.ToastUtil

internal object UserPhoneBindActivityRequestVerifyCodeClosure : ResultCallback<TokenLoginGetTokenStatus> {
    override fun callback(response: TokenLoginGetTokenStatus?) {
        ToastUtil.showToast("已发送验证码")
    }
}
