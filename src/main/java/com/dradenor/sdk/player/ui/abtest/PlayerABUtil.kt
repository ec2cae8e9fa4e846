/*
 * Supplies player experiment switches and fallback playback domains. getFallbackPlayerDomainList
 * asks the IPlayerUIRouter found through ARouter for alternate URLs of a domain, keeps those
 * DomainUtil accepts, and wraps each one as a PlayerDomain with 0 as its second argument.
 * isPlayerAbOpt reads the zybPlayerOpt experiment value. Both methods first let a Robust patch
 * registered in changeQuickRedirect supply the result.
 */
package com.dradenor.sdk.player.ui.abtest

import com.alibaba.android.arouter.launcher.ARouter
import com.homework.abtest.AbTest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.sdk.player.ui.multipledomain.DomainUtil
import com.dradenor.parent.common.video.util.PlayerDomain
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter
import com.dradenor.sdk.player.util.PlayerLog

object PlayerABUtil {

    /**
     * 根据原域名获取域名fallback列表，原域名为空或无法获取路由时返回null
     */
    @JvmStatic
    fun getFallbackPlayerDomainList(originalDomain: String?): MutableList<PlayerDomain>? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(originalDomain), null, PlayerABUtil.changeQuickRedirect, true, 32695, arrayOf<Class<*>>(
                String::class.java
            ), MutableList::class.java)
        if (result.isSupported) {
            return result.result as MutableList<PlayerDomain>?
        }
        // Null or empty input returns null without touching the router. A found router with no
        // URLs returns an empty list instead, so callers must handle both results.
        if (!originalDomain.isNullOrEmpty()) {
            val routerStandard = ARouter.getInstance().navigation(
                IPlayerUIRouter::class.java
            )
            if (routerStandard == null) {
                return null
            }
            val fallbackDomainList = routerStandard.getUrls(originalDomain)
            val list = mutableListOf<PlayerDomain>()
            if (fallbackDomainList.isNullOrEmpty()) {
                PlayerLog.d("VideoPlayer_AB", "fallbackDomainList = $list")
                return list
            } else {
                for (domain in fallbackDomainList) {
                    // Null, empty or DomainUtil-rejected entries are dropped, so ["a.com", "",
                    // null] yields at most one entry.
                    if (!domain.isNullOrEmpty() && DomainUtil.isDomainValid(domain)) {
                        list.add(PlayerDomain(domain, 0))
                    }
                }
                PlayerLog.d("VideoPlayer_AB", "fallbackDomainList = $list")
                return list
            }
        }
        return null
    }

    @JvmStatic
    fun isPlayerAbOpt(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), null, PlayerABUtil.changeQuickRedirect, true, 32696, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return (result.result as Boolean);
        }
        // Only the exact string "1" turns the switch on; any other value, including the "0"
        // default, leaves it off.
        return "1" == AbTest.getStringValue("zybPlayerOpt", "0")
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
