package com.homework.alrato.flow.multi

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.homework.alrato.flow.AlraToExtraInfo
import com.homework.fastad.model.AdPos
import com.homework.fastad.util.AdError
import com.homework.alrato.util.AdLogger
import com.homework.fastad.util.AlraToUtil
import ad.flow.AdContext
import ad.flow.FlowAdPresenter
import ad.flow.FlowAdView
import adconfig.DebugConfig
import auction.AdFreeType
import admodel.AdDisplayMode
import kg.AdFreeCallback

/**
 * 双图信息流广告：主图与副图各自加载并定时刷新。
 */
class DoubleRefreshFlowExpress(
    val context: FlowAdPresenter,
    val mainPos: AdPos,
    val adPosConfig2: AdPos
) {
    // 主图和副图都配置了刷新时间时才允许定时刷新
    val timedRefreshEnabled: Boolean = (mainPos.behavioralConfig?.flushTime ?: 0.0) > 0.0 &&
        (adPosConfig2.behavioralConfig?.flushTime ?: 0.0) > 0.0

    /**
     * Guards mainAdnId and subAdnId, which setAdnId writes from ad callbacks and createAd reads
     * when it builds the partner image's tag.
     */
    val lock = Any()
    /**
     * Holds the last non-empty adn id recorded for each image; the other image's id goes into a
     * new ad's tag when that image's config has enableCtrAdnMutex == 1.
     */
    var mainAdnId: String? = null
    var subAdnId: String? = null

    /**
     * Runs on the main looper. Delayed messages posted by scheduleRefresh arrive here and call
     * requestRefresh with focus checks on; release clears every pending message.
     */
    val refreshHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                HANDLER_MSG_MAIN_REFRESH -> requestRefresh(true)
                HANDLER_MSG_SUB_REFRESH -> requestRefresh(false)
            }
        }
    }

    /**
     * The view currently kept for each image. onAdRenderSuccess replaces it only for ads created
     * with includeAdnIdConfig false, which is how requestRefresh creates them.
     */
    var mainAd: FlowAdView? = null
    var subAd: FlowAdView? = null

    /**
     * When true, onAdLoaded shows each loaded ad at once; nothing in this class sets it.
     */
    var showOnLoad = false

    /**
     * Read by requestRefresh: while true, a due refresh is not loaded but pushed back by one more
     * flush period.
     */
    @Volatile
    var pageFocusLost = false
    /**
     * mainLoading and subLoading are set just before loadAd and cleared in onAdLoaded or
     * onAdLoadFailed. They block a second request for the same image and delay the final failure
     * report until neither image is loading.
     */
    @Volatile
    var mainLoading = false
    @Volatile
    var subLoading = false
    /**
     * Together with renderSucceeded, makes sure onAdLoaded and onAdRenderSuccess reach the
     * listener once for the pair, not once per refresh.
     */
    var loadSuccessReported = false
    /**
     * Terminal flags: once either is set, failures stop being reported and scheduleRefresh and
     * requestRefresh do nothing.
     */
    var hasCallFailed = false
    var hasCallRenderFail = false
    var renderSucceeded = false
    /**
     * The first onAdRequest from any ad forwards the request and registers the lifecycle observer,
     * once for the whole pair.
     */
    var started = false
    /**
     * Set only by release; callbacks that arrive afterwards destroy their own ad and return.
     */
    var destroyed = false
    /**
     * Shared by both images and both failure kinds, and never reset. Example: a main load failure
     * (1) and a sub render failure (2) each retry at once; the third failure finds 3 not below
     * HANDLER_MAX_COUNT.
     */
    var failCount = 0
    /**
     * Kept so release can remove the observer from the activity's lifecycle.
     */
    var lifecycleObserver: DoubleRefreshFlowExpressRegisterLifecycleForRefreshLifecycleObserverClosure? = null

    /**
     * Null or empty ids are ignored, so a request without a winner cannot erase an id already
     * recorded.
     */
    internal fun setAdnId(isMainImg: Boolean, adnId: String?) {
        if (adnId.isNullOrEmpty()) {
            return
        }
        synchronized(lock) {
            if (isMainImg) {
                mainAdnId = adnId
            } else {
                subAdnId = adnId
            }
        }
    }

    /**
     * Builds a view wired to this flow's callbacks; the caller must still call loadAd.
     * context.activity must be non-null here because of the !!.
     */
    fun createAd(includeAdnIdConfig: Boolean, isMainImg: Boolean): FlowAdView {
        // Declared before assignment so the AdContext can reach the view it belongs to; ad is null
        // only while the constructor runs.
        var ad: FlowAdView? = null
        ad = FlowAdView(context.activity!!, object : AdContext {
            private var adnIdResolved = false
            override fun onAdRequest() {
                if (!started) {
                    started = true
                    context.listener?.onAdRequest()
                    registerLifecycleForRefresh()
                }
                // Tries to record the winner's adn id at request time; if none is known yet,
                // onAdLoaded tries again.
                if (!adnIdResolved) {
                    val requestAdnId = ad?.session?.winnerAdapter?.codePos?.adnId
                    setAdnId(isMainImg, requestAdnId)
                    adnIdResolved = !requestAdnId.isNullOrEmpty()
                }
            }

            override fun onAdShow() {
            }

            override fun onAdLoaded(extraInfo: AlraToExtraInfo) {
                if (destroyed) {
                    ad?.destroy()
                    return
                }
                if (isMainImg) {
                    mainLoading = false
                    // Each session carries the partner image's ad id, matching flowAdId below.
                    ad?.session?.adPos?.extraAdPosId = adPosConfig2.adId
                } else {
                    subLoading = false
                    ad?.session?.adPos?.extraAdPosId = mainPos.adId
                }
                // Fallback: the id is recorded only once the winning code position has reported
                // its show.
                if (!adnIdResolved) {
                    val report = ad?.session?.winnerAdapter?.codePos
                    if (report?.hasReportShow == true) {
                        setAdnId(isMainImg, report.adnId)
                        adnIdResolved = true
                    }
                }
                if (!loadSuccessReported) {
                    loadSuccessReported = true
                    context.listener?.onAdLoaded(extraInfo)
                }
                // Every successful load schedules that image's next timed refresh; this does
                // nothing when timedRefreshEnabled is false.
                scheduleRefresh("加载成功", isMainImg, false)
                if (!destroyed && showOnLoad) {
                    ad?.show(context.activity)
                }
            }

            override fun onAdLoadFailed(error: AdError?) {
                if (isMainImg) {
                    mainLoading = false
                } else {
                    subLoading = false
                }
                // Counted before the checks, so the current failure is included in the comparison
                // with HANDLER_MAX_COUNT.
                failCount++
                ad?.destroy()
                if (hasCallFailed || hasCallRenderFail || destroyed) {
                    if (DebugConfig.isDebug) {
                        AdLogger.debug("DoubleRefreshFlowExpress: 真结束了，不再发定时刷新")
                    }
                    return
                }
                // This error code ends the pair at once, whatever failCount is.
                if (error?.errorCode == "9927") {
                    hasCallFailed = true
                    context.listener?.onAdLoadFailed(error)
                    release(false)
                    return
                }
                // After any render has succeeded, failures are never reported; the image just
                // waits for its next timed refresh.
                if (renderSucceeded) {
                    scheduleRefresh("渲染成功过， 加载失败", isMainImg, false)
                    return
                }
                // Before any render success, failures with failCount 1 and 2 retry immediately and
                // skip focus checks.
                if (failCount < HANDLER_MAX_COUNT) {
                    scheduleRefresh("总失败次数 $failCount 加载失败", isMainImg, true)
                    return
                }
                // When the other image is still loading, this failure stays silent and that
                // image's own outcome decides later.
                if (!mainLoading && !subLoading) {
                    hasCallFailed = true
                    context.listener?.onAdLoadFailed(error)
                    release(false)
                }
            }

            override fun onAdRenderSuccess(view: View) {
                if (destroyed) {
                    ad?.destroy()
                    return
                }
                // Destroys the previous view of this image and keeps the newly rendered one.
                if (!includeAdnIdConfig) {
                    if (isMainImg) {
                        mainAd?.destroy()
                        mainAd = null
                        mainAd = ad
                    } else {
                        subAd?.destroy()
                        subAd = null
                        subAd = ad
                    }
                }
                if (!renderSucceeded) {
                    renderSucceeded = true
                    context.listener?.onAdRenderSuccess(view)
                }
            }

            // Same ladder as onAdLoadFailed, except that the loading flags are left unchanged.
            override fun onAdRenderFailed(error: AdError?) {
                failCount++
                ad?.destroy()
                if (hasCallFailed || hasCallRenderFail || destroyed) {
                    if (DebugConfig.isDebug) {
                        AdLogger.debug("DoubleRefreshFlowExpress: 真结束了，不再发定时刷新")
                    }
                    return
                }
                if (error?.errorCode == "9927") {
                    hasCallRenderFail = true
                    context.listener?.onAdRenderFailed(error)
                    release(false)
                    return
                }
                if (renderSucceeded) {
                    scheduleRefresh("渲染成功过下，渲染失败", isMainImg, false)
                    return
                }
                if (failCount < HANDLER_MAX_COUNT) {
                    scheduleRefresh("总失败次数 $failCount，渲染失败", isMainImg, true)
                    return
                }
                if (!mainLoading && !subLoading) {
                    hasCallRenderFail = true
                    context.listener?.onAdRenderFailed(
                        AdError("-1", "10次展示失败，真失败了")
                    )
                    release(false)
                }
            }

            override fun onAdClicked() {
                context.listener?.onAdClicked()
            }

            // Closing either image releases the whole pair and notifies the listener.
            override fun onAdClose() {
                release(true)
            }

            override fun onAdFree(type: AdFreeType) {
                context.listener?.onAdFree(type)
            }
        })
        // this here is the flow itself, passed with the image flag.
        ad.closeCallback = AdFreeCallback(this, isMainImg)
        ad.position = context.layoutHeight
        ad.pageIndex = context.layoutWidth
        ad.adContainer = context.container
        ad.state = if (isMainImg) AdDisplayMode.DOUBLE_MAIN else AdDisplayMode.DOUBLE_SUB
        // Each ad carries the partner image's ad id.
        ad.flowAdId = if (isMainImg) adPosConfig2.adId else mainPos.adId
        // 开启广告源互斥时，带上另一张图当前的广告源 id
        ad.tag = (if (isMainImg) mainPos else adPosConfig2).config?.takeIf { it.enableCtrAdnMutex == 1 }?.let {
            // The partner's id is read under lock; the result is null when mutex is off or no id
            // is recorded yet.
            synchronized(lock) {
                if (isMainImg) subAdnId else mainAdnId
            }
        }
        ad.shown = context.loaded
        return ad
    }

    /**
     * Idempotent through destroyed. It stops pending refreshes, removes the observer, destroys
     * both views, optionally clears the container and reports the close, then detaches the
     * listener. Exceptions are only printed.
     */
    fun release(notifyClose: Boolean = false) {
        try {
            if (destroyed) {
                return
            }
            destroyed = true
            // A null token removes every pending message for both images.
            refreshHandler.removeCallbacksAndMessages(null)
            if (DebugConfig.isDebug) {
                AdLogger.debug("DoubleRefreshFlowExpress: 清理双图刷新")
            }
            val observer = lifecycleObserver
            if (observer != null) {
                val lifecycleOwner = context.activity as? LifecycleOwner
                lifecycleOwner?.lifecycle?.removeObserver(observer)
                lifecycleObserver = null
            }
            mainAd?.destroy()
            subAd?.destroy()
            mainAd = null
            subAd = null
            if (notifyClose) {
                context.container?.removeAllViews()
                context.listener?.onAdClose()
            }
            // Cleared last so that the onAdClose above still reaches the listener.
            context.listener = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Schedules one image's refresh. Immediate requests skip the timedRefreshEnabled check and
     * call requestRefresh directly, without focus checks. Otherwise a message is posted after
     * flushTime seconds, for example 30.0 becomes a 30000 ms delay.
     */
    fun scheduleRefresh(msg: String, isMainImg: Boolean, isImmediate: Boolean = false) {
        if (destroyed || hasCallRenderFail || hasCallFailed) {
            if (DebugConfig.isDebug) {
                AdLogger.debug("DoubleRefreshFlowExpress: 真结束了，不再发定时刷新")
            }
            return
        }
        if (!timedRefreshEnabled && !isImmediate) {
            if (DebugConfig.isDebug) {
                AdLogger.info(" DoubleRefreshFlowExpress : 刷新时间为0 不允许刷新")
            }
            return
        }
        if (isMainImg) {
            if (mainLoading) {
                if (DebugConfig.isDebug) {
                    AdLogger.debug("DoubleRefreshFlowExpress: 主图 正在加载中，不再重复发定时刷新")
                }
                return
            }
            // Replaces any pending message for this image, so at most one refresh per image is
            // pending.
            refreshHandler.removeMessages(HANDLER_MSG_MAIN_REFRESH)
            if (isImmediate) {
                requestRefresh(true, true)
                return
            }
            // toLong truncates, so a flushTime below 0.001 gives 0 ms and no message is posted.
            val flushTime = mainPos.behavioralConfig?.flushTime ?: 0.0
            val flushMs = (flushTime * 1000).toLong()
            if (flushMs > 0) {
                refreshHandler.sendEmptyMessageDelayed(HANDLER_MSG_MAIN_REFRESH, flushMs)
                if (DebugConfig.isDebug) {
                    AdLogger.debug("DoubleRefreshFlowExpress: 主图 $msg 定时刷新：$flushMs ms后触发")
                }
            } else if (DebugConfig.isDebug) {
                AdLogger.debug("DoubleRefreshFlowExpress: 主图 $msg 定时刷新：刷新时间为0 不刷了")
            }
        } else {
            if (subLoading) {
                if (DebugConfig.isDebug) {
                    AdLogger.debug("DoubleRefreshFlowExpress: 副图 正在加载中，不再重复发定时刷新")
                }
                return
            }
            refreshHandler.removeMessages(HANDLER_MSG_SUB_REFRESH)
            if (isImmediate) {
                requestRefresh(false, true)
                return
            }
            val flushTime = adPosConfig2.behavioralConfig?.flushTime ?: 0.0
            val flushMs = (flushTime * 1000).toLong()
            if (flushMs > 0) {
                refreshHandler.sendEmptyMessageDelayed(HANDLER_MSG_SUB_REFRESH, flushMs)
                if (DebugConfig.isDebug) {
                    AdLogger.debug("DoubleRefreshFlowExpress: 副图 $msg 定时刷新：$flushMs ms后触发")
                }
            } else if (DebugConfig.isDebug) {
                AdLogger.debug("DoubleRefreshFlowExpress: 副图 $msg 定时刷新：刷新时间为0 不刷了")
            }
        }
    }

    /**
     * A due refresh on a page without focus, without a visible area or with a hidden view is not
     * dropped but rescheduled, so it is retried every flush period until the view shows again.
     */
    fun requestRefresh(isMainImg: Boolean, ignoreFocus: Boolean = false) {
        val label = if (isMainImg) "主图" else "副图"
        if (DebugConfig.isDebug) {
            AdLogger.debug("DoubleRefreshFlowExpress 处理${label}刷新任务")
        }
        if (destroyed) {
            if (DebugConfig.isDebug) {
                AdLogger.info("DoubleRefreshFlowExpress： ${label}刷新 已经销毁 不再请求")
            }
            return
        }
        if (hasCallFailed || hasCallRenderFail) {
            if (DebugConfig.isDebug) {
                AdLogger.debug("DoubleRefreshFlowExpress： ${label} 不再定时请求 hasCallFailed : $hasCallFailed  hasCallRenderFail : $hasCallRenderFail")
            }
            return
        }
        if (!ignoreFocus) {
            if (pageFocusLost) {
                scheduleRefresh("${label} 页面无焦点", isMainImg, false)
                return
            }
            val container = context.container
            if (container == null || !container.hasWindowFocus()) {
                scheduleRefresh("${label} 视图无焦点", isMainImg, false)
                return
            }
            val alraToUtil = AlraToUtil
            if (!alraToUtil.hasVisibleArea(container)) {
                scheduleRefresh("${label} 视图无焦点", isMainImg, false)
                return
            }
            val container2 = context.container
            if (container2 == null || !alraToUtil.isViewAndParentsVisible(container2)) {
                scheduleRefresh("${label} 视图无焦点", isMainImg, false)
                return
            }
        }
        // Also applies on the ignoreFocus path, so immediate retries never overlap a load of the
        // same image.
        val isLoading = if (isMainImg) mainLoading else subLoading
        if (isLoading) {
            if (DebugConfig.isDebug) {
                AdLogger.debug("DoubleRefreshFlowExpress ${label} 正在加载中，不再重复加载")
            }
            return
        }
        // false here lets a successful render replace mainAd or subAd.
        val newAd = createAd(false, isMainImg)
        val adId: String
        if (isMainImg) {
            // Set before loadAd, so a callback that clears the flag during loadAd is not
            // overwritten afterwards.
            mainLoading = true
            adId = mainPos.adId
        } else {
            subLoading = true
            adId = adPosConfig2.adId
        }
        newAd.loadAd(adId)
        if (DebugConfig.isDebug) {
            AdLogger.debug("DoubleRefreshFlowExpress： ${label}刷新正式开始请求")
        }
    }

    /**
     * Registers only when timed refresh is enabled and the activity is a LifecycleOwner; the
     * observer keeps this flow so that it can call back into it.
     */
    private fun registerLifecycleForRefresh() {
        if (!timedRefreshEnabled || context.activity !is LifecycleOwner) {
            return
        }
        if (DebugConfig.isDebug) {
            AdLogger.debug("DoubleRefreshFlowExpress 添加页面监听")
        }
        val lifecycleOwner = context.activity as? LifecycleOwner
        val observer = DoubleRefreshFlowExpressRegisterLifecycleForRefreshLifecycleObserverClosure(this)
        lifecycleObserver = observer
        lifecycleOwner?.lifecycle?.addObserver(observer)
    }

    /** After the page comes back: both images' timed refresh starts again. */
    fun restartRefresh() {
        // Each image is skipped if it is loading; otherwise its pending message is replaced by a
        // fresh full-period delay.
        scheduleRefresh("页面恢复", true)
        scheduleRefresh("页面恢复", false)
    }

    companion object {
        /** Releases the flow without closing its ad; a failure on the way is only printed. */
        @JvmStatic
        fun destroyQuietly(flow: DoubleRefreshFlowExpress) {
            flow.release(false)
        }

        @JvmStatic
        fun releaseQuietly(flow: DoubleRefreshFlowExpress) {
            // Same as destroyQuietly: releases without notifying close.
            destroyQuietly(flow)
        }

        /**
         * Bound on failCount, counted over both images, before failures start being reported.
         */
        private const val HANDLER_MAX_COUNT = 3
        /**
         * Distinguishes main-image from sub-image refresh messages in refreshHandler.
         */
        private const val HANDLER_MSG_MAIN_REFRESH = 10098
        private const val HANDLER_MSG_SUB_REFRESH = 10099
    }
}
