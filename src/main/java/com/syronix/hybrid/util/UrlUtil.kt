/*
 * Decides whether two URL strings match after both are cut at '?' and then at '#', so differing
 * query or fragment parts do not count.
 */
package com.syronix.hybrid.util

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import text.StringUtils2

object UrlUtil {
    @JvmStatic
    fun isSameUrl(s: String?, s1: String?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(s, s1), null, changeQuickRedirect, true, 9289, arrayOf<Class<*>>(String::class.java, String::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A null or empty argument on either side gives false, so isSameUrl("", "") is false even
        // though the two strings are equal.
        return if (s.isNullOrEmpty() || s1.isNullOrEmpty()) false else trimQueryAndFragment(s) == trimQueryAndFragment(s1)
    }

    private fun trimQueryAndFragment(s: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(s), this, changeQuickRedirect, false, 9290, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The '?' cut runs first and the '#' cut runs on what remains; both calls pass the string
        // being cut as the third argument too.
        val s1 = StringUtils2.substringBefore('?', s, s)
        return StringUtils2.substringBefore('#', s1, s1)
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
