/*
 * Rewrites URL strings: replaceHost keeps a URL's scheme, path and query but takes the authority
 * from another URL, and buildUrl appends a query suffix.
 */
package com.dradenor.nlog.utils

import android.net.Uri

object UrlUtil {
    /**
     * 替换链接中host部分
     */
    internal fun replaceHost(url: String?, targetUrl: String): String? {
        return if (url != null) {
            val builder = Uri.parse(url).buildUpon()
            val uri = Uri.parse(targetUrl)
            // The authority carries the host plus any port and user info from targetUrl.
            builder.authority(uri.authority).build().toString()
        } else {
            null
        }
    }

    /**
     * 链接后面追加参数
     *
     * @param url    原链接
     * @param suffix 后缀
     * @return 合并后链接
     */
    @JvmStatic
    fun buildUrl(url: String, suffix: String): String {
        val sb = StringBuilder(url)
        // The choice rests on any '?' in the URL, so "a?x=1" with "y=2" gives "a?x=1&y=2".
        sb.append(if (url.contains("?")) '&' else '?')
        sb.append(suffix)
        return sb.toString()
    }
}
