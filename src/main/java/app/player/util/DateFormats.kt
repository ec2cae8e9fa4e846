/*
 * Keeps one SimpleDateFormat per pattern for each thread, because SimpleDateFormat is not safe for
 * concurrent use, and formats or parses times with a default pattern.
 */
package app.player.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object DateFormats {

    private val formatCache = object : ThreadLocal<MutableMap<String, SimpleDateFormat>>() {
        override fun initialValue(): MutableMap<String, SimpleDateFormat> {
            return mutableMapOf()
        }
    }

    @JvmStatic
    fun getFormat(format: String): SimpleDateFormat {
        val formatMap = formatCache.get() ?: mutableMapOf()
        return formatMap.getOrPut(format) {
            SimpleDateFormat(format)
        }
    }

    /**
     * Each access goes through the current thread's cache.
     */
    val defaultFormat: SimpleDateFormat
        get() = getFormat("yyyy/MM/dd HH:mm:ss")

    @JvmStatic
    fun currentTime(): String {
        return defaultFormat.format(Date())
    }

    @JvmStatic
    fun parseTime(time: String?): Long {
        // Null, empty or unparseable text yields 0 rather than an exception.
        return if (time.isNullOrEmpty()) {
            0
        } else try {
            defaultFormat.parse(time).time
        } catch (e: ParseException) {
            0
        }
    }
}
