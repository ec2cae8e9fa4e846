/*
 * Looks up an IPlayerUIRouter through ARouter on every call and forwards to it. When none is
 * registered, the Boolean queries answer false and the actions do nothing.
 */
package com.dradenor.sdk.player.ui.router

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

object MelmeVikUtils {

    @JvmStatic
    fun getPlayerUIRouter(): IPlayerUIRouter? {
        // A fresh lookup happens on each call, and the result is null when no implementation is
        // registered.
        return ARouter.getInstance()
            .navigation(IPlayerUIRouter::class.java)
    }


    /**
     * 是否高清模式
     */
    @JvmStatic
    fun isHDMode(): Boolean {
        // Comparing with true turns the null from a missing router into false.
        return getPlayerUIRouter()?.isHDMode() == true
    }

    /**
     * 是否登录
     */
    @JvmStatic
    fun isLogin(): Boolean {
        return getPlayerUIRouter()?.isLogin() == true
    }

    /**
     * 登录
     */
    @JvmStatic
    fun login(context: Context) {
        getPlayerUIRouter()?.login(context)
    }

    /**
     * H5跳转
     */
    @JvmStatic
    fun jumpToUrl(context: Context, url: String) {
        getPlayerUIRouter()?.jumpToUrl(context, url)
    }
}
