/*
 * Sends messages at four Android log levels under the tag "AlraTo", but only while
 * DebugConfig.isDebug is true. Every level method and alias ends in log(level, msg), which prints
 * through Log and, for INFO and above, stores a timestamped copy in messages via catchLog. The
 * Lazy variants check the flag before invoking their lambda, so the text is never built when
 * debugging is off.
 */
package com.homework.alrato.util

import adconfig.DebugConfig
import android.os.Build
import android.util.Log
import java.time.LocalTime
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 日志工具
 */
object AdLogger {
    /**
     * Concurrent queue, so log calls from several threads can append to it; catchLog trims it to
     * about 300 entries.
     */
    @JvmField
    val messages = ConcurrentLinkedQueue<String>()

    @JvmStatic
    fun debug(msg: String) {
        this.log(Log.DEBUG, msg)
    }

    @JvmStatic
    fun debugLazy(action: () -> String) {
        if (!DebugConfig.isDebug) return

        this.debug(action.invoke())
    }

    @JvmStatic
    fun info(msg: String) {
        this.log(Log.INFO, msg)
    }

    @JvmStatic
    fun infoLazy(action: () -> String) {
        if (!DebugConfig.isDebug) return

        this.info(action.invoke())
    }

    @JvmStatic
    fun warn(msg: String) {
        this.log(Log.WARN, msg)
    }

    @JvmStatic
    fun warnLazy(action: () -> String) {
        if (!DebugConfig.isDebug) return

        this.warn(action.invoke())
    }

    @JvmStatic
    fun error(msg: String) {
        this.log(Log.ERROR, msg)
    }

    @JvmStatic
    fun errorLazy(action: () -> String) {
        if (!DebugConfig.isDebug) return

        this.error(action.invoke())
    }

    // Shorter names that callers use for the same levels.
    @JvmStatic
    fun log(msg: String) = debug(msg)

    @JvmStatic
    fun logLazy(action: () -> String) = debugLazy(action)

    @JvmStatic
    fun d(msg: String) = debug(msg)

    @JvmStatic
    fun logDebug(msg: String) = debug(msg)

    @JvmStatic
    fun verbose(msg: String) = debug(msg)

    @JvmStatic
    fun i(msg: String) = info(msg)

    @JvmStatic
    fun logInfo(msg: String) = info(msg)

    @JvmStatic
    fun w(msg: String) = warn(msg)

    @JvmStatic
    fun e(msg: String) = error(msg)

    @JvmStatic
    fun logError(msg: String) = error(msg)

    @JvmStatic
    fun log(level: Int, msg: String?) {
        if (!DebugConfig.isDebug) return
        if (msg == null) return
        // Levels not listed here print nothing. Log.ASSERT (7) is still queued below because 7 >=
        // Log.INFO (4), while Log.VERBOSE (2) is not.
        when (level) {
            Log.DEBUG -> {
                Log.d("AlraTo", msg)
            }
            Log.INFO -> {
                Log.i("AlraTo", msg)
            }
            Log.WARN -> {
                Log.w("AlraTo", msg)
            }
            Log.ERROR -> {
                Log.e("AlraTo", msg)
            }
        }
        if (level >= Log.INFO) {
            this.catchLog(msg)
        }
    }

    // Keeps the latest 300 info-or-higher lines in memory.
    private fun catchLog(msg: String) {
        try {
            // java.time needs API 26 (O), so older devices queue nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val currentTime = LocalTime.now()
                val dtf = java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss")

                val formatted = currentTime.format(dtf)
                // At 7 ms past the second this gives e.g. "14:03:07-7 : msg", because the millis
                // suffix is not zero-padded.
                val text = "$formatted-${System.currentTimeMillis() % 1000} : $msg"

                // Removes the oldest line before adding, so the queue keeps the newest entries.
                if (messages.size >= 300) {
                    messages.poll()
                }
                messages.add(text)
            }
        } catch (e: Exception) {
            // do nothing
        }
    }
}
