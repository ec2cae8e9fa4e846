/*
 * Measures how long the app stays in the foreground on each natural day and reports once per 30
 * seconds of accumulated foreground time, up to 40 reports a day. AppStateMonitor calls
 * onEnterForeground and onEnterBackground. The instance also posts itself as a delayed Runnable on
 * the executor. So foreground entry, each timer tick and background exit each add elapsed time
 * into totalDurationMs, and checkAndReport then compares the whole periods with curReportCount.
 * Wall-clock time from TickerProvider decides which day it is, while elapsed realtime measures
 * durations.
 */
package com.dradenor.doraemon.tracker.dot

import android.app.Application
import androidx.annotation.VisibleForTesting
import com.baidu.homework.app.AppContext
import com.baidu.homework.common.utils.ServerTimeUtils
import app.prefs.ProcessUtils
import com.syronix.task.TaskExecutor
import com.syronix.task.TaskExecutors
import com.dradenor.base.AppStateMonitor
import com.dradenor.nlog.core.NLog

/**
 * 本文件用于，上报app累计使用时长相关的埋点数据
 */
internal class HeartBeatDot(
    private val reporter: HeartBeatDotReporter,
    private val executor: TaskExecutor,
    private val tickerProvider: TickerProvider
) : AppStateMonitor.StateListener, Runnable {

    companion object {
        // 上报周期
        private const val GROUP_PERIOD_MS = 30 * 1000L

        // 周期性上报次数上限
        private const val REPORT_COUNT_LIMIT = 20 * 2

        // 是否只打日志而不上报
        private const val DEBUG_ENABLE = false

        @Suppress("unused")
        fun install(content: Application) {
            // 0. 初始化common事件加载完毕
            if (AppContext.isDebug()) {
                // This check runs only in debug builds; release builds skip it.
                if (AppStateMonitor.isInitialized().not()) throw RuntimeException("please init lib_common")
            }
            // 3. 判断进程
            if (!ProcessUtils.isMainProcess(content)) {
                // Other processes install nothing, so only the main process reports.
                return
            }
            // 2. 工程定制上报模块
            val report = if (DEBUG_ENABLE) LogReporter() else DirectReporter()
            val executor = TaskExecutors.getMain()
            val ticker = TickerProvider()
            HeartBeatDot(report, executor, ticker).also {
                // 1. 注册前后台监听
                AppStateMonitor.addListener(it)
                // 4. 已经处于前台，则直接回调
                if (AppStateMonitor.isForeground()) {
                    // A foreground session already under way at install starts counting now.
                    it.onEnterForeground()
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    private var dayForegroundTime = 0L

    /**
     * Whole periods already reported today; reportEnough compares it with the 40 limit.
     */
    private var curReportCount = 0L

    /**
     * Foreground milliseconds accumulated for the current day, summed from elapsed-realtime
     * deltas.
     */
    private var totalDurationMs = 0L

    /**
     * Elapsed-realtime stamp where the current uncounted stretch began; recordAndCountTime moves
     * it forward.
     */
    private var lastForegroundTime = 0L

    override fun toString(): String {
        return "HeartBeatDot(dayForegroundTime=$dayForegroundTime," +
                " curReportCount=$curReportCount" +
                " totalDurationMs=$totalDurationMs," +
                " lastForegroundTime=$lastForegroundTime" +
                ")"
    }

    /**
     * Both arguments are wall-clock milliseconds.
     */
    fun sameNaturalDay(timeMs: Long, timeMsNew: Long): Boolean {
        return ServerTimeUtils.isSameDay(timeMs, timeMsNew)
    }

    // ---------------------------------------------------------------------------------------------

    override fun onEnterForeground() {
        // Once 40 periods are reported, foreground entries on the same day stop doing anything; a
        // later day goes on to the day-change reset below.
        if (reportEnough() && sameNaturalDay(tickerProvider.curSysTime(), dayForegroundTime)) return
        val curSysTime = tickerProvider.curSysTime()
        val dayForegroundTime = dayForegroundTime
        // Zero means there has been no foreground entry yet; otherwise the field holds the
        // wall-clock time of the day's first entry.
        if (dayForegroundTime == 0L) {
            this.dayForegroundTime = curSysTime
            this.totalDurationMs = 0L
            this.curReportCount = 0L
            NLog.l.log("HeartBeatDot[init]: " + this)
        } else if (!sameNaturalDay(curSysTime, dayForegroundTime)) {
            // A new day resets the total and the count, so the cap starts over. The day is checked
            // only here, so time from a session that crosses midnight stays with the earlier day.
            this.dayForegroundTime = curSysTime
            this.totalDurationMs = 0L
            this.curReportCount = 0L
            NLog.l.log("HeartBeatDot[dayChange]: " + this)
        }
        // Starts measuring from now; background time is never added because only foreground entry
        // and ticks move this stamp.
        lastForegroundTime = tickerProvider.curElapseTime()
        // Reports at once if the total already holds an unreported whole period.
        checkAndReport()
        scheduleNextTimer()
        NLog.l.log("HeartBeatDot[Foreground]: " + this)
    }

    override fun onEnterBackground() {
        recordAndCountTime()
        // Cancels the pending tick so no report fires while in the background.
        executor.remove(this)
        NLog.l.log("HeartBeatDot[Background]: " + this)
    }

    /**
     * Timer tick: folds in elapsed time, reports, and schedules the next period boundary.
     */
    override fun run() {
        recordAndCountTime()
        checkAndReport()
        scheduleNextTimer()
        NLog.l.log("HeartBeatDot[Timer]: " + this)
    }

    // ---------------------------------------------------------------------------------------------

    private fun scheduleNextTimer() {
        if (reportEnough()) return
        // Waits until the next whole 30 s of total time: a total of 45000 gives 45000 % 30000 =
        // 15000 and a delay of 15000.
        val nextTiming = GROUP_PERIOD_MS - totalDurationMs % GROUP_PERIOD_MS
        executor.postDelayed(this, nextTiming)
    }

    private fun recordAndCountTime() {
        val curElapseTime = tickerProvider.curElapseTime()
        // Elapsed realtime is monotonic, so wall-clock changes cannot make this negative.
        val plusDurationMs = curElapseTime - lastForegroundTime
        totalDurationMs += plusDurationMs
        lastForegroundTime = curElapseTime
    }

    fun checkAndReport() {
        if (reportEnough()) return
        // A total of 95000 gives 3. If curReportCount is 1, one report covers 90 s and the count
        // jumps to 3.
        val stateCount = totalDurationMs / GROUP_PERIOD_MS
        if (stateCount <= curReportCount) {
            NLog.l.log("HeartBeatDot[count-reported]: " + this)
            return
        }
        curReportCount = stateCount
        stateImpl(stateCount)
    }

    private fun reportEnough(): Boolean {
        return curReportCount >= REPORT_COUNT_LIMIT
    }

    /**
     * All values are in seconds: the day's first foreground wall time, the fixed 30 s period, and
     * the reported total (stateCount × 30).
     */
    @VisibleForTesting
    fun stateImpl(stateCount: Long) {
        // 0. 上报数据
        reporter.report(
            dayForegroundTime / 1000,
            GROUP_PERIOD_MS / 1000,
            stateCount * GROUP_PERIOD_MS / 1000
        )
    }

}
