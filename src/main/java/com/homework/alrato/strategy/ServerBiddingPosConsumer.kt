package com.homework.alrato.strategy

import com.homework.fastad.model.CodePos

/**
 * Hands the collected server-bidding code positions back to the session.
 */
internal class ServerBiddingPosConsumer(
    private val strategy: AdSession,
    private val posType: Int,
) : (MutableList<CodePos>) -> Unit {
    /**
     * Hands over the caller's list itself, so the session sees the same mutable list the collector
     * filled, not a copy.
     */
    override fun invoke(serverBiddingCodePosList: MutableList<CodePos>) {
        strategy.dispatchServerBidding(posType, serverBiddingCodePosList)
    }
}
