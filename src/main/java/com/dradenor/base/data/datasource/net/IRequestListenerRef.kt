package com.dradenor.base.data.datasource.net

/**
 * DES  完成请求要在当前生命周期内完成
 *
 */
interface IRequestListenerRef {
    /**
     * Stores a strong reference under key; a null listener is stored as null.
     */
    fun addListenerRef(key: Int, listener: Any?)
    /**
     * Returns true only if a non-null listener was stored under key.
     */
    fun removeListenerRef(key: Int): Boolean
    /**
     * Drops every stored reference.
     */
    fun onClearListeners()
}
