package app.init

import java.net.URL

object DomainUtil {

    val ALLOWED_DOMAINS = arrayListOf(
        "portal-one.example",
        "portal-two.example",
        "portal-three.example",
        "portal-four.example",
        "portal-five.example",
        "portal-six.example",
        "portal-seven.example",
        "portal-eight.example",
        "portal-nine.example"
    )

    /**
     * True when the URL's host equals the domain or ends with a dot plus it, so
     * "a.portal-one.example" matches but "xportal-one.example" does not; a URL that cannot be
     * parsed gives false.
     */
    fun hostMatches(url: String?, domainName: String?): Boolean {
        return try {
            val host = URL(url).host
            if (host == domainName) {
                true
            } else {
                host.endsWith(".$domainName")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** In-app routes (app://) and URLs on one of the allowed domains may be opened from a link. */
    fun isWhiteListUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        return url.startsWith("app://") || ALLOWED_DOMAINS.any { hostMatches(url, it) }
    }
}
