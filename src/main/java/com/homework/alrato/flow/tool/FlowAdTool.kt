package com.homework.alrato.flow.tool

import ad.flow.FlowAdView
import adcache.AdCacheManager
import com.homework.alrato.strategy.CacheStrategy
import com.homework.alrato.util.CodePosUtil
import com.homework.fastad.util.AdShowHelper

object FlowAdTool {
    /**
     * Refills the shared pool for a feed slot that has shown its ad: when the pool holds nothing
     * for the slot's ad position, an extra cache request loads its cache positions into it.
     */
    @JvmStatic
    fun refreshCache(flow: FlowAdView?) {
        if (flow == null || flow.destroyed || !flow.hasShown) return
        val pos = flow.adPos ?: return
        val adId = pos.adId ?: return
        val pooled = synchronized(AdCacheManager.queue) { AdCacheManager.queue.any { it.bidder?.codePos?.adId == adId } }
        if (pooled) return
        val strategy = CacheStrategy(adId, flow.adSource, flow, null)
        strategy.adPos = pos
        for (codePos in pos.codePosList?.filterNotNull().orEmpty()) {
            if (!CodePosUtil.isCachePos(codePos)) continue
            val adapter = AdShowHelper.resolveAdapter(true, pos, codePos, flow.adSource, flow) ?: continue
            strategy.adapters[codePos] = adapter
            strategy.pendingCodePos.add(codePos)
        }
        if (strategy.pendingCodePos.isEmpty()) return
        strategy.layers.add(ArrayList(strategy.pendingCodePos))
        strategy.startLoading()
    }
}
