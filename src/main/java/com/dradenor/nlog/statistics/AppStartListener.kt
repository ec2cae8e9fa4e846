/*
 * Sends one fixed app-view hit named appStart for every handled event, ignoring the map even when
 * it is null.
 */
package com.dradenor.nlog.statistics

import com.dradenor.nlog.core.Constants
import com.dradenor.nlog.core.NLog

class AppStartListener : NLog.EventListener() {
    override fun onHandler(map: Map<String, Any?>?) {
        NLog.cmd("zuoye.send", Constants.HitType.APP_VIEW.value, "act", "start", "name", "appStart", "NStatType", "1")
    }
}
