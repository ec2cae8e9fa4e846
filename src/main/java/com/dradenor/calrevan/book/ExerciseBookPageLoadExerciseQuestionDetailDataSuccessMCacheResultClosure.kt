/*
 * An androidx LruCache from String keys to String values. Its capacity of 200 * 1024 = 204800 is
 * counted in characters, because sizeOf returns each value's length. Once the summed lengths pass
 * that limit, trimToSize evicts the least recently used entries. Each override first lets a Robust
 * hot patch handle the call through PatchProxy and the shared changeQuickRedirect. Without a
 * patch, each override keeps the base behaviour, except sizeOf, which counts value length.
 */
package com.dradenor.calrevan.book

import androidx.collection.LruCache
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ExerciseBookPageLoadExerciseQuestionDetailDataSuccessMCacheResultClosure : LruCache<String, String>(200 * 1024) {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Key length is not counted, and an empty value has size 0. For example, a 1000-character
     * value uses 1000 of the 204800.
     */
    override fun sizeOf(key: String, value: String): Int {
        val keyStr = key
        val valueStr = value
        val result = PatchProxy.proxy(arrayOf<Any>(keyStr, valueStr), this,
                        changeQuickRedirect, false,
                        13712,
                        arrayOf(String::class.java, String::class.java),
                        Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        return valueStr.length
    }

    override fun entryRemoved(evicted: Boolean, key: String, oldValue: String, newValue: String?) {
        val evictedBool = evicted
        val keyStr = key
        val oldValueStr = oldValue
        val newValueStr = newValue
        if (PatchProxy.proxy(arrayOf(evictedBool, keyStr, oldValueStr, newValueStr), this,
                        changeQuickRedirect, false,
                        13714,
                        arrayOf(Boolean::class.java, String::class.java, String::class.java, String::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        // Delegates to the base hook, which LruCache calls on eviction, removal or replacement.
        super.entryRemoved(evictedBool, keyStr, oldValueStr, newValueStr)
    }

    override fun trimToSize(maxSize: Int) {
        val maxSizeInt = maxSize
        if (PatchProxy.proxy(arrayOf<Any>(maxSizeInt), this,
                        changeQuickRedirect, false,
                        13713,
                        arrayOf(Int::class.javaPrimitiveType),
                        Void.TYPE).isSupported) {
            return
        }
        // The base method evicts least recently used entries until the total size is at most
        // maxSize; evictAll passes -1 to empty the cache.
        super.trimToSize(maxSizeInt)
    }
}
