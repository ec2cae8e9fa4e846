/*
 * Replays each command queued in NLog.cmdParamList on its tracker, then clears the list, holding
 * the list's lock throughout.
 */
package com.dradenor.new_.core

import com.dradenor.nlog.core.NLog

internal object InitRunnable : Runnable {
     override fun run() {
        synchronized(NLog.cmdParamList) {
            for (item in NLog.cmdParamList) {
                val tracker = NLog.getTracker(item.trackerName)
                tracker!!.command(item.method, *(item.params as Array<out Any>))
            }
            NLog.cmdParamList.clear()
        }
    }
}
