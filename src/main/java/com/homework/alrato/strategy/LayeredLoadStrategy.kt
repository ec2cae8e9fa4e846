/*
 * Runs ad candidates for one ad position layer by layer, and stops at the first layer that yields
 * a usable ad. startLoading starts every candidate of the current layer. onLoadSucceeded,
 * onLoadFailed and onAdapterResult then feed handleCandidateResult and two indexes: highestIndex,
 * the highest-priority candidate still undecided, and bestIndex, the highest-priority success. The
 * layer ends when these meet or every candidate has failed. Main-looper handler messages end a
 * layer or the whole strategy on timeout. onLayerFinished either binds and shows the winner or
 * calls startLoading again. Client-bidding and disk-cache work is passed to a lazily created
 * ClientBiddingStrategy.
 */
package com.homework.alrato.strategy

import adapter.AdLoadListener
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import com.homework.fastad.model.AdQueueModel
import com.homework.fastad.model.CodePos
import com.homework.fastad.util.AdError
import com.homework.fastad.util.AdLogReporter
import com.homework.alrato.util.AdLogger
import com.homework.alrato.util.CacheRemover
import adconfig.AdType
import app.foreground.AdBidder
import adconfig.DebugConfig
import java.util.PriorityQueue

class LayeredLoadStrategy(
    adPosId: String,
    adType: AdType,
    listener: AdLoadListener?,
    loadTimes: Pair<Long, Long>?
) : AdSession(adPosId, adType, listener, loadTimes) {

    constructor(
        adPosId: String,
        adType: AdType,
        listener: AdLoadListener?,
        loadTimes: Pair<Long, Long>?,
        extra: String?
    ) : this(adPosId, adType, listener, loadTimes) {
        this.extra = extra
    }

    /**
     * Prefix for every debug log line, and also returned by getTag.
     */
    @JvmField
    val tag = "Strategy：$adPosId  "

    /**
     * Created on first access with this strategy as its owner, so no coordinator exists until a
     * delegating method or a timeout handler touches it.
     */
    @JvmField
    val coordinatorLazy = lazy { createCoordinator(this) }

    val coordinator: ClientBiddingStrategy
        get() = coordinatorLazy.value

    // 按价格从高到低排列
    @JvmField
    val pricePriorityQueue =
        PriorityQueue<CodePos>(11) { o1: CodePos, o2: CodePos ->
            o2.price.compareTo(o1.price)
        }

    /**
     * Evaluated once, so later changes to pendingCodePos do not change getCandidates.
     */
    @JvmField
    val candidatesLazy = lazy { filterActionTwo(this) }

    @JvmField
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val holder = this@LayeredLoadStrategy

            when (msg.what) {
                // 单层超时
                10290 -> {
                    if (DebugConfig.isDebug) {
                        AdLogger.info(
                            "${holder.tag}分层[${holder.currentLayer}]触发单层超时：当前成功候选=${holder.currentCodePos ?: "无"}"
                        )
                    }
                    holder.finishLayer()
                }

                // 整体超时
                10291 -> {
                    if (DebugConfig.isDebug) {
                        AdLogger.error(
                            "${holder.tag}分层触发整体超时：当前层=${holder.currentLayer}，当前成功候选=${holder.currentCodePos ?: "无"}"
                        )
                    }

                    // Marks the total timeout before finishing, and finishStrategy(true) reports
                    // the layer end with the timeout code instead of the normal one.
                    holder.markTotalTimeout()
                    holder.finishStrategy(true)
                }

                // 开屏模拟超时
                10293 -> {
                    if (DebugConfig.isDebug) {
                        AdLogger.info(holder.tag + "开屏模仿超时了")
                    }
                    // The simulated timeout ends the layer only when the coordinator holds a disk
                    // cache; otherwise the message is dropped and the layer keeps waiting.
                    if (holder.coordinator.hasDiskCache()) {
                        holder.finishLayer()
                    } else if (DebugConfig.isDebug) {
                        AdLogger.info(holder.tag + "模拟超时中未找到可用磁盘缓存")
                    }
                }
            }
        }
    }

    override fun onAdReqResult(model: AdQueueModel?, elapsedTime: Long, token: Any?): Boolean {
        return coordinator.onAdReqResult(model, elapsedTime, token)
    }

    /**
     * Always false for this strategy; client bidding is reached only through the coordinator calls
     * below.
     */
    override fun isBiddingEnabled(): Boolean = false

    /**
     * Returns true when the coordinator accepted an extra disk-cache request, which the debug log
     * treats as skipping layered loading.
     */
    override fun tryDiskCacheRequest(): Boolean {
        if (coordinator.requestDiskCache()) {
            if (DebugConfig.isDebug) {
                AdLogger.info(tag + "API磁盘缓存额外请求，不执行分层")
            }
            return true
        }
        return false
    }

    override fun startLoading() {
        // With nothing pending this returns without finishing the strategy or notifying the
        // listener.
        if (pendingCodePos.isEmpty()) {
            if (DebugConfig.isDebug) {
                AdLogger.warn("${tag}分层执行停止：待分层代码位为空")
            }
            return
        }
        val layer = currentLayerIndex()
        val layerCodePoss = layerList(layer)
        if (layerCodePoss.isNullOrEmpty()) {
            if (DebugConfig.isDebug) {
                AdLogger.warn("${tag}分层[$layer]无法执行：规划层不存在或代码位为空，总层数=${layers.size}")
            }
            // A missing or empty planned layer ends the whole strategy as a normal, non-timeout
            // finish.
            isFinished = true
            finishStrategy(false)
            return
        }
        currentLayer = layer

        // When layerSort returns 2, the layer ends at once without loading any candidate or
        // scheduling its timeout.
        if (layerSort(layerCodePoss) == 2) {
            finishLayer()
            return
        }

        if (DebugConfig.isDebug) {
            val suffix = layerTimeouts.getOrNull(currentLayer) ?: timeout
            AdLogger.info("${tag}分层[$currentLayer]开始：总层数=${layers.size}，候选(${layerCodePoss.size})=$layerCodePoss，单层超时=${suffix}ms")
        }

        scheduleSimulatedTimeout()
        super.onLayerStart(layerCodePoss)
        val startTime = SystemClock.elapsedRealtime()
        for ((j, codePos) in layerCodePoss.withIndex()) {
            preloadCodePos(codePos)
            val adapter = adapters[codePos]
            if (adapter == null) {
                if (DebugConfig.isDebug) {
                    AdLogger.warn("${tag}分层[$currentLayer][候选$j]跳过：Adapter不存在，$codePos")
                }
                continue
            }
            // ACTION=4 候选不在此处加载，直接按已有结果处理
            if (codePos.action == 4) {
                val candidateResult = handleCandidateResult(codePos, false)
                if (candidateResult) {
                    return
                }
                continue
            }
            // Registered with the coordinator before loading starts, so a result arriving during
            // loadCandidate is already tracked.
            coordinator.trackLoadingCandidate(codePos)
            if (DebugConfig.isDebug) {
                AdLogger.info("${tag}分层[$currentLayer][候选$j]开始加载：$codePos")
            }
            loadCandidate(adapter, codePos)
        }
        if (DebugConfig.isDebug) {
            AdLogger.debug("${tag}分层[$currentLayer]候选启动完成：耗时=${SystemClock.elapsedRealtime() - startTime}ms")
        }
    }

    override fun onLoadFinished() {
        reportBiddingResults()
    }

    override fun onLoadFailed(error: AdError?, pos: CodePos) {
        super.onLoadFailed(error, pos)

        val msg = error?.toString() ?: ""
        // Membership in the current layer is found by position in layerCandidates; index order is
        // priority order, and 0 is the highest.
        val index = layerCandidates.indexOf(pos)
        // 不属于当前层的回调只上报，不参与本层决策
        if (index < 0) {
            if (DebugConfig.isDebug) {
                AdLogger.warn(
                    "${tag}分层回调忽略【失败不属于当前层】：$pos，错误码=${error?.errorCode ?: "无"}"
                )
            }
            AdLogReporter.reportLoadFail(adType, pos, adPos, "50400002$msg")
            return
        }

        // The reason code passed to the reporter differs for in-layer and out-of-layer failures,
        // and the error text is appended to it.
        AdLogReporter.reportLoadFail(adType, pos, adPos, "50400003$msg")

        // 如果失败的是当前最高优先级候选，立即移动指针，跳过连续的失败候选
        if (index == highestIndex) {
            // Starting at the failed index, the loop skips every following candidate whose
            // adStatus is 2. Example: three candidates, highestIndex 0, candidate 1 already at
            // status 2 and candidate 2 succeeded (bestIndex 2). A failure at 0 moves highestIndex
            // to 2.
            val nextIndex = layerCandidates.size
            var searchIndex = index
            while (searchIndex < nextIndex && layerCandidates[searchIndex].adStatus == 2) {
                highestIndex++
                searchIndex++
            }
        }
        if (DebugConfig.isDebug) {
            val nextAction = if (highestIndex == bestIndex) {
                "最高待决候选已移动到成功候选[$bestIndex]，结束本层"
            } else if (highestIndex >= layerCandidates.size) {
                "本层候选已全部失败，结束本层"
            } else {
                "继续等待候选[$highestIndex]"
            }
            AdLogger.warn("${tag}分层[$currentLayer][候选$index]失败：$pos，错误码=${error?.errorCode ?: "无"}；$nextAction")
        }
        // 检查是否需要结束当前层
        if (highestIndex == bestIndex) {
            finishLayer()
            return
        }
        // All candidates are done and none succeeded, so the layer ends without a selection.
        if (highestIndex >= layerCandidates.size) {
            finishLayer()
        }
    }

    override fun onSdkBiddingFailed(error: AdError?, pos: CodePos) {
        coordinator.onSdkBiddingFailed(error, pos)
    }

    override fun onSdkBiddingSucceeded(pos: CodePos) {
        coordinator.onSdkBiddingSucceeded(pos)
    }

    override fun onLoadSucceeded(pos: CodePos) {
        super.onLoadSucceeded(pos)
        if (pos.isApi()) {
            if (DebugConfig.isDebug) {
                AdLogger.debug("超时补量 添加一个API代码位 ：$pos")
            }
            // API positions also go into the price queue before the result is judged, and they
            // stay there even if the callback belongs to another layer.
            this.pricePriorityQueue.add(pos)
        }
        handleCandidateResult(pos, true)
    }

    override fun reportFinalFeedback() {
        reportLayerEnd(1, "")
        AdLogReporter.reportStrategyEnd(
            adPos?.adPosReqId,
            reportType,
            SystemClock.elapsedRealtime() - loadTimes.second,
            reportExtra
        )
    }

    override fun startClientBidding(requestMode: Int) {
        coordinator.startClientBidding(requestMode)
    }

    override fun release() {
        super.release()
        coordinator.cancelBidding()
        coordinator.release()
    }

    fun finishStrategy(byTimeout: Boolean) {
        cancelTimeouts()
        reportLayerEnd(2, if (byTimeout) "1001" else "1000")
        destroyBidders()
        notifyFinish()
    }

    override fun destroyBidders() {
        val adapterMap = adapters
        try {
            coordinator.cancelBidding()
            coordinator.destroyUnused(winnerAdapter, getCandidates())
            coordinator.clearBidding()
            winnerAdapter?.destroy()
            if (adapterMap.isNotEmpty()) {
                adapterMap.keys.forEach { adapterMap[it]?.destroy() }
                adapterMap.clear()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 统一处理候选结果
     * @param codePos 候选对象
     * @param adLoaded 广告是否已加载完毕：true=加载成功；false=Client SDK Bidding 预加载
     * @return 是否已结束本层
     */
    fun handleCandidateResult(codePos: CodePos, adLoaded: Boolean): Boolean {
        val index = layerCandidates.indexOf(codePos)
        if (index < 0) {
            if (DebugConfig.isDebug) {
                AdLogger.warn("${tag}分层回调忽略【成功不属于当前层】：$codePos")
            }
            // Results from positions outside the current layer are reported with a separate code
            // and never change bestIndex or currentCodePos.
            AdLogReporter.reportLoadFail(adType, codePos, adPos, "50400001")
            return false
        }

        if (adLoaded) {
            // The load cost runs from adStartLoadTime to now; it is set only for real loads, not
            // for preloaded replays.
            codePos.adLoadedCostTime = SystemClock.elapsedRealtime() - codePos.adStartLoadTime
            AdLogReporter.reportLoadSuccess(adType, codePos, adPos)
        }

        // 更新最高优先级成功候选
        if (index < bestIndex) {
            bestIndex = index
            currentCodePos = codePos
        }

        if (DebugConfig.isDebug) {
            val action = if (adLoaded) {
                "加载成功，耗时=${codePos.adLoadedCostTime}ms"
            } else {
                "Client SDK Bidding预加载成功回放"
            }
            val suffix = if (bestIndex == highestIndex) {
                "已满足当前最高优先候选，结束本层"
            } else {
                "当前选中候选=$bestIndex，继续等待更高优先候选=$highestIndex"
            }
            AdLogger.info("${tag}分层[$currentLayer][候选$index]成功：$codePos，$action；$suffix")
        }
        // 如果当前已经是最高优先级候选，则结束本层
        if (bestIndex == highestIndex) {
            finishLayer()
            return true
        }
        return false
    }

    fun isCandidateUsed(codePos: CodePos): Boolean = isUsed(codePos)

    /** A client-bidding bidder that the round kept hands its loaded [codePos] back to the layer. */
    fun onAdapterResult(adapter: AdBidder, codePos: CodePos) {
        // Stores the bidder under its position, so bindWinner and destroyBidders can find it like
        // any other adapter.
        adapters[codePos] = adapter
        handleCandidateResult(codePos, false)
    }

    override fun reportBiddingResults() {
        // The reported flag makes this run once, even when both onLoadFinished and another caller
        // trigger it.
        if (reported) return
        if (DebugConfig.isDebug) {
            AdLogger.info(tag + "Bidding结果上报")
        }
        reported = true

        // 分层候选与客户端 Bidding 结果合并后统一清理
        val results = getCandidates() + coordinator.getBiddingResults()
        coordinator.reportFeedback(winnerAdapter, getCandidates())

        CacheRemover.removeCache(winnerAdapter?.codePos, results)
    }

    fun reportLayerEnd(
        level: Int,
        message: String
    ) {
        // Cost is measured from the first pending candidate's start time; with no candidate or a
        // zero start time nothing is reported.
        val codePos = pendingCodePos.firstOrNull()
        val realLoadTime = codePos?.adStartLoadTime ?: 0L
        if (realLoadTime == 0L) {
            return
        }
        // level is 1 from reportFinalFeedback and 2 from finishStrategy; message is the timeout
        // code from finishStrategy, or empty.
        AdLogReporter.reportLayerCost(
            adPos?.adPosReqId,
            reportType,
            SystemClock.elapsedRealtime() - realLoadTime,
            level,
            message
        )
    }

    override fun getTag(): String {
        return tag
    }

    // action=2 的候选
    override fun getCandidates(): List<CodePos> {
        return candidatesLazy.value
    }

    override fun getHandler(): Handler {
        return handler
    }

    fun getSdkScheduler(): ClientBiddingStrategy? {
        return coordinator
    }

    override fun getPriorityQueue(): PriorityQueue<CodePos> {
        return pricePriorityQueue
    }

    override fun onLayerFinished(m: Boolean) {
        // Layer number and selection are read before the super call, so the decision below uses
        // them as they were when the layer ended.
        val i = currentLayer
        val currentAd = currentCodePos
        super.onLayerFinished(m)

        // A bound winner already exists, so this finish neither starts another layer nor shows an
        // ad again.
        if (winnerAdapter != null) {
            return
        }
        if (currentAd == null) {
            if (DebugConfig.isDebug) {
                AdLogger.info("${tag}分层[$i]结束【无可用广告】：继续下一层")
            }
            // No success in this layer, so loading goes on with whatever layer index
            // currentLayerIndex returns next.
            startLoading()
            return
        }
        if (DebugConfig.isDebug) {
            AdLogger.info("${tag}分层[$i]结束【成功】：选中=$currentAd")
        }
        super.pickWinner()

        val winner = currentCodePos
        if ((winner?.isApiCache ?: 0) != 0 && DebugConfig.isDebug) {
            AdLogger.info("${tag} 使用磁盘缓存：" + winner)
        }
        super.bindWinner()

        // Binding can still leave no adapter; the listener then gets error 9923 and the winner is
        // not shown.
        if (winnerAdapter == null) {
            listener?.onAdFailed(AdError.create("9923"))
            return
        }

        super.onWinnerReady()
        showWinner()
    }

    override fun hasPendingBidding(): Boolean {
        return coordinator.hasClientBiddingCandidates()
    }

    override fun onBiddingCallback(obj: Any?): Boolean {
        return coordinator.onBiddingCallback(obj)
    }

    companion object {
        /** the action-2 (server bidding) candidates, computed once from pendingCodePos on first access */
        @JvmStatic
        fun filterActionTwo(strategy: LayeredLoadStrategy): MutableList<CodePos> =
            strategy.pendingCodePos.filter { it.action == 2 }.toMutableList()

        /**
         * Used only by coordinatorLazy, so the coordinator is built with a reference back to this
         * strategy.
         */
        @JvmStatic
        fun createCoordinator(strategy: LayeredLoadStrategy): ClientBiddingStrategy = ClientBiddingStrategy(strategy)
    }
}
