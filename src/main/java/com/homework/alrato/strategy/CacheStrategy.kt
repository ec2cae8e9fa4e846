/*
 * Runs one ad load for a code position: it loads candidates layer by layer and settles on a winner
 * that may be a freshly loaded position, an ad taken from the shared AdCacheManager pool, or a
 * disk-cache position. startLoading starts the current layer, and the load callbacks move
 * bestIndex and highestIndex until the layer can be settled. onLayerFinished then either starts
 * the next layer or calls handleCacheResult, which picks the ad source and calls onReadyShow. The
 * timer messages in timeoutHandler and fallbackLoad handle timeouts and exhaustion, and
 * notifyReady and notifyFinish both refresh the pool afterwards. Each method first asks PatchProxy
 * and returns early when it reports a supported patch.
 */
package com.homework.alrato.strategy

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import com.homework.alrato.flow.tool.FlowAdTool
import com.homework.fastad.model.CodePos
import com.homework.fastad.util.AdError
import com.homework.fastad.util.AdLogReporter
import com.homework.alrato.util.AdLogger
import com.homework.alrato.util.BiddingReporter
import com.homework.alrato.util.CodePosUtil
import com.homework.alrato.util.CacheRemover
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.HashMap
import java.util.PriorityQueue
import adcache.AdCacheManager
import adconfig.AdType
import adconfig.DebugConfig
import ad.flow.FlowAdView
import app.foreground.AdBidder
import adflow.AdFlowBase
import cachemodel.CachedAd

class CacheStrategy(
        adPosId: String,
        adType: AdType,
        flowAd: AdFlowBase?,
        pair: Pair<Long, Long>?
    ) : AdSession(adPosId, adType, null, pair) {

    /**
     * adFlow is assigned here, before the property initializers declared below run, so every later
     * callback sees the flow passed to the constructor.
     */
    init {
        adFlow = flowAd
    }

    constructor(
        adPosId: String, adType: AdType, flowAd: AdFlowBase?, pair: Pair<Long, Long>?,
        reqId: String?
    ) : this(adPosId, adType, flowAd, pair) {
        // This runs after the primary constructor and every initializer in the class body, so no
        // initializer can see reqId through extra.
        this.extra = reqId
    }

    // An extra request neither feeds the cache pool nor runs the flow after readyShow
    private val extraRequest = (flowAd as? FlowAdView)?.hasShown ?: false

    /**
     * This is a constant true; the lazy cacheStrategyEnabled below holds the preload decision that
     * the flow actually checks.
     */
    val preloadEnabled: Boolean
        get() {
            return true
        }

    /**
     * Built on first access through cacheManager; release detaches it from StrategyCache and
     * clears it.
     */
    private val cacheRemover: CacheRemover by lazy { createLazyValue() }

    /** The cache remover of this strategy: the lazy's value (BranchSupplier reads it in this form). */
    fun createLazyValue(): CacheRemover = createCacheManager(this)

    /**
     * This is a snapshot taken the first time preloadList is read; later changes to pendingCodePos
     * do not reach it.
     */
    private val preloadPositions: List<CodePos> by lazy {
        collectPreloadPositions(this)
    }

    /**
     * Evaluated once, so a later change to adPos or its behavioralConfig does not change the
     * answer for this strategy.
     */
    private val cacheStrategyEnabled: Boolean by lazy { shouldPreLoad(this) }

    /**
     * The marker text is added only for extra requests; getTag returns this same string.
     */
    private val logTag = "CacheStrategy ${if (extraRequest) "额外请求" else ""}：$adPosId  "

    /**
     * A null position or a null isApiCache counts as 0, so the result is false; any nonzero value
     * counts as an API cache.
     */
    private fun isApiCache(codePos: CodePos?): Boolean = (codePos?.isApiCache ?: 0) != 0

    /**
     * The handler is bound to the main looper, so every timeout below runs on the main thread, one
     * message at a time.
     */
    private var timeoutHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val tag = logTag
            val result = PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 3965,
                Array(1) { Message::class.java }, Void.TYPE)
            if (result.isSupported) {
                return
            }
            // Any other message code falls through and is ignored.
            when (msg.what) {
                // current layer timed out
                10290 -> {
                    if (DebugConfig.isDebug) {
                        AdLogger.info("$tag${currentLayer} 层超时了")
                    }
                    // The layer is settled with whatever has succeeded so far; positions still
                    // loading are not waited for.
                    this@CacheStrategy.finishLayer()
                }

                // whole load timed out
                10291 -> {
                    if (DebugConfig.isDebug) {
                        AdLogger.error("${tag}整体超时了")
                    }
                    // The total timeout is marked before fallbackLoad(true), which then tries the
                    // shared pool before it gives up.
                    markTotalTimeout()
                    fallbackLoad(true)
                }

                // simulated splash timeout
                10293 -> {
                    if (DebugConfig.isDebug) {
                        AdLogger.verbose("${tag}开屏模仿超时了")
                    }
                    // A usable disk cache settles the layer early. Without one, the message does
                    // nothing and the layer keeps waiting for its other timers.
                    if (cacheManager.hasUsableDiskCache()) {
                        this@CacheStrategy.finishLayer()
                        return
                    }
                    if (DebugConfig.isDebug) {
                        AdLogger.verbose("${tag}模拟超时中未找到可用磁盘缓存")
                    }
                }
            }
        }
    }

    /**
     * Settles a finished load. pickWinner runs first, then an extra request only reports bidding,
     * while a normal one chooses the ad source and either shows the winner or reports error 9923
     * to the flow.
     */
    fun handleCacheResult() {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            3953,
            arrayOf<Class<*>?>(),
            Void.TYPE
        )
        if (result.isSupported) {
            return
        }
        pickWinner()
        if (extraRequest) {
            if (DebugConfig.isDebug) {
                AdLogger.verbose("${logTag}额外请求 不再产生readyShow后的流程")
            }
            // For an extra request, nothing is shown and adFlow gets neither onReadyShow nor
            // onError.
            onBidding()
            return
        }

        determineBestAdSource()

        if (winnerAdapter != null) {
            onReadyShow()
        } else {
            adFlow?.onError(AdError.create("9923"))
        }
    }

    /**
     * Chooses winnerAdapter in this order: an API-cache currentCodePos, then the entry that
     * fallbackLoad took, then a pooled ad that at least matches currentCodePos's price, and
     * finally the disk cache through useDiskCache.
     */
    private fun determineBestAdSource() {

        // This check comes before cachedEntry, so an API-cache position wins even when
        // fallbackLoad has stored an entry.
        if (isApiCache(currentCodePos)) {
            if (DebugConfig.isDebug) {
                AdLogger.info("$logTag 使用磁盘缓存：$currentCodePos")
            }
            useDiskCache()
            return
        }

        // Clearing cachedEntry after use makes each pooled entry drive at most one result.
        if (cachedEntry != null) {
            val bidder = cachedEntry?.bidder
            currentCodePos = bidder?.codePos
            winnerAdapter = bidder
            cachedEntry = null
            return
        }

        // The pool is polled with the current best position so it can offer an ad for comparison;
        // the polled ad is out of the pool until it is added back below.
        val cachedData = AdCacheManager.pollCache(currentCodePos, adFlow)

        // A null currentCodePos sets the floor to 0. For example, with currentCodePos at price
        // 300, a pooled ad at 500 or 300 wins, and one at 200 goes back to the pool.
        if (cachedData != null && cachedData.price >= (currentCodePos?.price ?: 0)) {
            cachedData?.bidder?.let {
                currentCodePos = it.codePos
                winnerAdapter = it
            } ?: run {
                // A pooled entry without a bidder still counts as taken, and the winner comes from
                // the disk cache.
                useDiskCache()
            }
            return
        }

        // 如果存在缓存数据但不适用，则重新返回池中
        cachedData?.let {
            if (DebugConfig.isDebug) {
                AdLogger.verbose("${logTag}没用到poll出来的缓存，把它塞回去")
            }
            // The ad is added back with its own cacheTime, so its age in the pool is not reset.
            AdCacheManager.addCache(it.bidder, it.cacheTime)
        }

        // 回退到磁盘缓存
        useDiskCache()
    }

    /**
     * Records the winner's price and adnId in AdCacheManager before notifyReady shows it; an empty
     * pool queue at this point is reported with state 3.
     */
    private fun onReadyShow() {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            3956,
            arrayOf<Class<*>?>(),
            Void.TYPE
        )
        if (result.isSupported) {
            return
        }
        cancelTimeouts()
        winnerAdapter?.codePos?.let {
            AdCacheManager.lastPrice = it.price
            AdCacheManager.lastAdnId = it.adnId
        }
        if (AdCacheManager.queue.isEmpty()) {
            AdLogReporter.reportQueueState("3")
        }
        notifyReady()
    }

    /**
     * Used for the total timeout (isTimeout true) and for an empty layer list (false). A normal
     * request first tries any pooled ad and, if it finds one, finishes through
     * onLayerFinished(true); otherwise it reports, destroys bidders and notifies finish.
     */
    fun fallbackLoad(isTimeout: Boolean) {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(isTimeout),
            this,
            changeQuickRedirect,
            false,
            3954,
            arrayOf<Class<*>?>(java.lang.Boolean.TYPE),
            Void.TYPE
        )
        if (result.isSupported) {
            return
        }
        cancelTimeouts()

        if (!extraRequest) {
            // An extra request never takes from the pool here, matching its rule of not feeding or
            // draining the cache.
            cachedEntry = AdCacheManager.pollCache(null, adFlow)
            if (cachedEntry != null) {
                // With winnerAdapter still null, onLayerFinished sees cachedEntry and goes on to
                // handleCacheResult, so the failure path below is skipped.
                onLayerFinished(true)
                return
            }
        }
        // A second patch check guards only the failure half, so the pool attempt above can run
        // unpatched while this part is patched.
        val failResult = PatchProxy.proxy(
            arrayOf<Any?>(isTimeout),
            this,
            changeQuickRedirect,
            false,
            3955,
            arrayOf<Class<*>?>(java.lang.Boolean.TYPE),
            Void.TYPE
        )
        if (failResult.isSupported) {
            return
        }
        // Only the non-timeout path sets isFinished here; a timeout leaves that flag as it is.
        if (!isTimeout) {
            isFinished = true
        }
        cancelTimeouts()

        // Status 2 goes out with reason 1001 for a timeout and 1000 otherwise.
        reportCacheStatus(2, if (isTimeout) "1001" else "1000")

        destroyBidders()

        notifyFinish()
    }

    /**
     * The base release runs first, then the cache remover is detached from StrategyCache before it
     * is cleared.
     */
    override fun release() {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            3942,
            arrayOf<Class<*>?>(),
            Void.TYPE
        )
        if (result.isSupported) {
            return
        }
        super.release()
        StrategyCache.detach(cacheManager)
        cacheManager.clear()
    }

    /**
     * Moves loaded cache-type positions into the shared pool, reports the load, and tracks the
     * best-ranked success in the current layer, settling the layer once no higher-ranked position
     * can still succeed.
     */
    override fun onLoadSucceeded(adData: CodePos) {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(adData),
            this,
            changeQuickRedirect,
            false,
            3945,
            arrayOf<Class<*>?>(CodePos::class.java),
            Void.TYPE
        )
        if (result.isSupported) {
            return
        }
        super.onLoadSucceeded(adData)

        val isFileCache = CodePosUtil.isCachePos(adData)
        // A cache-type position that loads is moved into the shared pool, and its bidder leaves
        // adapters. It is kept in usedCacheMap so useDiskCache can still find it as
        // winnerAdapter.
        if (isFileCache) {
            // adapters is read before the remove below, because reversing the two would hand
            // addCache a null bidder.
            AdCacheManager.addCache(adapters[adData], System.currentTimeMillis())
            val bidder = adapters.remove(adData)
            if (bidder != null) {
                usedCacheMap[adData] = bidder
            }
        }
        // An index of -1 means the position is not in the current layer, so it is reported but
        // moves neither bestIndex nor highestIndex.
        val index = layerCandidates.indexOf(adData)
        val tagFlow = adType
        // Outside the layer, a normal position is reported as a failure with code 50400001, while
        // a cache position is still a success because it has already gone into the pool.
        if (index < 0) {
            if (!isFileCache) {
                AdLogReporter.reportLoadFail(
                    tagFlow,
                    adData,
                    adPos,
                    "50400001"
                )
            } else {
                AdLogReporter.reportLoadSuccess(tagFlow, adData, adPos)
            }
            return
        }
        // The cost is measured on the elapsedRealtime clock, so adStartLoadTime must come from the
        // same clock.
        val costTime = SystemClock.elapsedRealtime() - adData.adStartLoadTime
        adData.adLoadedCostTime = costTime

        if (DebugConfig.isDebug) {
            AdLogger.info("${logTag}第${currentLayer}层的第${index}个加载成功")
        }

        AdLogReporter.reportLoadSuccess(tagFlow, adData, adPos)
        // A lower index means a higher-ranked position, so only a better success replaces
        // currentCodePos.
        if (index < bestIndex) {
            bestIndex = index
            currentCodePos = adData
        }

        // bestIndex equal to highestIndex means every code position ranked above the best success
        // has already failed, so no better result can still arrive and the layer can be settled
        // without waiting for its timer.
        if (bestIndex == highestIndex) {

            if (DebugConfig.isDebug) {
                val tag = logTag
                AdLogger.info("${tag}第${currentLayer}层的第${index}加载成功时 找到最优代码位")
            }
            finishLayer()
        }
    }


    /**
     * Reports the failure, then pushes highestIndex past the contiguous run of failed positions
     * from the top. The layer is settled when that run reaches bestIndex or covers the whole list.
     */
    override fun onLoadFailed(reason: AdError?, adData: CodePos) {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(reason, adData),
            this,
            changeQuickRedirect,
            false,
            3946,
            arrayOf<Class<*>?>(
                AdError::class.java,
                CodePos::class.java
            ),
            Void.TYPE
        )
        if (result.isSupported) {
            return
        }
        super.onLoadFailed(reason, adData)

        // Once the bidding result has gone out, each later failure is also reported against the
        // current best position.
        if (reported) {
            BiddingReporter.reportFailure(adData, currentCodePos)
        }

        val errorMessage = reason?.toString() ?: ""
        val adDataIndex = layerCandidates.indexOf(adData)
        val tagFlow = adType

        // A failure outside the current layer is only reported, with code 50400002 plus the error
        // text, and does not move the layer state.
        if (adDataIndex < 0) {
            AdLogReporter.reportLoadFail(
                tagFlow,
                adData,
                adPos,
                "50400002" + errorMessage
            )
        } else {
            val tag = logTag

            if (DebugConfig.isDebug) {
                AdLogger.warn("${tag}第${currentLayer}层的第${adDataIndex}个加载失败")
            }

            AdLogReporter.reportLoadFail(tagFlow, adData, adPos, "50400003" + errorMessage)

            // highestIndex only advances while the failures are contiguous from the top of the
            // sorted list. A failure further down leaves it in place until the earlier positions
            // resolve, and then this loop absorbs any later positions already marked with status
            // 2.
            if (adDataIndex == highestIndex) {
                // 跳过已失败的代码位
                for (i in adDataIndex until layerCandidates.size) {
                    // The loop starts at the failing position itself, so highestIndex advances
                    // only if that position already carries adStatus 2 when this runs.
                    if (layerCandidates[i].adStatus == 2) {
                        highestIndex++
                    } else {
                        break
                    }
                }
            }

            val index = highestIndex

            // Once the failed prefix reaches the best success, that success is final. For example,
            // with bestIndex 2, failures at 0 and then 1 move highestIndex to 2 and settle the
            // layer.
            if (index == bestIndex) {

                if (DebugConfig.isDebug) {
                    val errorTag = logTag
                    AdLogger.info("${errorTag}第${currentLayer}层的第${adDataIndex}失败中 找到最优代码位 ：$index")
                }
                finishLayer()
            } else if (index >= layerCandidates.size) {

                if (DebugConfig.isDebug) {
                    val errorTag = logTag
                    AdLogger.info("${errorTag}第${currentLayer}层的第${adDataIndex}失败中 发现全失败了")
                }
                finishLayer()
            }
        }
    }

    /**
     * Starts the current layer: it gets the layer's positions, sorts them, schedules the simulated
     * timeout and starts a load for each position that has a bidder. An empty list goes to
     * fallbackLoad(false).
     */
    override fun startLoading() {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            3943,
            arrayOf<Class<*>?>(),
            Void.TYPE
        )
        if (result.isSupported) {
            return
        }
        // With nothing pending, the method only logs and returns; it neither finishes nor notifies
        // the flow.
        if (pendingCodePos.isEmpty()) {
            if (DebugConfig.isDebug) {
                val tag = logTag
                AdLogger.warn("${tag}结束了，不再分层")
            }
        } else {
            val lastLayerIndex = currentLayerIndex()
            val tag = logTag
            if (DebugConfig.isDebug) {
                AdLogger.debug("${tag}开始装载代码位")
            }
            val layerCodePositions = layerList(lastLayerIndex)
            if (layerCodePositions.isNullOrEmpty()) {
                if (DebugConfig.isDebug) {
                    AdLogger.warn("${tag}装载后 代码位列表为空")
                }
                fallbackLoad(false)
                return
            }
            currentLayer = lastLayerIndex
            // When layerSort returns 2, the layer is settled at once and none of its positions is
            // loaded or timed.
            if (layerSort(layerCodePositions) == 2) {
                finishLayer()
            } else {
                // The simulated timeout is scheduled before any load starts, so message 10293 can
                // settle the layer from a usable disk cache.
                scheduleSimulatedTimeout()
                super.onLayerStart(layerCodePositions)
                val startTime = SystemClock.elapsedRealtime()
                for (i in layerCodePositions.indices) {
                    val adData = layerCodePositions[i]
                    // preloadCodePos runs for every position, including ones that are then skipped
                    // for lack of a bidder.
                    preloadCodePos(adData)
                    val bidder = adapters[adData]

                    // Positions with no bidder in adapters are skipped and are never started.
                    if (bidder != null) {
                        // The position is registered with the cache remover before its load is
                        // started.
                        cacheManager.onStartLoad(adData)
                        loadCandidate(bidder, adData)
                        if (DebugConfig.isDebug) {
                            AdLogger.info("${tag}开始加载第${currentLayer}层 第${i}个代码位 ： $adData")
                        }
                    }
                }
                if (DebugConfig.isDebug) {
                    AdLogger.debug("${tag}加载第${currentLayer}层同步耗时${SystemClock.elapsedRealtime() - startTime}")
                }
            }
        }
    }

    /**
     * Takes an ad for display from the shared pool only when cache preloading is enabled for this
     * position, and returns null otherwise.
     */
    fun pollCachedAd(): CachedAd? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            3941,
            arrayOf<Class<*>?>(),
            CachedAd::class.java
        )
        if (result.isSupported) {
            return result.result as CachedAd?
        }
        return if (isCacheStrategyEnabled) {
            val queueManager = AdCacheManager
            queueManager.pollForShow(adFlow)
        } else {
            null
        }
    }

    /**
     * Decides what follows a settled layer: with no winner yet, a pooled entry or a best position
     * leads to handleCacheResult, and with neither the next layer starts. When winnerAdapter is
     * already set, nothing more happens here.
     */
    override fun onLayerFinished(isCacheMode: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(isCacheMode),
                this,
                changeQuickRedirect,
                false,
                3947,
                arrayOf<Class<*>?>(java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onLayerFinished(isCacheMode)
        if (winnerAdapter == null) {

            if (cachedEntry != null) {
                if (DebugConfig.isDebug) {
                    val tag = logTag
                    AdLogger.verbose("${tag}handleCurrentOccurs 直接使用缓存")
                }
                handleCacheResult()
            } else if (currentCodePos != null) {
                if (DebugConfig.isDebug) {
                    val tag = logTag
                    AdLogger.verbose("${tag}handleCurrentOccurs 找到最优代码位了")
                }
                handleCacheResult()
            } else {
                if (DebugConfig.isDebug) {
                    val tag = logTag
                    AdLogger.verbose("${tag}handleCurrentOccurs 没找到最优代码位了 开启下一层")
                }
                // This recursion through startLoading continues layer by layer until a layer
                // yields a result or the pending positions or the layer list run out.
                startLoading()
            }
        }
    }

    /**
     * Sends the winner's position and the preload positions to the bidding reporter; the winner
     * position is null when nothing won.
     */
    fun onBidding() {
        val supported = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            3948,
            arrayOf<Class<*>?>(),
            Void.TYPE
        ).isSupported
        // reported makes the bidding result go out at most once per strategy.
        if (supported || reported) {
            return
        }
        val tag = logTag
        if (DebugConfig.isDebug) {
            AdLogger.verbose("${tag}Bidding结果上报")
        }
        reported = true
        val winner = winnerAdapter?.codePos
        val preList = preloadList()
        BiddingReporter.reportBiddingResult(winner, preList)
    }

    /**
     * Reports cache status 1 and a cache hit, with the elapsed time measured from loadTimes.second
     * on the elapsedRealtime clock.
     */
    fun reportBidding() {
        val supported = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            3950,
            arrayOf<Class<*>?>(),
            Void.TYPE
        ).isSupported
        if (supported) {
            return
        }
        reportCacheStatus(1, "")
        val requestId = adPos?.adPosReqId
        val reportTime = SystemClock.elapsedRealtime() - loadTimes.second
        val sceneTag = reportExtra
        AdLogReporter.reportCacheHit(requestId, adPosId, reportTime, sceneTag)
    }

    /**
     * Shows the winner, then a normal request with caching enabled asks FlowAdTool to refill the
     * pool for the flow.
     */
    fun notifyReady() {
        val supported = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            3957,
            arrayOf<Class<*>?>(),
            Void.TYPE
        ).isSupported
        if (supported) {
            return
        }
        onWinnerReady()
        showWinner()
        // The flow is passed as null when adFlow is not a FlowAdView.
        if (isCacheStrategyEnabled && !extraRequest) {
            val flow = adFlow
            FlowAdTool.refreshCache(flow as? FlowAdView)
        }
    }

    /**
     * The failure path refills the pool under the same conditions as notifyReady, so the pool is
     * refreshed whichever way the load ends.
     */
    override fun notifyFinish() {
        val supported = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            3958,
            arrayOf<Class<*>?>(),
            Void.TYPE
        ).isSupported
        if (supported) {
            return
        }
        super.notifyFinish()
        if (isCacheStrategyEnabled && !extraRequest) {
            val flow = adFlow
            FlowAdTool.refreshCache(flow as? FlowAdView)
        }
    }

    /**
     * The time is measured from the start time of the last pending position. An empty pending list
     * or a start time of 0 means nothing is reported.
     */
    fun reportCacheStatus(status: Int, reason: String?) {
        val supported = PatchProxy.proxy(
            arrayOf<Any?>(status, reason),
            this,
            changeQuickRedirect,
            false,
            3949,
            arrayOf(Int::class.java, String::class.java),
            Void.TYPE
        ).isSupported
        if (supported) {
            return
        }
        val lastPos = pendingCodePos.lastOrNull()
        val startTime = lastPos?.adStartLoadTime ?: 0L
        if (startTime != 0L) {
            val elapsed = SystemClock.elapsedRealtime() - startTime
            AdLogReporter.reportCacheResult(adPos?.adPosReqId, adPosId, elapsed, status, reason)
        }
    }

    /**
     * bindWinner gets the first try. If it sets no winner, the loaded cache position that
     * onLoadSucceeded moved into usedCacheMap is used, found by currentCodePos.
     */
    fun useDiskCache() {
        val supported = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            3952,
            arrayOf<Class<*>?>(),
            Void.TYPE
        ).isSupported
        if (supported) {
            return
        }
        bindWinner()
        if (winnerAdapter == null) {
            winnerAdapter = usedCacheMap[currentCodePos]
        }
    }

    /**
     * Destroys the winner and every bidder in adapters except cache positions whose adStatus is
     * still 0 and bidders marked isInCache, which stay in adapters.
     */
    override fun destroyBidders() {
        val supported = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            3959,
            arrayOf<Class<*>?>(),
            Void.TYPE
        ).isSupported
        if (supported) {
            return
        }
        try {
            winnerAdapter?.destroy()
            if (adapters.isNotEmpty()) {
                val iterator = adapters.keys.iterator()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val bidder = adapters[key] ?: continue
                    if (!((bidder.codePos.adStatus == 0 && CodePosUtil.isCachePos(bidder.codePos)) || bidder.isInCache)) {
                        bidder.destroy()
                        // Removing through the iterator keeps the loop over adapters.keys valid
                        // while entries are dropped.
                        iterator.remove()
                    }
                }
                // usedCacheMap is cleared only when adapters had entries.
                usedCacheMap.clear()
            }
        } catch (e: Exception) {
            // An exception stops the loop, leaves the remaining bidders in adapters and is only
            // printed.
            e.printStackTrace()
        }
    }

    override fun getTag(): String = logTag

    companion object {
        /**
         * One static field serves every PatchProxy call in this class, both instance and static.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** The static form of the lazy's value that the Java dispatcher calls. */
        @JvmStatic
        fun createLazyValue(strategy: CacheStrategy): CacheRemover = createCacheManager(strategy)

        /** The static form of the preload positions' lazy value (SwitchFunction0's kind 0). */
        @JvmStatic
        fun createQueueModel(strategy: CacheStrategy): List<CodePos> = collectPreloadPositions(strategy)

        /**
         * Without a patch, each strategy gets a new CacheRemover keyed by its adPosId.
         */
        private fun createCacheManager(strategy: CacheStrategy): CacheRemover {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(strategy),
                null,
                changeQuickRedirect,
                true,
                3960,
                arrayOf<Class<*>?>(CacheStrategy::class.java),
                CacheRemover::class.java
            )
            return if (result.isSupported) {
                result.result as CacheRemover
            } else {
                CacheRemover(strategy.adPosId)
            }
        }

        /**
         * Keeps, in their order, the pending positions whose action is 2, and returns a read-only
         * copy.
         */
        @Suppress("UNCHECKED_CAST")
        private fun collectPreloadPositions(strategy: CacheStrategy): List<CodePos> {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(strategy),
                null,
                changeQuickRedirect,
                true,
                3961,
                arrayOf<Class<*>?>(CacheStrategy::class.java),
                List::class.java
            )
            return if (result.isSupported) {
                result.result as List<CodePos>
            } else {
                val positions = ArrayList<CodePos>()
                for (codePos in strategy.pendingCodePos) {
                    if (codePos.action == 2) {
                        positions.add(codePos)
                    }
                }
                positions.toList()
            }
        }

        /**
         * Extra requests never preload. Otherwise preloading needs adPos and its behavioralConfig
         * to be present, with preLoadAd equal to 1.
         */
        private fun shouldPreLoad(strategy: CacheStrategy): Boolean {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(strategy),
                null,
                changeQuickRedirect,
                true,
                3962,
                arrayOf<Class<*>?>(CacheStrategy::class.java),
                Boolean::class.javaPrimitiveType
            )
            return if (result.isSupported) {
                result.result as Boolean
            } else if (strategy.extraRequest) {
                false
            } else {
                val adPos = strategy.adPos
                adPos != null && adPos.behavioralConfig != null && adPos.behavioralConfig.preLoadAd == 1
            }
        }
    }

    /**
     * This is the value that pollCachedAd, notifyReady and notifyFinish check before they touch
     * the shared pool.
     */
    val isCacheStrategyEnabled: Boolean
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3940,
                arrayOf<Class<*>?>(),
                Boolean::class.javaPrimitiveType
            )
            if (result.isSupported) {
                return result.result as Boolean
            }
            return cacheStrategyEnabled
        }

    /**
     * Every use in this class reaches the lazy cacheRemover through this getter, so a patch here
     * can replace it everywhere.
     */
    val cacheManager: CacheRemover
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3938,
                arrayOf<Class<*>?>(),
                CacheRemover::class.java
            )
            if (result.isSupported) {
                return result.result as CacheRemover
            }
            return cacheRemover
        }

    /**
     * Returns the lazy snapshot; onBidding sends this list with the bidding result.
     */
    @Suppress("UNCHECKED_CAST")
    fun preloadList(): List<CodePos> {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            3939,
            arrayOf<Class<*>?>(),
            List::class.java
        )
        if (result.isSupported) {
            return result.result as List<CodePos>
        }
        return preloadPositions
    }

    /**
     * Returns the main-looper handler, so the base class's timeout messages arrive at the switch
     * above.
     */
    override fun getHandler(): Handler = timeoutHandler

    /**
     * Returns the same object as cacheManager, typed as a StrategyCache.
     */
    val strategyCache: StrategyCache
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3963,
                arrayOf<Class<*>?>(),
                StrategyCache::class.java
            )
            if (result.isSupported) {
                return result.result as StrategyCache
            }
            return cacheManager
        }

    /**
     * This getter always returns null.
     */
    val queue: PriorityQueue<CodePos>?
        get() = null

    /**
     * Holds the cache positions that loaded and left adapters, keyed by CodePos, so useDiskCache
     * can still find their bidders. destroyBidders clears it.
     */
    private var usedCacheMap: HashMap<CodePos, AdBidder> = HashMap()

    /** the pooled ad that fallbackLoad took; determineBestAdSource uses it once */
    private var cachedEntry: CachedAd? = null
}
