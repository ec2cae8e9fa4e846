/*
 * Handles a failed user-info fetch after login by closing the loading UI, showing a failure toast,
 * logging the user out and recording a login-error event.
 */
package com.dradenor.parent.activity.passport

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.user.UserManager
import app.adx.report.EventLogUtils

class GetUserInfoErrorCallback(private val model: UserPassportViewModel) : NetRequest.ErrorListener() {
    override fun onErrorResponse(e: NetError) {
        // Dismiss and toast go out in one call, with dismiss first.
        model.setEffects(PassportEvent2.Dismiss, PassportEvent2.ShowToast("操作失败"))
        UserManager.getInstance().logout()
        EventLogUtils.logParams("LOGIN_ERROR")
        // 登录失败打点
    }
}
