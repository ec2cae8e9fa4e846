/*
 * Logs each heartbeat report with a per-instance running count, then sends it as an
 * "app_time_duration" state event. The parameters are passed as alternating name and value
 * strings.
 */
package com.dradenor.doraemon.tracker.dot

import com.dradenor.nlog.core.NLog

internal class DirectReporter : HeartBeatDotReporter {
    private var reportCounter = 0L
    override fun report(foregroundTime: Long, sampleDuration: Long, totalDuration: Long) {
        reportCounter++
        NLog.l.log("HeartBeatDot[Report][${reportCounter}]: foregroundTime=${foregroundTime}," +
                " sampleDuration=${sampleDuration}, totalDuration=${totalDuration}")
        com.dradenor.nlog.statistics.Statistics.onNlogEvent("app_time_duration",
            com.dradenor.nlog.core.Constants.ActionType.STATE,
            "foregroundTime", "${foregroundTime}", "sampleDuration", "${sampleDuration}", "totalDuration", "${totalDuration}")
    }

}
