/*
 * Keeps a single fuse start timestamp, in server time, under the key RT_FUSE_SEARCH_T1 in a shared
 * map. getOrStartFuseTime sets it lazily, restartFuseTime overwrites it, and elapsedSinceFuseStart
 * measures from it. Each method offers the call to PatchProxy first.
 */
package com.dradenor.parent.utils

import app.prefs.TimeUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object FuseTimer {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val cache = LinkedHashMap<String, Long>()

    /**
     * 熔断刷新时间
     */
    @JvmStatic
    fun restartFuseTime(): Long {
        val result = PatchProxy.proxy(
            arrayOf<Any?>("RT_FUSE_SEARCH_T1"),
            null,
            changeQuickRedirect,
            true,
            30134,
            arrayOf<Class<*>>(String::class.java),
            Long::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Long
        }
        val now = TimeUtils.getServerTimeMillis()
        cache["RT_FUSE_SEARCH_T1"] = now
        return now
    }

    /**
     * 初始化熔断计时
     */
    @JvmStatic
    fun getOrStartFuseTime(): Long {
        val result = PatchProxy.proxy(
            arrayOf<Any?>("RT_FUSE_SEARCH_T1"),
            null,
            changeQuickRedirect,
            true,
            30136,
            arrayOf<Class<*>>(String::class.java),
            Long::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Long
        }
        // Once set, the same start time is returned until restartFuseTime replaces it.
        return if (cache.containsKey("RT_FUSE_SEARCH_T1")) {
            cache["RT_FUSE_SEARCH_T1"]!!

        } else {
            val now = TimeUtils.getServerTimeMillis()
            cache["RT_FUSE_SEARCH_T1"] = now
            return now
        }
    }

    /**
     * 熔断计时开始到现在的时长
     */
    @JvmStatic
    fun elapsedSinceFuseStart(): Long {
        val result = PatchProxy.proxy(
            arrayOf<Any?>("RT_FUSE_SEARCH_T1"),
            null,
            changeQuickRedirect,
            true,
            30135,
            arrayOf<Class<*>>(String::class.java),
            Long::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Long
        }
        return if (cache.containsKey("RT_FUSE_SEARCH_T1")) {
            // Example: a start at server time 1000 and a current time of 4500 give 3500 ms.
            // Without a start, 0 is returned and no timer is started.
            TimeUtils.getServerTimeMillis() - cache["RT_FUSE_SEARCH_T1"]!!
        } else 0
    }
}
