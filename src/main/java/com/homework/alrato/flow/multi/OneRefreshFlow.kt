/*
 * Runs a single ad slot that reloads itself on a timer. requestRefresh builds a new FlowAdView
 * through createAd and loads it, and that ad's AdContext callbacks decide whether to schedule the
 * next refresh, retry at once or end the flow. scheduleRefresh posts message 10100 on a
 * main-looper Handler after the configured flushTime, and the handler calls requestRefresh again.
 * The shared flags isDestroyed, hasCallFailed, hasRenderFailed and isLoading gate every step.
 * clearRefresh is the only place that sets isDestroyed, and it cancels pending messages, detaches
 * the lifecycle observer and drops the listener.
 */
package com.homework.alrato.flow.multi

import android.view.View
import androidx.lifecycle.LifecycleOwner
import auction.AdFreeType
import com.homework.alrato.flow.AlraToExtraInfo
import admodel.AdDisplayMode
import com.homework.fastad.model.AdPos
import com.homework.fastad.util.AdError
import com.homework.alrato.util.AdLogger
import com.homework.fastad.util.AlraToUtil
import adconfig.DebugConfig
import ad.flow.AdContext
import ad.flow.FlowAdPresenter
import ad.flow.FlowAdView

class OneRefreshFlow(
    val flowContext: FlowAdPresenter,
    val adPos: AdPos,
) {
    /**
     * Once either failure flag is set, requestRefresh and scheduleRefresh both return early, so no
     * further loads start.
     */
    var hasCallFailed = false
    var hasRenderFailed = false
    var hasRenderSuccess = false
    var hasLoadSuccess = false
    var hasRegistered = false
    var shouldShow = false
    /**
     * Counts load and render failures together and is never reset. Before any render success, the
     * first failure (count 1) retries immediately and the second (count 2) gives up.
     */
    var loadFailCount = 0
    var isDestroyed = false
    var lifecycleObserver: OneRefreshFlowExpressRegisterLifecycleForRefreshLifecycleObserverClosure? = null
    /**
     * Set just before loadAd and cleared in onAdLoaded and onAdLoadFailed. While it is true, both
     * refresh entry points return, so only one load runs at a time.
     */
    @Volatile
    var isLoading = false

    /**
     * When true, a timed refresh does not load; it waits another flushTime instead.
     */
    @Volatile
    var isPageHidden = false

    /**
     * The ad currently kept for display. Only a render success of a non-preloaded ad replaces it,
     * and clearRefresh destroys it.
     */
    var lastAd: FlowAdView? = null


    // Message 10100 triggers the next timed refresh
    val flushHandler = object : android.os.Handler(android.os.Looper.getMainLooper()) {
        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            if (msg.what == 10100) {
                requestRefresh()
            }
        }
    }


    /**
     * Builds the view and wires its callbacks to this flow's shared state but does not load it;
     * requestRefresh calls loadAd afterwards.
     */
    fun createAd(preload: Boolean): FlowAdView {
        // Declared before construction so the callback object can reach the ad through ad?.
        var ad: FlowAdView? = null
        ad = FlowAdView(
            flowContext.activity!!,
            object : AdContext {
                override fun onAdShow() {
                }
                override fun onAdFree(type: AdFreeType?) {
                    flowContext.listener?.onAdFree(type)
                }

                override fun onAdLoadFailed(error: AdError?) {
                    // Example: the first failure before any render success makes the count 1, and
                    // 1 < 2 gives an immediate retry. The second failure makes it 2, so the
                    // listener gets onAdLoadFailed and the flow ends.
                    loadFailCount += 1
                    // Cleared before the checks below, because scheduleRefresh returns early while
                    // a load is marked in flight.
                    isLoading = false
                    ad?.destroy()
                    if (hasCallFailed || hasRenderFailed || isDestroyed) {
                        if (DebugConfig.isDebug) {
                            AdLogger.log("OneFlowExpress: 真结束了，不再发定时刷新")
                        }
                        return
                    }
                    // This error code ends the flow on its first occurrence, whatever the failure
                    // count.
                    if (error?.errorCode == "9927") {
                        hasCallFailed = true
                        flowContext.listener?.onAdLoadFailed(error)
                        clearRefresh(false)
                        return
                    }
                    // Once any ad has rendered, failures no longer lead to giving up; the next
                    // attempt waits a full flushTime.
                    if (hasRenderSuccess) {
                        scheduleRefresh("渲染成功过下， 加载失败")
                        return
                    }
                    if (loadFailCount < 2) {
                        scheduleRefresh("总失败次数 $loadFailCount，加载失败", true)
                        return
                    }
                    hasCallFailed = true
                    flowContext.listener?.onAdLoadFailed(error)
                    clearRefresh(false)
                }

                override fun onAdRequest() {
                    // Only the first request of the flow notifies the listener and registers the
                    // lifecycle observer; later refreshes skip this.
                    if (hasRegistered) return
                    hasRegistered = true
                    flowContext.listener?.onAdRequest()
                    if (flowContext.activity is LifecycleOwner) {
                        lifecycleObserver = OneRefreshFlowExpressRegisterLifecycleForRefreshLifecycleObserverClosure(this@OneRefreshFlow)
                        (flowContext.activity as? LifecycleOwner)?.lifecycle?.addObserver(lifecycleObserver!!)
                    }
                }

                override fun onAdLoaded(extraInfo: AlraToExtraInfo?) {

                    // An ad that loads after clearRefresh is discarded instead of shown.
                    if (isDestroyed) {
                        ad?.destroy()
                        return
                    }
                    isLoading = false
                    // The listener hears onAdLoaded only for the first successful load of the
                    // flow.
                    if (!hasLoadSuccess) {
                        hasLoadSuccess = true
                        flowContext.listener?.onAdLoaded(extraInfo)
                    }
                    // The next timer starts as soon as a load succeeds, so the interval runs from
                    // load rather than from render.
                    scheduleRefresh("加载成功了")
                    if (!isDestroyed && shouldShow) {
                        ad?.show(flowContext.activity)
                    }
                }

                override fun onAdRenderFailed(error: AdError?) {
                    // Render failures share the count with load failures, so one load failure
                    // followed by one render failure already reaches 2.
                    loadFailCount += 1
                    ad?.destroy()
                    if (hasCallFailed || hasRenderFailed || isDestroyed) {
                        if (DebugConfig.isDebug) {
                            AdLogger.log("OneFlowExpress: 真结束了，不再发定时刷新")
                        }
                        return
                    }
                    if (error?.errorCode == "9927") {
                        hasRenderFailed = true
                        flowContext.listener?.onAdRenderFailed(error)
                        clearRefresh(false)
                        return
                    }
                    if (hasRenderSuccess) {
                        scheduleRefresh("渲染成功过，渲染失败")
                        return
                    }
                    if (loadFailCount < 2) {
                        scheduleRefresh("总失败次数 $loadFailCount，渲染失败", true)
                        return
                    }
                    // The listener gets a new AdError with code -1 rather than the render error
                    // that arrived.
                    hasRenderFailed = true
                    flowContext.listener?.onAdRenderFailed(
                        AdError("-1", "10次展示失败，真失败了")
                    )
                    clearRefresh(false)
                }

                override fun onAdClicked() {
                    flowContext.listener?.onAdClicked()
                }

                override fun onAdClose() {
                    // The ad's own close ends the flow and, through releaseAd true, also empties
                    // the container and reports onAdClose.
                    clearRefresh(true)
                }

                override fun onAdRenderSuccess(view: View) {
                    if (isDestroyed) {
                        ad?.destroy()
                        return
                    }
                    // Only a non-preloaded ad replaces the one currently kept
                    if (!preload) {
                        lastAd?.destroy()
                        lastAd = null
                        lastAd = ad
                    }
                    if (!hasRenderSuccess) {
                        hasRenderSuccess = true
                        flowContext.listener?.onAdRenderSuccess(view)
                    }
                }
            }
        )
        // Copies layout and container settings from the presenter onto the view before it is
        // loaded.
        ad.apply {
            position = flowContext.layoutHeight
            pageIndex = flowContext.layoutWidth
            adContainer = flowContext.container
            shown = flowContext.loaded
            state = AdDisplayMode.ONE
        }
        return ad
    }

    fun clearRefresh(releaseAd: Boolean = false) {
        try {
            // Makes teardown run once; later calls do nothing. Exceptions are caught and printed
            // so teardown does not throw to the caller.
            if (isDestroyed) return
            isDestroyed = true
            // Removing all messages cancels any pending timed refresh.
            flushHandler.removeCallbacksAndMessages(null)
            if (DebugConfig.isDebug) {
                AdLogger.log("OneFlowExpress: 清除单图刷新")
            }
            if (lifecycleObserver != null) {
                (flowContext.activity as? LifecycleOwner)?.lifecycle?.removeObserver(lifecycleObserver!!)
                lifecycleObserver = null
            }
            lastAd?.destroy()
            lastAd = null
            if (releaseAd) {
                flowContext.container?.removeAllViews()
                flowContext.listener?.onAdClose()
            }
            // With the listener gone, callbacks that arrive late reach no caller, since they all
            // go through listener?.
            flowContext.listener = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun requestRefresh(immediate: Boolean = false) {
        if (isDestroyed) {
            if (DebugConfig.isDebug) {
                AdLogger.logInfo("OneFlowExpress：刷新 已经销毁 不再请求")
            }
            return
        }
        if (hasCallFailed || hasRenderFailed) {
            if (DebugConfig.isDebug) {
                AdLogger.log("OneFlowExpress 不再定时请求 hasCallFailed : $hasCallFailed  hasCallRenderFail : $hasRenderFailed")
            }
            return
        }
        if (isLoading) {
            if (DebugConfig.isDebug) {
                AdLogger.log("OneFlowExpress 正在加载中，不再重复加载")
            }
            return
        }
        // Immediate retries skip these checks. A timed refresh that finds the page hidden, the
        // container unfocused, without visible area or hidden in its parents reschedules itself
        // instead of loading.
        if (!immediate) {
            if (isPageHidden) {
                scheduleRefresh("页面不可见")
                return
            }
            if (flowContext.container?.hasWindowFocus() != true) {
                scheduleRefresh("视图无焦点")
                return
            }
            if (flowContext.container?.let { AlraToUtil.hasVisibleArea(it) } != true) {
                scheduleRefresh("视图无焦点")
                return
            }
            if (flowContext.container?.let { AlraToUtil.isViewAndParentsVisible(it) } != true) {
                scheduleRefresh("视图无焦点")
                return
            }
        }
        // Created with preload false, so its render success replaces lastAd.
        val staticAd = createAd(false)
        isLoading = true
        staticAd.loadAd(adPos.adId)
        if (DebugConfig.isDebug) {
            AdLogger.log("OneFlowExpress： 刷新开始请求")
        }
    }

    fun scheduleRefresh(reason: String, immediate: Boolean = false) {
        if (isDestroyed || hasCallFailed || hasRenderFailed) {
            if (DebugConfig.isDebug) {
                AdLogger.log("OneFlowExpress: 真结束了，不再发定时刷新")
            }
            return
        }
        if (isLoading) {
            if (DebugConfig.isDebug) {
                AdLogger.log("OneFlowExpress: 正在加载中，不再重复发定时刷新")
            }
            return
        }
        // Dropping any pending timer keeps at most one refresh message queued.
        flushHandler.removeMessages(10100)
        // Immediate retries go straight to requestRefresh(true), bypassing the visibility checks.
        if (immediate) {
            requestRefresh(true)
            return
        }
        // The configured value is multiplied by 1000 to give milliseconds, so 30 becomes 30000 ms.
        // A missing config or flushTime gives 0.
        val flushTime: Long = (adPos.behavioralConfig?.flushTime?.times(1000))?.toLong() ?: 0L

        // A zero or negative time stops refreshing. The flow stays alive but idle until something
        // schedules it again.
        if (flushTime > 0) {
            flushHandler.sendEmptyMessageDelayed(10100, flushTime)
            if (DebugConfig.isDebug) {
                AdLogger.log("OneFlowExpress: $reason 定时刷新：$flushTime ms后触发")
            }
        } else {
            if (DebugConfig.isDebug) {
                AdLogger.log("OneFlowExpress: $reason 定时刷新：刷新时间为0 不刷了")
            }
        }

    }

    /** After the page comes back: the timed refresh starts again. */
    fun restartRefresh() {
        // Goes through scheduleRefresh, so it does nothing once the flow has ended or while a load
        // runs, and it waits a full flushTime rather than loading at once.
        scheduleRefresh("页面恢复")
    }

    companion object {
        /** Ends the flow without closing its ad. */
        @JvmStatic
        fun clearRefreshQuietly(flow: OneRefreshFlow) {
            // Same as clearRefresh(false): the container is left as it is and onAdClose is not
            // sent.
            flow.clearRefresh(false)
        }
    }
}
