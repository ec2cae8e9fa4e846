/*
 * Decides whether a URL may be opened by matching its host against a fixed domain list and then
 * against hosts from ABTestUtil.getWhiteHostBean(). verifyDomain first unwraps in-app web links by
 * reading their url query parameter through queryUrl. It then tests each candidate with
 * realVerifyDomain, which accepts the exact host or any subdomain of it. Links that are not
 * HTTP(S) pass unless they came from an unwrapped web link.
 */
package com.dradenor.parent.activity.init

import android.net.Uri
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.utils.IntentHelper
import com.dradenor.parent.utils.abtest.ABTestUtil
import java.net.URL

object DeepLinkHostUtils {

    // Hot-fix redirect consulted by PatchProxy
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Checked before the A/B-test hosts; each entry also admits all of its subdomains.
     */
    private val WHITELIST = arrayListOf("site-one.example", "site-two.example",
        "site-three.example", "site-four.example", "site-five.example", "site-six.example",
        "site-seven.example", "site-eight.example", "site-nine.example")

    /**
     * 校验是否是白名单域名
     */
    fun verifyDomain(url: String?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 19437, arrayOf(String::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }

            if (url.isNullOrEmpty()) {
                return false
            }

        var realUrl: String = url
        var isWebUrl = false
        // For these two in-app schemes, the host to check comes from the inner url query
        // parameter, not from the app link itself.
        if (url.startsWith("app://parent/web") || url.startsWith("app://parent/checkLogin")) {
            realUrl = queryUrl(url)
            isWebUrl = true
        }
        if (!realUrl.startsWith("http://", true) && !realUrl.startsWith("https://", true)) {
            return !isWebUrl
        }
        for (host in WHITELIST) {
            if (realVerifyDomain(realUrl, host)) {
                return true
            }
        }
        // Reached only when no fixed entry matched; a null bean or an empty host list ends in
        // false.
        val hostBean = ABTestUtil.getWhiteHostBean()
        if (hostBean != null) {
            val host = hostBean.host
            if (!host.isNullOrEmpty()) {
                for (item in host) {
                    if (realVerifyDomain(realUrl, item)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun realVerifyDomain(urlStr: String?, domain: String?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(urlStr, domain), this, changeQuickRedirect, false, 19438, arrayOf(String::class.java, String::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }

        return try {
            val host: String = URL(urlStr).getHost()
            // A subdomain must be separated by a dot, so for site-one.example the host
            // a.site-one.example matches but xsite-one.example does not.
            TextUtils.equals(host, domain) || host.endsWith(".$domain")
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun queryUrl(url: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 19439, arrayOf(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }

        return try {
            // A missing url parameter gives the empty default. On a parse failure the whole app
            // link is returned, and it then fails the HTTP check in verifyDomain.
            IntentHelper.queryUri(Uri.parse(url), "url", "")
        } catch (e: Exception) {
            e.printStackTrace()
            url
        }
    }
}
