package com.alrato.csj

import adconfig.DebugConfig
import android.app.Activity
import app.adcontainer.ExpressAdBase
import app.hooks.ChartHook
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.util.AdError
import com.homework.fastad.util.InitCallback
import java.lang.ref.SoftReference

/**
 * The CSJ full-screen video interstitial: holds the loaded ad, on which app.dispatch.DispatchTask
 * (opcode 7) sets the interaction listener once the ad shows.
 * AdShowHelper builds it for a CSJ interstitial code position of render type 1; the CSJ SDK here
 * is a stand-in that serves no ads, so a load ends in a load failure.
 */
class CsjInterstitialAdapter(
    activityRef: SoftReference<Activity>?, chartHook: ChartHook?,
    adPos: AdPos, codePos: CodePos
) : ExpressAdBase(activityRef, chartHook, adPos, codePos) {
    @JvmField
    var fullScreenVideoAd: TTFullScreenVideoAd? = null

    override fun loadAd() {
        AlraToCsjManager.initCsjSDK(object : InitCallback {
            override fun onError(code: Int, msg: String) {
                onLoadFailed(AdError.fromCode("9916"))
            }

            override fun success() {
                val request = AdSlot.Builder().apply {
                    a = codePos.codePosId
                    m = TTAdLoadType.LOAD
                    l = codePos.thirdInfoRes?.bidKey?.takeIf { it.isNotEmpty() }
                }.a()
                val adNative = AlraToCsjManager.getCsjSdk()?.createAdNative(activity ?: DebugConfig.context)
                adNative?.loadFullScreenVideoAd(request, object : TTAdNative.FullScreenVideoAdListener {
                    override fun onError(code: Int, message: String?) {
                        onLoadFailed(AdError.create(code.toString(), message))
                    }

                    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                        fullScreenVideoAd = ad
                        if (ad == null) onLoadFailed(AdError.create("9901", "")) else onAdLoaded()
                    }
                })
            }
        })
    }

    override fun showAd() {
        // The CSJ SDK here loads no ad, so there is never one to show.
    }

    override fun release() {
        fullScreenVideoAd = null
    }
}
