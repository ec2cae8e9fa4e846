/*
 * Lets the web page ask the app to reload the current user's info and tells the page whether that
 * worked. onAction reads an optional delay in milliseconds, 2000 by default. It then either posts
 * runGetUserInfo to TaskExecutor's handler or calls getUserInfo at once. getUserInfo calls
 * UserUtil.requestUserInfo and answers {"state": 0} when a UserInfo arrives. A null result or a
 * network error gets {"state": -1} instead.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.common.net.model.v1.UserInfo
import task.TaskExecutor
import org.json.JSONObject

@FeAction(name = "commonFeRefreshUserInfo")
class CommonFeRefreshUserInfoAction : WebAction() {

    companion object {
        private const val INPUT_DELAY_TIME = "delayTime"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The delayed runnable calls this. It goes through its own PatchProxy check and then calls
         * getUserInfo on the given action.
         */
        private fun runGetUserInfo(action: CommonFeRefreshUserInfoAction, jsCallback: HybridWebView.JsCallback?) {
            if (!PatchProxy.proxy(arrayOf(action, jsCallback), null, changeQuickRedirect, true, 26658, arrayOf<Class<*>>(CommonFeRefreshUserInfoAction::class.java, HybridWebView.JsCallback::class.java), Void.TYPE).isSupported) {
                action.getUserInfo(jsCallback)
            }
        }
    }

    private fun getUserInfo(jsCallback: HybridWebView.JsCallback?) {
        if (PatchProxy.proxy(arrayOf(jsCallback), this, changeQuickRedirect, false, 26657, arrayOf<Class<*>>(HybridWebView.JsCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        UserUtil.requestUserInfo(AppInitializer2.getApplication(), object : NetRequest.ResponseListener<UserInfo?>() {
            override fun onResponse(info: UserInfo?) {
                if (PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, 26659, arrayOf<Class<*>>(UserInfo::class.java), Void.TYPE).isSupported) {
                    return
                }
                // With a null callback the request still runs, but no result is sent.
                if (jsCallback != null) {
                    val jSONObject = JSONObject()
                    if (info != null) {
                        jSONObject.put("state", 0)
                    } else {
                        jSONObject.put("state", -1)
                    }
                    jsCallback!!.call(jSONObject)
                }
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 26661, arrayOf<Class<*>>(NetError::class.java), Void.TYPE).isSupported) {
                    return
                }
                if (jsCallback != null) {
                    val jSONObject = JSONObject()
                    jSONObject.put("state", -1)
                    jsCallback!!.call(jSONObject)
                }
            }
        })
    }

    override fun onAction(activity: Activity?, jsonParam: JSONObject?, callback: HybridWebView.JsCallback?) {
        if (PatchProxy.proxy(arrayOf(activity, jsonParam, callback), this, changeQuickRedirect, false, 26656, arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        // A missing delayTime means 2000 ms. It is read before the null check, so a null jsonParam
        // leaves it null, and the return below keeps the !! from being reached.
        val delayTime = jsonParam?.optLong("delayTime", 2000)
        if (activity == null || jsonParam == null) {
            return
        }
        // A delay of 0 or less, for example -1, requests at once on the calling thread. Otherwise
        // the request starts delayTime ms later, 2000 ms by default.
        if (delayTime!! > 0L) {
            TaskExecutor.handler.postDelayed({ runGetUserInfo(this, callback) }, delayTime)
        } else {
            getUserInfo(callback)
        }

    }
}
