/*
 * Receives one call per whole foreground period reported by HeartBeatDot.
 */
package com.dradenor.doraemon.tracker.dot

/**
 *  前台时间埋点上报器
 */
interface HeartBeatDotReporter {
    fun report(foregroundTime: Long, sampleDuration: Long, totalDuration: Long)
}
