/*
 * Measures time per operation name against server time from TimeUtils, keeping start times in one
 * map held by the companion object and shared by every caller. getOrStartTime records a start on
 * the first call for a name and afterwards returns that same value, so nothing shown here ever
 * resets a timing. elapsedMillis subtracts the recorded start from the current server time. The
 * static companion functions forward to one shared Timing instance, with getDuration and
 * getMonitorId as second names for the two reads, and every method lets the patch proxy answer
 * first.
 */
package app.net.errors

import app.prefs.TimeUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class RequestTimer {
    /**
     * Timing holds no state of its own; it reads and writes the companion's timestamps map.
     */
    class Timing {
        // Time passed since the operation's recorded start, or 0 when it was never started.
        fun elapsedMillis(operation: String?): Long {
            val proxy: PatchProxyResult = PatchProxy.proxy(
                arrayOf(operation),
                this,
                changeQuickRedirect,
                false,
                13459,
                arrayOf(String::class.java),
                Long::class.javaPrimitiveType
            )
            if (proxy.isSupported) {
                return proxy.result as Long
            }
            // A null operation is a valid key, since the map's keys are nullable; for example, a
            // start of 1,000 and a server time of 4,500 give 3,500.
            if (timestamps.containsKey(operation)) {
                return TimeUtils.getServerTimeMillis() - timestamps[operation]!!
            }
            return 0
        }

        // Returns the recorded start time, recording the current time on first use.
        fun getOrStartTime(operation: String?): Long {
            val proxy: PatchProxyResult = PatchProxy.proxy(
                arrayOf(operation),
                this,
                changeQuickRedirect,
                false,
                13460,
                arrayOf(String::class.java),
                Long::class.javaPrimitiveType
            )
            if (proxy.isSupported) {
                return proxy.result as Long
            }
            if (timestamps.containsKey(operation)) {
                return timestamps[operation]!!
            }
            // Server time is used here as in elapsedMillis, so both values come from the same
            // clock.
            val startTime: Long = TimeUtils.getServerTimeMillis()
            timestamps[operation] = startTime
            return startTime
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val timestamps = LinkedHashMap<String?, Long>()

        @JvmField
        val timing = Timing()

        // The shared timing's reads under the names that the callers use.
        @JvmStatic
        fun elapsedMillis(operation: String?): Long = timing.elapsedMillis(operation)

        @JvmStatic
        fun getOrStartTime(operation: String?): Long = timing.getOrStartTime(operation)

        /**
         * Same result as elapsedMillis.
         */
        @JvmStatic
        fun getDuration(operation: String?): Long = timing.elapsedMillis(operation)

        /**
         * Same result as getOrStartTime, so the first call for a name also starts its timing.
         */
        @JvmStatic
        fun getMonitorId(operation: String?): Long = timing.getOrStartTime(operation)
    }
}
