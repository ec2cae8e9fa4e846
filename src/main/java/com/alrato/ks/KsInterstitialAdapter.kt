package com.alrato.ks

import com.kwad.sdk.api.KsScene

/**
 * The KS interstitial: holds the scene that the bidding-token request built, which
 * IndexVajraAction hands in.
 */
class KsInterstitialAdapter {
    @JvmField
    var scene: KsScene? = null
}
