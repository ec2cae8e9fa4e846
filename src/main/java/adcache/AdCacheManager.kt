package adcache

import adflow.AdFlowBase
import app.foreground.AdBidder
import cachemodel.CachedAd
import com.homework.fastad.model.CodePos
import java.util.PriorityQueue

/**
 * The shared pool of loaded ads that the cache strategies fill and take from, the highest price
 * first; it also keeps the price and network of the last ad that was shown.
 */
object AdCacheManager {
    @JvmField
    val queue = PriorityQueue<CachedAd>(11) { a, b -> b.price.compareTo(a.price) }

    @JvmField
    var lastPrice = 0

    @JvmField
    var lastAdnId: String? = null

    /** Puts a loaded bidder in the pool; it stays alive there until it is taken or the pool drops it. */
    @JvmStatic
    fun addCache(bidder: AdBidder?, cacheTime: Long) {
        if (bidder == null || bidder.isDestroyed()) return
        bidder.isInCache = true
        synchronized(queue) { queue.add(CachedAd(bidder, cacheTime)) }
    }

    /**
     * Takes the best pooled ad of [flow]'s ad position whose price is at least [minPos]'s (any
     * price when [minPos] is null); pooled ads whose bidder was destroyed leave on the way.
     */
    @JvmStatic
    fun pollCache(minPos: CodePos?, flow: AdFlowBase?): CachedAd? = synchronized(queue) {
        val adId = flow?.adPos?.adId
        val minPrice = minPos?.price ?: 0
        val iterator = queue.iterator()
        var best: CachedAd? = null
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val bidder = entry.bidder
            if (bidder == null || bidder.isDestroyed()) {
                iterator.remove()
                continue
            }
            if (adId != null && bidder.codePos.adId != adId) continue
            if (entry.price >= minPrice && (best == null || entry.price > best.price)) best = entry
        }
        best?.also {
            queue.remove(it)
            it.bidder?.isInCache = false
        }
    }

    /** The pooled ad that [flow] shows next, any price. */
    @JvmStatic
    fun pollForShow(flow: AdFlowBase?): CachedAd? = pollCache(null, flow)
}
