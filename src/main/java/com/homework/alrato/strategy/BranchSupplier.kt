package com.homework.alrato.strategy

import app.ad.nativead.NativeAdBase
import com.android.volley.Request
import com.baidu.homework.common.net.NetError
import com.alrato.csj.half.reward.CsjRewardActivity
import com.homework.alrato.util.SmartDropStateStore
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.dradenor.calrevan.search.CalreVanAntiCheatingHelper
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity
import com.dradenor.sdk.player.ui.action.ZybCloseVideoRightPanelAction
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared supplier whose result depends on [kind]; [payload] is the object the
 * selected branch works on.
 */
internal class BranchSupplier(
    private val payload: Any?,
    private val kind: Int,
) : () -> Any? {
    /**
     * Each kind expects a specific payload type; a mismatched payload throws ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val strategy = payload as CacheStrategy
            strategy.createLazyValue()
        }
        1 -> {
            val error = payload as NetError
            "adReq:服务端队列返回$error"
        }
        2 -> {
            val st = payload as SmartDropStateStore
            // The store's save queue: its own coroutine consumes it.
            st.saveQueue
        }
        3 -> (payload as ZybCloseVideoRightPanelAction).createLazyValue()
        4 -> {
            val activity = payload as CsjRewardActivity
            // True if either the flag is set or the reward dialog is currently showing; a dialog
            // not yet built counts as not showing.
            activity.pendingDialog || activity.rewardDialog.isInitialized() && activity.rewardDialog.value.isShowing
        }
        5 -> {
            val requestRef = payload as AtomicReference<Request<*>?>
            // An empty reference yields true, as does a request that exists but is not canceled.
            requestRef.get()?.isCanceled != true
        }
        6 -> {
            val n = payload as CalreVanMultiActivity
            CalreVanAntiCheatingHelper(n)
        }
        else -> {
            // Any kind outside 0 to 6 falls here and needs a renderer payload.
            val renderer = payload as NativeAdBase
            NativeAdContainer(renderer.activity)
        }
    }
}
