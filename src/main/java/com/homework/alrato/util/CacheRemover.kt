package com.homework.alrato.util

import com.homework.alrato.strategy.StrategyCache
import com.homework.fastad.model.CodePos

/**
 * A cache strategy's record of the loads it started ([StrategyCache], attached while the strategy
 * runs); its companion clears what a finished strategy loaded but didn't show.
 */
class CacheRemover(adPosId: String) : StrategyCache(adPosId) {

    init {
        attach(this)
    }

    fun onStartLoad(codePos: CodePos) {
        synchronized(started) { started.add(codePos) }
    }

    /** A disk-cache (API cache) ad of the position has loaded, in this strategy or another attached one. */
    fun hasUsableDiskCache(): Boolean = of(adPosId).any { cache ->
        synchronized(cache.started) { cache.started.any { CodePosUtil.isCachePos(it) && it.adStatus == 1 } }
    }

    companion object {
        /** A cached code position that is evicted or has expired drops its material and is pending again. */
        @JvmStatic
        fun remove(codePos: CodePos) {
            codePos.adMaterial = null
            codePos.adStatus = 0
        }

        /**
         * A loaded code position other than the winner drops its material and is pending again, so
         * that a later request loads it afresh.
         */
        @JvmStatic
        fun removeCache(winner: CodePos?, results: List<CodePos>) {
            for (codePos in results) {
                if (codePos === winner || codePos.adStatus != 1) continue
                codePos.adMaterial = null
                codePos.adStatus = 0
            }
        }
    }
}
