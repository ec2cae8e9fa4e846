package com.syronix.hybrid.safe

import android.net.Uri
import app.log.Logger2
import app.log.LoggerFactory

/** Host helpers and the log of the URL check. */
object SafeUrlUtil {

    @JvmField
    val logger: Logger2 = LoggerFactory.createLogger("SafeUrlChecker")

    /** The URL's host in lower case, or "" when it has none. */
    @JvmStatic
    fun getHost(url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        return try {
            Uri.parse(url).host?.lowercase() ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** True when the host is the domain or one of its subdomains ("a.b.com" for "b.com"). */
    @JvmStatic
    fun isDomainOrSubdomain(host: String?, domain: String?): Boolean {
        if (host.isNullOrEmpty() || domain.isNullOrEmpty()) {
            return false
        }
        val h = host.lowercase()
        val d = domain.lowercase().trimStart('.')
        return h == d || h.endsWith(".$d")
    }
}
