/*
 * Records a start time per state key and measures the milliseconds elapsed since then. Static
 * companion methods share one map. setStartTime stores the current time and overwrites any earlier
 * entry. getStartTime returns the stored time, or on the first call for a key stores and returns
 * now. getDuration only reads the map. Each method asks a patch proxy first and returns its value
 * when the proxy reports support.
 */
package com.dradenor.calrevan

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MonitorUtil {



    companion object {


        /**
         * The map keeps insertion order. Nothing here removes entries, so each distinct key stays
         * for the life of the process.
         */
        private val startTimeMap: MutableMap<String, Long> = LinkedHashMap()
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmStatic
        fun setStartTime(state: String): Long {
            val result = PatchProxy.proxy(
                arrayOf<Any>(state),
                this,
                changeQuickRedirect,
                false,
                11206,
                arrayOf<Class<*>>(String::class.java),
                Long::class.javaPrimitiveType
            )
            if (result.isSupported) {
                return result.result as Long
            }
            val now = System.currentTimeMillis()
            startTimeMap[state] = now
            return now
        }

        @JvmStatic
        fun getStartTime(state: String): Long {
            val result2 = PatchProxy.proxy(
                arrayOf<Any>(state),
                MonitorUtil,
                changeQuickRedirect,
                false,
                11208,
                arrayOf<Class<*>>(String::class.java),
                Long::class.javaPrimitiveType
            )
            if (result2.isSupported) {
                return result2.result as Long
            }
            // Calling getStartTime on an unknown key starts its timer, so a later getDuration
            // measures from that moment.
            return if (startTimeMap.containsKey(state)) {
                startTimeMap[state]!!
            } else {
                val now = System.currentTimeMillis()
                startTimeMap[state] = now
                now
            }
        }

        @JvmStatic
        fun getDuration(state: String): Long {
            val result2 = PatchProxy.proxy(
                arrayOf<Any>(state),
                MonitorUtil,
                changeQuickRedirect,
                false,
                11207,
                arrayOf<Class<*>>(String::class.java),
                Long::class.javaPrimitiveType
            )
            if (result2.isSupported) {
                return result2.result as Long
            }
            // Example: a start at 1000 and a current time of 1750 give 750. An unknown key gives 0
            // and does not start a timer.
            if (startTimeMap.containsKey(state)) {
                return System.currentTimeMillis() - startTimeMap[state]!!
            }
            return 0
        }
    }
}
