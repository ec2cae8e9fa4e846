/*
 * Keeps the reason items for each code in an LRU cache, with each code mapping item ids to items,
 * and looks items up by code and item id. The adapter and results fields are only held here.
 */
package com.dradenor.calrevan.search.queue

import android.app.Activity
import androidx.collection.LruCache
import com.dradenor.calrevan.net.model.v1.WelvirexDetailReason
import com.dradenor.calrevan.search.FuseNewResultDialogAdapter
import org.json.JSONArray

class FuseReasonDetail(
    val activity: Activity
) {
    var adapter: FuseNewResultDialogAdapter? = null
    var results = JSONArray()

    val mCacheResult: LruCache<String, Map<Long?, WelvirexDetailReason.ListItem?>> =
        object : LruCache<String, Map<Long?, WelvirexDetailReason.ListItem?>>(20 * 1024 * 1024) {
            override fun sizeOf(
                key: String,
                value: Map<Long?, WelvirexDetailReason.ListItem?>
            ): Int {
                return value.size
            }

            override fun entryRemoved(
                evicted: Boolean,
                key: String,
                oldValue: Map<Long?, WelvirexDetailReason.ListItem?>,
                newValue: Map<Long?, WelvirexDetailReason.ListItem?>?
            ) {
                super.entryRemoved(evicted, key, oldValue, newValue)
            }
        }

    /**
     * 查找 ListItem
     */
    fun findListItem(code: String?, itemId: Long?): WelvirexDetailReason.ListItem? {
        // A null code, an uncached code or an item id absent from the map all give null. Each
        // cache read marks the code as recently used.
        if (code != null && mCacheResult[code] != null && mCacheResult[code]!!.containsKey(itemId)) {
            return mCacheResult[code]!![itemId]
        }
        return null
    }
}
