/*
 * Forwards Jiguang init, pre-login and login-auth to JiguangApproveUtil, adding the AppEnvironment
 * context for init and login-auth, and fetches user info through a UserInfoNetDataSource that
 * onCleared releases. Results return only through the supplied callbacks.
 */
package com.dradenor.parent.activity.passport

import com.baidu.homework.common.net.Net.ErrorListener
import com.baidu.homework.common.net.Net.SuccessListener
import com.dradenor.approve.JiguangCallback
import com.dradenor.approve.JiguangRequestCallback
import com.dradenor.base.data.repository.IRepository
import com.dradenor.parent.activity.user.tab.UserInfoNetDataSource
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.common.net.model.v1.UserInfo

/**
 * Defaults to a fresh data source, so each repository owns its own instance unless one is passed
 * in.
 */
class UserPassportRepository constructor(
    private val mUserInfoNetDataSource: UserInfoNetDataSource = UserInfoNetDataSource()
) : IRepository {

    fun jiGuangInit(callback: JiguangRequestCallback) {
        JiguangApproveUtil.jiGuangInit(AppEnvironment.getContext(), callback)
    }

    fun preLogin(callback: JiguangCallback) {
        JiguangApproveUtil.preLogin(callback)
    }

    fun loginAuth(callback: JiguangCallback, fr: String?) {
        JiguangApproveUtil.loginAuth(AppEnvironment.getContext(), callback, fr)
    }

    fun getUserInfo(listener: SuccessListener<UserInfo>?, errorListener: ErrorListener?) {
        // Passes true as the first flag, unlike UserPassportVerificationCodeRepository, which
        // passes false for the same call.
        mUserInfoNetDataSource.getUserInfo(true, listener, errorListener)
    }

    override fun onCleared() {
        mUserInfoNetDataSource.onCleared()
    }
}
