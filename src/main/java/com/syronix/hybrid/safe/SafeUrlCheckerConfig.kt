/*
 * Holds URL-check settings: an enable flag, an API URL, a host list, and a block page URL that
 * getEmptyUrl extends with two flag query values. The constructor is private, so instances are
 * either the shared DEFAULT, left with empty values, or ones made by Builder. Builder's setters
 * change a single config and return the Builder for chaining. build hands back that same object,
 * so setter calls made afterwards still alter it.
 */
package com.syronix.hybrid.safe

import com.syronix.hybrid.util.ThrowableUtil
import java.util.Locale

class SafeUrlCheckerConfig private constructor() {
    companion object {
        @JvmField
        val DEFAULT = SafeUrlCheckerConfig()
    }
    private var emptyUrl: String = ""
    internal var customSafeHostWhiteList: Array<String>? = null
        private set

    internal var apiUrl: String = ""
        private set
    /**
     * Unlike the other settings, callers may also change this after build.
     */
    var isEnable: Boolean = false

    /**
     * Returns the block page url with the isShowClose and HyActBan query values appended.
     */
    fun getEmptyUrl(showClose: Boolean, hyActBan: Boolean): String {
        if (emptyUrl.isEmpty()) {
            ThrowableUtil.checkThrowOnQaOrDebug(IllegalArgumentException("emptyUrl is empty, please set emptyUrl through Builder"))
        }
        // Appends "?" only when absent; an existing query string is followed by "&" unless it
        // already ends with "?" or "&".
        val tempEmptyUrl = if (emptyUrl.contains("?").not()) {
            "$emptyUrl?"
        } else if (emptyUrl.endsWith("?") || emptyUrl.endsWith("&")) emptyUrl else "$emptyUrl&"
        // For a block page url of /ban?a=1 with showClose true and hyActBan false, the result is
        // /ban?a=1&isShowClose=1&HyActBan=0.
        return StringBuilder(tempEmptyUrl).append(
            String.format(
                Locale.US,
                "isShowClose=%s&HyActBan=%s",
                if (showClose) "1" else "0",
                if (hyActBan) "1" else "0"
            )
        ).toString()
    }

    class Builder {
        private val config = SafeUrlCheckerConfig()

        fun build(): SafeUrlCheckerConfig {
            return config
        }

        fun setApiUrl(apiUrl: String): Builder {
            config.apiUrl = apiUrl
            return this
        }

        fun setBlockPageUrl(blockPageUrl: String): Builder {
            config.emptyUrl = blockPageUrl
            return this
        }

        fun setEnable(enable: Boolean): Builder {
            config.isEnable = enable
            return this
        }

        fun setWhiteHostList(hostList: Array<String>): Builder {
            config.customSafeHostWhiteList = hostList
            return this
        }

    }

}
