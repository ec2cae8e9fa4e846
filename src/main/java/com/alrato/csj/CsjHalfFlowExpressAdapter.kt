package com.alrato.csj

import com.homework.alrato.util.AdLogger

import adconfig.AdType
import adconfig.DebugConfig
import auction.ReportEvent
import callback.AdErrorLogger
import com.homework.fastad.util.AdError
import com.homework.fastad.util.AdLogReporter
import app.foreground.AdBidder
import ad.flow.AdContext2
import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.a0_2
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.util.InitCallback
import java.lang.ref.SoftReference

/**
 * Half-screen flow express adapter that forwards clicks and render failures to the bidder.
 * AdShowHelper builds it for a CSJ feed code position of render type 2 or 3: it asks the CSJ SDK
 * (a stand-in here, which serves no ads) for a feed ad in the slot's width.
 */
internal class CsjHalfFlowExpressAdapter() : AdBidder() {

    @JvmField var adContext: AdContext2? = null

    constructor(activityRef: SoftReference<Activity>?, adContext: AdContext2?, adPos: AdPos, codePos: CodePos) : this() {
        this.activityRef = activityRef
        this.adContext = adContext
        this.adPos = adPos
        this.codePos = codePos
    }

    private val tag: String get() = logTag

    private val mRenderCallback: AdErrorLogger = RenderErrorCallback()

    private inner class RenderErrorCallback : AdErrorLogger {

        override fun onAdClicked(reportEvent: ReportEvent) {
            if (DebugConfig.isDebug) AdLogger.log(tag + "onAdClicked")
            notifyAdClicked(reportEvent)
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

    /** The CSJ request of [pos]: one ad in the feed slot's width (dp), with the server's bid key if it gave one. */
    fun buildAdRequest(pos: CodePos, bidKey: String?): AdSlot {
        val builder = AdSlot.Builder()
        builder.a = pos.codePosId
        builder.b(1)
        builder.m = TTAdLoadType.LOAD
        builder.i = (adContext?.width ?: 0).toFloat()
        builder.l = bidKey
        return builder.a()
    }

    override fun loadAd() {
        AlraToCsjManager.initCsjSDK(object : InitCallback {
            override fun onError(code: Int, msg: String) {
                onLoadFailed(AdError.fromCode("9916"))
            }

            override fun success() {
                val bidKey = codePos.thirdInfoRes?.bidKey?.takeIf { it.isNotEmpty() }
                val adNative = AlraToCsjManager.getCsjSdk()?.createAdNative(activity ?: DebugConfig.context)
                adNative?.loadFeedAd(buildAdRequest(codePos, bidKey), object : TTAdNative.FeedAdListener {
                    override fun onError(code: Int, message: String?) {
                        onLoadFailed(AdError.create(code.toString(), message))
                    }

                    override fun onFeedAdLoad(ads: List<a0_2>?) {
                        adData = ads?.firstOrNull()
                        if (adData == null) onLoadFailed(AdError.create("9901", "")) else onAdLoaded()
                    }
                })
            }
        })
    }

    override fun showAd() {
        // The CSJ SDK here loads no ad, so there is never one to render.
    }
}
