package com.dradenor.sdk.player.ui.multipledomain

import com.dradenor.parent.common.video.util.PlayerDomain
import java.net.URI
import java.net.URISyntaxException
import java.util.Collections

object DomainUtil {

    /**
     * 支持的域名格式：
     *  1.  custom.domain
     *  2.  custom.domain/
     *  3.  custom.domain/customPath
     *  4.  custom.domain:100
     */
    @JvmStatic
    fun isDomainValid(domain : String) : Boolean {
        try {
            if (URI("http://$domain").host != null) {
                return true
            }
            return false
        } catch (e : URISyntaxException) {
            return false
        }
    }

    /** The domain (host, with its port if the url gives one) of a url; null when the url has none. */
    @JvmStatic
    fun getDomain(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        return try {
            val uri = URI(url)
            val host = uri.host ?: return null
            if (uri.port != -1) "$host:${uri.port}" else host
        } catch (e: URISyntaxException) {
            null
        }
    }

    /** The url with its domain replaced by the given one (scheme, path and query kept). */
    @JvmStatic
    fun replaceDomain(url: String, domain: String?): String {
        val current = getDomain(url)
        if (domain.isNullOrEmpty() || current == null || current == domain) return url
        val start = url.indexOf(current)
        return url.substring(0, start) + domain + url.substring(start + current.length)
    }

    @JvmStatic
    fun getMostlyUsedDomain(fallbackList : List<PlayerDomain>) : String? {
        if (fallbackList.isEmpty()) {
            return null
        }
        // This sorts the caller's list in place, so the caller sees the new order; null priorities
        // count as 0.
        Collections.sort(fallbackList, object : java.util.Comparator<PlayerDomain>{
            override fun compare(o1: PlayerDomain?, o2: PlayerDomain?): Int {
                return (o1?.priority ?: 0).compareTo(o2?.priority ?: 0)
            }
        })
        // The first entry has the lowest priority and is incremented, so repeated calls rotate
        // through the domains; for priorities 0, 0 and 2, two calls return the first domain and
        // then the second.
        fallbackList.get(0)?.priority = fallbackList.get(0)?.priority?.plus(1) ?: 1;
        return fallbackList.get(0)?.domain
    }

}
