/*
 * Binds a OneRefreshFlow to a LifecycleOwner. Pause and resume set isPageHidden, and the first
 * lifecycle event of either kind does nothing more. Later pauses stamp the time, and a resume at
 * least one second later empties flushHandler and posts restartRefresh after 300 ms. ON_DESTROY
 * clears the flow through clearRefreshQuietly and unregisters.
 */
package com.homework.alrato.flow.multi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import adconfig.DebugConfig
import com.homework.alrato.util.AdLogger

class OneRefreshFlowExpressRegisterLifecycleForRefreshLifecycleObserverClosure(
    private val oneRefreshFlow: OneRefreshFlow
) : LifecycleObserver {
    //首次收到生命周期事件之后会设置为true
    private var isFirstEvent: Boolean = false
    //页面暂停时的时间戳
    private var pauseTimestamp = 0L

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(@Suppress("UNUSED_PARAMETER") owner: LifecycleOwner) {
        oneRefreshFlow.isPageHidden = true
        // 以下情况不再处理后台操作：
        // 1、首次收到生命周期事件。
        // 2、Flow已经销毁后。
        if (!isFirstEvent) {
            isFirstEvent = true
            return
        }
        // Once the flow is destroyed, the timestamp stays unchanged, and a later resume is stopped
        // by the same isDestroyed check rather than by timing.
        if (oneRefreshFlow.isDestroyed) {
            return
        }
        if (DebugConfig.isDebug) {
            AdLogger.e("OneFlowExpress 页面onPause")
        }
        pauseTimestamp = System.currentTimeMillis()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(@Suppress("UNUSED_PARAMETER") owner: LifecycleOwner) {
        oneRefreshFlow.isPageHidden = false
        // 以下情况不再处理前台操作：
        // 1、首次收到生命周期事件。
        // 2、Flow已经销毁后。
        // 3、距ON_PAUSE不足1s。
        if (!isFirstEvent) {
            isFirstEvent = true
            return
        }
        if (oneRefreshFlow.isDestroyed || System.currentTimeMillis() - pauseTimestamp < 1000) {
            return
        }
        if (DebugConfig.isDebug) {
            AdLogger.e("OneFlowExpress 页面onResume")
        }
        oneRefreshFlow.flushHandler.removeCallbacksAndMessages(null)
        // The delayed post runs after removeCallbacksAndMessages(null) has dropped everything
        // queued on flushHandler, including restarts posted earlier.
        oneRefreshFlow.flushHandler.postDelayed(oneRefreshFlow::restartRefresh, 300)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        OneRefreshFlow.clearRefreshQuietly(oneRefreshFlow)
        // Removing itself keeps the owner's lifecycle from holding this observer, and through it
        // the flow, after destruction.
        owner.lifecycle.removeObserver(this)
    }
}
