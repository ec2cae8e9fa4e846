/*
 * Caches PackageManager package-info and application-info lookups by package name and flags for 10
 * seconds, and keeps NameNotFoundException failures too, rethrowing the stored exception on a hit.
 * Both lookups follow the same path: a Robust patch check, a cache check with expiry, the system
 * call, then an insert under a size cap. Each cache holds at most 100 entries; when it is full,
 * the entry with the oldest timestamp is dropped before the insert. Both lookup methods are
 * synchronized on the shared instance, which guards the plain mutable maps.
 */
package com.dradenor.parent.utils.privacy

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.SystemClock
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * getPackageInfo / getApplicationInfo 的结果（包括失败）缓存 10 秒，最多缓存 100 条
 */
class PackageManagerProxy {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val instance = PackageManagerProxy()
        fun getInstance(): PackageManagerProxy {
            val patchResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 30653, arrayOfNulls<Class<*>>(0), PackageManagerProxy::class.java)
            if (patchResult.isSupported) {
                return patchResult.result as PackageManagerProxy
            }
            return instance
        }
    }
    
    /**
     * Keyed by buildCacheKey; each value pairs the stored success or failure with the
     * elapsed-realtime time of the fetch.
     */
    @JvmField
    val packageInfoCache: MutableMap<String, Pair<Result<PackageInfo>, Long>> = mutableMapOf()
    /**
     * Same layout as packageInfoCache, but kept apart so the two lookups never share entries or
     * the 100-entry cap.
     */
    @JvmField
    val applicationInfoCache: MutableMap<String, Pair<Result<ApplicationInfo>, Long>> = mutableMapOf()

    @Synchronized
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo2(packageManager: PackageManager, packageName: String, flags: Int): PackageInfo {
        val patchResult = PatchProxy.proxy(arrayOf(packageManager, packageName, Integer.valueOf(flags)), this, changeQuickRedirect, false, 30648, arrayOf(PackageManager::class.java, String::class.java, Integer.TYPE), PackageInfo::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as PackageInfo
        }
        val currentTime = getElapsedRealtime()
        val cacheKey = buildCacheKey(packageName, flags)

        // Check cache
        if (packageInfoCache.containsKey(cacheKey)) {
            val (cachedResult, timestamp) = packageInfoCache[cacheKey]!!
            // Entries up to 10000 ms old count as fresh: if fetched at 5000, a call at 15000 hits,
            // and one at 15001 drops the entry and refetches.
            if (currentTime - timestamp <= 10000) { // Cache duration of 10 seconds
                // A cached failure rethrows the same NameNotFoundException object that was stored
                // earlier.
                return cachedResult.getOrThrow()
            } else {
                packageInfoCache.remove(cacheKey)
            }
        }

        // Perform the system call
        val result = try {
            // Only NameNotFoundException is cached; any other exception from the system call
            // propagates and leaves the cache unchanged.
            Result.success(fetchPackageInfo(packageManager, packageName, flags))
        } catch (e: PackageManager.NameNotFoundException) {
            Result.failure(e)
        }

        // Limit cache size to 100 entries
        if (packageInfoCache.size >= 100) {
            // The key cannot be present here, since fresh hits returned early and stale ones were
            // removed. So dropping one entry at size 100 keeps the map at 100 after the insert.
            // Expired entries for other keys stay until they are looked up or evicted.
            val oldestKey = packageInfoCache.minByOrNull { it.value.second }?.key
            oldestKey?.let { packageInfoCache.remove(it) }
        }
        packageInfoCache[cacheKey] = Pair(result, currentTime)
        // Stores the result first, then returns the value or throws the caught exception.
        return result.getOrThrow()
    }

    @Synchronized
    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo2(packageManager: PackageManager, packageName: String, flags: Int): ApplicationInfo {
        val patchResult = PatchProxy.proxy(arrayOf(packageManager, packageName, Integer.valueOf(flags)), this, changeQuickRedirect, false, 30649, arrayOf(PackageManager::class.java, String::class.java, Integer.TYPE), ApplicationInfo::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as ApplicationInfo
        }
        // Follows getPackageInfo2 step for step, using applicationInfoCache.
        val currentTime = getElapsedRealtime()
        val cacheKey = buildCacheKey(packageName, flags)

        // Check cache
        if (applicationInfoCache.containsKey(cacheKey)) {
            val (cachedResult, timestamp) = applicationInfoCache[cacheKey]!!
            if (currentTime - timestamp <= 10000) { // Cache duration of 10 seconds
                return cachedResult.getOrThrow()
            } else {
                applicationInfoCache.remove(cacheKey)
            }
        }

        // Perform the system call
        val result = try {
            Result.success(fetchApplicationInfo(packageManager, packageName, flags))
        } catch (e: PackageManager.NameNotFoundException) {
            Result.failure(e)
        }

        // Limit cache size to 100 entries
        if (applicationInfoCache.size >= 100) {
            val oldestKey = applicationInfoCache.minByOrNull { it.value.second }?.key
            oldestKey?.let { applicationInfoCache.remove(it) }
        }
        applicationInfoCache[cacheKey] = Pair(result, currentTime)
        return result.getOrThrow()
    }

    private fun fetchPackageInfo(manager: PackageManager, packageName: String, flags: Int): PackageInfo {
        val patchResult = PatchProxy.proxy(arrayOf(manager, packageName, Integer.valueOf(flags)), this, changeQuickRedirect, false, 30650, arrayOf(PackageManager::class.java, String::class.java, Integer.TYPE), PackageInfo::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as PackageInfo
        }
        @Suppress("DEPRECATION")
        return manager.getPackageInfo(packageName, flags)
    }

    private fun fetchApplicationInfo(manager: PackageManager, packageName: String, flags: Int): ApplicationInfo {
        val patchResult = PatchProxy.proxy(arrayOf(manager, packageName, Integer.valueOf(flags)), this, changeQuickRedirect, false, 30651, arrayOf(PackageManager::class.java, String::class.java, Integer.TYPE), ApplicationInfo::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as ApplicationInfo
        }
        @Suppress("DEPRECATION")
        return manager.getApplicationInfo(packageName, flags)
    }

    /**
     * SystemClock.elapsedRealtime counts since boot and ignores wall-clock changes, so a changed
     * system time does not skew expiry.
     */
    fun getElapsedRealtime(): Long {
        val patchResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 30652, arrayOfNulls<Class<*>>(0), java.lang.Long.TYPE)
        if (patchResult.isSupported) {
            return patchResult.result as Long
        }
        return SystemClock.elapsedRealtime()
    }
    
    /**
     * Joins name and flags with an underscore, so com.example.app with flags 128 becomes
     * com.example.app_128; the same package asked with different flags gets separate entries.
     */
    private fun buildCacheKey(packageName: String, flags: Int) = "${packageName}_$flags"

}
