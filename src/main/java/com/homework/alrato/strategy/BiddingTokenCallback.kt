package com.homework.alrato.strategy

import com.homework.fastad.strategy.BiddingRequestHandler
import adconfig.DebugConfig
import ad.flow.FlowAdView
import android.os.SystemClock
import com.homework.alrato.util.AdLogger

/**
 * Runs when B tokens are ready; startTime marks the token request, so the logged figure is token
 * latency only.
 */
class BiddingTokenCallback(
    val strategy: BiddingRequestHandler,
    val startTime: Long
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val tokenSuccess = p1 as List<*>
        if (DebugConfig.isDebug) AdLogger.e("${strategy.tag}发起B Bidding 请求 Token耗时：${SystemClock.elapsedRealtime() - startTime}")
        // A fresh start time is taken so BiddingBResponseListener measures the bidding request
        // separately from the token wait.
        val bStartTime = SystemClock.elapsedRealtime()
        BiddingRequester.requestBidding(
            adPos = strategy.adPos,
            mode = strategy.mode,
            zone_id = (strategy.adFlow as? FlowAdView)?.flowAdId,
            platIdList = tokenSuccess,
            responseListener = BiddingBResponseListener(
                strategy,
                bStartTime
            )
        )
        return Unit
    }
}
