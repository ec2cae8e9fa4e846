package com.homework.alrato.strategy

import app.foreground.AdBidder
import com.homework.fastad.model.CodePos

/**
 * One client-bidding round that waits for the server's queue: the SDK bids that came back while it
 * waited ([candidates]); a superseded or finished round is cancelled.
 */
class BidCoordinator {
    /**
     * A loaded client bid: its code position, the bidder that holds the ad ([adObject]) and its
     * place among the round's SDK bids in the order they came back ([sdkIndex]).
     */
    class AdCandidate(@JvmField var codePos: CodePos, @JvmField val bidder: AdBidder, @JvmField val sdkIndex: Int = 0) {
        val adObject: AdBidder
            get() = bidder

        override fun toString(): String = codePos.toString()
    }

    private val bids = ArrayList<AdCandidate>()
    @Volatile
    var cancelled = false
        private set

    fun add(candidate: AdCandidate) {
        synchronized(bids) { if (!cancelled) bids.add(candidate) }
    }

    fun candidates(): List<AdCandidate> = synchronized(bids) { ArrayList(bids) }

    fun cancel() {
        cancelled = true
        synchronized(bids) { bids.clear() }
    }
}
