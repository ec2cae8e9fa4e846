/*
 * Stores listener objects under integer keys in a SparseArrayCompat. Every add, remove and clear
 * runs under one lock.
 */
package com.dradenor.base.data.datasource.net

import androidx.collection.SparseArrayCompat

class RequestListenerRefImpl : IRequestListenerRef{
    private val listenerRef = SparseArrayCompat<Any?>()
    private val listenerRefLock = Any()
    override fun addListenerRef(key: Int, listener: Any?) {
        synchronized(listenerRefLock) {
            listenerRef.put(key, listener)
        }
    }

    override fun removeListenerRef(key: Int): Boolean {
        synchronized(listenerRefLock) {
            val ref = listenerRef[key]
            listenerRef.remove(key)
            // Returns true only if a non-null value was stored under the key; an absent key and a
            // stored null both give false.
            return ref != null
        }
    }

    override fun onClearListeners() {
        synchronized(listenerRefLock) {
            listenerRef.clear()
        }
    }
}
