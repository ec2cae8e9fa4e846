/*
 * An LRU cache whose 10000 budget counts key characters rather than entries or value sizes.
 */
package com.dradenor.calrevan.search

import androidx.collection.LruCache

class FuseNewResultDialogAdapterMUniqueCacheClosure : LruCache<String, String>(10000) {
    override fun sizeOf(key: String, value: String): Int {
        return key.length
    }
}
