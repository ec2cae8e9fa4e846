/*
 * Debug reporter that only writes each report to the log with a per-instance counter. Nothing is
 * sent as an event.
 */
package com.dradenor.doraemon.tracker.dot

import com.dradenor.nlog.core.NLog

internal class LogReporter : HeartBeatDotReporter {
    private var reportCounter = 0L
    override fun report(foregroundTime: Long, sampleDuration: Long, totalDuration: Long) {
        reportCounter++
        NLog.l.log("HeartBeatDot[Report][${reportCounter}]: foregroundTime=${foregroundTime}," +
                " sampleDuration=${sampleDuration}, totalDuration=${totalDuration}")
    }

}
