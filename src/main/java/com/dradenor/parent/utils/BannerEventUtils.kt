package com.dradenor.parent.utils

import android.net.Uri
import android.text.TextUtils
import org.json.JSONObject

/**
 * Click tracking of the home banners' own (IMP) ads.
 */
object BannerEventUtils {

    /**
     * The tracking parameters of one banner ad's click: its creative (tagId), the entrance it
     * shows in, its rank in the banner and the customer (projectName), sent as the "flowPond"
     * JSON, and the page it counts as coming from ("lastfrom"). A lastfrom already in the ad's
     * url is kept.
     */
    open class BannerClickEvent(url: String?) {
        var tagId: String = ""
        var rankId: String = ""
        var projectName: String = ""
        var lastFrom: String = ""
        private var entranceId: String = ""

        /** An extra "flowPond" entry of the parameters, when a screen sets one. */
        protected var extraFlowPond: String = ""

        init {
            if (!TextUtils.isEmpty(url)) {
                lastFrom = try {
                    Uri.parse(url).getQueryParameter(KEY_LAST_FROM) ?: ""
                } catch (e: Exception) {
                    ""
                }
            }
        }

        val hasLastFrom: Boolean
            get() = !TextUtils.isEmpty(lastFrom)

        fun setEntranceId(entranceId: String) {
            this.entranceId = entranceId
        }

        /** The flowPond value: the set parameters as a JSON object. */
        fun buildQuery(): String {
            val json = JSONObject()
            json.put("tagId", tagId)
            json.put("entranceId", entranceId)
            json.put("rankId", rankId)
            json.put("projectName", projectName)
            if (!TextUtils.isEmpty(extraFlowPond)) {
                json.put(KEY_FLOW_POND, extraFlowPond)
            }
            return json.toString()
        }

        /** The url with lastfrom and flowPond set (replacing values of the same name). */
        fun appendParams(url: String): String {
            val uri = try {
                Uri.parse(url)
            } catch (e: Exception) {
                return url
            }
            if (uri.isOpaque) {
                return url
            }
            val builder = uri.buildUpon().clearQuery()
            for (name in uri.queryParameterNames) {
                if (name == KEY_LAST_FROM || name == KEY_FLOW_POND) {
                    continue
                }
                for (value in uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value)
                }
            }
            if (!TextUtils.isEmpty(lastFrom)) {
                builder.appendQueryParameter(KEY_LAST_FROM, lastFrom)
            }
            builder.appendQueryParameter(KEY_FLOW_POND, buildQuery())
            return builder.build().toString()
        }
    }

    const val KEY_LAST_FROM = "lastfrom"
    const val KEY_FLOW_POND = "flowPond"
}
