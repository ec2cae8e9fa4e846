/*
 * Sends a Volley GET ping to the given URL with caching off and the WebView user agent as its only
 * header. After the normal listener has the response, it may record a stat event: only when a log
 * event name is given and the URL's rtype parameter is 1, 2 or 16. The event's fields come from
 * the ad list item, the query of its ad URL, and the app's cuid.
 */
package com.dradenor.imp.implog

import android.net.Uri
import android.text.TextUtils
import com.android.volley.toolbox.StringRequest
import com.android.volley.Response.ErrorListener
import com.android.volley.Response.Listener as ResponseListener
import com.dradenor.imp.models.AdxAdExchange2
import com.dradenor.imp.router.ImpRouter

class PingRequest(
    private val listItem: AdxAdExchange2.ListItem? = null,
    private val logEvent: String? = "",
    private val url:String? = "",
    listener: ResponseListener<String>? = null,
    errorListener: ErrorListener? = null
) : StringRequest(url, listener, errorListener) {

    init {
        // Keeps Volley from storing or serving a cached response, so repeated pings to the same
        // URL each reach the network.
        setShouldCache(false)
    }

    override fun getHeaders(): MutableMap<String, String> {
        val map = HashMap<String, String>()
        val commonData = ImpRouter.getAppInfo().impCommonData
        commonData?.let {
            // Without common app data the map stays empty and no extra header is sent.
            map.put("User-Agent", it.webViewUserAgent)
        }
        return map
    }

    public override fun deliverResponse(response: String) {
        super.deliverResponse(response)
        logEvent ?: return
        val adUrl = listItem?.adurl ?: ""
        val themeId = listItem?.psid ?: ""
        val creativeid = listItem?.creativeid?.toString() ?: ""
        val pvid = listItem?.pvid ?: ""
        val flowPondUrl = IMPUrlUtil.safeGetQueryParameter(adUrl, "flowPond")
        val lastfrom = IMPUrlUtil.safeGetQueryParameter(adUrl, "lastfrom")
        val cuid = ImpRouter.getAppInfo().cuid

        // For example a URL ending in ?rtype=16 logs the event, while rtype=3 or no rtype logs
        // nothing.
        if (!url.isNullOrEmpty() && isBackMonitorType(Uri.parse(url).getQueryParameter("rtype"))) {
            NLogUtils.onNlogStatEvent(
                logEvent,
                "psid",
                themeId,
                "pvid",
                pvid,
                "flowPond",
                flowPondUrl,
                "plat",
                "zybAPP",
                "lastfrom",
                lastfrom,
                "cuid",
                cuid,
                "crtvid",
                creativeid
            )
        }
    }

    /**
     * 仅当 rtype 为 1、2、16 时回传数据
     */
    private fun isBackMonitorType(rtypeValue: String?): Boolean {
        if (TextUtils.isEmpty(rtypeValue)) return false
        return TextUtils.equals(rtypeValue, "1") ||
                TextUtils.equals(rtypeValue, "2") ||
                TextUtils.equals(rtypeValue, "16")

    }
}
