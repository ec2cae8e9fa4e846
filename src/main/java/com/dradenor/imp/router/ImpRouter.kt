/*
 * Forwards app info, login, URL routing and WeChat requests to the ImpNaRoute service that ARouter
 * supplies. Every method looks the service up again through ARouter.getInstance().navigation and
 * then returns or discards its result unchanged, so this object keeps no state of its own.
 */
package com.dradenor.imp.router

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import app.navigation.AppInfo
import app.navigation.IntCallback
import org.json.JSONObject

object ImpRouter {

    /**
     * 获取App基础信息
     */
    fun getAppInfo(): AppInfo {
        // Returns the AppInfo imported from app.navigation, not the class of the same name in this
        // package.
        return ARouter.getInstance()
            .navigation(ImpNaRoute::class.java)
            .getAppInfo()
    }

    /**
     * 处理跳转
     */
    fun processZybIntent(activity: Activity, url: String) {
        ARouter.getInstance()
            .navigation(ImpNaRoute::class.java)
            .openUrl(activity, url)
    }

    /**
     * 获取跳转Intent
     */
    fun getZybIntent(activity: Activity, url: String): Intent? {
        return ARouter.getInstance()
            .navigation(ImpNaRoute::class.java)
            .createIntent(activity, url)
    }

    /**
     * 判断是否登录
     */
    fun isLogin(): Boolean {
        return ARouter.getInstance()
            .navigation(ImpNaRoute::class.java)
            .isLogin()
    }

    /**
     * 调起快速登录
     */
    fun login(activity: Activity?, iLoginCallback: ILoginState) {
        // Wraps ILoginState in an IntCallback that passes the integer state through unchanged;
        // here, unlike the other methods, the activity may be null.
        ARouter.getInstance()
            .navigation(ImpNaRoute::class.java)
            .requestLogin(activity, IntCallback { iLoginCallback.onLoginState(it) })
    }

    /**
     * 打开微信小程序
     */
    fun openWxMiniProgram(activity: Activity, params: JSONObject) {
        ARouter.getInstance()
            .navigation(ImpNaRoute::class.java)
            .openLiveWxApplet(activity, params)
    }

    /**
     * 打开微信客服
     */
    fun openWxKF(activity: Activity, params: JSONObject) {
        ARouter.getInstance()
            .navigation(ImpNaRoute::class.java)
            .openCustomerService(activity, params)
    }

    /**
     * 用Dialog承载的H5
     */
    fun openWindowWithDialog(activity: Activity, params: JSONObject) {
        // The public name differs from the delegated method, which is openWxAppletOrWeb.
        ARouter.getInstance()
            .navigation(ImpNaRoute::class.java)
            .openWxAppletOrWeb(activity, params)
    }

    /**
     * Each call fetches a whole AppInfo, so reading both uid and cuid costs two service lookups.
     */
    fun getUid(): Long {
        return getAppInfo().uid
    }

    fun getCUId(): String {
        return getAppInfo().cuid
    }
}
