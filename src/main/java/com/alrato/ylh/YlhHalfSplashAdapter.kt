package com.alrato.ylh

import android.app.Activity
import app.adcontainer.SplashAdBase
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.splash.SplashAdCallback
import com.homework.fastad.util.AdError
import com.homework.fastad.util.InitCallback
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError as YlhAdError
import java.lang.ref.SoftReference

/**
 * The YLH half-screen splash (AdShowHelper makes it for render types 2 and 3): loadAd starts the
 * SDK and fetches one native ad, whose ecpm the bidding reads; the splash timer and the half
 * splash view tell the splash screen through [splashCallback].
 */
class YlhHalfSplashAdapter(
    activity: SoftReference<Activity?>?,
    callbacks: SplashAdCallback?,
    adPos: AdPos,
    codePos: CodePos
) : SplashAdBase(activity, callbacks, adPos, codePos) {
    /** The answer of one step of the half splash: a code and its message. */
    fun interface ResultCallback {
        fun onResult(code: Int, message: String)
    }

    @JvmField
    var nativeAd: NativeUnifiedADData? = null

    @JvmField
    var ecpm = 0

    override fun loadAd() {
        AlraToYlhManager.initYlhSDK(object : InitCallback {
            override fun success() {
                NativeUnifiedAD(activity, codePos.codePosId, object : NativeADUnifiedListener {
                    override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
                        val ad = ads?.firstOrNull()
                        if (ad == null) {
                            this@YlhHalfSplashAdapter.onError(1, "no ad")
                            return
                        }
                        nativeAd = ad
                        ecpm = ad.ecpm
                        onAdLoaded()
                    }

                    override fun onNoAD(error: YlhAdError?) {
                        this@YlhHalfSplashAdapter.onError(error?.errorCode ?: 1, error?.errorMsg)
                    }
                }).loadData(1)
            }

            override fun onError(i: Int, str: String?) {
                this@YlhHalfSplashAdapter.onError(i, str)
            }
        })
    }

    override fun showAd() {
        // The half splash view that draws a YLH native ad isn't in the tree, so a loaded ad
        // fails to show.
        if (nativeAd != null) onShowFailed(AdError.create("1", "half splash view is missing"))
    }

    override fun getEcpm(): Int = ecpm

    override fun release() {
        nativeAd?.destroy()
        nativeAd = null
    }
}
