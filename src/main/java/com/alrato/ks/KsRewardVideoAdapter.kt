package com.alrato.ks

import com.kwad.sdk.api.KsScene

/**
 * The KS reward video: holds the scene that the bidding-token request built, which
 * androidx.room.ActionFunction (case 3) hands in.
 */
class KsRewardVideoAdapter {
    @JvmField
    var scene: KsScene? = null
}
