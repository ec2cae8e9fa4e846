/*
 * Wraps LoginApi's two token-login requests and a user-info fetch. Each token call hands its
 * arguments and the application context to the LoginApi singleton and returns the Volley Request
 * it builds, so a caller can keep or cancel it, while results arrive through the callbacks. User
 * info goes through a repository-owned UserInfoNetDataSource that onCleared releases.
 */
package com.dradenor.parent.activity.passport

import com.android.volley.Request
import com.baidu.homework.base.Callback
import com.baidu.homework.common.net.Net.ErrorListener
import com.baidu.homework.common.net.Net.SuccessListener
import com.dradenor.api.LoginApi
import com.dradenor.api.model.GetTokenResponse
import com.dradenor.api.model.TokenLoginResponse
import com.dradenor.base.data.repository.IRepository
import com.dradenor.parent.activity.user.tab.UserInfoNetDataSource
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.common.net.model.v1.UserInfo

class UserPassportVerificationCodeRepository constructor(
    private val mUserInfoNetDataSource: UserInfoNetDataSource = UserInfoNetDataSource()
) : IRepository {

    /**
     * Takes type before code, and nullable arguments are forwarded unchanged.
     */
    fun tokenLoginGetToken(
        phone: String?,
        type: Int,
        code: String?,
        source: String?,
        extra: String?,
        listener: Callback<GetTokenResponse?>?,
        errorListener: ErrorListener?
    ): Request<Any?> {
        return LoginApi.getInstance().tokenLoginGetToken(
            AppEnvironment.getContext(), phone, type, code, source, extra, listener, errorListener
        )
    }

    /**
     * Unlike tokenLoginGetToken, code comes before type here, matching the order
     * LoginApi.tokenLogin receives, and uid and ticket are the extra inputs.
     */
    fun tokenLogin(
        phone: String?,
        code: String?,
        type: Int,
        source: String?,
        extra: String?,
        uid: String?,
        ticket: String?,
        listener: Callback<TokenLoginResponse?>?,
        errorListener: ErrorListener?
    ): Request<Any?> {
        return LoginApi.getInstance().tokenLogin(
            AppEnvironment.getContext(),
            phone,
            code,
            type,
            source,
            extra,
            uid,
            ticket,
            listener,
            errorListener
        )
    }

    fun getUserInfo(listener: SuccessListener<UserInfo>?, errorListener: ErrorListener?) {
        // Passes false as the first flag, where UserPassportRepository passes true.
        mUserInfoNetDataSource.getUserInfo(false, listener, errorListener)
    }

    override fun onCleared() {
        mUserInfoNetDataSource.onCleared()
    }
}
