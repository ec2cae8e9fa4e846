package com.dradenor.parent.stat

import android.net.Uri

/**
 * The statistics parameters an ad url carries in its query: lastfrom and flowPond. Each is null
 * when the url lacks it or does not parse.
 */
class AdxParams(url: String?) {
    var lastFrom: String? = null
    var flowPond: String? = null

    init {
        try {
            val uri = Uri.parse(url)
            lastFrom = uri.getQueryParameter("lastfrom")
            flowPond = uri.getQueryParameter("flowPond")
        } catch (e: Exception) {
        }
    }
}
