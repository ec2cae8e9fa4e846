/*
 * Adapts a native ad's setBidEcpm call to a Function2, forwarding both values unchanged.
 */
package com.alrato.ks

import com.kwad.sdk.api.KsNativeAd

class KsHalfFlowSetBidEcpmFunction(private val receiver: KsNativeAd) :
    Function2<Long, Long, Unit> {
    override fun invoke(p1: Long, p2: Long) {
        receiver.setBidEcpm(p1, p2)
    }
}
