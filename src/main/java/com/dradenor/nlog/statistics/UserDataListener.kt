/*
 * Refreshes the user identity from Statistics. When the event carries a data map, it tags the map
 * with the login id under paid and passes it to statistics for sending.
 */
package com.dradenor.nlog.statistics

import com.dradenor.nlog.core.NLog

class UserDataListener : NLog.EventListener() {
    override fun onHandler(map: Map<String, Any?>?) {
        map?:return
        val data: HashMap<String, Any>? = map["data"] as HashMap<String, Any>?
        if (Statistics.statistics != null) {
            Statistics.updateUser(Statistics.statistics?.uName, Statistics.statistics?.uid)
        }
        if (data != null) {
            (data as MutableMap<String, Any?>)["paid"] = Statistics.mLoginid
            if (Statistics.statistics != null) {
                Statistics.statistics?.processSendData(data)
            }
        }
    }
}
