/*
 * Keeps a persisted list of launch ad items and their downloaded files under one preference key,
 * and picks the one that may be shown now. addToCache puts new items ahead of the stored ones and
 * passes the merged list to CacheOps.trimCache, which removes expired and surplus entries and
 * deletes their files before the list is written back. findInUseCacheItem reads the same stored
 * object and returns the first item in use at server time, checking the normal list before the
 * low-priority list. loadCacheFile delivers an item's first file, from disk or by download. A
 * second key holds a home page ad item, which is checked against its valid time windows.
 */
package com.dradenor.parent.adx

import ads.tracking.CacheDownloadCallback
import com.android.volley.l_2
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.adx.splash.ADXCacheItem
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import download.DownloadManager2
import app.prefs.PreferenceHelper
import app.prefs.TimeUtils
import java.util.Calendar

class AdxCacheUtils {

    companion object {
        /**
         * This is the single shared instance that addToCache uses to trim and delete.
         */
        @JvmField
        val cacheOps = CacheOps()

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** the most launch ads that the cache keeps */
        private const val MAX_CACHE_ITEMS = 10

        /**
         * Keeps the items for later launches: they go first, replacing equal items already kept;
         * expired and surplus items are dropped with their files.
         */
        @JvmStatic
        fun addToCache(items: List<ADXCacheItem>) {
            // If nothing is stored under the key, a new object with two empty lists is used.
            val preference = PreferenceHelper.getObject(AdxPreference.KEY_ADX_CACHE_DATA, ADXCachePreference::class.java)
                ?: ADXCachePreference()
            val kept = ArrayList<ADXCacheItem>(items)
            // For example, with new items [A, B] and stored [C, A, D], kept becomes [A, B, C, D]:
            // the stored A is dropped because equals matches it, and null entries are skipped.
            preference.normalCache?.filterNotNull()?.filterTo(kept) { it !in items }
            // Trimming works through the ArrayList's own iterator, so removals change kept in
            // place before it is stored.
            cacheOps.trimCache(kept.iterator(), MAX_CACHE_ITEMS)
            // Only normalCache is replaced; lowPriorityCache is written back exactly as it was
            // read.
            preference.normalCache = kept
            PreferenceHelper.putObject(AdxPreference.KEY_ADX_CACHE_DATA, preference)
        }
    }

    /**
     * Reads, trims and loads the cached items; every method first lets a Robust patch take over
     * the call.
     */
    class CacheOps {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * 前 remainCount 个中已过期的、以及超出数量的缓存都会被移除并删除文件
         */
        fun trimCache(
            iterator: MutableIterator<ADXCacheItem>?,
            remainCount: Int
        ) {
            // A null iterator leaves the list untouched.
            if (PatchProxy.proxy(
                    arrayOf<Any?>(iterator, remainCount),
                    this,
                    changeQuickRedirect,
                    false,
                    27820,
                    arrayOf<Class<*>?>(
                        MutableIterator::class.java,
                        Integer.TYPE
                    ),
                    Void.TYPE
                ).isSupported || iterator == null
            ) {
                return
            }
            // The index counts every item, removed ones included, so the limit applies to
            // positions in the original order. For example, with 12 items, remainCount 10 and an
            // expired item at position 3, positions 3, 10 and 11 go and 9 remain.
            var index = 0
            // Server time is used (the device clock until the first sync), so expiry does not
            // depend on the device clock.
            val currentTime =
                TimeUtils.getServerTimeMillis()
            while (iterator.hasNext()) {
                val item = iterator.next()
                val next = index++
                if (next < remainCount) {
                    // An item without validtime never expires here; it is removed only when it
                    // lies beyond the limit.
                    if (item.data.validtime != null && item.isDiscard(currentTime)) {
                        iterator.remove()
                        deleteCacheFiles(item)
                    }
                } else {
                    iterator.remove()
                    deleteCacheFiles(item)
                }
            }
        }

        /**
         * Builds the key from the year, the zero-based Calendar month and the day of month, joined
         * with no separator or padding.
         */
        fun getDateKey(): String {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                27826,
                arrayOfNulls<Class<*>>(0),
                String::class.java
            )
            if (result.isSupported) {
                return result.result as String
            }
            val calendar = Calendar.getInstance()
            return calendar.get(Calendar.YEAR).toString() + "" + calendar.get(Calendar.MONTH) + calendar.get(
                Calendar.DATE
            )
        }

        /**
         * Returns null when nothing is stored, when no item is in use, or when reading fails.
         */
        fun findInUseCacheItem(): ADXCacheItem? {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                27819,
                arrayOfNulls<Class<*>>(0),
                ADXCacheItem::class.java
            )
            if (result.isSupported) {
                return result.result as ADXCacheItem?
            }
            try {
                val adxPreference = PreferenceHelper.getObject(
                    AdxPreference.KEY_ADX_CACHE_DATA,
                    ADXCachePreference::class.java
                ) ?: return null
                val currentTime =
                    TimeUtils.getServerTimeMillis()
                // A null list or a null entry throws inside the try, and the search then ends with
                // null without checking the low-priority list.
                for (item in adxPreference.normalCache!!) {
                    if ((item as ADXCacheItem).isInUseTime(currentTime)) {
                        return item
                    }
                }
                // Low-priority items are checked only when no normal item is in use now.
                for (item in adxPreference.lowPriorityCache!!) {
                    if (item != null && item.isInUseTime(currentTime)) {
                        return item
                    }
                }
            } catch (e: Exception) {
            }
            return null
        }

        /**
         * 获取首页直出广告item
         */
        fun getIndexAdItem(): AdxAdExchange.ListItem? {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                27824,
                arrayOfNulls<Class<*>>(0),
                AdxAdExchange.ListItem::class.java
            )
            if (result.isSupported) {
                return result.result as AdxAdExchange.ListItem?
            }
            // The home page item is stored under its own key, apart from the launch cache lists.
            val listItem = PreferenceHelper.getObject(
                AdxPreference.KEY_INDEX_ADX_CACHE_DATA,
                AdxAdExchange.ListItem::class.java
            ) ?: return null

            // The item is returned only when ishavead is "1" and the current server time falls
            // inside one of its windows.
            return if (listItem.ishavead == "1" && isWithinValidTime(listItem)) {
                listItem
            } else null
        }


        /**
         * 当前时间是否在有效时间内
         *
         * @return true 有效时间，false 无效时间
         */
        fun isWithinValidTime(listItem: AdxAdExchange.ListItem?): Boolean {
            // Checks every window and returns true as soon as one of them contains the current
            // server time.
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(listItem),
                this,
                changeQuickRedirect,
                false,
                27825,
                arrayOf<Class<*>?>(AdxAdExchange.ListItem::class.java),
                Boolean::class.javaPrimitiveType
            )
            if (result.isSupported) {
                return result.result as Boolean
            }
            val currentTime =
                TimeUtils.getServerTimeMillis()
            // A null listItem or validtime list returns false. An empty
            // list returns false.
            for (validtimeItem in listItem?.validtime ?: return false) {
                // Both bounds are exclusive. For a window with start 1000 and end 2000, the time
                // 1500 matches, while 1000 and 2000 do not.
                if ((validtimeItem as AdxAdExchange.ListItem.ValidtimeItem).start < currentTime && validtimeItem.end > currentTime) {
                    return true

                }
            }
            return false
        }


        /**
         * Nothing is written to the preferences here, so callers remove the item from the list
         * themselves.
         */
        fun deleteCacheFiles(item: ADXCacheItem) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(item),
                    this,
                    changeQuickRedirect,
                    false,
                    27822,
                    arrayOf<Class<*>?>(ADXCacheItem::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Null and missing files are skipped. An exception stops the loop, and any remaining
            // files are then not deleted.
            try {
                for (file in item.cacheFileList) {
                    if (file != null && file.exists()) {
                        file.delete()
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Only the first file and the first URL of the item are used.
         */
        fun loadCacheFile(
            item: ADXCacheItem,
            callback: CacheDownloadCallback
        ) {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(0, item, callback),
                this,
                changeQuickRedirect,
                false,
                27817,
                arrayOf<Class<*>?>(
                    Integer.TYPE, ADXCacheItem::class.java, l_2.a_2::class.java
                ),
                DownloadManager2.DownloadRequest::class.java
            )
            if (result.isSupported) {
                return
            }
            // An existing file is handed to the callback at once; otherwise it is downloaded to
            // that same path.
            val cacheFile = item.getCacheFile(0)
            if (cacheFile != null && cacheFile.exists()) {
                callback.onResponse(cacheFile)
            } else {
                // If getCacheFile returns null, the non-null assertion throws, the throwable is
                // swallowed and the callback is never called.
                try {
                    NetRequest.getDownloadManager().download(
                        cacheFile!!.absolutePath,
                        item.cacheFileUrl[0],
                        callback
                    )
                } catch (ignore: Throwable) {
                }
            }
        }

    }

    /**
     * This object is stored as a whole under KEY_ADX_CACHE_DATA; its lists may hold null entries,
     * which the readers skip or fail on.
     */
    class ADXCachePreference : INoProguard {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * These items are written by addToCache and searched first by findInUseCacheItem.
         */
        var normalCache: List<ADXCacheItem?>? = ArrayList()
        var lowPriorityCache: List<ADXCacheItem?>? = ArrayList()
    }

}
