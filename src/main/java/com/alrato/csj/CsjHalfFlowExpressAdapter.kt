package com.alrato.csj

import com.homework.alrato.util.AdLogger

import adconfig.AdType
import adconfig.DebugConfig
import auction.ReportEvent
import callback.AdErrorLogger
import com.homework.fastad.util.AdError
import com.homework.fastad.util.AdLogReporter
import app.foreground.AdBidder

/**
 * Half-screen flow express adapter that forwards clicks and render failures to the bidder.
 */
internal class CsjHalfFlowExpressAdapter : AdBidder() {

    private val mRenderCallback: AdErrorLogger = RenderErrorCallback()

    private inner class RenderErrorCallback : AdErrorLogger {

        override fun onAdClicked(reportEvent: ReportEvent) {
            if (DebugConfig.isDebug) AdLogger.log(tag + "onAdClicked")
            this@CsjHalfFlowExpressAdapter.onAdClicked(reportEvent)
        }

        // A render failure is reported with action 1001 and then turned into error 9915, so the
        // bidder treats it as a failed load.
        override fun onRenderFail(code: Int, msg: String?) {
            AdLogReporter.report(
                action = 1001, currentCodePos = codePos,
                winnerCodePos = adPos, adType = AdType.FLOW, msg = msg
            )
            if (DebugConfig.isDebug) AdLogger.log(tag + "onRenderFail")
            notifyFailed(AdError.create("9915", "$tag$code， $msg"))
        }
    }
}
