package com.alrato.csj

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * The CSJ full-screen video interstitial: holds the loaded ad, on which app.dispatch.DispatchTask
 * (opcode 7) sets the interaction listener once the ad shows.
 */
class CsjInterstitialAdapter {
    @JvmField
    var fullScreenVideoAd: TTFullScreenVideoAd? = null
}
