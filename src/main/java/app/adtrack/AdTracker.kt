/*
 * Prepares and sends ad tracker URLs. appendTimestamps stamps a list of URLs in place with one
 * shared __t time. reportTrackers fills placeholder keys into each URL and queues it as an
 * AdTrackRequest on the shared Volley queue with a fixed retry policy. For the ADX load, show and
 * click callback events, the request also carries the ad item and event name, so AdTrackRequest
 * can log a stat event when the response arrives.
 */
package app.adtrack

import android.net.Uri
import android.text.TextUtils
import app.prefs.StringUtils
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.baidu.homework.common.net.NetRequest
import com.dradenor.imp.models.AdxAdExchange2

object AdTracker {

    /**
     * Adds the current time as the "__t" query parameter to every URL that does not have one yet.
     */
    @JvmStatic
    fun appendTimestamps(list: MutableList<String>?): List<String>? {
        // The time is read once, so every URL in the list gets the same timestamp.
        val currentTimeMillis: Long = System.currentTimeMillis()
        if (!list.isNullOrEmpty()) {
            val size = list.size
            var index = 0
            while (index < size) {
                var url = list[index]
                val timestamp = "$currentTimeMillis"
                if (!TextUtils.isEmpty(url)) {
                    val uri = Uri.parse(url)
                    val builder = uri.buildUpon()
                    if (builder != null) {
                        if (!TextUtils.isEmpty("__t") && !TextUtils.isEmpty(timestamp) && uri.getQueryParameter("__t") == null) {
                            builder.appendQueryParameter("__t", timestamp)
                        }
                        url = builder.build().toString()
                    }
                } else {
                    url = ""
                }
                // The result is written back into the caller's list, so the returned list is the
                // same object; a null or empty list is returned unchanged.
                list[index] = url
                index++
            }
        }
        return list
    }

    /**
     * Replaces each key of the key/value pairs with its value in every tracker URL and sends the requests.
     */
    @JvmStatic
    fun reportTrackers(
        item: AdxAdExchange2.ListItem?,
        eventName: String?,
        trackers: List<String>?,
        vararg keyValue: String?
    ) {
        if (trackers != null) {
            for (url in trackers) {
                var result = url
                var i = 0
                while (i + 1 < keyValue.size) {
                    val key = keyValue[i]
                    if (!TextUtils.isEmpty(key)) {
                        val value = keyValue[i + 1]
                        if (value != null) {
                            result = result.replace(key!!, value, false)
                        }
                    }
                    i += 2
                }
                // Only these three events pass the item and event name on, so their responses get
                // logged; every other event sends a plain request with the empty default event
                // name.
                if (!TextUtils.isEmpty(eventName) && (TextUtils.equals(eventName, "ADX_LOAD_SUCCESS_BACK") || TextUtils.equals(eventName, "ADX_ITEM_SHOW_BACK") || TextUtils.equals(eventName, "ADX_ITEM_CLICK_BACK"))) {
                    if (!StringUtils.isEmpty(result)) {
                        val request: Request<String> = if (TextUtils.isEmpty(eventName)) {
                            AdTrackRequest(url = result)
                        } else {
                            AdTrackRequest(item, eventName, result)
                        }
                        // The policy sets a 10 s initial timeout, up to 3 retries and a backoff
                        // multiplier of 2.
                        request.setRetryPolicy(DefaultRetryPolicy(10000, 3, 2f))
                        NetRequest.getRequestQueue().add(request)
                    }
                } else {
                    if (!StringUtils.isEmpty(result)) {
                        val request: Request<String> = AdTrackRequest(url = result)
                        request.setRetryPolicy(DefaultRetryPolicy(10000, 3, 2f))
                        NetRequest.getRequestQueue().add(request)
                    }
                }
            }
        }
    }
}
