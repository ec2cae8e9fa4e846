/*
 * Holds one per-key flag telling whether lifecycle observers stay always active; the setter
 * returns this so calls chain.
 */
package com.dradenor.parent.liveeventbus.core

class ObservableConfig {

    private var lifecycleObserverAlwaysActive: Boolean = false

    fun configLifecycleObserverActive(active: Boolean): ObservableConfig {
        lifecycleObserverAlwaysActive = active
        return this
    }

    fun getLifecycleObserverActive(): Boolean {
        return lifecycleObserverAlwaysActive
    }
}
