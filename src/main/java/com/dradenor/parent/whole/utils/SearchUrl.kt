/*
 * Builds the search page URLs once, when the object is first accessed, from base-registry paths,
 * upgrading plain http links to https for the first two.
 */
package com.dradenor.parent.whole.utils

import com.dradenor.parent.whole.base.WholeBaseRegistry

object SearchUrl {

    @JvmStatic
    fun getWebViewHttpsUrl(path: String): String {
        return when {
            path.startsWith("https") || path.startsWith("zyb:") -> path
            path.startsWith("http") -> path.replace("http://", "https://")
            else -> path
        }
    }

    @JvmField
    var SINGLE_SEARCH_URL: String
    @JvmField
    var SEARCH_URL_404: String
    @JvmField
    var SEARCH_URL_ANNOTATION: String

    init {
        SINGLE_SEARCH_URL = getWebViewHttpsUrl(WholeBaseRegistry.getWWWUrl("zyb://fe-welvirex/page/searchPage"))
        SEARCH_URL_404 = getWebViewHttpsUrl(WholeBaseRegistry.getWWWUrl("/ks/fe-welvirex/404"))
        SEARCH_URL_ANNOTATION = WholeBaseRegistry.getWWWUrl("/static/hy/question-vue/annotation.html")
    }
}
