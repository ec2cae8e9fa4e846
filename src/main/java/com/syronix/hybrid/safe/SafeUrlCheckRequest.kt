/*
 * Describes one URL check by app id, referring URL and requested URL, and derives domain once, at
 * construction, from requestUrl.
 */
package com.syronix.hybrid.safe

import app.AppHolder

class SafeUrlCheckRequest(val appId: String = AppHolder.getAppid(),
                         val refUrl: String,
                         val requestUrl: String) {

    val domain: String = SafeUrlUtil.getHost(requestUrl)

    fun isMainFrame(): Boolean {
        // This is plain string equality, so URLs differing only by a trailing slash give false.
        return refUrl == requestUrl
    }
}
