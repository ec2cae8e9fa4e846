package com.alrato.baidu

import com.baidu.mobads.sdk.api.ExpressInterstitialAd

/**
 * The Baidu express interstitial: holds the loaded ad, whose bidding token androidx.room.h (the
 * last case) reads for the bidding request.
 */
class BDInterstitialAdapter {
    @JvmField
    var interstitialAd: ExpressInterstitialAd? = null
}
