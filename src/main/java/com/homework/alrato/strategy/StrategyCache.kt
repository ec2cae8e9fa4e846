package com.homework.alrato.strategy

import com.homework.fastad.model.CodePos

/**
 * The loads that a running cache strategy started for its ad position; while it is attached,
 * another strategy of the same position sees the disk-cache ads that it loaded.
 */
open class StrategyCache(@JvmField val adPosId: String) {
    /** the code positions whose load this strategy started */
    @JvmField
    val started: MutableList<CodePos> = ArrayList()

    open fun clear() {
        synchronized(started) { started.clear() }
    }

    companion object {
        private val attached = LinkedHashSet<StrategyCache>()

        @JvmStatic
        fun attach(cache: StrategyCache) {
            synchronized(attached) { attached.add(cache) }
        }

        @JvmStatic
        fun detach(cache: StrategyCache) {
            synchronized(attached) { attached.remove(cache) }
        }

        /** The attached caches of [adPosId]. */
        @JvmStatic
        fun of(adPosId: String): List<StrategyCache> = synchronized(attached) { attached.filter { it.adPosId == adPosId } }
    }
}
