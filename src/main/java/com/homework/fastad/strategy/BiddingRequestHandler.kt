package com.homework.fastad.strategy

import adconfig.AdType
import adconfig.DebugConfig
import adflow.AdFlowBase
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.homework.alrato.model.BiddingModel
import com.homework.alrato.model.ServerBiddingAdn
import com.homework.alrato.strategy.AdSession
import com.homework.alrato.strategy.CallbackDispatcher
import com.homework.alrato.strategy.ServerBiddingAdnCollector
import com.homework.alrato.util.AdLogger
import com.homework.fastad.model.CodePos
import com.homework.fastad.util.AdError
import com.meituan.robust.ChangeQuickRedirect
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The bidding strategy of an ad position (strategy type 4): the server bidding answer (A, and B
 * where one is sent) sets the prices of its code positions; they then load together in one layer,
 * and the loaded one with the highest price, then the first priority, wins.
 */
class BiddingRequestHandler(
    adPosId: String,
    adType: AdType,
    adFlowBase: AdFlowBase?,
    loadTimes: Pair<Long, Long>?
) : AdSession(adPosId, adType, null, loadTimes) {

    init {
        adFlow = adFlowBase
    }

    @JvmField
    val tag = "Bidding：$adPosId  "

    @JvmField
    val strategyName = "BiddingRequestHandler"

    /** the request mode that [startClientBidding] was given; the bidding requests carry it */
    @JvmField
    var mode = 0

    /** the bidding answer that set the prices: A's, or B's when A brought none */
    @JvmField
    var biddingResult: BiddingModel? = null

    private var aAnswered = false
    private var bAnswered = false
    private var loadingStarted = false
    private val answered = HashSet<CodePos>()

    /** the layer (10290) and whole (10291) timeouts that [onLayerStart] sets close the layer */
    private val timeoutHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 10291) markTotalTimeout()
            finishLayer()
        }
    }

    override fun getHandler(): Handler = timeoutHandler

    /** The ad position's cache keeps the loaded ads in memory when it is enabled. */
    fun useMemoryCache(): Boolean = (adPos?.cacheEnable ?: 0) == 1

    override fun getTag(): String = tag

    override fun getCandidates(): List<CodePos> = pendingCodePos.filter { it.action == 2 }

    override fun isBiddingEnabled(): Boolean = true

    override fun hasPendingBidding(): Boolean = !loadingStarted

    /**
     * Collects the tokens of the server-bidding (action 2) code positions and sends the A request
     * with them; with none to bid, the positions load at their configured prices.
     */
    override fun startClientBidding(requestMode: Int) {
        mode = requestMode
        val codePosList = ArrayList(getCandidates())
        if (codePosList.isEmpty()) {
            startLoading()
            return
        }
        val adnList = ArrayList<ServerBiddingAdn>()
        val stopped = AtomicBoolean(false)
        val pendingCount = AtomicInteger(codePosList.size)
        val sendA = CallbackDispatcher(this, 0)
        val onComplete: (List<ServerBiddingAdn>) -> Unit = { sendA.invoke(it) }
        val checker = Runnable {
            if (stopped.compareAndSet(false, true)) onComplete(ArrayList(adnList))
        }
        if (timeout > 0) getHandler().postDelayed(checker, timeout)
        for ((index, codePos) in codePosList.withIndex()) {
            val collector = ServerBiddingAdnCollector(
                stopped, codePos, adnList, this, pendingCount, index, checker, codePosList, onComplete
            )
            val adapter = adapters[codePos]
            if (adapter != null) adapter.requestBiddingToken(codePos, collector) else collector.onResult(null)
        }
    }

    /** Loads every pending code position in one layer, in bid order. */
    override fun startLoading() {
        if (loadingStarted) return
        loadingStarted = true
        val candidates = provideValue(this)
        if (candidates.isEmpty()) {
            notifyFinish()
            return
        }
        currentLayer = 0
        if (layerSort(candidates) == 2) {
            finishLayer()
            return
        }
        onLayerStart(candidates)
        for (codePos in candidates) {
            val adapter = adapters[codePos]
            if (adapter == null) {
                closeLayerWhenAnswered(codePos)
                continue
            }
            preloadCodePos(codePos)
            loadCandidate(adapter, codePos)
        }
    }

    override fun onLoadSucceeded(pos: CodePos) {
        val best = currentCodePos
        if (best == null || compareCodePos(pos, best) < 0) currentCodePos = pos
        if (DebugConfig.isDebug) AdLogger.info(highestPriceLog(this))
        closeLayerWhenAnswered(pos)
    }

    override fun onLoadFailed(error: AdError?, pos: CodePos) {
        closeLayerWhenAnswered(pos)
    }

    /** The layer closes once each of its candidates has answered, loaded or failed. */
    private fun closeLayerWhenAnswered(pos: CodePos) {
        if (pos in layerCandidates) answered.add(pos)
        if (answered.size >= layerCandidates.size) finishLayer()
    }

    override fun onLayerFinished(m: Boolean) {
        if (winnerAdapter != null) return
        if (currentCodePos == null) {
            notifyFinish()
            return
        }
        pickWinner()
        bindWinner()
        if (winnerAdapter == null) {
            listener?.onAdFailed(AdError.create("9923"))
            return
        }
        onWinnerReady()
        showWinner()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** The log line of the bidding answers: which came in and the prices they set. */
        @JvmStatic
        fun logMessage(handler: BiddingRequestHandler): String =
            "${handler.tag}竞价结果：A=${handler.aAnswered}，B=${handler.bAnswered}，" +
                    "出价=${handler.biddingResult?.codePosList?.map { "${it.codePosId}:${it.price}" }}"

        /** The pending code positions in bid order: highest price first, then first priority. */
        @JvmStatic
        fun provideValue(handler: BiddingRequestHandler): List<CodePos> =
            handler.pendingCodePos.sortedWith(Comparator { a, b -> compareCodePos(a, b) })

        /** The log line of the loaded code position with the highest price so far. */
        @JvmStatic
        fun highestPriceLog(handler: BiddingRequestHandler): String =
            "${handler.tag}当前最高价代码位：${handler.currentCodePos?.codePosId}，价格=${handler.currentCodePos?.price}"

        /**
         * The answer of the A (isA) or B bidding request, null after a network error: its prices
         * go to the pending code positions of the same id, and A's answer starts the loading.
         */
        @JvmStatic
        fun dispatchResult(handler: BiddingRequestHandler, isA: Boolean, model: BiddingModel?) {
            if (isA) handler.aAnswered = true else handler.bAnswered = true
            if (model != null && !handler.loadingStarted) {
                if (handler.biddingResult == null || isA) handler.biddingResult = model
                for (bid in model.codePosList.orEmpty()) {
                    handler.pendingCodePos.find { it.codePosId == bid.codePosId }?.price = bid.price
                }
            }
            if (DebugConfig.isDebug) AdLogger.info(logMessage(handler))
            if (isA) handler.startLoading()
        }

        /** Higher price first; equal prices go by [compareCodePosPriority]. */
        @JvmStatic
        fun compareCodePos(first: CodePos, second: CodePos): Int {
            val byPrice = second.price.compareTo(first.price)
            return if (byPrice != 0) byPrice else compareCodePosPriority(first, second)
        }

        /** The lower priority number comes first. */
        @JvmStatic
        fun compareCodePosPriority(first: CodePos, second: CodePos): Int = first.priority.compareTo(second.priority)
    }
}
