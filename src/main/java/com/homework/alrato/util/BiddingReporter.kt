package com.homework.alrato.util

import com.homework.fastad.model.CodePos

/** Logs the bidding outcome of a cache strategy's code positions. */
object BiddingReporter {
    /** The winner of the strategy ([winner], none when nothing won) and how each preload position stood against it. */
    @JvmStatic
    fun reportBiddingResult(winner: CodePos?, positions: List<CodePos>) {
        winner?.let { AdLogger.info("bidding win ${it.adnId} ${it.codePosId} price=${it.price}") }
        for (pos in positions) {
            if (pos === winner) continue
            AdLogger.info("bidding loss ${pos.adnId} ${pos.codePosId} price=${pos.price} winnerPrice=${winner?.price ?: 0}")
        }
    }

    /** A position that failed to load after the result went out lost against [winner]. */
    @JvmStatic
    fun reportFailure(codePos: CodePos, winner: CodePos?) {
        AdLogger.info("bidding loss ${codePos.adnId} ${codePos.codePosId} load failed winnerPrice=${winner?.price ?: 0}")
    }
}
