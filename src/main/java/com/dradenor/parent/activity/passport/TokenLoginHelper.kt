package com.dradenor.parent.activity.passport

import com.meituan.robust.ChangeQuickRedirect

import com.android.volley.Request
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.SessionTokenLogin
import com.dradenor.api.config.YongsterStatusPreference
import com.dradenor.parent.activity.user.tab.UserInfoLoader
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.common.net.model.v1.UserInfo
import callback.ResultCallback
import login.KtAuthApi
import login.TokenLoginListener
import app.prefs.PreferenceHelper

/**
 * Token登录助手类 - 统一处理token相关的登录逻辑
 */
class TokenLoginHelper {
    /**
     * One loader is kept per helper, so every fetchUserInfo call goes through the same instance.
     */
    val tab = UserInfoLoader()

    /**
     * 获取用户信息
     */
    fun fetchUserInfo(
        responseListener: NetRequest.ResponseListener<UserInfo>?,
        errorListener: NetRequest.ErrorListener?
    ) {
        // The first argument is passed as false on every fetch.
        tab.requestUserInfo(false, responseListener, errorListener)
    }

    /**
     * 使用session token登录
     * @param sessionToken session token
     * @param phone 手机号
     * @param captchaId 验证码ID
     * @param captchaCode 验证码
     * @param callback 登录回调
     * @param errorListener 错误监听器
     * @return 请求对象
     */
    fun loginWithSessionToken(
        sessionToken: String?,
        phone: String?,
        captchaId: String?,
        captchaCode: String?,
        callback: ResultCallback<*>?,
        errorListener: NetRequest.ErrorListener?
    ): Request<*> {
        // The raw session token is wrapped into a session by the auth API before it can be sent
        // with the login input.
        val session = KtAuthApi.getInstance().buildSession(sessionToken)
        // Returns the queued request so the caller can keep or cancel it; the result reaches the
        // callback through TokenLoginListener.
        return NetRequest.send(
            AppInitializer2.application,
            SessionTokenLogin.Input.buildInput(
                session,
                phone,
                1L,
                "",
                captchaId,
                captchaCode,
                PreferenceHelper.getInt(YongsterStatusPreference.KEY_YONGSTER_STATUS).toLong()
            ),
            TokenLoginListener(callback),
            errorListener
        )
    }

    /**
     * 使用普通token登录
     * @param phone 手机号
     * @param captchaId 验证码ID
     * @param captchaCode 验证码
     * @param callback 登录回调
     * @param errorListener 错误监听器
     * @return 请求对象
     */
    fun loginWithToken(
        phone: String?,
        captchaId: String?,
        captchaCode: String?,
        callback: ResultCallback<*>?,
        errorListener: NetRequest.ErrorListener?
    ): Request<*> {
        // Unlike the session variant, this path sends no session; the empty string fills the same
        // slot as in the session login input.
        return KtAuthApi.getInstance().getToken(
            AppInitializer2.application,
            phone,
            "",
            captchaId,
            captchaCode,
            callback,
            errorListener
        )
    }

    /**
     * Logs in with the phone number and the SMS code that was sent to it (the code goes as the
     * login's randtoken); the result reaches the callback through TokenLoginListener.
     */
    fun loginWithCode(
        phone: String?,
        code: String?,
        captchaId: String?,
        captchaCode: String?,
        callback: ResultCallback<*>?,
        errorListener: NetRequest.ErrorListener?
    ): Request<*> {
        return NetRequest.send(
            AppInitializer2.application,
            SessionTokenLogin.Input.buildInput(
                phone,
                code,
                1L,
                "",
                captchaId,
                captchaCode,
                PreferenceHelper.getInt(YongsterStatusPreference.KEY_YONGSTER_STATUS).toLong()
            ),
            TokenLoginListener(callback),
            errorListener
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
