/*
 * Reports screen visibility as paired auto view hits: onResume yields viewScreenStart and onPause
 * yields viewScreenEnd, both tagged with the page name.
 */
package com.dradenor.nlog.statistics

import com.dradenor.nlog.core.Constants
import com.dradenor.nlog.core.NLog

class ViewScreenListener : NLog.EventListener() {
    override fun onHandler(map: Map<String, Any?>?) {
        map ?: return
        // Every method other than onResume or onPause is dropped before the name is read.
        if ("onResume" != map["method"] && "onPause" != map["method"]) {
            return
        }
        val name = NLog.safeString(map["name"], "")
        // A missing or empty name drops the event, so no start or end hit is ever sent without a
        // page.
        if (name == "") return
        if ("onResume" == map["method"]) {
            NLog.cmd(
                "zuoye.send",
                Constants.HitType.AUTO.value,
                "act",
                Constants.ActionType.VIEW.value,
                "name",
                "viewScreenStart",
                "page",
                name
            )
        } else if ("onPause" == map["method"]) {
            // Only the end hit carries a duration, taken from the map as-is and possibly null.
            NLog.cmd(
                "zuoye.send",
                Constants.HitType.AUTO.value,
                "act",
                Constants.ActionType.VIEW.value,
                "name",
                "viewScreenEnd",
                "page",
                name,
                "duration",
                map["duration"]
            )
        }
    }
}
