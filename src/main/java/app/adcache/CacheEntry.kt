/*
 * Holds one cached bidder with its ID, duration, expiry time and price, and compares entries by
 * value.
 */
package app.adcache

import app.foreground.AdBidder

class CacheEntry(
    val id: String,
    val cacheDuration: Long,
    val expireTime: Long,
    val price: Int,
    val adAdapter: AdBidder,
) {
    /**
     * Two entries are equal only when all five fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheEntry) return false
        if (id != other.id) return false
        if (cacheDuration != other.cacheDuration) return false
        if (expireTime != other.expireTime) return false
        if (price != other.price) return false
        if (adAdapter != other.adAdapter) return false
        return true
    }

    /**
     * Combines the same five fields with multiplier 31, matching equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + cacheDuration.hashCode()
        result = 31 * result + expireTime.hashCode()
        result = 31 * result + price
        result = 31 * result + adAdapter.hashCode()
        return result

    }

    /**
     * Leaves out the duration and the adapter.
     */
    override fun toString(): String {
        return "id:$id price:$price expireTime:$expireTime"
    }
}
