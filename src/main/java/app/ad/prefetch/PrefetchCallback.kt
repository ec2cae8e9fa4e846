/*
 * Acts as a callback with two uses, and reads its stored owner and listener differently in each.
 * The result path passes the content to a PrefetchTask and, if that throws, posts a failure
 * runnable to the task's handler. The completion path lets a Robust patch take over. Otherwise it
 * picks a load strategy from the resolver's type code, stores it on the ad flow, starts it and
 * loads the flow.
 */
package app.ad.prefetch

import com.homework.alrato.strategy.BaseStrategy
import com.homework.fastad.strategy.BiddingRequestHandler
import com.homework.alrato.strategy.CacheStrategy
import com.homework.alrato.strategy.LayeredLoadStrategy
import com.homework.alrato.strategy.StrategyResolver
import com.homework.fastad.util.AdCallback
import com.homework.alrato.util.AdLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.netease.nis.basesdk.Logger
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.unicom.online.account.shield.ResultListener
import app.foreground.AdFlowBase
import adconfig.AdType
import adconfig.DebugConfig
import adcore.Pair2

class PrefetchCallback : ResultListener, AdCallback {

    /**
     * These values are cast only when a callback fires. Use with onResult needs a PrefetchTask and
     * a QuickLoginPreMobileListener, use with onDone needs an AdFlowBase and a Pair2, and any
     * mismatch throws ClassCastException.
     */
    val owner: Any?
    val adPosId: String?
    val listener: Any?

    constructor(taskInstance: Any?, adPosId: String?, listener: Any?) {
        this.owner = taskInstance
        this.adPosId = adPosId
        this.listener = listener
    }


    override fun onResult(content: String?) {
        val taskInstance = owner as PrefetchTask
        val mobileListener = listener as QuickLoginPreMobileListener
        // Logs the milliseconds elapsed since the timestamp held in field q.
        Logger.d(
            "prefetchMobileNumber [time]" + (System.currentTimeMillis() - com.netease.nis.quicklogin.c.c_2.a.q) + "ms"
        )
        try {
            taskInstance.onPrefetchResult(
                mobileListener, content, adPosId
            )
        } catch (e: java.lang.Exception) {
            Logger.e(e.message)
            // The exception and raw content go to the failure runnable, which runs later on the
            // task's handler, not inside this catch.
            taskInstance.handler.post(PrefetchFailureRunnable(taskInstance, mobileListener, adPosId, e, content))
        }

    }

    override fun onDone() {
        val adFlowBase = owner as AdFlowBase
        val listenerInstance = listener as Pair2<*, *>
        // Robust hot-patch hook
        if (PatchProxy.proxy(
                arrayOf<Any?>(adFlowBase, adPosId, listenerInstance),
                null,
                AdFlowBase.changeQuickRedirect,
                true,
                3331,
                arrayOf<Class<*>>(AdFlowBase::class.java, String::class.java, Pair2::class.java),
                Void.TYPE
            ).isSupported
        ) {
            // A supported result means patched code already handled this call, so the strategy
            // setup is skipped.
            return
        }
        val adType: AdType? = adFlowBase.adType
        val resolverRedirect: ChangeQuickRedirect? = StrategyResolver.changeQuickRedirect
        val resolver = StrategyResolver.instance
        // A patch may supply the strategy itself, and its result is used only when isSupported is
        // true.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(adPosId, adType, adFlowBase, listenerInstance),
            resolver,
            resolverRedirect,
            false,
            4056,
            arrayOf<Class<*>>(String::class.java, AdType::class.java, AdFlowBase::class.java, Pair2::class.java),
            BaseStrategy::class.java
        )
        val strategy: BaseStrategy?
        if (result.isSupported) {
            strategy = result.result as BaseStrategy?
        } else {
            // pick the strategy implementation by its configured type
            strategy = when (resolver.resolveStrategyType(adPosId, adType)) {
                // Type 4 builds a BiddingRequestHandler and type 5 a CacheStrategy, while any
                // other value falls back to LayeredLoadStrategy. Each branch logs the strategy
                // name only when debugging is enabled.
                4 -> {
                    val bidding = BiddingRequestHandler(adPosId, adType, adFlowBase, listenerInstance)
                    if (DebugConfig.isDebug) {
                        AdLogger.debug("\u6784\u9020 " + bidding.strategyName)
                    }
                    bidding
                }
                5 -> {
                    val cache = CacheStrategy(adPosId, adType, adFlowBase, listenerInstance)
                    if (DebugConfig.isDebug) {
                        AdLogger.debug("\u6784\u9020 " + cache.strategyName)
                    }
                    cache
                }
                else -> {
                    val layered = LayeredLoadStrategy(adPosId, adType, adFlowBase, listenerInstance)
                    if (DebugConfig.isDebug) {
                        AdLogger.debug("\u6784\u9020 " + layered.strategyName)
                    }
                    layered
                }
            }
        }
        // The strategy is stored before start(1, adPosId) and load. A null strategy from a patch
        // skips start, but load still runs.
        adFlowBase.strategy = strategy
        strategy?.start(1, adPosId)
        adFlowBase.load()
    }
}
