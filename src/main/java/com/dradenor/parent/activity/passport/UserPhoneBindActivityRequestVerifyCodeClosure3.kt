/*
 * Shows the same code-sent toast for a common-status result; the response, null or not, is never
 * read.
 */
package com.dradenor.parent.activity.passport

import com.baidu.homework.base.ResultCallback
import com.dradenor.api.entity.CommonStatus
import com.dradenor.parent.utils.ToastUtil

internal object UserPhoneBindActivityRequestVerifyCodeClosure3 : ResultCallback<CommonStatus> {
    override fun callback(response: CommonStatus?) {
        ToastUtil.showToast("已发送验证码")
    }
}
