/*
 * Web action "accountQQBind" runs a QQ login and returns the result to the page's JS callback.
 * onAction creates a QqApi instance, restores any saved token and open id, and starts SSO or web
 * login with a WeakDelegateListener built around this action. Results that come back through
 * onActivityResult go to QqApi.handleResultData with that listener. onComplete, onError and
 * onCancel each answer the stored callback with a JSON whose state is 1 on success and 0
 * otherwise.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.R
import com.dradenor.parent.activity.passport.AccountManager
import com.dradenor.parent.activity.passport.WeakDelegateListener
import com.dradenor.parent.utils.ToastUtils
import org.json.JSONObject
import app.prefs.FileCleaner
import app.prefs.IntParser
import qqsdk.AuthError
import qqsdk.AuthListener
import qqsdk.QqApi

@FeAction(name = "accountQQBind")
class AccountQQBindAction : WebAction(), AuthListener {
    /**
     * Created on the first login and reused by later ones. onActivityResult forwards results only
     * once this listener exists.
     */
    private var mIUiListener: AuthListener? = null

    /**
     * Reply channel to the page. Each onAction replaces it, so the latest caller gets whichever
     * result arrives next.
     */
    private var mReturnCallback: HybridWebView.WebJsCallback? = null


    /**
     * Warnings are ignored and produce no reply.
     */
    override fun onWarning(warning: Int) {}
    /**
     * 触发动作
     *
     * @param activity      web Activity
     * @param params
     * @param returnCallback js回调函数
     */


    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.WebJsCallback?) {
        if (PatchProxy.proxy(
                arrayOf(
                    activity,
                    params,
                    returnCallback
                ), this, changeQuickRedirect, false, 26590, arrayOf(
                    Activity::class.java,
                    JSONObject::class.java,
                    HybridWebView.WebJsCallback::class.java
                ), Void.TYPE
            ).isSupported
        ) return

        // With a null activity nothing happens and the page gets no reply.
        if (activity != null) {
            mReturnCallback = returnCallback
            try {
                val tencent = QqApi.createInstance(
                    activity.getApplicationContext(),
                    FileCleaner.authority
                )
                if (QqApi.isQqInstalled(activity)) {
                    // A saved token is reused only when both the token and its expiry are stored.
                    // The open id is restored on its own.
                    if (AccountManager.hasQqAccessToken() && AccountManager.hasQqExpiresIn()) {
                        tencent.setAccessToken(
                            AccountManager.getQqAccessToken(),
                            AccountManager.getQqExpiresIn()
                        )
                    }
                    if (AccountManager.hasQqOpenId()) {
                        tencent.setOpenId(AccountManager.getQqOpenId())
                    }
                    if (mIUiListener == null) {
                        mIUiListener = WeakDelegateListener(this)
                    }
                    // SSO login is used when supported, otherwise web login. Both report to the
                    // same listener.
                    if (QqApi.isSupportSsoLogin(activity)) {
                        tencent.login(activity, mIUiListener)
                    } else {
                        tencent.loginWeb(activity, mIUiListener)
                    }
                } else {
                    // When QQ is missing, the user sees a toast, no login starts, and the page
                    // gets state 0 with a fixed message.
                    ToastUtils.showToastRes(activity, R.string.qq_not_install)

                    val result = JSONObject()
                    result.put("state", 0)
                    result.put("message", "QQ Not Installed!")
                    mReturnCallback?.call(result)
                }
            } catch (e: Throwable) {
                // Any failure while setting up or starting the login is only printed, and the page
                // gets no reply.
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(
        webActivity: Activity?,
        webView: HybridWebView,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {

        if (PatchProxy.proxy(
                arrayOf(
                    webActivity,
                    webView,
                    requestCode,
                    resultCode,
                    data
                ), this, changeQuickRedirect, false, 26594, arrayOf(
                    Activity::class.java,
                    HybridWebView::class.java,
                    Integer.TYPE,
                    Integer.TYPE,
                    Intent::class.java
                ), Void.TYPE
            ).isSupported
        ) return


        // Only request code 11101 is passed to QqApi.handleResultData, and only after a listener
        // was created. Every request still goes on to the superclass.
        if (requestCode == 11101) {
            if (mIUiListener != null) {
                QqApi.handleResultData(
                    requestCode,
                    resultCode, data, mIUiListener
                )
            }
        }
        super.onActivityResult(webActivity, webView, requestCode, resultCode, data)
    }


    /**
     * A cancelled login answers with state 0 and an empty message.
     */
    override fun onCancel() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 26592, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return

        val result = JSONObject()
        result.put("state", 0)
        result.put("message", "")
        mReturnCallback?.call(result)
    }

    override fun onComplete(obj: Any?) {
        if (PatchProxy.proxy(
                arrayOf(obj),
                this,
                changeQuickRedirect,
                false,
                26591,
                arrayOf(Any::class.java),
                Void.TYPE
            ).isSupported
        ) return


        val result = JSONObject()
        // A null response is treated the same as a failed login.
        if (obj == null) {
            result.put("state", 0)
            result.put("message", "")
            mReturnCallback?.call(result)
            return
        }

        val jsonResponse = obj as JSONObject
        val ret = jsonResponse.optString("ret")
        // optString gives an empty string when ret is missing, so only an explicit "0" counts as
        // success.
        if (ret != "0") {
            result.put("state", 0)
            result.put("message", "")
            mReturnCallback?.call(result)
        } else {
            val ouid = jsonResponse.optString("openid")
            val accessToken = jsonResponse.optString("access_token")
            val expireIn = jsonResponse.optString("expires_in")

            // The raw expires_in string is saved before the empty-to-"0" substitution below.
            AccountManager.saveQqAuth(ouid, accessToken, expireIn)

            // Example: {"ret":"0","openid":"A","access_token":"T","expires_in":""} saves A, T and
            // "". It then replies with state 1, ouid A, accessToken T and an expireTime derived
            // from "0".
            val expires = if (TextUtils.isEmpty(expireIn)) "0" else expireIn

            val userId = AccountManager.generateNonce(expires)

            result.put("state", 1)
            result.put("ouid", ouid)
            result.put("accessToken", accessToken)
            result.put("expireTime", IntParser.parseLong(0L, userId))
            mReturnCallback?.call(result)
        }

    }

    override fun onError(e: AuthError?) {
        if (PatchProxy.proxy(
                arrayOf(e),
                this,
                changeQuickRedirect,
                false,
                26593,
                arrayOf(AuthError::class.java),
                Void.TYPE
            ).isSupported
        ) return

        val result = JSONObject()
        result.put("state", 0)
        // When e is null the value is null, and JSONObject.put then leaves the message key out
        // instead of storing it.
        result.put("message", e?.errorMessage)
        mReturnCallback?.call(result)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
