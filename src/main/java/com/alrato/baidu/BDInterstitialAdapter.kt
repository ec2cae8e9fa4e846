package com.alrato.baidu

import adconfig.DebugConfig
import android.app.Activity
import app.adcontainer.ExpressAdBase
import app.hooks.ChartHook
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.util.AdError
import java.lang.ref.SoftReference

/**
 * The Baidu express interstitial: holds the loaded ad, whose bidding token androidx.room.h (the
 * last case) reads for the bidding request.
 * AdShowHelper builds it for a Baidu interstitial code position of render type 1; the Baidu SDK
 * here is a stand-in that serves no ads, so a load ends in a load failure.
 */
class BDInterstitialAdapter(
    activityRef: SoftReference<Activity>?, chartHook: ChartHook?,
    adPos: AdPos, codePos: CodePos
) : ExpressAdBase(activityRef, chartHook, adPos, codePos) {
    @JvmField
    var interstitialAd: ExpressInterstitialAd? = null

    override fun loadAd() {
        val ad = interstitialAd ?: ExpressInterstitialAd(activity ?: DebugConfig.context, codePos.codePosId)
        interstitialAd = ad
        ad.setLoadListener(ExpressInterstitialAd.ExpressInterstitialListener { code, message ->
            onLoadFailed(AdError.create(code.toString(), message))
        })
        ad.load()
    }

    override fun showAd() {
        // Nothing loaded, so there is nothing to show.
    }

    override fun release() {
        interstitialAd = null
    }
}
