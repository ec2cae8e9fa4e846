/*
 * Ties a DoubleRefreshFlowExpress to a LifecycleOwner. Each pause or resume sets pageFocusLost,
 * and the very first event of either kind does nothing more. Later pauses record a timestamp, and
 * a resume at least 1000 ms after it empties refreshHandler and posts restartRefresh 300 ms later.
 * ON_DESTROY calls destroyQuietly and unregisters.
 */
package com.homework.alrato.flow.multi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import adconfig.DebugConfig
import com.homework.alrato.util.AdLogger

/**
 * DoubleRefreshFlowExpress 生命周期管理。
 * 在页面前后台切换时触发 Flow 的回收与重启。
 */
class DoubleRefreshFlowExpressRegisterLifecycleForRefreshLifecycleObserverClosure(
    private val doubleRefreshFlow: DoubleRefreshFlowExpress
) : LifecycleObserver {

    /**
     * Stays 0 if the first pause was skipped, so the next resume sees a huge elapsed time and
     * restarts.
     */
    private var pauseTimestamp = 0L
    private var isFirstEvent = false

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(@Suppress("UNUSED_PARAMETER") owner: LifecycleOwner) {
        // 如果页面在后台则变量置为true
        doubleRefreshFlow.pageFocusLost = true
        // 以下情况不再处理后台操作：
        // 1、首次收到生命周期事件。
        // 2、Flow已经销毁后。
        if (!isFirstEvent) {
            isFirstEvent = true
            return
        }
        if (doubleRefreshFlow.destroyed) {
            return
        }
        if (DebugConfig.isDebug) {
            AdLogger.e("DoubleRefreshFlowExpress 页面onPause")
        }
        pauseTimestamp = System.currentTimeMillis()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(@Suppress("UNUSED_PARAMETER") owner: LifecycleOwner) {
        // 如果页面在后台则变量置为false
        doubleRefreshFlow.pageFocusLost = false
        // 以下情况不再处理前台操作：
        // 1、首次收到生命周期事件。
        // 2、Flow已经销毁后。
        // 3、距ON_PAUSE不足1s。
        if (!isFirstEvent) {
            isFirstEvent = true
            return
        }
        // Example: a pause stamped at 10000 ms and a resume at 10600 gives 600 < 1000, so nothing
        // restarts; a resume at 11500 passes.
        if (doubleRefreshFlow.destroyed || System.currentTimeMillis() - pauseTimestamp < 1000) {
            return
        }
        if (DebugConfig.isDebug) {
            AdLogger.e("DoubleRefreshFlowExpress 页面onResume")
        }
        // Dropping every queued callback first keeps repeated resumes from stacking restartRefresh
        // posts; only the newest one remains.
        doubleRefreshFlow.refreshHandler.removeCallbacksAndMessages(null)
        doubleRefreshFlow.refreshHandler.postDelayed(doubleRefreshFlow::restartRefresh, 300)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        DoubleRefreshFlowExpress.destroyQuietly(doubleRefreshFlow)
        owner.lifecycle.removeObserver(this)
    }
}
