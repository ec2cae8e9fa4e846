package com.homework.alrato.strategy

import com.homework.fastad.strategy.BiddingRequestHandler
import com.homework.alrato.model.ServerBiddingAdn
import adconfig.DebugConfig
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
        // the token entries, the position and the request mode as its request source go out with
        // the frequency parameter; the flow ad id has no place in the request
        BiddingRequester.requestBidding(
            tokenSuccess as List<ServerBiddingAdn>, strategy.adPos, strategy.mode,
            BiddingRequester.buildFrequencyParam(), BiddingBResponseListener(strategy, bStartTime)
        )
        return Unit
    }
}
