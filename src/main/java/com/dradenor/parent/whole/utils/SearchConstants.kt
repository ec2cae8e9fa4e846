/*
 * Holds the search pages' urls, built once from WholeBaseRegistry.getWWWUrl when the object is
 * first used. Every url except ANNOTATION_URL is passed through toHttps.
 */
package com.dradenor.parent.whole.utils

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.whole.base.WholeBaseRegistry

object SearchConstants {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val SEARCH_PAGE_URL: String = toHttps(WholeBaseRegistry.getWWWUrl("zyb://fe-welvirex/page/searchPage"))

    /** The result pages' own url; empty, so the pager opens its default result page. */
    @JvmField
    val FROM_SOURCE: String = ""

    @JvmField
    val NOT_FOUND_URL: String = toHttps(WholeBaseRegistry.getWWWUrl("/ks/fe-welvirex/404"))

    /**
     * Unlike the other urls, this one is not forced to https and may be null.
     */
    @JvmField
    val ANNOTATION_URL: String? = WholeBaseRegistry.getWWWUrl("/static/hy/question-vue/annotation.html")

    /** 使用 https */
    @JvmStatic
    fun toHttps(url: String): String {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(url), null, SearchConstants.changeQuickRedirect, true, 31615, arrayOf(String::class.java), String::class.java)
        if (patch.isSupported) {
            return patch.result as String
        }
        var url: String = url
        if (url.startsWith("https", false) || url.startsWith("zyb:", false)) {
            return url
        }
        if (url.startsWith("http", false)) {
            url = url.replace("http://", "https://", false)
        }
        return url
    }
}
