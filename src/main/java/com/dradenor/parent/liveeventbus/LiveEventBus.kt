/*
 * Gives one static entry point that forwards every call to the LiveEventBusCore singleton, so
 * callers fetch observables and configuration by string key.
 */
package com.dradenor.parent.liveeventbus

import com.dradenor.parent.liveeventbus.core.LiveEventBusCore
import com.dradenor.parent.liveeventbus.core.Observable
import com.dradenor.parent.liveeventbus.core.ObservableConfig

object LiveEventBus {
    fun <T> get(key: String, type: Class<T>): Observable<T> {
        return LiveEventBusCore.getInstance().with(key, type)
    }

    fun <T> get(key: String): Observable<T>? {
        // Fetches with Any as the type, then casts; the cast checks only the Observable type, not
        // T, since generics are erased.
        val observable: Observable<*> = get(key, Any::class.java)
        @Suppress("UNCHECKED_CAST")
        return observable as? Observable<T>
    }

    fun config(key: String): ObservableConfig {
        return LiveEventBusCore.getInstance().config(key)
    }

    fun hasEventBus(key: String): Boolean {
        return LiveEventBusCore.getInstance().hasEventBus(key)
    }

    fun hasConfig(key: String): Boolean {
        return LiveEventBusCore.getInstance().hasConfig(key)
    }


}
