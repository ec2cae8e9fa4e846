package com.alrato.ks

import com.kwad.sdk.api.KsScene

/**
 * The KS splash: holds the scene that the bidding-token request built, which ActionDispatcher
 * (kind 0) hands in.
 */
class KsSplashAdapter {
    @JvmField
    var ksScene: KsScene? = null
}
