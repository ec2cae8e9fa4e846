/*
 * Adapts a native ad's reportAdExposureFailed call to a Function2, forwarding both arguments
 * unchanged.
 */
package com.alrato.ks

import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.model.AdExposureFailedReason

class KsHalfFlowReportExposureFailedFunction(private val receiver: KsNativeAd) :
    Function2<Int, AdExposureFailedReason?, Unit> {
    override fun invoke(p1: Int, p2: AdExposureFailedReason?) {
        receiver.reportAdExposureFailed(p1, p2)
    }
}
