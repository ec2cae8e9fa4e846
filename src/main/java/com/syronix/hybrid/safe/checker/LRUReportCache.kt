/*
 * Reports each distinct trimmed URL once as a statistics event and remembers recent URLs so that
 * repeats are skipped. checkInCache trims the URL and returns if the trimmed form is already
 * cached. Otherwise it passes the trimmed URL and its query text to reportHandler, then caches it
 * with a timestamp. The handler defaults to report(), which sends a QA_H5_UPLOAD event, and can be
 * replaced inside the module.
 */
package com.syronix.hybrid.safe.checker

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.hybrid.stat.HybridStat

object LRUReportCache {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private const val MAX_SIZE = 100

    /**
     * When the map grows past MAX_SIZE, this many oldest entries are dropped in one pass, so 101
     * entries shrink to 91.
     */
    private const val EVICT_COUNT = 10

    //url - timestamp
    private val cache = LinkedHashMap<String, Long>(MAX_SIZE, 0.75f, true)

    /**
     * Can be replaced inside the module; the default sends through report() unless PatchProxy
     * handles the call.
     */
    internal var reportHandler : ((String, String) -> Unit) = { cleanUrl, query ->
        if (!PatchProxy.proxy(
                arrayOf<Any?>(cleanUrl, query), this, changeQuickRedirect, false, 9053,
                arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE
            ).isSupported
        ) {
            report(cleanUrl, query)
        }
    }
        set(value) {
            // A supported PatchProxy call leaves the current handler in place.
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value), this, changeQuickRedirect, false, 9048,
                    arrayOf<Class<*>>(Function2::class.java), Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    fun checkInCache(url: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(url), this, changeQuickRedirect, false, 9049,
                arrayOf<Class<*>>(String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null from trimUrl means the URL is neither reported nor cached.
        val cleanUrl = HybridStat.trimUrl(url) ?: return

        // containsKey does not count as an access in an access-ordered map, so a repeated URL
        // keeps its place and ages out by first insertion.
        if (cache.containsKey(cleanUrl)) {
            return
        }

        // Removes the trimmed part and keeps the text after any "?".
        val query: String = url.replace(cleanUrl, "").substringAfter("?")

        // The handler runs before the URL is cached, so if it throws, the URL stays uncached and
        // is reported again on its next check.
        reportHandler(cleanUrl, query)

        cache[cleanUrl] = System.currentTimeMillis()
        // For example, the 101st distinct URL triggers removal of the 10 entries at the head of
        // the iteration order, leaving 91; the newest entry sits at the tail and survives.
        if (cache.size > MAX_SIZE) {
            val iterator = cache.entries.iterator()
            var count = 0
            while (iterator.hasNext() && count < EVICT_COUNT) {
                iterator.next()
                iterator.remove()
                count++
            }
        }
    }

    /**
     * Sends the event with the trimmed URL, its query text and the fixed os value "Android".
     */
    fun report(cleanUrl: String, query: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(cleanUrl, query), this, changeQuickRedirect, false, 9052,
                arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        HybridStat.hundredPercentStat("QA_H5_UPLOAD")
            .put("url", cleanUrl)
            .put("params", query)
            .put("os", "Android")
            .send()
    }


    /**
     * Keys come back in the map's iteration order, oldest first.
     */
    internal fun cacheKeysForTest(): List<String> {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 9051,
            arrayOf<Class<*>>(), List::class.java
        )
        if (result.isSupported) {
            return result.result as List<String>
        }
        return cache.keys.toList()
    }

    internal fun clearForTest() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 9050,
                arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        cache.clear()
    }

}
