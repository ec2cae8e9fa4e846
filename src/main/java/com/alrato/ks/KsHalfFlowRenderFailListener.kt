package com.alrato.ks

import com.homework.alrato.util.AdLogger

import adconfig.AdType
import adconfig.DebugConfig
import com.homework.fastad.util.AdError
import com.homework.fastad.util.AdLogReporter
import adlog.AdErrorLogger
import android.view.View
import auction.ReportEvent

/**
 * Handles a render failure for the flow adapter: logs it, reports exposure failure to the ad SDK,
 * then fails the adapter with code "9915". The ad view's click, show and render success go to the
 * adapter through it too.
 */
class KsHalfFlowRenderFailListener(val adapter: KsHalfFlowExpressAdapter) : AdErrorLogger {
    override fun onRenderFail(code: Int, errorMsg: String?) {
        val tag = adapter.logTag
        AdLogReporter.report(
            1001,
            adapter.codePos,
            adapter.adPos,
            AdType.FLOW,
            errorMsg
        )
        if (DebugConfig.isDebug) {
            AdLogger.log(tag + "onRenderFail")
        }
        // Reported before notifyFail so the SDK learns the ad was not shown even if the adapter is
        // torn down afterwards; skipped when no ad was loaded.
        adapter.nativeAd?.reportAdExposureFailed(0, null)
        adapter.notifyFail(
            AdError.create(
                "9915",
                "$tag$code， $errorMsg"
            )
        )
    }

    fun onAdClick(event: ReportEvent) = adapter.onAdClicked(event)

    fun onAdShow() = adapter.onAdExposed()

    /** The ad's views are registered: the slot and the adapter hear that it rendered (event 1000). */
    fun onRenderSuccess(view: View) {
        AdLogReporter.report(1000, adapter.codePos, adapter.adPos, AdType.FLOW, null)
        adapter.adContext?.onRenderSuccess(adapter.codePos, view)
        adapter.onAdRendered(view)
    }
}
