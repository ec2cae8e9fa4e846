package com.dradenor.sdk.player.ui.router

import android.content.Context

/**
 * Implemented outside this module and looked up through ARouter, so callers must handle a null
 * instance when no implementation is registered.
 */
interface IPlayerUIRouter {
    //获取年级id
    fun getGradeId(): String?

    //是否高清模式
    fun isHDMode(): Boolean

    //记录点击高清
    fun recordHDClick()

    //记录选择的高清模式
    fun recordHDMode(mode: Int)

    //是否登录
    fun isLogin(): Boolean

    //登录
    fun login(context: Context)

    //H5跳转
    fun jumpToUrl(context: Context, webUrl: String)

    /**
     * 会员中心跳转
     * context：上下文
     */
    fun toVipCenter(context: Context, webUrl: String?, needLogin: Boolean, hyFrom: String?, from: String?)

    /**
     * Returns the fallback domains for the given original domain.
     */
    fun getUrls(data: String): List<String>?
}
