/*
 * Packages tracker setup as a Runnable so it can be posted and run later with the stored context
 * and statistics.
 */
package com.dradenor.nlog.statistics

import android.content.Context
import com.dradenor.nlog.listener.IStatistics

class InitTrackerRunnable(
    private val statistics: IStatistics,
    private val appContext: Context
) : Runnable {
    override fun run() {
        Statistics.initNlogAndStartTracker(appContext, statistics)
    }
}
