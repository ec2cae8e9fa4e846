/*
 * Enriches an outgoing statistics payload. It refreshes the user on Statistics, stamps the map
 * found under "data" in place with the login id and, when present, the name, then hands it to
 * processSendData.
 */
package com.dradenor.nlog.statistics

import android.text.TextUtils

import com.dradenor.nlog.core.NLog

import java.util.HashMap

class StatisticsBindEventClosure5 : NLog.EventListener() {

    override fun onHandler(map: Map<String, Any?>?) {
        if (map == null) {
            return
        }
        val map1: HashMap<String, Any?>? = map["data"] as HashMap<String, Any?>?
        if (Statistics.statistics != null) {
            Statistics.updateUser(Statistics.statistics?.uName, Statistics.statistics?.uid)
        }
        if (map1 != null) {
            map1["paid"] = Statistics.mLoginid
            // The name key is added only when non-empty, while paid is set even if the login id is
            // null.
            if (!TextUtils.isEmpty(Statistics.mName)) {
                map1["un"] = Statistics.mName
            }
            if (Statistics.statistics != null) {
                Statistics.statistics?.processSendData(map1)
            }
        }

    }
}
