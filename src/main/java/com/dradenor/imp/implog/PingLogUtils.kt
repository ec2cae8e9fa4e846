/*
 * Sends tracking pings. URLs first go through optional placeholder substitution. Each URL then
 * becomes a PingRequest, added to the queue from NetRequest.getRequestQueue() with Volley's retry
 * policy: 10-second initial timeout, 3 retries and backoff multiplier 2. The list-based sendPing
 * with an event name is the main entry point. It routes monitored event names to the item-aware
 * request and everything else to a plain URL request, and callers stamp the list with
 * appendTimestampMillisecond first.
 */
package com.dradenor.imp.implog

import android.net.Uri
import android.text.TextUtils
import com.android.volley.DefaultRetryPolicy
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.utils.StringUtil
import com.dradenor.imp.models.AdxAdExchange2

object PingLogUtils {
    @JvmStatic
    fun appendTimestampMillisecond(urlList: MutableList<String>?): List<String>? {
        val ts = System.currentTimeMillis()
        if (!urlList.isNullOrEmpty()) {
            for (i in urlList.indices) {
                val url = urlList[i]
                urlList[i] = appendParameter(url, "__t", "$ts")
            }
        }
        return urlList
    }

    private fun appendParameter(url: String, key: String, value: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        val uri = Uri.parse(url)
        val builder = uri.buildUpon() ?: return url
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            val obj = uri.getQueryParameter(key)
            // An existing value for the key is left as it is, so stamping a list twice keeps the
            // first timestamp.
            if (obj == null) {
                builder.appendQueryParameter(key, value)
            }
        }
        val final = builder.build().toString()
        return final
    }

    @JvmStatic
    fun sendPing(pingTracking: List<String>?) {
        if (pingTracking != null) {
            for (item in pingTracking) {
                sendPing(item)
            }
        }
    }

    @JvmStatic


    fun sendPing(pingTracking: List<String>?, vararg keyValue: String?) {
        sendPing(null, "", pingTracking, *keyValue)
    }

    @JvmStatic
    fun sendPing(
        adxAdItem: AdxAdExchange2.ListItem?,
        logEvent: String?,
        pingTracking: List<String>?,
        vararg keyValue: String?
    ) {
        if (pingTracking != null) {
            for (item in pingTracking) {
                var cache: String = item
                var j = 0
                // keyValue is read as placeholder/replacement pairs, and an odd last entry is
                // ignored, e.g. size 5 handles indices 0 to 3. Empty placeholders and null
                // replacements skip that pair.
                while (j + 2 <= keyValue.size) {
                    if (!TextUtils.isEmpty(keyValue[j]) && keyValue[j + 1] != null) {
                        cache = cache.replace(keyValue[j]!!, keyValue[j + 1]!!)
                    }
                    j += 2
                }
                // For a monitored event the URL is sent only with an item attached; with a null
                // item it is not sent. Empty or other event names send a plain ping.
                if (!TextUtils.isEmpty(logEvent) && isNeedReportMonitor(logEvent)) {
                    if (adxAdItem != null) {
                        sendPing(adxAdItem, logEvent, cache)
                    }
                } else {
                    sendPing(cache)
                }
            }
        }
    }

    @JvmStatic
    fun sendPing(url: String?) {
        if (StringUtil.isEmpty(url)) {
            return
        }
        val potingRequest = PingRequest(url = url)
        potingRequest.retryPolicy = DefaultRetryPolicy(10000, 3, 2.0f)
        NetRequest.getRequestQueue().add(potingRequest)
    }

    @JvmStatic
    fun sendPing(
        adxAdItem: AdxAdExchange2.ListItem?,
        logEvent: String?,
        url: String?
    ) {
        if (StringUtil.isEmpty(url)) {
            return
        }
        var pingRequest: PingRequest? = null
        // An empty logEvent builds a plain request even when an item is given.
        pingRequest = if (TextUtils.isEmpty(logEvent)) {
            PingRequest(url = url)
        } else {
            PingRequest(adxAdItem, logEvent, url)
        }
        pingRequest!!.retryPolicy = DefaultRetryPolicy(10000, 3, 2.0f)
        NetRequest.getRequestQueue().add(pingRequest)
    }

    @JvmStatic
    private fun isNeedReportMonitor(logEvent: String?): Boolean {
        return if (TextUtils.isEmpty(logEvent)) {
            false
        } else TextUtils.equals(logEvent, "ADX_LOAD_SUCCESS_BACK") || TextUtils.equals(
            logEvent,
            "ADX_ITEM_SHOW_BACK"
        ) || TextUtils.equals(logEvent, "ADX_ITEM_CLICK_BACK")
    }
}
