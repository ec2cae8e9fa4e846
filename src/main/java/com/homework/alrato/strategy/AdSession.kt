package com.homework.alrato.strategy

import adapter.AdLoadListener
import adconfig.AdType
import adflow.AdFlowBase
import android.os.Handler
import android.os.Looper
import app.foreground.AdBidder
import com.homework.fastad.model.AdQueueModel
import com.homework.alrato.model.ServerBiddingAdn
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.util.AdError
import com.meituan.robust.ChangeQuickRedirect
import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The base of the ad position strategies (LayeredLoadStrategy): it holds the ad position, its
 * pending code positions planned into layers, their bidders and the layer state; it hears each
 * bidder's result as its [AdBidder.Listener] and hands it on to the strategy's hooks.
 */
abstract class AdSession(
    @JvmField val adPosId: String,
    @JvmField val adType: AdType,
    @JvmField var listener: AdLoadListener?,
    loadTimes: Pair<Long, Long>?
) : AdBidder.Listener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /** (request start, strategy start) in elapsedRealtime */
    @JvmField
    val loadTimes: Pair<Long, Long> = loadTimes ?: android.os.SystemClock.elapsedRealtime().let { it to it }
    @JvmField var extra: String? = null
    @JvmField var adPos: AdPos? = null
    /** the ad flow (reward presenter, feed view) that shows what this session loads */
    @JvmField var adFlow: AdFlowBase? = null
    /** the code positions of the ad position still to be loaded, in the order of their plan */
    @JvmField val pendingCodePos: MutableList<CodePos> = ArrayList()
    /** the planned layers of [pendingCodePos] and each layer's timeout */
    @JvmField val layers: MutableList<List<CodePos>> = ArrayList()
    @JvmField val layerTimeouts: MutableList<Long> = ArrayList()
    /** a layer's timeout when [layerTimeouts] names none; [totalTimeout] ends the whole strategy */
    @JvmField var timeout = 0L
    @JvmField var totalTimeout = 0L
    @JvmField val adapters: MutableMap<CodePos, AdBidder> = HashMap()
    @JvmField var winnerAdapter: AdBidder? = null
    @JvmField var currentLayer = -1
    @JvmField var currentCodePos: CodePos? = null
    /** the candidates of the running layer; [highestIndex] is the best still pending, [bestIndex] the best loaded */
    @JvmField var layerCandidates: List<CodePos> = emptyList()
    @JvmField var highestIndex = 0
    @JvmField var bestIndex = Int.MAX_VALUE
    @JvmField var isFinished = false
    @JvmField var reported = false
    @JvmField var reportType = 0
    @JvmField var reportExtra: String? = null
    private var layerFinished = false
    private val usedCodePos = HashSet<CodePos>()
    private val defaultHandler by lazy { Handler(Looper.getMainLooper()) }

    open fun getTag(): String = "Strategy：$adPosId  "

    open fun getCandidates(): List<CodePos> = emptyList()

    open fun getHandler(): Handler = defaultHandler


    open fun getPriorityQueue(): PriorityQueue<CodePos> = PriorityQueue()

    open fun onAdReqResult(model: AdQueueModel?, elapsedTime: Long, token: Any?): Boolean = false

    open fun isBiddingEnabled(): Boolean = false

    open fun tryDiskCacheRequest(): Boolean = false

    /** Starts the next layer of [pendingCodePos]. */
    abstract fun startLoading()

    open fun onLoadFinished() {}

    open fun onSdkBiddingFailed(error: AdError?, pos: CodePos) {}

    open fun onSdkBiddingSucceeded(pos: CodePos) {}

    open fun startClientBidding(requestMode: Int) {}

    open fun reportFinalFeedback() {}

    open fun reportBiddingResults() {}

    open fun hasPendingBidding(): Boolean = false

    open fun onBiddingCallback(obj: Any?): Boolean = false

    open fun destroyBidders() {
        winnerAdapter?.destroy()
        adapters.values.forEach { it.destroy() }
        adapters.clear()
    }

    /** The index of the layer after the current one. */
    fun currentLayerIndex(): Int = currentLayer + 1

    fun layerList(layer: Int): List<CodePos>? = layers.getOrNull(layer)

    /**
     * Takes [list] as the running layer's candidates; 2 when none of them can load (each one
     * failed or used already), so that the layer closes at once, else 1.
     */
    fun layerSort(list: List<CodePos>): Int {
        layerCandidates = list
        highestIndex = 0
        bestIndex = Int.MAX_VALUE
        currentCodePos = null
        layerFinished = false
        return if (list.all { isUsed(it) }) 2 else 1
    }

    open fun onLayerStart(list: List<CodePos>) {
        val layerTimeout = layerTimeouts.getOrNull(currentLayer) ?: timeout
        if (layerTimeout > 0) getHandler().sendEmptyMessageDelayed(10290, layerTimeout)
        if (currentLayer == 0 && totalTimeout > 0) getHandler().sendEmptyMessageDelayed(10291, totalTimeout)
    }

    /** Marks [codePos] as started in this session, so that a later layer doesn't load it again. */
    fun preloadCodePos(codePos: CodePos) {
        usedCodePos.add(codePos)
    }

    fun isUsed(codePos: CodePos): Boolean = codePos in usedCodePos

    /** Loads one candidate's ad through its bidder, which tells this session how it went. */
    fun loadCandidate(adapter: AdBidder, codePos: CodePos) {
        adapter.baseListener = this
        adapter.load()
    }

    /** A splash position ends its layer early (message 10293) when a disk cache may stand in. */
    fun scheduleSimulatedTimeout() {
        if (adType == AdType.SPLASH && timeout > 0) getHandler().sendEmptyMessageDelayed(10293, timeout / 2)
    }

    fun markTotalTimeout() {
        reportType = 1
    }

    fun cancelTimeouts() {
        getHandler().removeMessages(10290)
        getHandler().removeMessages(10291)
        getHandler().removeMessages(10293)
    }

    /** Ends the running layer once. */
    fun finishLayer() {
        if (layerFinished) return
        layerFinished = true
        getHandler().removeMessages(10290)
        getHandler().removeMessages(10293)
        onLayerFinished(currentCodePos != null)
    }

    open fun onLayerFinished(m: Boolean) {}

    /** The layer's best loaded candidate becomes the winner; the others stay for the cache or are destroyed. */
    fun pickWinner() {
        isFinished = true
        cancelTimeouts()
    }

    fun bindWinner() {
        winnerAdapter = currentCodePos?.let { adapters.remove(it) }
    }

    fun onWinnerReady() {
        onLoadFinished()
    }

    fun showWinner() {
        winnerAdapter?.doShow()
    }

    open fun notifyFinish() {
        isFinished = true
        if (winnerAdapter == null) listener?.onAdFailed(AdError.create("9922"))
    }

    open fun onLoadSucceeded(pos: CodePos) {}

    open fun onLoadFailed(error: AdError?, pos: CodePos) {}

    open fun release() {
        cancelTimeouts()
        listener = null
    }

    /**
     * One server-bidding token is in: counts it off, and once none is pending hands the collected
     * entries on, unless the timeout [checker] delivered them already.
     */
    fun proceed(
        pendingCount: AtomicInteger,
        index: Int,
        stopped: AtomicBoolean,
        checker: Runnable,
        codePosList: ArrayList<CodePos>,
        adnList: ArrayList<ServerBiddingAdn>,
        onComplete: (List<ServerBiddingAdn>) -> Unit
    ) {
        if (stopped.get() || pendingCount.decrementAndGet() > 0) return
        if (stopped.compareAndSet(false, true)) {
            getHandler().removeCallbacks(checker)
            onComplete(adnList)
        }
    }

    override fun onAdLoaded(codePos: CodePos) {
        onLoadSucceeded(codePos)
    }

    override fun onBidLoaded(codePos: CodePos) {
        onSdkBiddingSucceeded(codePos)
    }

    override fun onLoadFailed(codePos: CodePos, error: AdError) {
        // the bidder resets its status; in its layer the candidate counts as failed
        codePos.adStatus = 2
        onLoadFailed(error, codePos)
    }

    override fun onShowFailed(codePos: CodePos, error: AdError) {
        listener?.onAdFailed(error)
    }

    override fun onAdClicked(codePos: CodePos) {}
}
