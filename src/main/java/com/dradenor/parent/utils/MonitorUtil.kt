/*
 * Records start times per state key from the server-time clock and gives the elapsed milliseconds.
 * The map holds one entry per key, and setStartTime overwrites that entry.
 */
package com.dradenor.parent.utils

import com.baidu.homework.common.utils.ServerTimeUtils

object MonitorUtil {

    private val startTimeMap = mutableMapOf<String, Long>();

    @JvmStatic
    fun setStartTime(state:String):Long{
        val startTime = ServerTimeUtils.currentTimeMillis()
        startTimeMap[state] = startTime
        return startTime
    }

    @JvmStatic
    fun getDuration(state:String):Long{
        var duration:Long = 0

        // An unknown key gives 0. Entries are never removed, so repeated calls measure from the
        // same start, for example start 1000 and now 1500 gives 500.
        if (startTimeMap.containsKey(state)) {
            val endTime = ServerTimeUtils.currentTimeMillis()
            duration = endTime - startTimeMap.get(state)!!
        }

        return duration

    }

    @JvmStatic
    fun getStartTime(state:String):Long{
        // A missing key is first set to the current time, so later durations measure from this
        // first lookup.
        return startTimeMap.getOrPut(state, { ServerTimeUtils.currentTimeMillis() })
    }



}
