/*
 * Finishes login when user info arrives: a usable user marks the session logged in, reports
 * performance and emits LoginSuccessEvent; otherwise the login state is undone.
 */
package com.dradenor.parent.activity.passport

import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.PerfMonitor

/**
 * 请求用户信息成功回调，成功回调则登录成功
 */
class UserInfoResponseListener(private val viewModel: UserPassportVerificationCodeViewModel) : NetRequest.ResponseListener<UserInfo>() {
    override fun onResponse(userInfo: UserInfo?) {
        // A null response or a missing user counts as failure, and the return keeps
        // LoginSuccessEvent from being sent.
        if (userInfo?.user == null) {
            viewModel.setEffect(PassportViewEvent.ShowCodeToastEvent("操作失败"))
            UserManager.getInstance().clearLoginState()
            return
        }
        UserManager.notifyLoginStateChanged(true)
        PerfMonitor.reportLoginPerf("phone", "success", "", viewModel.sourceTag)
        // 发送登录成功事件
        viewModel.setEffect(PassportViewEvent.LoginSuccessEvent)
    }
}
