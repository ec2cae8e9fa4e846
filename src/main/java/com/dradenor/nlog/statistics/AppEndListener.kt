/*
 * Turns an app-end event map into one timing hit with act shutdown, carrying session id, duration
 * and time.
 */
package com.dradenor.nlog.statistics

import com.dradenor.nlog.core.Constants
import com.dradenor.nlog.core.NLog

class AppEndListener : NLog.EventListener() {
    override fun onHandler(map: Map<String, Any?>?) {
        // A null map sends nothing. A missing session id becomes an empty string and a missing
        // duration becomes 0, while time is passed through unchecked.
        map ?: return
        NLog.cmd(
            "zuoye.send", Constants.HitType.TIMING.value,
            "sessionId", NLog.safeString(map["sessionId"], ""),
            "act", "shutdown",
            "name", "appEnd",
            "duration", NLog.safeInteger(map["duration"], 0),
            "time", map["time"], "NStatType", "1"
        )
    }
}
