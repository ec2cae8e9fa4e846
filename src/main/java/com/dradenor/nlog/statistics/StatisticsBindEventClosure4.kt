/*
 * Turns event maps whose method is onResume or onPause into NLog.cmd view commands. onResume sends
 * viewScreenStart, and onPause sends viewScreenEnd with the map's duration; each is tagged with
 * the page name. A null map or any other method is ignored.
 */
package com.dradenor.nlog.statistics

import com.dradenor.nlog.core.NLog
import com.dradenor.nlog.core.Constants

class StatisticsBindEventClosure4 : NLog.EventListener() {

    override fun onHandler(map: Map<String, Any?>?) {
        map?.let {
            if (("onResume" != map["method"]) && ("onPause" != map["method"])) {
                return
            }

            val activityName = NLog.safeString(map["name"], "")

            // Events whose name resolves to the empty default are dropped, so every command sent
            // carries a page.
            if ("" == activityName) {
                return
            }
            if ("onResume" == map["method"]) {
                NLog.cmd(
                    "zuoye.send", Constants.HitType.AUTO.value, "act=",
                    Constants.ActionType.VIEW.value, "name=", "viewScreenStart", "page=", activityName
                )
            } else if ("onPause" == map["method"]) {
                NLog.cmd(
                    "zuoye.send", Constants.HitType.AUTO.value, "act=",
                    Constants.ActionType.VIEW.value, "name=", "viewScreenEnd", "page=", activityName, "duration=", map["duration"]
                )
            }
        }
    }
}
