/*
 * Wall-clock time decides day boundaries and monotonic elapsed time measures durations.
 */
package com.dradenor.doraemon.tracker.dot

import android.os.SystemClock

internal open class TickerProvider {
    open fun curSysTime(): Long {
        return System.currentTimeMillis()
    }

    open fun curElapseTime(): Long {
        return SystemClock.elapsedRealtime()
    }
}
