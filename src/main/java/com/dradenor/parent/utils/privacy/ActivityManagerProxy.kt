/*
 * Keeps one shared ActivityManagerProxy instance that returns the same list of running app
 * processes for 15 minutes after a query. Both query methods share lastQueryTime and
 * cachedProcesses, so a refresh through either one also serves the other until that window ends.
 * Every method first hands the call to Robust's PatchProxy, and if a patch reports support, its
 * result replaces the local body. Callers get a new ArrayList copy of the cache each time, or an
 * empty list when nothing was fetched.
 */
package com.dradenor.parent.utils.privacy

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.os.SystemClock
import android.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.utils.PrivacyLogUtils

/**
 * 运行中的 app 信息查询结果缓存 15 分钟，避免短时间内重复调用
 */
class ActivityManagerProxy {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val instance = ActivityManagerProxy()
        fun getInstance(): ActivityManagerProxy {
            // When changeQuickRedirect is set and supports this method, the patched result is
            // returned instead of the shared instance.
            val patchResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 30644, arrayOfNulls<Class<*>>(0), ActivityManagerProxy::class.java)
            if (patchResult.isSupported) {
                return patchResult.result as ActivityManagerProxy
            }
            return instance
        }
    }

    /**
     * Holds the last list that was fetched, or null when the system returned null;
     * getCachedProcesses turns null into an empty list.
     */
    @JvmField
    var cachedProcesses: List<RunningAppProcessInfo>? = null

    /**
     * Elapsed-realtime stamp of the last refresh; 0 means no query yet, so the first call always
     * fetches.
     */
    @Volatile
    @JvmField
    var lastQueryTime = 0L

    /**
     * 这里使用Synchronized保证串行
     */
    @Synchronized
    fun getRunningAppProcesses(activityManager: ActivityManager): List<RunningAppProcessInfo> {
        val patchResult = PatchProxy.proxy(arrayOf(activityManager), this, changeQuickRedirect, false, 30640, arrayOf(ActivityManager::class.java), MutableList::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as MutableList<RunningAppProcessInfo>
        }
        val currentTime = getElapsedRealtime()
        // Refetch when there was no query yet or more than 900000 ms have passed; with
        // lastQueryTime 1000000, a call at 1900000 uses the cache and one at 1900001 refetches.
        return if (lastQueryTime == 0L || currentTime - lastQueryTime > 900000L) { // 15 分钟
            // The stamp is set before fetching, so a failed fetch keeps its empty list for the
            // full window too.
            lastQueryTime = currentTime
            val processes = try {
                fetchRunningAppProcesses(activityManager)
            } catch (e: Exception) {
                emptyList()
            }
            cachedProcesses = processes
            getCachedProcesses()
        } else {
            getCachedProcesses()
        }
    }

    /**
     * Uses the same cache as getRunningAppProcesses, but the caller supplies the fetch; an
     * exception is logged and stored as an empty list.
     */
    @Synchronized
    fun queryRunningAppProcesses(block: () -> List<RunningAppProcessInfo>): List<RunningAppProcessInfo> {
        val patchResult = PatchProxy.proxy(arrayOf(block), this, changeQuickRedirect, false, 30639, arrayOf(Function0::class.java), MutableList::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as MutableList<RunningAppProcessInfo>
        }
        val currentTime = getElapsedRealtime()
        return if (lastQueryTime == 0L || currentTime - lastQueryTime > 900000L) { // 15 分钟
            lastQueryTime = currentTime
            val processes = try {
                block()
            } catch (e: Exception) {
                Log.e("ActivityManagerProxy", "getRunningAppProcesses failed: ${e.message}")
                emptyList()
            }
            cachedProcesses = processes
            getCachedProcesses()
        } else {
            PrivacyLogUtils.logD("ActivityManagerProxy", "getRunningAppProcesses: return cached result: ${currentTime - lastQueryTime}")
            getCachedProcesses()
        }
    }

    fun fetchRunningAppProcesses(activityManager: ActivityManager): List<RunningAppProcessInfo>? {
        val patchResult = PatchProxy.proxy(arrayOf(activityManager), this, changeQuickRedirect, false, 30642, arrayOf(ActivityManager::class.java), MutableList::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as MutableList<RunningAppProcessInfo>
        }
        @Suppress("DEPRECATION")
        return activityManager.runningAppProcesses
    }

    fun getElapsedRealtime(): Long {
        val patchResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 30641, arrayOfNulls<Class<*>>(0), java.lang.Long.TYPE)
        if (patchResult.isSupported) {
            return patchResult.result as Long
        }
        return SystemClock.elapsedRealtime()
    }

    private fun getCachedProcesses(): List<RunningAppProcessInfo> {
        val patchResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 30643, arrayOfNulls<Class<*>>(0), MutableList::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as MutableList<RunningAppProcessInfo>
        }
        // The copy stops callers from changing the shared list.
        return if (cachedProcesses != null) ArrayList(cachedProcesses!!) else emptyList()
    }


}
