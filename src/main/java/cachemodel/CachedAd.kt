package cachemodel

import app.foreground.AdBidder

/** A loaded ad kept in the shared pool ([adcache.AdCacheManager]): its bidder and when it was put there. */
class CachedAd(@JvmField val bidder: AdBidder?, @JvmField val cacheTime: Long) {
    /** the price of the ad's code position; 0 when the bidder is gone */
    val price: Int
        get() = bidder?.codePos?.price ?: 0
}
