/*
 * Decides the outcome of the pad sign-in from the identity the pad exposes and reports it to the
 * callback as a code. It reports -1 when the token or uid is empty, and 3 or 4 when a user is
 * already signed in. Otherwise it saves the pad token and requests user info, and that request's
 * listeners report the result.
 */
package com.dradenor.parent.activity.passport.pad

import android.app.Activity
import android.text.TextUtils
import com.dradenor.parent.activity.passport.PassportResultCallback
import com.dradenor.parent.activity.passport.PassportSessionManager
import com.dradenor.parent.activity.user.UserUtil
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.user.UserManager

object PadLoginChecker {
    suspend fun loginIfNeeded(activity: Activity, callback: PassportResultCallback) {
        val resolver = PadContentResolver(activity)
        val ussInfo = resolver.getZybUss()
        val token = ussInfo.zybuss
        val uid = ussInfo.uid
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(uid)) {
            // The pad provided no usable identity
            callback.callback(-1)
        } else {
            if (UserManager.getInstance().isLoggedIn) {
                // A missing stored token counts as empty, so any non-empty pad token differs from
                // it and gives 4.
                val storedToken = PassportSessionManager.INSTANCE.apply { loadToken() }.token ?: ""
                // 4: the pad's token differs from the stored one, 3: it matches
                if (!TextUtils.isEmpty(token) && token != storedToken) {
                    callback.callback(4)
                } else {
                    callback.callback(3)
                }
            } else {
                PassportSessionManager.INSTANCE.saveToken(token)
                UserUtil.requestUserInfo(
                    activity,
                    LoginSuccessListener(callback) as NetRequest.ResponseListener<UserInfo>,
                    LoginErrorListener(callback)
                )
            }
        }
    }
}
