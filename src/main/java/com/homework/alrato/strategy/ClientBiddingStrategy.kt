package com.homework.alrato.strategy

import app.foreground.AdBidder
import adconfig.DebugConfig
import androidx.room.support.l_2
import com.homework.fastad.model.AdQueueModel
import com.homework.fastad.model.CodePos
import com.homework.fastad.util.ActivityUtils
import com.homework.fastad.util.AdError
import com.homework.alrato.util.AdLogger

/**
 * The client-bidding side of a layered strategy: the action-4 (client SDK bidding) candidates it
 * loads beside the layers, the bids they bring back and the round that reports wins and losses.
 */
class ClientBiddingStrategy(val bidConfig: LayeredLoadStrategy) {

    /** 竞价轮次管理，持有本轮候选 */
    val round = BiddingStrategyManager(bidConfig)

    /** candidates started and not yet answered, and the client bids that came back loaded */
    private val loading = HashSet<CodePos>()
    private val bidResults = ArrayList<CodePos>()

    fun trackLoadingCandidate(codePos: CodePos) {
        synchronized(loading) { loading.add(codePos) }
    }

    /** Starts every pending client-bidding candidate through its bidder. */
    fun startClientBidding(requestMode: Int) {
        for (codePos in bidConfig.pendingCodePos) {
            if (!round.isClientSdkBidding(codePos) || bidConfig.isUsed(codePos)) continue
            val adapter = bidConfig.adapters[codePos] ?: continue
            bidConfig.preloadCodePos(codePos)
            trackLoadingCandidate(codePos)
            if (DebugConfig.isDebug) AdLogger.info("${bidConfig.tag}Client SDK Bidding开始加载[$requestMode]：$codePos")
            bidConfig.loadCandidate(adapter, codePos)
        }
    }

    fun hasClientBiddingCandidates(): Boolean = synchronized(loading) { loading.isNotEmpty() }

    /** A client bid came back loaded: it joins the round's bids and, in the running layer, counts as its result. */
    fun onSdkBiddingSucceeded(pos: CodePos) {
        synchronized(loading) { loading.remove(pos) }
        pos.adStatus = 1
        synchronized(bidResults) { bidResults.add(pos) }
        val bidder = bidConfig.adapters[pos]
        if (bidder != null) synchronized(round.candidates) { round.candidates.add(BidCoordinator.AdCandidate(pos, bidder, round.candidates.size)) }
        if (bidConfig.layerCandidates.contains(pos)) bidConfig.handleCandidateResult(pos, false)
    }

    fun onSdkBiddingFailed(error: AdError?, pos: CodePos) {
        synchronized(loading) { loading.remove(pos) }
        if (DebugConfig.isDebug) AdLogger.warn("${bidConfig.tag}Client SDK Bidding失败：$pos，错误码=${error?.errorCode ?: "无"}")
    }

    /** A bidding callback of this strategy: true when it names one of the client bids that came back. */
    fun onBiddingCallback(obj: Any?): Boolean = synchronized(bidResults) { obj in bidResults }

    /** The server's queue reply for [token]'s round: that round stops waiting; the strategy plans the queue itself. */
    fun onAdReqResult(model: AdQueueModel?, elapsedTime: Long, token: Any?): Boolean {
        if (token != null && token === round.pendingTask) round.pendingTask = null
        return false
    }

    /** A splash's API disk cache: a loaded code position that came from it. */
    fun hasDiskCache(): Boolean = bidConfig.pricePriorityQueue.any { it.isApiCache != 0 && it.adStatus == 1 }

    /** No extra disk-cache request is sent beside the layers, so the layered loading runs. */
    fun requestDiskCache(): Boolean = false

    fun getBiddingResults(): List<CodePos> = synchronized(bidResults) { ArrayList(bidResults) }

    /** The round's bidders hear whether they won against [winner]; the losers are destroyed. */
    fun reportFeedback(winner: AdBidder?, candidates: List<CodePos>) {
        destroyCandidates(winner, candidates)
    }

    fun cancelBidding() {
        round.cancelPending()
    }

    fun destroyUnused(winner: AdBidder?, candidates: List<CodePos>) {
        destroyCandidates(winner, candidates)
    }

    fun clearBidding() {
        round.cleanupFinished()
        synchronized(bidResults) { bidResults.clear() }
    }

    fun release() {
        synchronized(loading) { loading.clear() }
        clearBidding()
    }

    /** 取出本轮 ylh 客户端竞价候选（按广告对象去重）并清理候选池，再交给轮次统一处理 */
    fun destroyCandidates(receivedCandidatesCount: AdBidder?, candidates: List<CodePos>) {
        val list = ArrayList<BidCoordinator.AdCandidate>()
        // Filtering, dedup and clearing run under one lock so RetainForFeedbackFunction cannot add
        // between the copy and the removal.
        synchronized(round.candidates) {
            val list2 = round.candidates
            val list3 = ArrayList<BidCoordinator.AdCandidate>()
            for (b in list2) {
                val current = b.codePos
                if (current.action == 4 && current.adnId == "ylh" && ActivityUtils.isClientBidding(b.codePos)) {
                    list3.add(b)
                }
            }
            val seenAdObjects = HashSet<Any?>()
            val destination = ArrayList<BidCoordinator.AdCandidate>()
            for (b in list3) {
                // Keeps the first candidate per adObject; e.g. three ylh entries sharing two ad
                // objects yield two.
                if (seenAdObjects.add(b.adObject)) {
                    destination.add(b)
                }
            }
            list.addAll(destination)
            @Suppress("UNCHECKED_CAST")
            list2.removeAll(l_2(1) as (BidCoordinator.AdCandidate) -> Boolean)
        }
        if (DebugConfig.isDebug) AdLogger.e("${round.host.tag}【优良汇竞报追踪】触发=主动destroy，候选数=${list.size}，winner=${receivedCandidatesCount?.codePos}，候选=${list.map { it.codePos.codePosId }}")
        // Dispatch happens outside the lock so result handling never blocks pool updates.
        round.dispatchResults(list, receivedCandidatesCount, candidates)
    }
}
