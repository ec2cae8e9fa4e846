/*
 * An LRU cache capped at 10000 size units. Each entry is charged its key's length in characters,
 * so the cap limits the total number of key characters rather than the number of entries. Values
 * do not count toward the size.
 */
package com.dradenor.parent.activity.search

import androidx.collection.LruCache
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FuseNewResultDialogAdapterMUniqueCacheClosure : LruCache<Any, Any>(10000) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Unless a patch supplies a value, this returns the key's length. For example, the key "abc"
     * costs 3.
     */
    fun entrySize(key: String, value: String): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any>(key, value),
            this,
            changeQuickRedirect,
            false,
            19666,
            arrayOf<Class<*>>(
                String::class.java,
                String::class.java
            ),
            Int::class.javaPrimitiveType
        )
        return if (result.isSupported) {
            result.result as Int
        } else key.length
    }

    override fun sizeOf(key: Any, value: Any): Int {
        val result = PatchProxy.proxy(
            arrayOf(key, value),
            this,
            changeQuickRedirect,
            false,
            19667,
            arrayOf<Class<*>>(Any::class.java, Any::class.java),
            Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        // Both arguments are cast to String, so storing a key or value of any other type throws a
        // ClassCastException when the cache measures it.
        return entrySize(key as String, value as String)
    }
}
