/*
 * Starts a Huawei ID sign-in that asks for an ID token and an access token, then reads the
 * returned activity result. signIn launches the sign-in screen with request code 1002. The
 * caller's onActivityResult must pass requestCode and data to onSignInResult, which matches that
 * code and hands the account, or null, to the callback.
 */
package com.syronix.hwaccount

import android.app.Activity
import android.content.Intent

import com.huawei.hms.common.ApiException
import com.huawei.hms.support.hwid.HuaweiIdAuthManager
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper

object HuaweiAccountHelper {

    fun signIn(activity: Activity, isHuawei: Boolean) {
        DebugSwitch.instance.setDebugEnabled(isHuawei)
        val mHuaweiIdAuthParams = HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setIdToken()
                .setAccessToken()
                .createParams()
        val service = HuaweiIdAuthManager.getService(activity, mHuaweiIdAuthParams)
        // The request code 1002 must match the check in onSignInResult, or the result is ignored.
        activity.startActivityForResult(service.signInIntent, 1002)
    }

    fun onSignInResult(requestCode: Int, data: Intent?, resultCallBack: HuaweiAuthCallback){
        // With null data or another request code the callback is never called.
        data?.let {
            if (requestCode == 1002) {
                val authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(it)
                //signIn success
                if (authHuaweiIdTask.isSuccessful) {
                    val authHuaweiId = authHuaweiIdTask.result
                    HwAccountLogger.instance.log("signIn success: AuthHuaweiId == $authHuaweiId")
                    // Only whether each token arrived is logged, not the token itself.
                    HwAccountLogger.instance.log("signIn success: idToken received == " + !authHuaweiId.idToken.isNullOrEmpty())
                    HwAccountLogger.instance.log("signIn success: accessToken received == " + !authHuaweiId.accessToken.isNullOrEmpty())
                    HwAccountLogger.instance.log("signIn success: unionId == " + authHuaweiId.unionId)
                    resultCallBack.onResult(authHuaweiId)
                } else {/* signIn failed, log the status code. */
                    // On failure the callback gets null before the status code is logged.
                    resultCallBack.onResult(null)
                    HwAccountLogger.instance.logFormatted("signIn get code failed: " + (authHuaweiIdTask.exception as ApiException).statusCode)
                }
            }
        }
    }
}
