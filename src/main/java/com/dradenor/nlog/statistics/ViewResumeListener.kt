/*
 * Emits a timing view hit only for onResume events. A null map, any other method, or a missing or
 * empty name sends nothing.
 */
package com.dradenor.nlog.statistics

import com.dradenor.nlog.core.NLog

class ViewResumeListener : NLog.EventListener() {
    override fun onHandler(map: Map<String, Any?>?) {
        map ?: return
        if ("onResume" != map["method"]) {
            return
        }
        val name = NLog.safeString(map["name"], "")
        if (name == "") return
        NLog.cmd("zuoye.send", "timing", "act", "view", "name", name, "NStatType", "1")
    }
}
