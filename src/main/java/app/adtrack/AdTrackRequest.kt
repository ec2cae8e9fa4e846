/*
 * Sends a tracking URL as an uncached Volley GET string request that carries the app's WebView
 * user agent. When a response arrives, it logs a stat event with the ad item's ids if the URL's
 * rtype query parameter is 1, 2 or 16. AdTracker builds these requests, and StatLogger receives
 * the event.
 */
package app.adtrack

import android.net.Uri
import android.text.TextUtils
import app.navigation.ImpNavigator
import com.android.volley.toolbox.StringRequest
import com.dradenor.imp.models.AdxAdExchange2

class AdTrackRequest(
    val item: AdxAdExchange2.ListItem? = null,
    val eventName: String? = "",
    url: String?,
) : StringRequest(url, null, null) {

    init {
        // With caching off, repeated hits on the same tracker URL are not served from Volley's
        // cache.
        setShouldCache(false)
    }

    override fun deliverResponse(response: String) {
        super.deliverResponse(response)
        // This runs for any non-null event name, including the empty default used when only a URL
        // is given; missing item fields become empty strings.
        eventName?.let { ev ->
            val adUrl = item?.adurl ?: ""
            val psid = item?.psid ?: ""
            val materialid = item?.creativeid ?: ""
            val pvid = item?.pvid ?: ""
            val flowPond = UrlParams.getQueryParam(adUrl, "flowPond")
            val lastFrom = UrlParams.getQueryParam(adUrl, "lastfrom")
            val cuid = ImpNavigator.getAppInfo().cuid
            // Here url is the request's own URL. For example, "...&rtype=2" logs the event, while
            // "rtype=3" or no rtype at all logs nothing.
            if (url != null && url.isNotEmpty()) {
                val uri = Uri.parse(url)
                var rtype = uri.getQueryParameter("rtype")
                var isValid = !TextUtils.isEmpty(rtype) &&
                        (TextUtils.equals(rtype, "1") || TextUtils.equals(rtype, "2") || TextUtils.equals(rtype, "16"))
                if (isValid) {
                    StatLogger.logStatEvent(ev,
                        "psid", psid,
                        "pvid", pvid,
                        "flowPond", flowPond,
                        "plat", "zybAPP",
                        "lastfrom", lastFrom,
                        "cuid", cuid,
                        "crtvid", "${materialid}"
                    )
                }
            }
        }
    }

    /**
     * The map holds only a User-Agent header, and it is empty when the common app data is null.
     */
    override fun getHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        val commonData = ImpNavigator.getAppInfo().impCommonData
        if (commonData != null) {
            headers["User-Agent"] = commonData.webViewUserAgent
        }
        return headers
    }

}
