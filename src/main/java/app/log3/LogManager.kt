/*
 * Buffers log text through a LazyFileCacheWriter rooted in the log directory derived from env, and
 * schedules delayed work on the shared executor. appendLog hands non-empty text to the writer and,
 * on its first use, schedules FlushTask after 30 seconds and CallbackTask after 60 seconds.
 * flushLog pushes the writer's buffer out on demand.
 */
package app.log3

import android.text.TextUtils
import appstate.QuaneMexLoader
import rlog.LogConfig
import rlog.LogConfigCallback
import java.io.File
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class LogManager(executor: ScheduledExecutorService, private val env: LogConfig, listener: LogConfigCallback, resLoader: QuaneMexLoader) {
    private val executor: ScheduledExecutorService
    private val listener: LogListener = listener
    private var writer: LazyFileCacheWriter? = null
    /**
     * These flags are never reset, so each task is scheduled at most once per manager.
     */
    private var firstFlushScheduled = false
    private var secondFlushScheduled = false

    interface LogListener

    fun appendLog(content: String) {
        DebugLog.log("############### appendLog before ###############")
        // Empty or null content is dropped without scheduling anything.
        if (!TextUtils.isEmpty(content) && writer != null) {
            writer!!.appendLog(content)
            checkToFlush()
        }
        DebugLog.log("############### appendLog end ###############")
    }

    // Schedules each delayed flush task only once
    private fun checkToFlush() {
        if (!firstFlushScheduled) {
            firstFlushScheduled = true
            executor.schedule(FlushTask(this), 30L, TimeUnit.SECONDS)
        }
        if (!secondFlushScheduled) {
            secondFlushScheduled = true
            executor.schedule(CallbackTask(this), 60L, TimeUnit.SECONDS)
        }
    }

    fun flushLog() {
        if (writer != null) {
            writer!!.flushBuffer()
        }
    }

    /**
     * Runs after the property initializers above, so writer's null default is replaced here.
     */
    init {
        this.executor = executor
        val logDir = LogFileUtils.getLogDir(env).absolutePath
        val logDirFile = File(logDir)
        val writeState = WriteState()
        writeState.enabled = true
        writer = LazyFileCacheWriter(executor, logDirFile, resLoader, writeState)
    }
}
