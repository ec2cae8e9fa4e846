/*
 * Reads a session token and uid from the pad's content provider and reports the login state
 * through one integer callback: -1 if either value is missing, 3 or 4 if a login already exists,
 * and 2 or 0 after fetching user info.
 */
package com.dradenor.parent.activity.passport.pad

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.base.Callback
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.activity.passport.UserManager
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.user.LoginUtils

object PadAuth {
    suspend fun checkLogin(activity: Activity, result: Callback<Int>) {
        val contentResolver = PadContentResolver(activity)

        val zybuss = contentResolver.getZybUss()

        val uss = zybuss.zybuss
        val zybId = zybuss.uid

        // If either value is empty, the code reports -1 and stops, so nothing is stored and no
        // request is made.
        if (TextUtils.isEmpty(uss) || TextUtils.isEmpty(zybId)) {
            result.callback(-1)
            return
        }
        if (LoginUtils.getInstance().isLogin) {
            val currZybUss: String = UserManager.getInstance().getZYBUSS()
            // Only the token is compared with the current one; the uid plays no part.
            if (!TextUtils.isEmpty(uss) && (uss != currZybUss)) {
                result.callback(4) // already logged in with a different uss
            } else {
                result.callback(3)
            }
            return
        }

        // The token is stored before the request and stays set even when the error path reports 0.
        UserManager.getInstance().setZYBUSS(uss)
        UserUtil.getUserInfo(activity, object : Net.SuccessListener<UserInfo>() {
            override fun onResponse(response: UserInfo?) {
                result.callback(2) // user info loaded with the pad's uss
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                result.callback(0) // error
            }
        })
    }
}
